/*
 * Holds three reusable four-slot int arrays: blend source, target and result.
 */
package com.google.android.gms;

public final class ColorBlendState {
    public final int[] fromArgb = new int[4];
    public final int[] toArgb = new int[4];
    public final int[] blendedArgb = new int[4];
}

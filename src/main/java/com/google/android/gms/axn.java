package com.google.android.gms;

public final class axn {
    /**
     * Each array has exactly four entries. The references are final, but callers can overwrite the
     * contents.
     */
    public final int[] aux = new int[4];
    public final int[] Aux = new int[4];
    public final int[] aUx = new int[4];
}

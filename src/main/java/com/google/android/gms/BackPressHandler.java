/*
 * Single-method contract that answers a back press with a boolean.
 */
package com.google.android.gms;

public interface BackPressHandler {
    boolean handleBackPress();
}

package com.google.android.gms;

public final class axn {
    /**
     * Each array has exactly four entries. The references are final, but callers can overwrite the
     * contents.
     */
    public final int[] stopsA = new int[4];
    public final int[] stopsB = new int[4];
    public final int[] stopsC = new int[4];
}

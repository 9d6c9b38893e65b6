package com.google.android.gms;

/**
 * A drag of the two-pane layout: the page, the pixels it has moved and its progress.
 */
public final class aya {
    public int aux;
    public int Aux;
    public float aUx;
}

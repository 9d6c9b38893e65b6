package com.google.android.gms;

import android.view.View;

/**
 * Final holder of an item, its view and a label.
 */
public final class axy {

    public final awa aux;
    public final View Aux;
    public final String aUx;

    public axy(awa item, View view, String label) {
        this.aux = item;
        this.Aux = view;
        this.aUx = label;
    }
}

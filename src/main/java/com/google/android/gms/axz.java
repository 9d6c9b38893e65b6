package com.google.android.gms;

import android.view.View;

/**
 * Mutable holder of an item, its view and a transition name.
 */
public final class axz {
    public awa aux;
    public View Aux;
    public String aUx;

    public axz(awa item, View view, String transitionName) {
        this.aux = item;
        this.Aux = view;
        this.aUx = transitionName;
    }
}

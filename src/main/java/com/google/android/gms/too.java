/*
 * Wraps a ViewGroup's overlay, captured once at construction, and forwards the adding and removing
 * of drawables and views to it. Overlay contents draw above the group's children.
 */
package com.google.android.gms;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

final class too implements How {

    private final ViewGroupOverlay aux;

    too(ViewGroup group) {
        aux = group.getOverlay();
    }

    @Override
    public final void aux(Drawable drawable) {
        aux.add(drawable);
    }

    @Override
    public final void Aux(Drawable drawable) {
        aux.remove(drawable);
    }

    @Override
    public final void aux(View view) {
        aux.add(view);
    }

    @Override
    public final void Aux(View view) {
        aux.remove(view);
    }
}

/*
 * Sets and reads a view's transition alpha through hidden View methods found by reflection,
 * falling back to the public alpha setter or the superclass getter. Each Method is looked up once
 * and cached in a static field. A separate flag records that the lookup ran, so a failed lookup is
 * not retried.
 */
package com.google.android.gms;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class that extends everything {
    private static Method aUx;
    private static boolean AUx;
    private static Method aux;
    private static boolean Aux;

    that() {
    }

    @Override
    public final void aux(View view, float alpha) {
        // The flag is set even when the lookup throws, so later calls go straight to the fallback.
        if (!that.Aux) {
            try {
                that.aux = View.class.getDeclaredMethod("setTransitionAlpha", Float.TYPE);
                that.aux.setAccessible(true);
            } catch (NoSuchMethodException e) {}
            that.Aux = true;
        }
        if (that.aux != null) {
            try {
                that.aux.invoke(view, Float.valueOf(alpha));
                return;
            } catch (IllegalAccessException e) {
                return;
            } catch (InvocationTargetException e) {
                // An exception thrown by the hidden method itself is rethrown unchecked with its
                // cause.
                throw new RuntimeException(e.getCause());
            }
        }
        view.setAlpha(alpha);
    }

    @Override
    public final float aUx(View view) {
        if (!that.AUx) {
            try {
                (that.aUx = View.class.getDeclaredMethod("getTransitionAlpha")).setAccessible(true);
            } catch (NoSuchMethodException e) {}
            that.AUx = true;
        }
        if (that.aUx != null) {
            try {
                // getTransitionAlpha returns a boxed Float, unboxed here; an access failure falls
                // through to the superclass result.
                return ((Float) that.aUx.invoke(view, new Object[0])).floatValue();
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
        return super.aUx(view);
    }

    @Override
    public final void AUx(View view) {
    }

    @Override
    public final void auX(View view) {
    }
}

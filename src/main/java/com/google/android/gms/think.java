/*
 * Suppresses or restores layout on a ViewGroup by swapping its LayoutTransition. Suppressing
 * cancels any running transition, stashes the previous transition in a view tag, and installs a
 * shared transition with no animators. Restoring clears the transition and resets the hidden
 * mLayoutSuppressed flag through reflection, requesting layout if the flag was set. It then
 * reinstalls the stashed transition, so restore puts back only what an earlier suppress saved.
 */
package com.google.android.gms;

import android.animation.LayoutTransition;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class think implements along {
    /**
     * Created lazily on the first call and then shared by every group this class touches.
     */
    private static LayoutTransition aux_3 = null;

    private static Method AUx;
    private static boolean auX;



    private static Field Aux;
    private static boolean aUx;

    think() {
    }

    @Override
    public void aux(ViewGroup viewGroup, boolean suppress) {
        // Shared transition without animators that always reports a layout change in progress
        if (think.aux_3 == null) {
            think.aux_3 = new LayoutTransition() {
                @Override
                public final boolean isChangingLayout() {
                    return true;
                }
            };
            // Indices 0 to 4 are LayoutTransition's five transition types; nulling all of them
            // means this transition never animates anything.
            think.aux_3.setAnimator(2, null);
            think.aux_3.setAnimator(0, null);
            think.aux_3.setAnimator(1, null);
            think.aux_3.setAnimator(3, null);
            think.aux_3.setAnimator(4, null);
        }
        if (suppress) {
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null) {
                if (layoutTransition.isRunning()) {
                    // The hidden cancel method is looked up once; the flag prevents a failed
                    // lookup from being retried on later calls.
                    if (!think.auX) {
                        try {
                            think.AUx = LayoutTransition.class.getDeclaredMethod("cancel", new Class[0]);
                            think.AUx.setAccessible(true);
                        } catch (NoSuchMethodException e) {}
                        think.auX = true;
                    }
                    if (think.AUx != null) {
                        try {
                            think.AUx.invoke(layoutTransition, new Object[0]);
                        } catch (IllegalAccessException | InvocationTargetException e) {}
                    }
                }
                // Skipping the shared instance keeps a second suppress from overwriting the saved
                // original with the placeholder.
                if (layoutTransition != think.aux_3) {
                    viewGroup.setTag(beat.aux.transition_layout_save, layoutTransition);
                }
            }
            viewGroup.setLayoutTransition(think.aux_3);
            return;
        }
        // Taking the placeholder off first leaves the group with no transition, unless a saved one
        // is restored below.
        viewGroup.setLayoutTransition(null);
        boolean wasSuppressed = false;
        // Reflective access to the group's hidden suppressed flag, looked up once in the same way
        // as the cancel method.
        if (!think.aUx) {
            try {
                (think.Aux = ViewGroup.class.getDeclaredField("mLayoutSuppressed")).setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
            think.aUx = true;
        }
        if (think.Aux != null) {
            try {
                wasSuppressed = think.Aux.getBoolean(viewGroup);
            } catch (IllegalAccessException e) {}
            try {
                if (wasSuppressed) {
                    think.Aux.setBoolean(viewGroup, false);
                }
            } catch (IllegalAccessException e) {
            }
        }
        // A set flag means layout was held back while suppressed, so a new layout pass is
        // requested once it is cleared.
        if (wasSuppressed) {
            viewGroup.requestLayout();
        }
        // Restores and clears the transition stashed by the suppress path; if none was saved, the
        // group keeps no transition.
        LayoutTransition layoutTransition = (LayoutTransition) viewGroup.getTag(beat.aux.transition_layout_save);
        if (layoutTransition != null) {
            viewGroup.setTag(beat.aux.transition_layout_save, null);
            viewGroup.setLayoutTransition(layoutTransition);
        }
    }

    @Override
    public How aux(ViewGroup viewGroup) {
        return (get) Without.aUx(viewGroup);
    }
}

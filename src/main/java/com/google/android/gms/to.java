/*
 * Forwards pause-listener registration, pause and resume straight to the Animator's own pause
 * support, adding no state or checks of its own.
 */
package com.google.android.gms;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class to implements go {
    to() {}

    @Override
    public final void aux(Animator animator, AnimatorListenerAdapter animatorListenerAdapter) {
        animator.addPauseListener(animatorListenerAdapter);
    }

    @Override
    public final void aux(Animator animator) {
        animator.pause();
    }

    @Override
    public final void Aux(Animator animator) {
        animator.resume();
    }
}

package com.google.android.gms;

import rx.functions.Action1;

/**
 * Forwards each received avs to the repository's Aux stream.
 */
public final class avk$3 implements Action1 {
    final avk val$aux;

    public avk$3(avk itemRepository) {
        this.val$aux = itemRepository;
    }

    @Override
    public final void call(Object obj) {
        val$aux.Aux.onNext((ContextSnapshot) obj);
    }
}

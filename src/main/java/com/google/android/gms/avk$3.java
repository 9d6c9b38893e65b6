package com.google.android.gms;

/**
 * Forwards each received avs to the repository's Aux stream.
 */
public final class avk$3 implements bhd {
    final avk val$aux;

    public avk$3(avk itemRepository) {
        this.val$aux = itemRepository;
    }

    @Override
    public final void aux(Object obj) {
        val$aux.Aux.Aux((avs) obj);
    }
}

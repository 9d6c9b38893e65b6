package com.google.android.gms;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import rx.functions.Action1;

public final class avk$4 implements Action1 {
    final avk val$Aux;
    final ItemInteraction val$aux;

    public avk$4(avk itemRepository, ItemInteraction itemInteraction) {
        this.val$Aux = itemRepository;
        this.val$aux = itemInteraction;
    }

    @Override
    public final void call(Object obj) {
        // The stream is null before aux() and after Aux(), so events arriving then are dropped.
        if (val$Aux.aUx != null) {
            val$Aux.aUx.onNext(val$aux);
        }
    }
}

package com.google.android.gms;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import java.util.concurrent.Callable;

/**
 * Stores the interaction synchronously when called and returns it, so it can be passed downstream.
 */
public final class avk$5 implements Callable {
    final avk val$Aux;
    final ItemInteraction val$aux;

    public avk$5(avk itemRepository, ItemInteraction itemInteraction) {
        this.val$Aux = itemRepository;
        this.val$aux = itemInteraction;
    }

    @Override
    public final Object call() throws Exception {
        ItemDatabase.getInstance(val$Aux.AuX).saveInteraction(val$aux);
        return val$aux;
    }
}

package com.google.android.gms;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import java.util.concurrent.Callable;

/**
 * Stores the interaction synchronously when called and returns it, so it can be passed downstream.
 */
public final class InteractionSaver implements Callable {
    final ItemRepository repository;
    final ItemInteraction interaction;

    public InteractionSaver(ItemRepository itemRepository, ItemInteraction itemInteraction) {
        this.repository = itemRepository;
        this.interaction = itemInteraction;
    }

    @Override
    public final Object call() throws Exception {
        ItemDatabase.getInstance(repository.context).saveInteraction(interaction);
        return interaction;
    }
}

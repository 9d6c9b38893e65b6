package com.google.android.gms;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import rx.functions.Action1;

public final class InteractionPublisher implements Action1 {
    final ItemRepository repository;
    final ItemInteraction interaction;

    public InteractionPublisher(ItemRepository itemRepository, ItemInteraction itemInteraction) {
        this.repository = itemRepository;
        this.interaction = itemInteraction;
    }

    @Override
    public final void call(Object obj) {
        // The stream is null before start() and after stop(), so events arriving then are dropped.
        if (repository.interactionSubject != null) {
            repository.interactionSubject.onNext(interaction);
        }
    }
}

package com.google.android.gms;

import rx.functions.Action1;

/**
 * Forwards each received ContextSnapshot to the repository's snapshot stream.
 */
public final class SnapshotPublisher implements Action1 {
    final ItemRepository repository;

    public SnapshotPublisher(ItemRepository itemRepository) {
        this.repository = itemRepository;
    }

    @Override
    public final void call(Object obj) {
        repository.snapshotSubject.onNext((ContextSnapshot) obj);
    }
}

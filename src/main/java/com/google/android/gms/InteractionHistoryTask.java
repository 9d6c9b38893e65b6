package com.google.android.gms;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import nl.qbusict.cupboard.DatabaseCompartment;
import rx.Observable;
import rx.functions.Func0;

public final class InteractionHistoryTask implements Func0 {
    final ItemRepository repository;
    final int limit;

    public InteractionHistoryTask(ItemRepository itemRepository) {
        this.repository = itemRepository;
        // Fixed history limit: at most 350 interactions are read.
        this.limit = 350;
    }

    @Override
    public final Object call() {

        SearchUtils.assertBackgroundThread("getInteractions:history");
        ItemDatabase itemDatabase = ItemDatabase.getInstance(repository.context);
        int i = limit;
        DatabaseCompartment.QueryBuilder query = itemDatabase.getDao().query(ItemInteraction.class);
        // Guards the query against a non-positive limit.
        if (i > 0) {
            query.limit(i);
            // Newest first, so the limit keeps the latest interactions.
            query.orderBy("timestamp DESC");
            return Observable.just((Object) (query.list()));
        }
        throw new IllegalArgumentException("Limit must be greater or equal to 1");
    }
}

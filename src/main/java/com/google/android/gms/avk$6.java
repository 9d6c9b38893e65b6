package com.google.android.gms;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import nl.qbusict.cupboard.DatabaseCompartment;
import rx.Observable;
import rx.functions.Func0;

public final class avk$6 implements Func0 {
    final avk val$Aux;
    final int val$aux;

    public avk$6(avk itemRepository) {
        this.val$Aux = itemRepository;
        // Fixed history limit: at most 350 interactions are read.
        this.val$aux = 350;
    }

    @Override
    public final Object call() {

        axs.aux("getInteractions:history");
        ItemDatabase itemDatabase = ItemDatabase.getInstance(val$Aux.AuX);
        int i = val$aux;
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

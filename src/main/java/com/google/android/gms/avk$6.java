package com.google.android.gms;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

public final class avk$6 implements bhf {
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
        avx itemDatabase = avx.aux(val$Aux.AuX);
        int i = val$aux;
        bcz.aux query = itemDatabase.aux().Aux(ItemInteraction.class);
        // Guards the query against a non-positive limit.
        if (i > 0) {
            query.aUx = String.valueOf(i);
            // Newest first, so the limit keeps the latest interactions.
            query.aux = "timestamp DESC";
            return bjn.aux((Object) (query.aux().Aux()));
        }
        throw new IllegalArgumentException("Limit must be greater or equal to 1");
    }
}

package com.google.android.gms;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

public final class avk$4 implements bhd {
    final avk val$Aux;
    final ItemInteraction val$aux;

    public avk$4(avk itemRepository, ItemInteraction itemInteraction) {
        this.val$Aux = itemRepository;
        this.val$aux = itemInteraction;
    }

    @Override
    public final void aux(Object obj) {
        // The stream is null before aux() and after Aux(), so events arriving then are dropped.
        if (val$Aux.aUx != null) {
            val$Aux.aUx.Aux(val$aux);
        }
    }
}

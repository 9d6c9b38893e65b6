/*
 * Suggests items from stored interaction records, newest timestamp first. The base class's cursor
 * reader turns the rows into identifiers, at most two per call.
 */
package com.google.android.gms;

import android.content.Context;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import java.util.HashMap;
import java.util.List;

import nl.qbusict.cupboard.DatabaseCompartment;

/**
 * Provides suggestions based on recent app interaction.
 */
public final class RecentInteractionSuggestions extends CursorItemSource {
    private int maxResults = 2;

    public RecentInteractionSuggestions(Context context) {
        super(context);
    }

    @Override
    public List<String> retrieveItems(int maxItems, List<String> excludedIds, HashMap<String, LauncherItem> itemsMap) {
        DatabaseCompartment.QueryBuilder<ItemInteraction> query =
                itemStore.getDao().query(ItemInteraction.class);
        query.withProjection(new String[]{"packageName, identifier"});
        query.orderBy("timestamp DESC");
        // The cap is the smaller of this source's own limit and the free slots. For example,
        // maxItems 5 gives min(2, 5) = 2, and maxItems 1 gives 1.
        return readItemIds(query.getCursor(), excludedIds, Math.min(maxResults, maxItems), itemsMap);
    }

    @Override
    public int getPriority() {
        // SuggestionFunction attaches this value to each RankedItem built from this source's ids.
        return 2;
    }
}

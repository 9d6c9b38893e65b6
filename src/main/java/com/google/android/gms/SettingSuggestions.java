package com.google.android.gms;

import android.content.Context;

import com.quaretec.launcher.data.model.item.data.ItemSetting;

import java.util.HashMap;
import java.util.List;

/**
 * Provides suggestions from the items selected in the settings.
 */
public final class SettingSuggestions extends CursorItemSource {

    public SettingSuggestions(Context context) {
        super(context);
    }

    @Override
    public List<String> retrieveItems(int maxItems, List<String> itemsIds, HashMap<String, AppItem> itemsMap) {
        Query.SensitiveInfo query =
                database.get().select(ItemSetting.class);
        query.columns = new String[]{"packageName, identifier"};
        // This source has no cap of its own and may fill every free slot; it reads only rows whose
        // setting column equals "2".
        return readItemIds(query.where("setting = ?", "2").execute().cursor, itemsIds, maxItems, itemsMap);
    }

    @Override
    public int getPriority() {
        return 1;
    }
}

package com.google.android.gms;

import android.content.Context;

import com.quaretec.launcher.data.model.item.data.ItemSetting;

import java.util.HashMap;
import java.util.List;

import nl.qbusict.cupboard.DatabaseCompartment;

/**
 * Provides suggestions from the items selected in the settings.
 */
public final class SettingSuggestions extends CursorItemSource {

    public SettingSuggestions(Context context) {
        super(context);
    }

    @Override
    public List<String> retrieveItems(int maxItems, List<String> excludedIds, HashMap<String, LauncherItem> itemsMap) {
        DatabaseCompartment.QueryBuilder<ItemSetting> query =
                itemStore.getDao().query(ItemSetting.class);
        query.withProjection(new String[]{"packageName, identifier"});
        // This source has no cap of its own and may fill every free slot; it reads only rows whose
        // setting has the sticky bit 2, whatever other bits it has.
        return readItemIds(query.withSelection("(setting & ?) != 0", "2").getCursor(), excludedIds, maxItems, itemsMap);
    }

    @Override
    public int getPriority() {
        return 1;
    }
}

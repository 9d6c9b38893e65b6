/*
 * Base for item sources that read item ids through a cursor from the shared item database and
 * check them against the items currently known.
 */
package com.google.android.gms;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CursorItemSource implements ItemSource {
    protected final ItemDatabase itemStore;

    public CursorItemSource(Context context) {
        this.itemStore = ItemDatabase.getInstance(context);
    }

    /**
     * Returns up to limit distinct ids whose items exist in the map and are not excluded; a null
     * cursor gives an empty list.
     */
    protected static List<String> readItemIds(Cursor cursor, List<String> excluded, int limit, HashMap<String, LauncherItem> items) {
        if (cursor == null) {
            return new ArrayList(0);
        }
        List itemIds = new ArrayList(limit);
        int count = 0;
        while (cursor.moveToNext() && count < limit) {
            // The cursor must have packageName and identifier columns; the id is built from both.
            String uniqueIdentifier = LauncherItem.getUniqueIdentifier(cursor.getString(cursor.getColumnIndex("packageName")), cursor.getString(cursor.getColumnIndex("identifier")));
            if (items.containsKey(uniqueIdentifier) && !excluded.contains(uniqueIdentifier)) {
                // Repeated rows for the same item are skipped and do not count toward the limit.
                if (!itemIds.contains(uniqueIdentifier)) {
                    itemIds.add(uniqueIdentifier);
                    count++;
                }
            }
        }
        // The cursor is closed here, so callers must not reuse it.
        cursor.close();
        return itemIds;
    }
}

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
     * Returns up to i distinct ids whose items exist in the map and are not excluded; a null
     * cursor gives an empty list.
     */
    protected static List<String> readItemIds(Cursor cursor, List<String> list, int i, HashMap<String, LauncherItem> hashMap) {
        if (cursor == null) {
            return new ArrayList(0);
        }
        List arrayList = new ArrayList(i);
        int i2 = 0;
        while (cursor.moveToNext() && i2 < i) {
            // The cursor must have packageName and identifier columns.
            String uniqueIdentifier = LauncherItem.getUniqueIdentifier(cursor.getString(cursor.getColumnIndex("packageName")), cursor.getString(cursor.getColumnIndex("identifier")));
            if (hashMap.containsKey(uniqueIdentifier) && !list.contains(uniqueIdentifier)) {
                if (!arrayList.contains(uniqueIdentifier)) {
                    arrayList.add(uniqueIdentifier);
                    i2++;
                }
            }
        }
        // The cursor is closed here, so callers must not reuse it.
        cursor.close();
        return arrayList;
    }
}

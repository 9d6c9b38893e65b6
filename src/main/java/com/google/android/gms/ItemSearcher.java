package com.google.android.gms;

import android.content.Context;

public final class ItemSearcher {
    public final Context appContext;

    public ItemSearcher(Context context) {
        // Keeping the application context avoids holding on to an Activity.
        appContext = context.getApplicationContext();
    }

    // Index of the first key of the item that starts with the prefix, or -1 if none does.
    static int indexOfKeyWithPrefix(String prefix, LauncherItem item) {
        // The match is case-sensitive; an empty prefix matches the first key of any item with
        // keys.
        for (int i = 0; i < item.keys.length; i++) {
            if (item.keys[i].startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}

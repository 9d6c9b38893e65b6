/*
 * Picks item ids from known items; each source has a fixed priority.
 */
package com.google.android.gms;

import java.util.HashMap;
import java.util.List;

public interface ItemSource {
    int getPriority();

    List<String> retrieveItems(int limit, List<String> excluded, HashMap<String, LauncherItem> items);
}

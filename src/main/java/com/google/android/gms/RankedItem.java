package com.google.android.gms;

/**
 * An item placed in the search list, with the priority of the source that placed it: 1 sticky,
 * 2 recent, 4 new, 8 context, 16 search.
 */
public final class RankedItem {
    public final LauncherItem item;
    public final int priority;
    /**
     * For an app shortcut, its app, whose icon is drawn small beside it.
     */
    public LauncherItem app;
    /**
     * Shows the shortcut marker: the item opens shortcuts of its own.
     */
    public boolean expandable;

    public RankedItem(LauncherItem item, int priority) {
        this.item = item;
        this.priority = priority;
    }
}

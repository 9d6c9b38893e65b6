package com.google.android.gms;

/**
 * A drag of the two-pane layout: the page, the pixels it has moved and its progress.
 */
public final class PageScrollEvent {
    public int page;
    public int dragOffset;
    public float progress;
}

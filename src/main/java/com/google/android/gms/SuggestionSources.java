/*
 * Holds the process-wide array of suggestion sources, created once, plus an enabled flag that
 * starts true. SuggestionFunction queries the sources in array order. Settings suggestions
 * therefore fill slots first, then recent interactions, recent items and interaction items.
 */
package com.google.android.gms;

import android.content.Context;

import rx.subjects.BehaviorSubject;

/**
 * Manages various {@link ItemSource ItemSources}.
 */
public class SuggestionSources {
    private static volatile SuggestionSources instance;

    public final Context appContext;
    public final BehaviorSubject<Boolean> enabled;
    final ItemSource[] sources;

    public static SuggestionSources getInstance(Context context) {
        if (instance == null) {
            synchronized (SuggestionSources.class) {
                if (instance == null) {
                    instance = new SuggestionSources(context);
                }
            }
        }
        return instance;
    }

    private SuggestionSources(Context context) {

        this.appContext = context.getApplicationContext();
        // Starting with a value lets the suggestion pipeline's combineLatest emit without waiting
        // for a first toggle.
        enabled = BehaviorSubject.create(true);

        sources = new ItemSource[]{
                new SettingSuggestions(context),
                new RecentInteractionSuggestions(context),
                new RecentItemSource(context),
                InteractionItemSource.getInstance(context),
        };


    }
}

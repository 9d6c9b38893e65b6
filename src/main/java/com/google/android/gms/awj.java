package com.google.android.gms;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * A source of app shortcuts (chosen by awm): the shortcuts of each package, and pinning.
 */
public interface awj extends ProviderRegistry.LifecycleCallbacks {
    /**
     * Whether shortcuts can be pinned and unpinned.
     */
    boolean auX();

    void aux();

    void Aux();

    void aUx();

    /**
     * The shortcuts of each package, by package name.
     */
    Observable<Map<String, List<awc>>> AUx();

    void aux(awc item);

    void Aux(awc item);

    @Override
    default void load() {
        aux();
    }

    @Override
    default void startObserving() {
        Aux();
    }

    @Override
    default void stopObserving() {
        aUx();
    }
}

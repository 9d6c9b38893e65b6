package com.google.android.gms;

import android.content.Context;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;
import com.quaretec.launcher.data.model.item.data.ItemSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the loaded items in memory and publishes them, together with item settings and interactions, to subscribers.
 */
public class avk {

    /**
     * Volatile so a thread reading the instance sees a fully constructed object.
     */
    private static volatile avk aUX;
    /**
     * Master item map keyed by unique identifier; every read and write locks on this map, and
     * subscribers only receive copies of it.
     */
    private final HashMap<String, awa> AUX;
    private final CompositeSubscription con;

    public BehaviorSubject<HashMap<String, awa>> AUx;
    public PublishSubject<ItemInteraction> aUx;
    public BehaviorSubject<ContextSnapshot> Aux;
    public SerializedSubject<Boolean, Boolean> aux;
    public BehaviorSubject<Map<String, ItemSetting>> auX;
    public Context AuX;

    /**
     * Only the application context is kept, so holding the singleton does not pin an activity.
     */
    private avk(Context context) {
        this.AuX = context.getApplicationContext();
        this.AUX = new HashMap<>();

        aux = BehaviorSubject.create(Boolean.valueOf(false)).toSerialized();
        con = new CompositeSubscription();
    }

    /**
     * Gets or create the singleton instance.
     * Uses double-checked locking for thread safety
     */
    public static synchronized avk aux(Context context) {
        if (aUX == null) {
            synchronized (avk.class) {
                if (aUX == null) {
                    aUX = new avk(context);
                }
            }
        }
        return aUX;
    }

    /**
     * Creates fresh streams and reloads settings. The streams are null until this runs, so it must
     * run before any setter publishes.
     */
    public final synchronized void aux() {
        Aux = BehaviorSubject.create();
        aUx = PublishSubject.create();
        AUx = BehaviorSubject.create();
        auX = BehaviorSubject.create();
        AUx();

        // Interactions are stored on the io scheduler
        con.add(aUx.subscribeOn(Schedulers.io())
            .subscribe(interaction -> ItemDatabase.getInstance(AuX).saveInteraction((ItemInteraction) interaction)));
    }

    /**
     * Completes the interaction, item and Aux streams, ends the subscriptions held in con and
     * clears those fields; aux() must run again before anything is published.
     */
    public final synchronized void Aux() {
        if (aUx == null) return;

        aUx.onCompleted();
        AUx.onCompleted();
        Aux.onCompleted();

        con.clear();
        aUx = null;
        AUx = null;
        Aux = null;
    }

    /**
     * Replaces only the items of this type that belong to packageName, then adds appItems; a key
     * already present is overwritten. Publishes once, and only if something was removed or added.
     */
    public final void aux(int type, String packageName, HashMap<String, ? extends awa> appItems) {
        new StringBuilder("setItems: ").append(type).append(", ").append(packageName).append(", ").append(appItems.size());

        synchronized (AUX) {
            Iterator<Map.Entry<String, awa>> it = AUX.entrySet().iterator();
            int removedCount = 0;
            while (it.hasNext()) {
                Map.Entry<String, awa> entry = it.next();
                if (type == entry.getValue().type && packageName.equals(entry.getValue().packageName)) {
                    new StringBuilder("removeItems: ").append(entry.getKey());
                    it.remove();
                    removedCount++;
                }
            }
            if (aux(appItems) > 0 || removedCount > 0) {
                auX();
            }
        }
    }

    /**
     * Replaces every item of the given type. Removal and insert share one lock, so no snapshot
     * shows the type half-replaced; publishing happens after the lock is released.
     */
    public final void aux(int type, Map<String, ? extends awa> appItems) {
        new StringBuilder("setItems: ").append(type).append(", ").append(appItems.size());
        int removedCount;
        int addedCount;

        synchronized (AUX) {
            removedCount = Aux(type);
            addedCount = aux(appItems);
        }
        if (removedCount > 0 || addedCount > 0) {
            auX();
        }
    }

    /**
     * Combines the latest items and settings, leaving out items whose setting shares any bit with
     * mask. Example: mask 0b10 hides an item with setting 0b11 but not one with 0b01.
     */
    public final Observable<HashMap<String, awa>> aux(final int mask) {
        return Observable.combineLatest(AUx, auX,
                (items, settings) -> {
                    // Copied so that removing hidden items leaves the published map untouched.
                    HashMap<String, awa> filtered = new HashMap<>((HashMap<String, awa>) items);
                    for (ItemSetting setting : ((Map<String, ItemSetting>) settings).values()) {
                        if ((setting.setting & mask) != 0) {
                            filtered.remove(awa.getUniqueIdentifier(setting.packageName, setting.identifier));
                        }
                    }
                    return filtered;
                });
    }

    public final Observable<List<awa>> aUx() {
        return AUx.map(itemMap -> new ArrayList<>(((HashMap<String, awa>) itemMap).values()));
    }

    public final void aux(boolean refreshing) {
        aux.onNext(refreshing);
    }

    /**
     * Loads only rows whose setting is non-zero on the io scheduler, and publishes them keyed like
     * the item map so the filter can match them.
     */
    public final void AUx() {
        Observable.fromCallable((Callable) () -> {
            return ItemDatabase.getInstance(AuX).getDao().query(ItemSetting.class)
                .withSelection("setting != 0")
                .query()
                .list();
        }).map(settings -> {
            // key each setting by the unique identifier of its item
            List<ItemSetting> settingList = (List<ItemSetting>) settings;
            // Twice the list size keeps the map under the default 0.75 load factor, so filling it
            // never rehashes. For example, 10 settings get capacity 32 and threshold 24.
            Map<String, ItemSetting> map = new HashMap<>(settingList.size() * 2);
            for (ItemSetting s : settingList) {
                map.put(awa.getUniqueIdentifier(s.packageName, s.identifier), s);
            }
            return map;
        }).subscribeOn(Schedulers.io()).subscribe(map -> auX.onNext((Map<String, ItemSetting>) map));
    }

    private int Aux(int type) {
        int removedCount = 0;

        synchronized (AUX) {
            Iterator<Map.Entry<String, awa>> it = AUX.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, awa> entry = it.next();
                if (type == entry.getValue().type) {
                    new StringBuilder("removeItems: ").append(entry.getKey());
                    it.remove();
                    removedCount++;
                }
            }
        }
        return removedCount;
    }

    /**
     * Returns the count of incoming entries, including keys that replaced existing ones, so a
     * non-empty map always triggers a publish.
     */
    private int aux(Map<String, ? extends awa> appItems) {
        synchronized (AUX) {
            AUX.putAll(appItems);
        }
        return appItems.size();
    }

    /**
     * Publishes a copy taken under the lock, so later mutations never reach subscribers.
     */
    private void auX() {
        synchronized (AUX) {
            AUx.onNext(new HashMap<>(AUX));
        }
    }
}

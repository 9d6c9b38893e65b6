/*
 * Keeps one process-wide store of launcher items keyed by unique identifier. Whenever a replace
 * call adds or removes entries, it publishes a fresh copy of the whole map through itemsSubject.
 * start() creates the subjects, loads item settings from the database on the io scheduler and
 * sends interaction events to the database; stop() completes those streams. Replace and read calls
 * use the subjects directly, so start() must have run first. getFilteredItems joins the latest
 * items with the latest settings and hides items whose setting bits match a mask.
 */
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

import nl.qbusict.cupboard.DatabaseCompartment;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the loaded items in memory and publishes them, together with item settings and interactions, to subscribers.
 */
public class ItemRepository {

    private static volatile ItemRepository instance;
    /**
     * Guarded by its own monitor in every method shown; the replace calls keep removal and
     * insertion under one hold of it.
     */
    private final HashMap<String, LauncherItem> itemsByKey;
    /**
     * Holds the interaction-saving subscription made in start(); clear() in stop() unsubscribes
     * it.
     */
    private final CompositeSubscription subscriptions;

    public BehaviorSubject<HashMap<String, LauncherItem>> itemsSubject;
    public PublishSubject<ItemInteraction> interactionSubject;
    public BehaviorSubject<ContextSnapshot> snapshotSubject;
    public SerializedSubject<Boolean, Boolean> proSubject;
    public BehaviorSubject<Map<String, ItemSetting>> settingsSubject;
    public Context context;

    private ItemRepository(Context context) {
        this.context = context.getApplicationContext();
        this.itemsByKey = new HashMap<>();

        // The serialized wrapper orders onNext calls that may arrive from different threads. It
        // starts at false and, unlike the other subjects, is neither recreated by start() nor
        // dropped by stop().
        proSubject = BehaviorSubject.create(false).toSerialized();
        subscriptions = new CompositeSubscription();
    }

    /**
     * Gets or create the singleton instance.
     * Uses double-checked locking for thread safety
     */
    public static synchronized ItemRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ItemRepository.class) {
                if (instance == null) {
                    instance = new ItemRepository(context);
                }
            }
        }
        return instance;
    }

    public final synchronized void start() {
        // Each call creates new subjects, so observers of the previous ones receive nothing more.
        // itemsSubject has no initial value, so its observers wait for the first publishItems().
        snapshotSubject = BehaviorSubject.create();
        interactionSubject = PublishSubject.create();
        itemsSubject = BehaviorSubject.create();
        settingsSubject = BehaviorSubject.create();
        // Must come after settingsSubject is created, because the load result is pushed into it.
        reloadSettings();

        // Interactions are stored on the io scheduler
        subscriptions.add(interactionSubject.subscribeOn(Schedulers.io())
            .subscribe(interaction -> ItemDatabase.getInstance(context).saveInteraction(interaction)));
    }

    /**
     * Completes the interaction, item and snapshot streams, ends the subscriptions held in subscriptions and
     * clears those fields; start() must run again before anything is published.
     */
    public final synchronized void stop() {
        // interactionSubject serves as the started flag: a second stop(), or a stop() before
        // start(), returns here.
        if (interactionSubject == null) return;

        interactionSubject.onCompleted();
        itemsSubject.onCompleted();
        snapshotSubject.onCompleted();

        subscriptions.clear();
        interactionSubject = null;
        itemsSubject = null;
        snapshotSubject = null;
    }

    /**
     * Swaps the items of one type and package for items under a single hold of the lock, so no
     * published map shows a half-done swap. For example, with two stored type-8 items of package p
     * and an empty items map, removedCount is 2 and the map without them is published.
     */
    public final void replaceItemsForPackage(int type, String packageName, HashMap<String, ? extends LauncherItem> items) {

        synchronized (itemsByKey) {
            Iterator<Map.Entry<String, LauncherItem>> it = itemsByKey.entrySet().iterator();
            int removedCount = 0;
            while (it.hasNext()) {
                Map.Entry<String, LauncherItem> entry = it.next();
                if (type == entry.getValue().type && packageName.equals(entry.getValue().packageName)) {
                    it.remove();
                    removedCount++;
                }
            }
            // putItems returns the input size, so any non-empty input publishes even when it only
            // rewrites the same entries.
            if (putItems(items) > 0 || removedCount > 0) {
                publishItems();
            }
        }
    }

    /**
     * Removes every item of the type and then adds items. Publishing happens after the lock is
     * released, and publishItems takes the lock again to copy the map. Because putAll overwrites
     * by key, an added item also replaces a stored item of another type that has the same key.
     */
    public final void replaceItemsOfType(int type, Map<String, ? extends LauncherItem> items) {
        int removedCount;
        int addedCount;

        synchronized (itemsByKey) {
            removedCount = removeItemsOfType(type);
            addedCount = putItems(items);
        }
        if (removedCount > 0 || addedCount > 0) {
            publishItems();
        }
    }

    /**
     * Both subjects are read when this is called, so start() must have run. combineLatest first
     * emits once each has a value, and then again on each new item map or settings map.
     */
    public final Observable<HashMap<String, LauncherItem>> getFilteredItems(final int mask) {
        return Observable.combineLatest(itemsSubject, settingsSubject,
                (items, settings) -> {
                    // Works on a copy, so the published item map is not changed.
                    HashMap<String, LauncherItem> filtered = new HashMap<>(items);
                    for (ItemSetting setting : settings.values()) {
                        // Settings are bit flags. With mask 2, a setting of 3 gives 3 & 2 = 2 and
                        // the item is hidden, while a setting of 1 gives 0 and the item stays.
                        if ((setting.setting & mask) != 0) {
                            filtered.remove(LauncherItem.getUniqueIdentifier(setting.packageName, setting.identifier));
                        }
                    }
                    return filtered;
                });
    }

    public final Observable<List<LauncherItem>> getItemList() {
        // Emits a new list on each publish; its order follows HashMap iteration and is
        // unspecified.
        return itemsSubject.map(itemMap -> new ArrayList<>(itemMap.values()));
    }

    public final void setPro(boolean pro) {
        proSubject.onNext(pro);
    }

    /**
     * Reads only the settings rows with a nonzero setting, on the io scheduler. The result
     * replaces the whole map in settingsSubject, which re-runs every getFilteredItems stream.
     */
    public final void reloadSettings() {
        Observable.fromCallable(() -> {
            return ItemDatabase.getInstance(context).getDao().query(ItemSetting.class)
                .withSelection("setting != 0")
                .query()
                .list();
        }).map(settings -> {
            // key each setting by the unique identifier of its item
            // Twice the list size keeps the map under the default 0.75 load factor, so filling it
            // never rehashes. For example, 10 settings get capacity 32 and threshold 24.
            Map<String, ItemSetting> map = new HashMap<>(settings.size() * 2);
            for (ItemSetting s : settings) {
                map.put(LauncherItem.getUniqueIdentifier(s.packageName, s.identifier), s);
            }
            return map;
        }).subscribeOn(Schedulers.io()).subscribe(map -> settingsSubject.onNext(map));
    }

    /**
     * Its caller, replaceItemsOfType, already holds the lock; the nested block re-enters it
     * because Java monitors are reentrant.
     */
    private int removeItemsOfType(int type) {
        int removedCount = 0;

        synchronized (itemsByKey) {
            Iterator<Map.Entry<String, LauncherItem>> it = itemsByKey.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, LauncherItem> entry = it.next();
                if (type == entry.getValue().type) {
                    it.remove();
                    removedCount++;
                }
            }
        }
        return removedCount;
    }

    /**
     * Returns the number of entries passed in, not the number of new keys: putting three items
     * whose keys are already stored still returns 3.
     */
    private int putItems(Map<String, ? extends LauncherItem> items) {
        synchronized (itemsByKey) {
            itemsByKey.putAll(items);
        }
        return items.size();
    }

    private void publishItems() {
        synchronized (itemsByKey) {
            // A copy is published so later edits to itemsByKey do not reach subscribers. onNext
            // runs while the lock is held, so subscribers are called synchronously under it.
            itemsSubject.onNext(new HashMap<>(itemsByKey));
        }
    }

    /**
     * Forwards each received ContextSnapshot to the repository's snapshot stream.
     */
    public static final class SnapshotPublisher implements Action1 {
        final ItemRepository repository;

        public SnapshotPublisher(ItemRepository itemRepository) {
            this.repository = itemRepository;
        }

        @Override
        public final void call(Object obj) {
            repository.snapshotSubject.onNext((ContextSnapshot) obj);
        }
    }

    /**
     * Action1 that ignores its argument and emits the fixed interaction given at construction.
     */
    public static final class InteractionPublisher implements Action1 {
        final ItemRepository repository;
        final ItemInteraction interaction;

        public InteractionPublisher(ItemRepository itemRepository, ItemInteraction itemInteraction) {
            this.repository = itemRepository;
            this.interaction = itemInteraction;
        }

        @Override
        public final void call(Object obj) {
            // The stream is null before start() and after stop(), so events arriving then are dropped.
            if (repository.interactionSubject != null) {
                repository.interactionSubject.onNext(interaction);
            }
        }
    }

    /**
     * Writes the interaction on whichever thread calls it and returns that same interaction, so it
     * can feed Observable.fromCallable.
     */
    public static final class InteractionSaver implements Callable {
        final ItemRepository repository;
        final ItemInteraction interaction;

        public InteractionSaver(ItemRepository itemRepository, ItemInteraction itemInteraction) {
            this.repository = itemRepository;
            this.interaction = itemInteraction;
        }

        @Override
        public final Object call() throws Exception {
            ItemDatabase.getInstance(repository.context).saveInteraction(interaction);
            return interaction;
        }
    }

    /**
     * Func0 that returns an Observable of at most limit stored interactions, newest first by
     * timestamp.
     */
    public static final class InteractionHistoryTask implements Func0 {
        final ItemRepository repository;
        final int limit;

        public InteractionHistoryTask(ItemRepository itemRepository) {
            this.repository = itemRepository;
            this.limit = 350;
        }

        @Override
        public final Object call() {

            SearchUtils.assertBackgroundThread("getInteractions:history");
            ItemDatabase itemDatabase = ItemDatabase.getInstance(repository.context);
            DatabaseCompartment.QueryBuilder query = itemDatabase.getDao().query(ItemInteraction.class);
            if (limit > 0) {
                query.limit(limit);
                query.orderBy("timestamp DESC");
                // The query runs here, when call() is invoked, and the finished list is wrapped
                // with Observable.just.
                return Observable.just(query.list());
            }
            throw new IllegalArgumentException("Limit must be greater or equal to 1");
        }
    }
}

/*
 * Suggests items by how closely the context of their past interactions matches the present one. At
 * construction it loads the stored interaction history and subscribes to new interactions and
 * context snapshots, keeping type 0 interactions in a shared list and the latest snapshot in a
 * volatile field. Each retrieveItems call rescores every stored interaction against that snapshot,
 * keeps up to 80 of the closest from a sorted set, sums inverse scores per item and returns the
 * heaviest items that are known and not excluded. The list is guarded by synchronizing on itself,
 * since loaders run on IO threads while scoring runs on the caller's.
 */
package com.google.android.gms;

import android.content.Context;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InteractionItemSource implements ItemSource {
    private static InteractionItemSource instance;
    /**
     * Only grows as interactions arrive; every access synchronizes on the list.
     */
    private final List<ScoredInteraction> interactions;
    private final ContextSampler contextSampler;
    /**
     * Replaced wholesale by ProfileConsumer; a scoring pass takes one reference, so it works on a
     * single snapshot.
     */
    private volatile ContextSnapshot currentSnapshot;

    static final class ScoredInteraction {
        ItemInteraction interaction;
        /**
         * Distance from the present context, 0 meaning an identical one; rewritten on every
         * scoring pass.
         */
        float score;

        public ScoredInteraction(ItemInteraction itemInteraction) {
            this.interaction = itemInteraction;
            this.score = 0.0f;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof ScoredInteraction) {
                // Equality is by interaction id alone, so two wrappers of the same stored
                // interaction are equal.
                return this.interaction._id.equals(((ScoredInteraction) obj).interaction._id);
            }
            return false;
        }
    }

    class HistoryConsumer implements Action1 {
        final Context context;

        HistoryConsumer(Context context) {
            this.context = context;
        }

        @Override
        public final void call(Object obj) {
            List<ItemInteraction> list = (List) obj;
            List<ScoredInteraction> launches = new ArrayList(list.size());
            for (ItemInteraction itemInteraction : list) {
                if (itemInteraction.type == 0) {
                    launches.add(new ScoredInteraction(itemInteraction));
                }
            }
            synchronized (interactions) {
                interactions.addAll(launches);
            }
            SuggestionSources sources = SuggestionSources.getInstance(this.context);
            sources.enabled.onNext(true);
        }
    }

    class ProfileConsumer implements Action1 {
        ProfileConsumer() {
        }

        @Override
        public final void call(Object obj) {
            currentSnapshot = (ContextSnapshot) obj;
        }
    }

    class ScoreWrapper implements Func1 {
        ScoreWrapper() {
        }

        @Override
        public final Object call(Object obj) {
            ItemInteraction itemInteraction = (ItemInteraction) obj;
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
            }
            // Each new interaction starts at score 0 and gets its real score at the next scoring
            // pass.
            return new ScoredInteraction(itemInteraction);
        }
    }

    class LaunchFilter implements Func1 {
        LaunchFilter() {
        }

        @Override
        public final Object call(Object obj) {
            return ((ItemInteraction) obj).type == 0;
        }
    }

    class InteractionConsumer implements Action1 {
        InteractionConsumer() {
        }

        @Override
        public final void call(Object obj) {
            ScoredInteraction scoredInteraction = (ScoredInteraction) obj;
            synchronized (interactions) {
                interactions.add(scoredInteraction);
            }
        }
    }

    class ScoreComparator implements Comparator {
        ScoreComparator() {
        }

        @Override
        public final int compare(Object obj, Object obj2) {
            ScoredInteraction first = (ScoredInteraction) obj;
            ScoredInteraction second = (ScoredInteraction) obj2;
            int byScore = Float.compare(first.score, second.score);
            // Lower scores, the closer contexts, sort first; ties fall back to the interaction id,
            // and the TreeSet drops an entry that compares equal, so equal score and id keep one.
            return byScore == 0 ? first.interaction._id.compareTo(second.interaction._id) : byScore;
        }
    }

    class EntryValueComparator implements Comparator {
        EntryValueComparator() {
        }

        @Override
        public final int compare(Object first, Object second) {
            // Arguments are swapped, so entries sort by descending weight.
            return ((Float) ((Map.Entry) second).getValue()).compareTo((Float) ((Map.Entry) first).getValue());
        }
    }

    public static InteractionItemSource getInstance(Context context) {
        if (instance == null) {
            synchronized (InteractionItemSource.class) {
                if (instance == null) {
                    instance = new InteractionItemSource(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final List<String> retrieveItems(int limit, List<String> excluded, HashMap<String, LauncherItem> items) {
        List<String> result = new ArrayList(limit);
        // Any exception stops ranking and returns the ids gathered so far, possibly none.
        try {
            // Each id is taken once and also appended to the caller's excluded list, so later
            // users of that list skip it.
            for (Map.Entry entry : rankItems(scoreInteractions())) {
                String itemId = (String) entry.getKey();
                if (items.containsKey(itemId)) {
                    if (!excluded.contains(itemId)) {
                        result.add(itemId);
                        excluded.add(itemId);
                    }
                    if (result.size() >= limit) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public final int getPriority() {
        // Fixed priority; RecentItemSource returns 4.
        return 8;
    }

    private InteractionItemSource(Context context) {
        this.currentSnapshot = new ContextSnapshot();
        this.interactions = new ArrayList(700);
        this.contextSampler = new ContextSampler(context);
        ItemRepository repository = ItemRepository.getInstance(context);
        // The stored history is read once, lazily, on an IO thread; new interactions and snapshots
        // arrive through the repository's subjects.
        Observable.defer(new ItemRepository.InteractionHistoryTask(repository)).subscribeOn(Schedulers.io()).subscribe(new HistoryConsumer(context));
        // Only type 0 interactions are kept from the live stream, matching the history filter.
        ItemRepository.getInstance(context).interactionSubject.filter(new LaunchFilter()).map(new ScoreWrapper()).subscribeOn(Schedulers.io()).subscribe(new InteractionConsumer());
        ItemRepository.getInstance(context).snapshotSubject.asObservable().subscribeOn(Schedulers.io()).subscribe(new ProfileConsumer());
    }

    private List<Map.Entry<String, Float>> rankItems(TreeSet<ScoredInteraction> scored) {
        Iterator it = scored.iterator();
        Map weights = new HashMap(80);
        int i = 0;
        while (it.hasNext()) {
            int next = i + 1;
            // Stops after 80 interactions from the front of the set, which hold the 80 lowest
            // scores.
            if (i >= 80) {
                break;
            }
            ScoredInteraction scoredInteraction = (ScoredInteraction) it.next();
            // Each interaction adds 1/max(0.1, score) to its item's weight, so an exact match adds
            // 10 and a score of 4 adds 0.25; an item with scores 0 and 1 weighs 11.
            float flooredScore = Math.max(0.1f, scoredInteraction.score);
            String uniqueItemIdentifier = scoredInteraction.interaction.getUniqueItemIdentifier();
            if (weights.containsKey(uniqueItemIdentifier)) {
                weights.put(uniqueItemIdentifier, Float.valueOf(((Float) weights.get(uniqueItemIdentifier)).floatValue() + (1.0f / flooredScore)));
            } else {
                weights.put(uniqueItemIdentifier, Float.valueOf(1.0f / flooredScore));
            }
            i = next;
        }
        List ranked = new ArrayList(weights.entrySet());
        Collections.sort(ranked, new EntryValueComparator());
        return ranked;
    }

    private TreeSet<ScoredInteraction> scoreInteractions() {
        TreeSet scored = new TreeSet(new ScoreComparator());
        // current and this.currentSnapshot are the same object, so the fields fillTimeFields
        // writes into it are the ones compared below, and the shared snapshot changes in place.
        ContextSnapshot current = this.currentSnapshot;
        ContextSampler.fillTimeFields(this.currentSnapshot);
        // One scratch snapshot is reused for every interaction and overwritten field by field.
        ContextSnapshot past = new ContextSnapshot();
        synchronized (this.interactions) {
            for (ScoredInteraction scoredInteraction : this.interactions) {
                ItemInteraction itemInteraction = scoredInteraction.interaction;
                past.timestamp = itemInteraction.timestamp;
                past.dayOfWeek = itemInteraction.dayOfWeek;
                past.hourOfDay = itemInteraction.hourOfDay;
                past.locationLat = itemInteraction.locationLat;
                past.locationLng = itemInteraction.locationLng;
                past.activityInVehicle = itemInteraction.activityInVehicle;
                past.activityOnBicycle = itemInteraction.activityOnBicycle;
                past.activityOnFoot = itemInteraction.activityOnFoot;
                past.activityRunning = itemInteraction.activityRunning;
                past.activityStill = itemInteraction.activityStill;
                past.activityWalking = itemInteraction.activityWalking;
                past.headphonesConnected = itemInteraction.headphonesConnected;
                // Differences are plain subtractions with no wraparound, so hour 23 against hour 0
                // gives 23, squared 529.
                float hourDiff = current.hourOfDay - past.hourOfDay;
                float dayDiff = current.dayOfWeek - past.dayOfWeek;
                float runningDiff = current.activityRunning - past.activityRunning;
                float inVehicleDiff = current.activityInVehicle - past.activityInVehicle;
                float onBicycleDiff = current.activityOnBicycle - past.activityOnBicycle;
                float onFootDiff = current.activityOnFoot - past.activityOnFoot;
                float stillDiff = current.activityStill - past.activityStill;
                float walkingDiff = current.activityWalking - past.activityWalking;
                // Mean squared difference over the six activity probabilities
                float activityDistance = (float) ((Math.pow(runningDiff, 2.0d) + Math.pow(inVehicleDiff, 2.0d)
                        + Math.pow(onBicycleDiff, 2.0d) + Math.pow(onFootDiff, 2.0d)
                        + Math.pow(stillDiff, 2.0d) + Math.pow(walkingDiff, 2.0d)) / 6.0d);
                float headphonesDiff = current.headphonesConnected == past.headphonesConnected ? 0.0f : 1.0f;
                // Score is hour² + day² + mean activity distance + headphone mismatch; for example
                // an hour apart by 2, same day, same activities and headphones changed gives 4 + 0
                // + 0 + 1 = 5.
                scoredInteraction.score = (float) (Math.pow(hourDiff, 2.0d) + Math.pow(dayDiff, 2.0d) + activityDistance + Math.pow(headphonesDiff, 2.0d));
                scored.add(scoredInteraction);
            }
        }
        return scored;
    }
}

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
    private final List<ScoredInteraction> interactions;
    private final ContextSampler profileStore;
    private volatile ContextSnapshot userProfile;

    /**
     * Score is a context distance; lower means the launch happened in a situation closer to the
     * current one.
     */
    static final class ScoredInteraction {
        ItemInteraction interaction;
        float score;

        public ScoredInteraction(ItemInteraction itemInteraction) {
            this.interaction = itemInteraction;
            this.score = 0.0f;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof ScoredInteraction) {
                // Equality rests only on the interaction's _id, not on its score.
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
            // Loads stored history once, keeping only type-0 (launch) interactions.
            List<ItemInteraction> list = (List) obj;
            List<ScoredInteraction> arrayList = new ArrayList(list.size());
            for (ItemInteraction itemInteraction : list) {
                if (itemInteraction.type == 0) {
                    arrayList.add(new ScoredInteraction(itemInteraction));
                }
            }
            synchronized (interactions) {
                interactions.addAll(arrayList);
            }
            SuggestionSources sources = SuggestionSources.getInstance(this.context);
            // Suggestion sources are switched on only after the history has been added.
            sources.enabled.onNext(Boolean.valueOf(true));
        }
    }

    class ProfileConsumer implements Action1 {
        ProfileConsumer() {
        }

        @Override
        public final void call(Object obj) {
            // The field is volatile, so scoring reads the latest snapshot published from the io
            // thread.
            userProfile = (ContextSnapshot) obj;
        }
    }

    class ScoreWrapper implements Func1 {
        ScoreWrapper() {
        }

        @Override
        public final Object call(Object obj) {
            ItemInteraction itemInteraction = (ItemInteraction) obj;
            try {
                // Each new launch is delayed by 300 ms on the io thread before it joins the scored
                // list.
                Thread.sleep(300L);
            } catch (InterruptedException e) {
            }
            return new ScoredInteraction(itemInteraction);
        }
    }

    class LaunchFilter implements Func1 {
        LaunchFilter() {
        }

        @Override
        public final Object call(Object obj) {
            return Boolean.valueOf(((ItemInteraction) obj).type == 0);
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
            ScoredInteraction scoredInteraction = (ScoredInteraction) obj;
            ScoredInteraction scoredInteraction2 = (ScoredInteraction) obj2;
            int compare = Float.compare(scoredInteraction.score, scoredInteraction2.score);
            // Ascending by score; ties fall back to _id so distinct interactions with equal scores
            // both stay in the TreeSet.
            return compare == 0 ? scoredInteraction.interaction._id.compareTo(scoredInteraction2.interaction._id) : compare;
        }
    }

    class EntryValueComparator implements Comparator {
        EntryValueComparator() {
        }

        @Override
        public final int compare(Object obj, Object obj2) {
            // Arguments are swapped, so entries sort by summed weight in descending order.
            return ((Float) ((Map.Entry) obj2).getValue()).compareTo((Float) ((Map.Entry) obj).getValue());
        }
    }

    /**
     * The context given on the first call is the one kept; later contexts are ignored.
     */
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
    public final List<String> retrieveItems(int i, List<String> list, HashMap<String, LauncherItem> hashMap) {
        long currentTimeMillis = System.currentTimeMillis();
        List<String> arrayList = new ArrayList(i);
        try {
            long currentTimeMillis2 = System.currentTimeMillis();
            StringBuilder stringBuilder = new StringBuilder("retrieveItems: t0:");
            stringBuilder.append(currentTimeMillis2 - currentTimeMillis);
            // Any exception leaves the ids gathered so far as the result.
            for (Map.Entry entry : rankItems(scoreInteractions())) {
                String str = (String) entry.getKey();
                if (hashMap.containsKey(str)) {
                    if (!list.contains(str)) {
                        arrayList.add(str);
                        // Chosen ids are appended to the caller's excluded list, so later sources
                        // skip them.
                        list.add(str);
                    }
                    if (arrayList.size() >= i) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        StringBuilder stringBuilder2 = new StringBuilder("retrieveItems: total:");
        stringBuilder2.append(System.currentTimeMillis() - currentTimeMillis);
        return arrayList;
    }

    @Override
    public final int getPriority() {
        return 8;
    }

    private InteractionItemSource(Context context) {
        this.userProfile = new ContextSnapshot();
        // History and live launches are appended to this list under its own lock.
        this.interactions = new ArrayList(700);
        this.profileStore = new ContextSampler(context);
        ItemRepository repository = ItemRepository.getInstance(context);
        // Three io subscriptions: stored history, each new launch, and context state updates.
        Observable.defer(new ItemRepository.InteractionHistoryTask(repository)).subscribeOn(Schedulers.io()).subscribe(new HistoryConsumer(context));
        ItemRepository.getInstance(context).interactionSubject.filter(new LaunchFilter()).map(new ScoreWrapper()).subscribeOn(Schedulers.io()).subscribe(new InteractionConsumer());
        ItemRepository.getInstance(context).snapshotSubject.asObservable().subscribeOn(Schedulers.io()).subscribe(new ProfileConsumer());
    }

    private List<Map.Entry<String, Float>> rankItems(TreeSet<ScoredInteraction> treeSet) {
        Iterator it = treeSet.iterator();
        Map hashMap = new HashMap(80);
        int i = 0;
        while (it.hasNext()) {
            int i2 = i + 1;
            // Only the 80 closest interactions, in ascending score, contribute.
            if (i >= 80) {
                break;
            }
            ScoredInteraction scoredInteraction = (ScoredInteraction) it.next();
            // Each interaction adds 1/score, with score floored at 0.1: score 0.05 adds 10, score
            // 2 adds 0.5.
            float max = Math.max(0.1f, scoredInteraction.score);
            String uniqueItemIdentifier = scoredInteraction.interaction.getUniqueItemIdentifier();
            if (hashMap.containsKey(uniqueItemIdentifier)) {
                // Repeated launches of one item add up, so frequent close matches rank highest.
                hashMap.put(uniqueItemIdentifier, Float.valueOf(((Float) hashMap.get(uniqueItemIdentifier)).floatValue() + (1.0f / max)));
            } else {
                hashMap.put(uniqueItemIdentifier, Float.valueOf(1.0f / max));
            }
            i = i2;
        }
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryValueComparator());
        return arrayList;
    }

    private TreeSet<ScoredInteraction> scoreInteractions() {
        TreeSet treeSet = new TreeSet(new ScoreComparator());
        // The current context is read once, so all interactions in this pass are compared against
        // the same snapshot.
        ContextSnapshot contextSnapshot = this.userProfile;
        ContextSampler.fillTimeFields(this.userProfile);
        // A single scratch snapshot is reused for every interaction to avoid allocation.
        ContextSnapshot contextSnapshot2 = new ContextSnapshot();
        synchronized (this.interactions) {
            for (ScoredInteraction scoredInteraction : this.interactions) {
                ItemInteraction itemInteraction = scoredInteraction.interaction;
                contextSnapshot2.timestamp = itemInteraction.timestamp;
                contextSnapshot2.dayOfWeek = itemInteraction.dayOfWeek;
                contextSnapshot2.hourOfDay = itemInteraction.hourOfDay;
                contextSnapshot2.locationLat = itemInteraction.locationLat;
                contextSnapshot2.locationLng = itemInteraction.locationLng;
                contextSnapshot2.activityInVehicle = itemInteraction.activityInVehicle;
                contextSnapshot2.activityOnBicycle = itemInteraction.activityOnBicycle;
                contextSnapshot2.activityOnFoot = itemInteraction.activityOnFoot;
                contextSnapshot2.activityRunning = itemInteraction.activityRunning;
                contextSnapshot2.activityStill = itemInteraction.activityStill;
                contextSnapshot2.activityWalking = itemInteraction.activityWalking;
                contextSnapshot2.headphonesConnected = itemInteraction.headphonesConnected;
                float f = contextSnapshot.hourOfDay - contextSnapshot2.hourOfDay;
                float f2 = contextSnapshot.dayOfWeek - contextSnapshot2.dayOfWeek;
                float activityRunning = contextSnapshot.activityRunning - contextSnapshot2.activityRunning;
                float activityInVehicle = contextSnapshot.activityInVehicle - contextSnapshot2.activityInVehicle;
                float activityOnBicycle = contextSnapshot.activityOnBicycle - contextSnapshot2.activityOnBicycle;
                float activityOnFoot = contextSnapshot.activityOnFoot - contextSnapshot2.activityOnFoot;
                float activityStill = contextSnapshot.activityStill - contextSnapshot2.activityStill;
                float activityWalking = contextSnapshot.activityWalking - contextSnapshot2.activityWalking;
                // Mean squared difference over the six activity probabilities
                float activityDistance = (float) ((Math.pow(activityRunning, 2.0d) + Math.pow(activityInVehicle, 2.0d)
                        + Math.pow(activityOnBicycle, 2.0d) + Math.pow(activityOnFoot, 2.0d)
                        + Math.pow(activityStill, 2.0d) + Math.pow(activityWalking, 2.0d)) / 6.0d);
                float headphonesDiff = contextSnapshot.headphonesConnected == contextSnapshot2.headphonesConnected ? 0.0f : 1.0f;
                // Example: hour 14 vs 9 gives 25, same day 0, same activities 0, headphones differ
                // 1, score 26.
                scoredInteraction.score = (float) (Math.pow(f, 2.0d) + Math.pow(f2, 2.0d) + activityDistance + Math.pow(headphonesDiff, 2.0d));
                // Scores are rewritten in place on each call, then the set orders them.
                treeSet.add(scoredInteraction);
            }
        }
        return treeSet;
    }
}

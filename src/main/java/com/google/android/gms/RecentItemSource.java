package com.google.android.gms;

import android.content.Context;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class RecentItemSource implements ItemSource {
    private final int limit;
    final List<String> recentItemIds;

    class InteractionConsumer implements Action1 {
        InteractionConsumer() {
        }

        @Override
        public final void call(Object obj) {
            // Any interaction with an item removes it from the recent list, so launched items stop
            // being suggested as new.
            String uniqueItemIdentifier = ((ItemInteraction) obj).getUniqueItemIdentifier();
            synchronized (recentItemIds) {
                Iterator<String> iterator = recentItemIds.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(uniqueItemIdentifier)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    class ToStreamMapper implements Func1 {
        ToStreamMapper() {
        }

        @Override
        public final Object call(Object obj) {
            return Observable.from((List) obj);
        }
    }

    class RecentItemFilter implements Func1 {
        RecentItemFilter() {
        }

        @Override
        public final Object call(Object obj) {
            boolean z = false;
            LauncherItem appItem = (LauncherItem) obj;
            // Only items created within the last 6 hours (21600000 ms) of type 0 or 4 count as
            // recent.
            if (System.currentTimeMillis() - appItem.createdWhen < 21600000L) {
                if (appItem.type == 0 || appItem.type == 4) {
                    z = true;
                }
            }
            return Boolean.valueOf(z);
        }
    }

    class RecentItemConsumer implements Action1 {
        RecentItemConsumer() {
        }

        @Override
        public final void call(Object obj) {
            LauncherItem appItem = (LauncherItem) obj;
            synchronized (recentItemIds) {
                String uniqueIdentifier = appItem.getUniqueIdentifier();
                // Removing first keeps each id once; the newest item moves to the front.
                recentItemIds.remove(uniqueIdentifier);
                recentItemIds.add(0, uniqueIdentifier);
            }
        }
    }

    @Override
    public final List<String> retrieveItems(int i, List<String> list, HashMap<String, LauncherItem> hashMap) {
        synchronized (this.recentItemIds) {
            // An empty recent list yields an immutable empty list.
            if (this.recentItemIds.isEmpty()) {
                List<String> emptyList = Collections.emptyList();
                return emptyList;
            }
            List<String> arrayList = new ArrayList(i);
            for (String str : this.recentItemIds) {
                // Output stops at the smaller of the requested count and limit, 2 here.
                if (arrayList.size() >= i) {
                    break;
                }
                // Unlike the interaction source, this one does not add its picks to the excluded
                // list.
                if (hashMap.containsKey(str) && !list.contains(str) && !arrayList.contains(str)) {
                    arrayList.add(str);
                    if (arrayList.size() == this.limit) {
                        break;
                    }
                }
            }
            return arrayList;
        }
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    public RecentItemSource(Context context) {
        // No more than two recent items are ever suggested.
        this.limit = 2;
        this.recentItemIds = new LinkedList();
        ItemRepository.getInstance(context).interactionSubject.subscribeOn(Schedulers.computation()).subscribe(new InteractionConsumer());
        Observable itemList = ItemRepository.getInstance(context).getItemList();
        Func1 toStream = new ToStreamMapper();
        // The item list is flattened into single items before filtering.
        itemList = itemList.flatMap(toStream);
        // Filtering and list updates run on the computation scheduler; the list is guarded by its
        // own lock.
        itemList.subscribeOn(Schedulers.computation()).filter(new RecentItemFilter()).subscribe(new RecentItemConsumer());
    }
}

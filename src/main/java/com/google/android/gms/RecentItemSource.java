/*
 * Suggests items created within the last six hours, most recently seen first, at most two at a
 * time. On construction it subscribes to the repository's item list, flattening each emitted list
 * and moving every recent item of type 0 or 4 to the front of a shared linked list. It also
 * subscribes to the interaction stream, which removes an item's id once any interaction with it
 * arrives. Both subscriptions and retrieveItems synchronize on that list.
 */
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
    /**
     * Newest first; each id appears at most once because RecentItemConsumer removes it before
     * re-inserting it at the front.
     */
    final List<String> recentItemIds;

    class InteractionConsumer implements Action1 {
        InteractionConsumer() {
        }

        @Override
        public final void call(Object interaction) {
            String uniqueItemIdentifier = ((ItemInteraction) interaction).getUniqueItemIdentifier();
            synchronized (recentItemIds) {
                Iterator<String> iterator = recentItemIds.iterator();
                while (iterator.hasNext()) {
                    // Any interaction type removes the id, so an item leaves the list once any
                    // interaction with it arrives.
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
        public final Object call(Object items) {
            return Observable.from((List) items);
        }
    }

    class RecentItemFilter implements Func1 {
        RecentItemFilter() {
        }

        @Override
        public final Object call(Object obj) {
            boolean recent = false;
            LauncherItem item = (LauncherItem) obj;
            // 21600000 ms is six hours; the item's creation time must fall within that window of
            // the current clock.
            if (System.currentTimeMillis() - item.createdWhen < 21600000L) {
                if (item.type == 0 || item.type == 4) {
                    recent = true;
                }
            }
            return recent;
        }
    }

    class RecentItemConsumer implements Action1 {
        RecentItemConsumer() {
        }

        @Override
        public final void call(Object obj) {
            LauncherItem item = (LauncherItem) obj;
            synchronized (recentItemIds) {
                String uniqueIdentifier = item.getUniqueIdentifier();
                recentItemIds.remove(uniqueIdentifier);
                // Within one emitted list, later items end up nearer the front, since each is
                // inserted at index 0 after the one before.
                recentItemIds.add(0, uniqueIdentifier);
            }
        }
    }

    @Override
    public final List<String> retrieveItems(int maxItems, List<String> excludedIds, HashMap<String, LauncherItem> itemsMap) {
        synchronized (this.recentItemIds) {
            if (this.recentItemIds.isEmpty()) {
                // An immutable empty list; callers must not add to it.
                return Collections.emptyList();
            }
            List<String> result = new ArrayList(maxItems);
            for (String id : this.recentItemIds) {
                if (result.size() >= maxItems) {
                    break;
                }
                if (itemsMap.containsKey(id) && !excludedIds.contains(id) && !result.contains(id)) {
                    result.add(id);
                    // this.limit is 2, so at most two ids come back even when maxItems is larger;
                    // unlike InteractionItemSource, chosen ids are not added to excludedIds.
                    if (result.size() == this.limit) {
                        break;
                    }
                }
            }
            return result;
        }
    }

    @Override
    public final int getPriority() {
        return 4;
    }

    public RecentItemSource(Context context) {
        this.limit = 2;
        this.recentItemIds = new LinkedList();
        ItemRepository.getInstance(context).interactionSubject.subscribeOn(Schedulers.computation()).subscribe(new InteractionConsumer());
        Observable itemList = ItemRepository.getInstance(context).getItemList();
        // The item list is flattened into single items before filtering.
        itemList = itemList.flatMap(new ToStreamMapper());
        itemList.subscribeOn(Schedulers.computation()).filter(new RecentItemFilter()).subscribe(new RecentItemConsumer());
    }
}

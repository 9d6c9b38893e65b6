package com.google.android.gms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import rx.functions.Func1;

public final class SearchFunction implements Func1 {
    final int minResults;
    final String query;
    final ItemSearcher searcher;

    public SearchFunction(ItemSearcher itemSearcher, String str, int i) {
        this.searcher = itemSearcher;
        this.query = str;
        this.minResults = i;
    }

    @Override
    public final Object call(Object obj) {
        HashMap<String, LauncherItem> hashMap = (HashMap<String, LauncherItem>) obj;
        SearchUtils.assertBackgroundThread("search");
        List<RankedItem> arrayList = new ArrayList<>(hashMap.size());
        // At most 200 ids, ordered by how well past launches match the current context.
        List<String> retrieveItems = InteractionItemSource.getInstance(this.searcher.appContext).retrieveItems(200, new ArrayList(), hashMap);

        // Ids already taken, so the fallback pass does not add them twice.
        Set<Object> hashSet = new HashSet();
        for (String str : retrieveItems) {
            LauncherItem appItem = hashMap.get(str);
            if (appItem != null && ItemSearcher.indexOfKeyWithPrefix(this.query, appItem) >= 0) {
                hashSet.add(str);
                arrayList.add(new RankedItem(appItem, 16));
            }
        }
        // Fallback: other prefix matches fill up to minResults, in the order set by
        // RankComparator.
        if (arrayList.size() < this.minResults) {
            List<RankedItem> arrayList2 = new ArrayList<>(hashMap.size());
            for (LauncherItem appItem2 : hashMap.values()) {
                if (!hashSet.contains(appItem2.getUniqueIdentifier()) && ItemSearcher.indexOfKeyWithPrefix(this.query, appItem2) >= 0) {
                    arrayList2.add(new RankedItem(appItem2, 16));
                }
            }
            HashMap countByItem = ItemDatabase.getInstance(this.searcher.appContext).countByItem();
            ItemSearcher itemSearcher = this.searcher;
            Collections.sort(arrayList2, new RankComparator(itemSearcher, countByItem));
            List<RankedItem> linkedList = new LinkedList<>();
            while (arrayList.size() < this.minResults && !arrayList2.isEmpty()) {
                RankedItem rankedItem = arrayList2.remove(0);
                // For queries under 3 characters, non-favorite contacts are held back and only
                // used if other matches run out.
                if (this.query.length() >= 3 || !(rankedItem.item instanceof ContactItem)) {
                    arrayList.add(rankedItem);
                } else if (((ContactItem) rankedItem.item).favorite) {
                    arrayList.add(rankedItem);
                } else {
                    linkedList.add(rankedItem);
                }
            }
            while (arrayList.size() < this.minResults && !linkedList.isEmpty()) {
                arrayList.add(linkedList.remove(0));
            }
        }
        return arrayList;
    }
}

/*
 * Maps the known items to search results for a prefix query. It first takes items suggested by
 * interaction history that have a key starting with the query. If that gives fewer than
 * minResults, it adds other matching items ordered by per-item counts from the database, holding
 * back non-favorite contacts for queries shorter than three characters until the rest are used.
 */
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

    public SearchFunction(ItemSearcher searcher, String query, int minResults) {
        this.searcher = searcher;
        this.query = query;
        this.minResults = minResults;
    }

    @Override
    public final Object call(Object obj) {
        HashMap<String, LauncherItem> itemsMap = (HashMap<String, LauncherItem>) obj;
        SearchUtils.assertBackgroundThread("search");
        List<RankedItem> results = new ArrayList<>(itemsMap.size());
        // A fresh excluded list is passed because retrieveItems appends to it; this first phase is
        // not capped by minResults.
        List<String> rankedIds = InteractionItemSource.getInstance(this.searcher.appContext).retrieveItems(200, new ArrayList(), itemsMap);

        Set<Object> addedIds = new HashSet();
        for (String id : rankedIds) {
            LauncherItem item = itemsMap.get(id);
            // startsWith is case-sensitive, so the query must match the keys' case.
            if (item != null && ItemSearcher.indexOfKeyWithPrefix(this.query, item) >= 0) {
                addedIds.add(id);
                results.add(new RankedItem(item, 16));
            }
        }
        if (results.size() < this.minResults) {
            List<RankedItem> candidates = new ArrayList<>(itemsMap.size());
            for (LauncherItem candidate : itemsMap.values()) {
                if (!addedIds.contains(candidate.getUniqueIdentifier()) && ItemSearcher.indexOfKeyWithPrefix(this.query, candidate) >= 0) {
                    candidates.add(new RankedItem(candidate, 16));
                }
            }
            HashMap countByItem = ItemDatabase.getInstance(this.searcher.appContext).countByItem();
            Collections.sort(candidates, new RankComparator(this.searcher, countByItem));
            List<RankedItem> heldBack = new LinkedList<>();
            while (results.size() < this.minResults && !candidates.isEmpty()) {
                RankedItem rankedItem = candidates.remove(0);
                // With query "jo" and sorted candidates non-favorite contact A, app B and favorite
                // contact C, A is held back and B then C are added; A comes only if room remains.
                if (this.query.length() >= 3 || !(rankedItem.item instanceof ContactItem)) {
                    results.add(rankedItem);
                } else if (((ContactItem) rankedItem.item).favorite) {
                    results.add(rankedItem);
                } else {
                    heldBack.add(rankedItem);
                }
            }
            while (results.size() < this.minResults && !heldBack.isEmpty()) {
                results.add(heldBack.remove(0));
            }
        }
        return results;
    }
}

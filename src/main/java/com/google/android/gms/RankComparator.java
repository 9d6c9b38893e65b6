/*
 * Orders ranked items by a count looked up per item id: higher counts first, items with no count
 * after all counted ones, and two uncounted items left equal.
 */
package com.google.android.gms;

import java.util.Comparator;
import java.util.HashMap;

final class RankComparator implements Comparator {
    final HashMap rankMap;
    final ItemSearcher searcher;

    RankComparator(ItemSearcher searcher, HashMap rankMap) {
        this.searcher = searcher;
        this.rankMap = rankMap;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        RankedItem first = (RankedItem) obj;
        RankedItem second = (RankedItem) obj2;
        Integer firstRank = (Integer) this.rankMap.get(first.item.getUniqueIdentifier());
        Integer secondRank = (Integer) this.rankMap.get(second.item.getUniqueIdentifier());
        if (firstRank == null && secondRank == null) {
            return 0;
        }
        if (firstRank == null) {
            return 1;
        }
        if (secondRank == null) {
            return -1;
        }
        // Reversed comparison: counts 5 and 2 give 2.compareTo(5) < 0, so the item with 5 comes
        // first.
        return secondRank.compareTo(firstRank);
    }
}

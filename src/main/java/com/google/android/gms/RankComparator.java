package com.google.android.gms;

import java.util.Comparator;
import java.util.HashMap;

final class RankComparator implements Comparator {
    final HashMap rankMap;
    final ItemSearcher searcher;

    RankComparator(ItemSearcher itemSearcher, HashMap hashMap) {
        this.searcher = itemSearcher;
        this.rankMap = hashMap;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        RankedItem rankedItem = (RankedItem) obj;
        RankedItem rankedItem2 = (RankedItem) obj2;
        // Items without an entry in the map sort after all items that have one.
        Integer num = (Integer) this.rankMap.get(rankedItem.item.getUniqueIdentifier());
        Integer num2 = (Integer) this.rankMap.get(rankedItem2.item.getUniqueIdentifier());
        // Two items both without an entry compare equal, so a stable sort keeps their incoming
        // order.
        if (num == null && num2 == null) {
            return 0;
        }
        if (num == null) {
            return 1;
        }
        if (num2 == null) {
            return -1;
        }
        return num2.compareTo(num);
    }
}

/*
 * Streams the repository's items of one type, minus those whose stored setting has any of the mask
 * bits set, recomputed whenever the item list or the settings map changes.
 */
package com.google.android.gms;

import com.quaretec.launcher.data.model.item.data.ItemSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func2;

public final class ItemTypeFilter {
    private ItemRepository repository;
    int settingMask;
    int type;

    public ItemTypeFilter(ItemRepository repository, int type, int settingMask) {
        this.repository = repository;
        this.type = type;
        this.settingMask = settingMask;
    }

    public final Observable<List<LauncherItem>> getFilteredItems() {
        // combineLatest emits only after both streams have emitted at least once, then on every
        // later emission of either.
        return Observable.combineLatest(repository.settingsSubject.asObservable(), repository.getItemList(), new Func2() {
            @Override
            public final Object call(Object obj, Object obj1) {
                Map settingsByKey = (Map) obj;
                List<LauncherItem> items = (List) obj1;
                List kept = new ArrayList(items.size());
                for (LauncherItem item : items) {
                    if (item.type == type) {
                        if (settingMask == 0) {
                            kept.add(item);
                        } else {
                            ItemSetting itemSetting = (ItemSetting) settingsByKey.get(item.getUniqueIdentifier());
                            // Items with no setting are kept; with mask 32, a setting of 33 drops
                            // the item (33 & 32 = 32) and a setting of 1 keeps it.
                            if (itemSetting == null || (itemSetting.setting & settingMask) == 0) {
                                kept.add(item);
                            }
                        }
                    }
                }
                return kept;
            }
        });
    }
}

package com.google.android.gms;

import android.content.Context;

import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Keeps the type-4 items in ItemRepository equal to the LegacyShortcutItem rows of db_items.
 */
public final class LegacyShortcutProvider implements ProviderRegistry.LifecycleCallbacks {
    /**
     * Posted by ItemDatabase after a legacy shortcut was saved or deleted.
     */
    public static final class ShortcutsChangedEvent {
    }

    private final Context context;

    public LegacyShortcutProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public final void load() {
        EventBus.getDefault().register(this);
        onEvent(null);
    }

    @Override
    public final void startObserving() {
    }

    @Override
    public final void stopObserving() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads every row on io and replaces all type-4 items with them.
     */
    @Subscribe
    public final void onEvent(ShortcutsChangedEvent event) {
        Observable.fromCallable(() -> ItemDatabase.getInstance(context).getDao().query(LegacyShortcutItem.class).list())
                .subscribeOn(Schedulers.io())
                .subscribe(rows -> {
                    HashMap<String, LauncherItem> items = new HashMap<>(rows.size());
                    for (LegacyShortcutItem item : rows) {
                        items.put(item.getUniqueIdentifier(), item);
                    }
                    ItemRepository.getInstance(context).replaceItemsOfType(4, items);
                });
    }
}

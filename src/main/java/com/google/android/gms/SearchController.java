/*
 * Builds the reactive pipeline that feeds the search list and resubscribes it on each update. With
 * a non-empty query, the filtered items are searched on the computation scheduler. With an empty
 * query, suggestions are drawn from the configured sources whenever the item map or the enabled
 * flag changes. Either list is then combined with app shortcuts and the full item map, paired with
 * the summon setting, and delivered on the main thread to callback. callback must be set before
 * updateResults or onEvent runs.
 */
package com.google.android.gms;

import android.util.Pair;

import com.quaretec.launcher.data.model.theme.data.ThemeSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public final class SearchController {
    private final SuggestionSources sources;
    private final ItemSearcher searcher;
    private final ShortcutProvider shortcutProvider;
    private final ItemRepository itemRepository;

    public final CompositeSubscription subscriptions;
    public ThemeContract.ThemeView callback;
    /**
     * Holds the live search text. Its length alone decides between search and suggestion mode.
     */
    public final StringBuilder query;
    public Subscription subscription;
    private FeaturePrefs settingsStore;

    public SearchController(SuggestionSources sources, ItemSearcher searcher,
                            ShortcutProvider shortcutProvider, FeaturePrefs settingsStore, ItemRepository itemRepository) {
        this.sources = sources;
        this.searcher = searcher;
        this.shortcutProvider = shortcutProvider;
        this.settingsStore = settingsStore;
        this.itemRepository = itemRepository;
        subscriptions = new CompositeSubscription();
        query = new StringBuilder(100);
    }

    /**
     * Because delivery is sticky, a ThemeSettings event posted before registration is still
     * delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeSettings event) {
        callback.applyTheme(event);
    }


    public String getMode() {
        return (query.length() > 0 ? "search" : "suggestion");
    }

    public void updateResults() {


        Observable source;
        if (query.length() > 0) {
            callback.setLoading(true);

            // Takes a snapshot of the query text and the list size, so later edits to the
            // StringBuilder do not change this pipeline. Showing a new query needs another
            // updateResults call.
            final ItemSearcher searcher = this.searcher;
            final String query = this.query.toString();
            final int maxResults = callback.getItemCount();

            source = ItemRepository.getInstance(searcher.appContext).getFilteredItems(16).observeOn(Schedulers.computation())
                    .map(new SearchFunction(searcher, query, maxResults));
        } else {
            callback.setLoading(false);

            final SuggestionSources sources = this.sources;
            final int count = callback.getItemCount();

            ItemRepository repository = ItemRepository.getInstance(sources.appContext);
            // The combine step drops the flag's value and passes the latest item map through.
            // Toggling the enabled flag therefore recomputes the suggestions.
            Observable<HashMap<String, LauncherItem>> uptodateItems =
                    Observable.combineLatest(sources.enabled, repository.getFilteredItems(8), new Func2<Boolean, HashMap<String, LauncherItem>, HashMap<String, LauncherItem>>() {
                        @Override
                        public HashMap<String, LauncherItem> call(Boolean isEnabled, HashMap<String, LauncherItem> itemsMap) {
                            return itemsMap;
                        }
                    });
            source = uptodateItems.map(new SuggestionFunction(sources, count));
        }

        Observable<Map<String, List<AppShortcutItem>>> shortcuts = shortcutProvider.observeShortcuts();
        BehaviorSubject<HashMap<String, LauncherItem>> items = itemRepository.itemsSubject;

        // Marks apps that have shortcuts and links shortcuts to their app.
        Func3 attachDetails = new Func3() {
            @Override
            public Object call(Object o, Object o1, Object o2) {
                List result = (List) o;
                Map shortcutsByPackage = (Map) o1;
                HashMap itemsMap = (HashMap) o2;
                for (RankedItem rankedItem : (List<RankedItem>) result) {
                    // A type-0 item is marked expandable only when the shortcut map holds a
                    // non-empty list for its package.
                    if (rankedItem.item.type == 0) {
                        List appShortcuts = (List) shortcutsByPackage.get(rankedItem.item.packageName);
                        rankedItem.expandable = appShortcuts != null && !appShortcuts.isEmpty();
                    } else if (rankedItem.item instanceof AppShortcutItem) {
                        // Links the shortcut to its owning app by identifier. This is null when
                        // the item map lacks that app.
                        rankedItem.app = (LauncherItem) itemsMap.get(((AppShortcutItem) rankedItem.item).appIdentifier);
                    } else if (rankedItem.item instanceof ExpandableItem) {
                        rankedItem.expandable = ((ExpandableItem) rankedItem.item).expandable;
                    }
                }
                return result;
            }
        };
        // Emits only after all three inputs have emitted at least once, then again whenever any of
        // them changes.
        Observable results = Observable.combineLatest(source, shortcuts, items, attachDetails);

        // Drops the previous pipeline first, so results for an earlier query or mode cannot reach
        // the callback later.
        SearchUtils.unsubscribe(subscription);
        FeaturePrefs settingsStore = this.settingsStore;
        subscription = Observable.combineLatest(settingsStore.observeSetting("settings.summon.enabled", new FeaturePrefs.SummonEnabledReader(settingsStore)), results, new Func2() {
            @Override
            public Object call(Object o, Object o1) {
                return Pair.create((Boolean) o, (List) o1);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                Pair pair = (Pair) o;
                SearchController controller = SearchController.this;
                Boolean summonEnabled = (Boolean) pair.first;
                List resultList = (List) pair.second;
                // Only search mode shows the no-results state; empty suggestions still go to
                // showItems. The query is read at delivery time, not when the stream was built.
                if (resultList.isEmpty() && controller.query.length() > 0) {
                    controller.callback.hideLoading();
                    return;
                }
                controller.callback.showItems(resultList, summonEnabled.booleanValue());
            }
        });
    }

    /**
     * Fills up to count slots by asking each source, in array order, for the number of slots still
     * free, excluding ids already taken. For example, with count 5, if the first source returns
     * one id found in the map, the next source is asked for 4. Ids missing from the map are
     * skipped and do not use up a slot.
     */
    private static class SuggestionFunction implements Func1<HashMap<String, LauncherItem>, List<RankedItem>> {
        private final SuggestionSources sources;
        private final int count;

        SuggestionFunction(SuggestionSources sources, int count) {
            this.sources = sources;
            this.count = count;
        }

        @Override
        public List<RankedItem> call(HashMap<String, LauncherItem> itemsMap) {
            List<String> ignoreIds;
            List<RankedItem> result;
            int max;

            max = count;
            result = new ArrayList<>(max);
            ignoreIds = new ArrayList<>(max);
            for (ItemSource source : sources.sources) {
                // With count 0, or once every slot is filled, no further source is queried.
                if (max <= 0) {
                    break;
                }
                List<String> newIds = source.retrieveItems(max, ignoreIds, itemsMap);
                for (String identifier : newIds) {
                    LauncherItem item = itemsMap.get(identifier);
                    if (item != null) {
                        result.add(new RankedItem(item, source.getPriority()));
                        ignoreIds.add(identifier);
                    }
                }
                max = count - result.size();
            }
            return result;
        }
    }

    /**
     * Clearing the text switches to suggestion mode and rebuilds the pipeline.
     */
    public void resetQuery() {
        query.setLength(0);
        updateResults();
    }
}

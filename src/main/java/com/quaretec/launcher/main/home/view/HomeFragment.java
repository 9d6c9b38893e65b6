/*
 * Runs a launcher home screen where a numeric keypad builds a search query and up to eight result
 * slots show ranked items, with an optional home-screen widget above them. Key taps append digits
 * to the presenter's query and ask it to update. The presenter then calls back through showItems,
 * hideLoading and setLoading to fill, recycle and toggle the result views. Finger gestures on
 * results either collapse the keypad and highlight a result, or load a shortcut list into a popup
 * whose taps and long presses come back as launch or pin actions. The presenter and the fragment
 * are registered on the EventBus in matching pairs (view create/destroy and start/stop), and
 * page-scroll and setting events posted elsewhere reshape or refresh the results.
 */
package com.quaretec.launcher.main.home.view;

import android.app.Activity;
import android.app.Fragment;
import android.appwidget.AppWidgetHostView;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.gms.ItemRepository;
import com.google.android.gms.ItemDatabase;
import com.google.android.gms.RankedItem;
import com.google.android.gms.AppShortcutItem;
import com.google.android.gms.ShortcutProviders;
import com.google.android.gms.ShortcutList;
import com.google.android.gms.ThemeContract;
import com.google.android.gms.ItemSearcher;
import com.google.android.gms.SuggestionSources;
import com.google.android.gms.SearchController;
import com.google.android.gms.SearchItemViewHolder;
import com.google.android.gms.LegacyShortcutListener;
import com.google.android.gms.FeaturePrefs;
import com.google.android.gms.BackPressHandler;
import com.google.android.gms.LauncherUtils;
import com.google.android.gms.SearchUtils;
import com.google.android.gms.SmartspaceWidgetHost;
import com.google.android.gms.ItemLaunchEvent;
import com.google.android.gms.ItemLongPressEvent;
import com.google.android.gms.PageScrollEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.support.v4.content.ContextCompat;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;
import com.quaretec.launcher.data.model.theme.data.ThemeColor;
import com.quaretec.launcher.data.model.theme.data.ThemeSettings;
import com.quaretec.launcher.settings.main.SettingsActivity;
import com.quaretec.launcher.util.widget.ClearKeyView;
import com.quaretec.launcher.util.widget.FingerView;
import com.quaretec.launcher.util.widget.KeyView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view, the result holders' gesture listener, the shortcut popup's
 * delegate, the back-press handler and the finger view's selection callback. keypadCollapsed and
 * shortcutPending are the state shared between these roles.
 */
public class HomeFragment extends Fragment implements ThemeContract.ThemeView,
        SearchItemViewHolder.ItemActionListener, LegacyShortcutListener, BackPressHandler,
        FingerView.TouchState.FingerSelectionCallback {

    @BindView(R.id.root)
    View rootView;

    @BindView(R.id.keypad_background_gradient)
    View keypadGradientBackgroundView;
    @BindView(R.id.keypad)
    View keypadView;
    @BindViews({R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9, R.id.key0})
    List<KeyView> keyViews;
    @BindView(R.id.clear)
    ClearKeyView clearKeyView;
    @BindView(R.id.key_finger)
    FingerView fingerView;
    @BindView(R.id.input)
    View inputView;

    @BindView(R.id.results)
    View resultsView;
    @BindView(R.id.no_results)
    View noResultsView;
    /**
     * Eight result slots, in this order. Their index matches resultViews, and getItemCount reports
     * this size to the presenter.
     */
    @BindViews({R.id.item0, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7})
    List<View> results;

    @BindView(R.id.no_widget_space_0)
    View noWidgetSpace0;
    @BindView(R.id.no_widget_space_1)
    View noWidgetSpace1;
    @BindView(R.id.widget)
    protected FrameLayout widgetContainer;

    // Presenter that delivers the search results to this view
    private SearchController searchPresenter;

    /**
     * One holder per entry of results at the same index. It is built in onViewCreated, so it is
     * null until the view exists.
     */
    SearchItemViewHolder[] resultViews;

    // Host of the home screen widget
    private SmartspaceWidgetHost widgetHost;
    // Shortcut dialog and related
    private ShortcutPopup shortcutPopup;
    /**
     * Built over resultsView and the result slots. It reports drags to onFingerHighlight and
     * releases to onFingerSelect.
     */
    private FingerView.TouchState fingerHandler;
    /**
     * Holds only the shortcut-list load. It is cleared before each new load and in onStop, so at
     * most one load delivers into the popup.
     */
    private final CompositeSubscription shortcutSubscriptions = new CompositeSubscription();
    private FeaturePrefs featurePrefs;
    /**
     * Holds the widget-preference subscriptions for the life of the view. It is cleared in
     * onDestroyView, and a cleared CompositeSubscription can be reused when the view is recreated.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * True while a shortcut list is loading. Further gestures on type 0 or 2 items are ignored
     * until the load's callback resets it, or onStop does.
     */
    private boolean shortcutPending = false;
    /**
     * True after onFingerHighlight has faded the input and slid the results down. restoreViews
     * undoes this only while the flag is set.
     */
    private boolean keypadCollapsed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created once per fragment instance and outlives view recreation. Its
        // callback is attached only between onViewCreated and onDestroyView.
        searchPresenter = new SearchController(SuggestionSources.getInstance(getActivity()),
                new ItemSearcher(getActivity()), ShortcutProviders.getProvider(getActivity()),
                FeaturePrefs.getInstance(getActivity()), ItemRepository.getInstance(getActivity()));
        featurePrefs = FeaturePrefs.getInstance(getActivity());
        widgetHost = new SmartspaceWidgetHost(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Top padding of the status-bar height keeps content below the status bar. applyTheme may
        // let the window draw under the system bars.
        rootView.setPadding(0, LauncherUtils.getStatusBarHeight(getActivity()), 0, 0);

        shortcutPopup = new ShortcutPopup(getActivity(), getActivity().getWindow());
        shortcutPopup.delegate = this;
        fingerHandler = new FingerView.TouchState(resultsView, results, this);
        fingerView.setFingerHandler(fingerHandler);

        // Bottom padding of the navigation-bar height keeps the keys above the navigation bar, for
        // the same reason as the top padding.
        keypadView.setPadding(0, 0, 0, LauncherUtils.getNavigationBarHeight(getActivity()));

        resultViews = new SearchItemViewHolder[results.size()];
        for (int i = 0; i < resultViews.length; i++) {
            // Each holder receives this fragment as its listener, so clicks and gestures on any
            // slot reach onItemClick, onItemLongClick and onItemGesture.
            resultViews[i] = new SearchItemViewHolder(results.get(i), this);
        }

        // Setup search presenter
        searchPresenter.callback = this;
        // Register the presenter on the event bus
        EventBus.getDefault().register(searchPresenter);

        // Refresh the widget on every emission
        subscriptions.add(
                featurePrefs.observeWidgetEnabled()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public final void call(Object o) {
                                updateWidget();
                            }
                        }));

        // This second subscription reacts to the same preference stream. When binding is not yet
        // allowed but a widget is available and enabled, it starts the bind request, and
        // onActivityResult refreshes the widget once that request returns OK.
        subscriptions.add(
                featurePrefs.observeWidgetEnabled()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public final void call(Object o) {
                                // Ask for a widget if none is bound yet
                                if (!widgetHost.bindIfAllowed() &&
                                        widgetHost.isAvailable() &&
                                        featurePrefs.isWidgetEnabled()) {
                                    widgetHost.requestBind(getActivity());
                                }
                            }
                        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restore views if needed
        restoreViews(false);
        // Clearing the query on each start means the home screen reappears empty after the
        // launcher has been left.
        searchPresenter.resetQuery();
        // Register Event Bus
        EventBus.getDefault().register(this);
        // Update widget
        updateWidget();
        // Start widget events
        widgetHost.appWidgetHost.startListening();
    }

    @Override
    public void onStop() {
        // Unregister Event Bus
        EventBus.getDefault().unregister(this);
        // Unsubscribe shortcuts
        shortcutSubscriptions.clear();
        // shortcutSubscriptions.clear() drops the load whose callback would reset this flag.
        // Without resetting it here, every later shortcut gesture would be ignored.
        shortcutPending = false;
        // Dismiss shortcut popup
        shortcutPopup.dismiss(null);
        // Stop widget events
        widgetHost.appWidgetHost.stopListening();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so no preference emission or presenter result can reach
        // views that are about to be destroyed.
        subscriptions.clear();
        searchPresenter.subscriptions.clear();
        SearchUtils.unsubscribe(searchPresenter.subscription);
        EventBus.getDefault().unregister(searchPresenter);
        // callback was pointed at this fragment in onViewCreated; clearing it after the presenter is
        // taken off the bus leaves it without a reference to the destroyed views.
        searchPresenter.callback = null;
        super.onDestroyView();
    }

    /**
     * Undoes onFingerHighlight. It cancels any running input or results animation first so the two
     * animations do not fight. With animated set, the input fades back in after a 240 ms delay
     * while the results slide up to their layout position. Otherwise both snap back at once. It
     * does nothing when the keypad is not collapsed.
     */
    private void restoreViews(boolean animated) {
        if (keypadCollapsed) {
            keypadCollapsed = false;
            inputView.animate().cancel();
            resultsView.animate().cancel();
            if (animated) {
                inputView.animate().alpha(1).setStartDelay(240);
                resultsView.animate().setInterpolator(new DecelerateInterpolator()).translationY(0);
            } else {
                inputView.setAlpha(1f);
                resultsView.setTranslationY(0);
            }
        }
    }

    @Override
    public final boolean handleBackPress() {
        // Restore views if needed
        restoreViews(true);

        // Back is handled in order: restore the collapsed keypad, then close an open popup, then
        // clear a non-empty query. Each branch returns true.
        if (shortcutPopup.isShowing()) {
            shortcutPopup.dismiss(null);
            return true;
        }

        if (searchPresenter.query.length() > 0) {
            searchPresenter.resetQuery();
            return true;
        }

        // Back is always consumed, even with nothing to undo, so the press never falls through to
        // the activity.
        return true;
    }

    @OnClick({R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9, R.id.key0})
    public void onKeyClicked(View v) {
        // Only KeyView instances contribute. Their title text is appended, so pressing 4 then 2
        // makes the query "42" and triggers a new result update.
        if (v instanceof KeyView) {
            String key = ((KeyView) v).getTitle();
            searchPresenter.query.append(key);
            searchPresenter.updateResults();
        }
    }

    @OnClick(R.id.clear)
    public void onClearClicked() {
        clearKeyView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        searchPresenter.resetQuery();
    }

    /**
     * Because the subscription is sticky, the last posted scroll event is delivered again when
     * onStart registers the fragment. Results therefore match the current page right away.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PageScrollEvent event) {
        // Results and widget only track the gesture while event.page is 0 and event.progress is at most
        // 0.25; past that the results are hidden but keep their layout space (INVISIBLE, not
        // GONE).
        if (event.page == 0 && event.progress <= 0.25f) {
            resultsView.setVisibility(View.VISIBLE);
            // Maps 0..0.25 onto 1..0: progress 0 gives 1 and scale 1.0, progress 0.125 gives 0.5
            // and 0.975, progress 0.25 gives 0 and 0.95. An event.dragOffset of 175 moves both views down by
            // 100.
            float progress = 1f - event.progress * 4;
            float scale = 0.95f + progress / 20.0f;
            resultsView.setAlpha(progress);
            resultsView.setTranslationY(event.dragOffset / 1.75f);
            widgetContainer.setAlpha(progress);
            widgetContainer.setTranslationY(event.dragOffset / 1.75f);
            for (View result : results) {
                result.setScaleX(scale);
                result.setScaleY(scale);
            }
        } else {
            // Only the visibility changes here. Alpha, translation and scale keep the values from
            // the last in-range event until a later event lands in range again.
            resultsView.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ItemDatabase.SettingChangeEvent event) {
        // Setting changes only trigger a fresh result update with the current query, which is left
        // untouched.
        searchPresenter.updateResults();
    }

    @Override
    public final void onItemGesture(RankedItem rankedItem, SearchItemViewHolder holder, int action, int x, int y) {
        // Only items of type 0 or 2 open a shortcut popup. Null items and every other type are
        // ignored.
        if (rankedItem == null || rankedItem.item == null) return;
        if (rankedItem.item.type == 0 ||
                rankedItem.item.type == 2) {
            if (shortcutPending) return;
            if (shortcutPopup.isShowing()) {
                // Communicate in case a click event is simulated
                if (shortcutPopup.popupState == 1) {
                    ShortcutPopup spopup = shortcutPopup;
                    spopup.container.getLocationOnScreen(spopup.location);
                    if (action == MotionEvent.ACTION_MOVE) {
                        for (ShortcutPopup.ShortcutViewHolder sHolder : shortcutPopup.holders) {
                            View sView = sHolder.itemView;
                            if (sView.getVisibility() == View.VISIBLE) {
                                sView.getLocationOnScreen(spopup.location);
                                // Builds each visible row's screen rectangle to hit-test the raw
                                // x/y. For a row at (100, 900) that is 300 by 80, a touch at (150,
                                // 950) falls inside, and the row is pressed at local (50, 50).
                                spopup.bounds.set(spopup.location[0], spopup.location[1],
                                        spopup.location[0] + sView.getWidth(),
                                        spopup.location[1] + sView.getHeight());
                                if (spopup.bounds.contains(x, y)) {
                                    LauncherUtils.setPressedAt(sView,
                                            x - spopup.bounds.left, y - spopup.bounds.top);
                                } else {
                                    sView.setPressed(false);
                                }
                            }
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
                        // On release, the first visible row left pressed by the move handling is
                        // clicked. If none is pressed and the popup is still showing, it shows its
                        // pins instead.
                        boolean handled = false;
                        for (ShortcutPopup.ShortcutViewHolder sHolder : shortcutPopup.holders) {
                            View sView = sHolder.itemView;
                            if (sView.getVisibility() == View.VISIBLE && sView.isPressed()) {
                                handled = true;
                                sView.setPressed(false);
                                sView.performClick();
                                break;
                            }
                        }
                        if (!handled && spopup.showing) {
                            spopup.showPins();
                        }
                    } else if (action == MotionEvent.ACTION_CANCEL) {
                        spopup.dismiss(null);
                    }
                }
                return;
            }

            // With no popup open, only a move gesture starts a shortcut load. Down, up and cancel
            // do nothing here.
            if (action != MotionEvent.ACTION_MOVE) return;

            shortcutPending = true;
            int[] location = new int[2];
            holder.view.getLocationOnScreen(location);
            // Simplifies to the slot's screen top plus the label's top Y plus the offset
            // dimension. For a slot at y 500 with height 200 and text top 150, that gives 650 plus
            // the offset.
            final int py = location[1] + holder.view.getHeight() - (holder.view.getHeight() - holder.itemView.getTextTopY()) +
                    getResources().getDimensionPixelSize(R.dimen.dynamic_shortcut_position_vertical_offset);
            // Horizontal center of the slot: a slot at x 100 that is 120 wide gives 160.
            final int px = location[0] + holder.view.getWidth() / 2;

            // Drops any earlier load so only the newest list can open the popup.
            shortcutSubscriptions.clear();
            // The list is loaded on the io scheduler and delivered on the main thread, where the
            // popup can be shown.
            shortcutSubscriptions.add(ShortcutProviders.getShortcutList(getActivity(), rankedItem.item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public final void call(Object o) {
                            ShortcutList shortcutResult = (ShortcutList) o;
                            // An empty list opens no popup, but the pending flag is still reset so
                            // the next gesture can try again.
                            if (shortcutResult.hasItems()) {
                                shortcutPopup.show(px, py, shortcutResult);
                            }
                            shortcutPending = false;
                        }
                    }));
        }
    }

    @Override
    public final void onItemClick(RankedItem rankedItem, SearchItemViewHolder holder) {
        // Priority 1 items launch with the mode "sticky". All others carry the presenter's current
        // mode.
        EventBus.getDefault().post(new ItemLaunchEvent(rankedItem.item, holder.itemView,
                (rankedItem.priority == 1) ? "sticky" :
                        searchPresenter.getMode()));
    }

    @Override
    public final void onItemLongClick(RankedItem rankedItem, SearchItemViewHolder holder) {
        // Uses the same mode rule as onItemClick, but posts a long-press event instead of a
        // launch.
        EventBus.getDefault().post(new ItemLongPressEvent(rankedItem.item, holder.itemView,
                (rankedItem.priority == 1) ? "sticky" :
                        searchPresenter.getMode()));
    }

    @OnLongClick(R.id.results)
    public boolean onResultsLongClicked() {
        // Open Settings
        startActivity(new Intent(getActivity(), SettingsActivity.class));
        // Returning true consumes the long press, so no click follows on the results container.
        return true;
    }

    @Override
    public final void setLoading(boolean isLoading) {
        // Clicks reach the clear key only while it is enabled, so it stays disabled whenever
        // loading is false. Its icon is scaled from 0.75 with alpha 0 to full when enabled, and
        // back again when disabled.
        if (isLoading) {
            // The keyActive flag keeps repeated calls with the same value from restarting the icon
            // animation.
            if (!clearKeyView.keyActive) {
                clearKeyView.keyActive = true;
                clearKeyView.setEnabled(true);
                if (clearKeyView.iconView != null) {
                    clearKeyView.iconView.setAlpha(0f);
                    clearKeyView.iconView.setScaleX(0.75f);
                    clearKeyView.iconView.setScaleY(0.75f);
                    clearKeyView.iconView.animate().alpha(1f).scaleX(1f).scaleY(1f);
                }
            }
        } else {
            if (clearKeyView.keyActive) {
                clearKeyView.keyActive = false;
                clearKeyView.setEnabled(false);
                if (clearKeyView.iconView != null) {
                    clearKeyView.iconView.setAlpha(1f);
                    clearKeyView.iconView.setRotation(0f);
                    clearKeyView.iconView.animate().scaleX(0.75f).scaleY(0.75f).alpha(0f);
                }
            }
        }
    }

    @Override
    public final void showItems(List<RankedItem> rankedItems, boolean showGestureResult) {
        // The no-results view is hidden before filling slots. hideLoading is what shows it again.
        noResultsView.setVisibility(View.GONE);

        // The finger view becomes GONE rather than INVISIBLE when no gesture result is shown, so
        // it does not keep its space.
        if (showGestureResult) {
            fingerView.setVisibility(View.VISIBLE);
        } else {
            fingerView.setVisibility(View.GONE);
        }

        int i = 0;
        // Fills slots up to the shorter of the list and the holder array. With 3 items and 8
        // slots, slots 0 to 2 are bound and the loop below recycles slots 3 to 7. Items past the
        // eighth are dropped.
        for (; i < rankedItems.size() && i < resultViews.length; i++) {
            SearchItemViewHolder holder = resultViews[i];
            RankedItem rankedItem = rankedItems.get(i);
            holder.item = rankedItem;
            // Cancels loads still pending from an earlier query, so an old icon or label image
            // cannot land in a slot that now shows another item.
            Glide.clear(holder.itemView);
            Glide.clear(holder.iconTarget);
            holder.itemView.setShowShortcutDrawable(rankedItem.expandable);
            // Slot 0 of the icon drawables is cleared before one of the branches below may set it.
            // If no branch matches, the slot stays without an overlay.
            holder.itemView.setIconDrawable(0, null);

            // Load new icon
            if (rankedItem.app != null) {
                Glide.with(holder.itemView.getContext())
                        .load(rankedItem.app)
                        .dontAnimate()
                        .into(holder.iconTarget);
            } else if (rankedItem.item instanceof LegacyShortcutItem) {
                try {
                    Intent intent = Intent.parseUri(
                            ((LegacyShortcutItem) rankedItem.item).intentUri, 0);

                    Glide.with(holder.itemView.getContext())
                            .load(intent)
                            .dontAnimate()
                            .into(holder.iconTarget);
                } catch (Exception e) {
                    // Any failure to parse the intent URI, or to start that load, falls back to
                    // the generic shortcut overlay.
                    holder.itemView.setIconDrawable(0,
                            ContextCompat.getDrawable(holder.itemView.getContext(),
                                    R.drawable.img_overlay_shortcut));
                }
            } else if (rankedItem.priority == 4) {
                holder.itemView.setIconDrawable(0,
                        ContextCompat.getDrawable(holder.itemView.getContext(),
                                R.drawable.img_overlay_new));
            } else if (rankedItem.priority == 1) {
                holder.itemView.setIconDrawable(0,
                        ContextCompat.getDrawable(holder.itemView.getContext(),
                                R.drawable.img_overlay_sticky));
            }

            holder.itemView.setEnabled(true);
            // holder.item must be assigned above before its label is read here.
            holder.itemView.setText(holder.item.item.label);
            // The item itself is loaded into the text view with disk caching off, so each bind
            // fetches it again.
            Glide.with(holder.itemView.getContext())
                    .load(holder.item.item)
                    .dontAnimate()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.itemView);
        }

        // Slots left over from a longer previous result are recycled, so stale items do not stay
        // visible.
        for (; i < resultViews.length; i++) {
            resultViews[i].recycle();
        }
    }

    @Override
    public final int getItemCount() {
        return results.size();
    }

    @Override
    public final void hideLoading() {
        // Shows the empty state: the finger view turns invisible, the no-results view appears and
        // every slot is recycled.
        fingerView.setVisibility(View.INVISIBLE);
        noResultsView.setVisibility(View.VISIBLE);
        // Recycle views
        for (SearchItemViewHolder holder : resultViews) {
            holder.recycle();
        }
    }

    @Override
    public final void applyTheme(ThemeSettings theme) {
        ThemeColor keypadBackgroundColor = theme.getKeypadBackground();
        final Window window = getActivity().getWindow();
        // Window flags and keypad backgrounds change only on API 21 and up. Older versions get
        // only the text, icon and result colours below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (keypadBackgroundColor.type == ThemeColor.TYPE_SOLID) {
                // A solid keypad paints its own background, and the separate gradient view is
                // hidden and cleared.
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                // Set keypad gradient background view
                keypadGradientBackgroundView.setVisibility(View.GONE);
                keypadGradientBackgroundView.setBackground(null);

                // Set keypad solid color background
                keypadView.setBackground(keypadBackgroundColor.getDrawable());

                // Elevation to give Keypad the illusion of separation
                if (Color.alpha(keypadBackgroundColor.getColor()) == 255) {
                    ViewCompat.setElevation(keypadView,
                            getResources().getDimensionPixelSize(R.dimen.elevation_keypad));
                } else {
                    ViewCompat.setElevation(keypadView, 0);
                }
            } else {
                // A non-solid keypad background lets the window draw without layout limits. The
                // gradient view behind the keypad shows it, while the keypad itself stays
                // transparent with no elevation.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // Set keypad gradient background view
                keypadGradientBackgroundView.setVisibility(View.VISIBLE);
                keypadGradientBackgroundView.setBackground(keypadBackgroundColor.getDrawable());
                keypadView.setBackground(null);
                ViewCompat.setElevation(keypadView, 0); // No elevation
            }
        }

        // Apply keypad color
        int keypadTextColor = theme.getKeypadText().getColor();
        ButterKnife.apply(keyViews, LauncherUtils.TEXT_COLOR, keypadTextColor);
        clearKeyView.setIconColor(keypadTextColor);
        fingerView.setIconColor(keypadTextColor);

        for (SearchItemViewHolder holder : resultViews) {
            // Only pure black counts as dark. Dark results get black text with no shadow. Every
            // other colour gets white text with a 6 px black shadow for contrast.
            boolean searchResultsDark = (theme.getSearchResultsColor() == Color.BLACK);
            holder.itemView.setTextColor(searchResultsDark ? Color.BLACK : Color.WHITE);
            if (searchResultsDark) {
                holder.itemView.getPaint().setShadowLayer(0, 0, 0, 0);
            } else {
                holder.itemView.getPaint().setShadowLayer(6, 0, 0, Color.BLACK);
            }
        }

        // Apply system bar color
        LauncherUtils.updateLightStatusBarFlag(getActivity(), theme.getRealStatusBarColor());
    }

    @Override
    public final void onShortcutClick(LegacyShortcutItem item, View anchor) {
        EventBus.getDefault().post(new ItemLaunchEvent(item, anchor,
                (item.type == 1) ? "sticky" :
                        searchPresenter.getMode()));
    }

    @Override
    public final void onShortcutLongClick(LegacyShortcutItem item, View anchor) {
        // Pin shortcuts
        ShortcutProviders.getProvider(getActivity()).pinShortcut((AppShortcutItem) item);

        Toast.makeText(getActivity(), R.string.shortcut_pinned, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFingerHighlight(View result) {
        // The collapse runs only on the first highlight of a drag. Later highlights only move the
        // scale emphasis between slots.
        if (!keypadCollapsed) {
            keypadCollapsed = true;

            inputView.animate().alpha(0).setStartDelay(0);
            // Slides the results down to end 96 dp above the root's bottom. With a root height of
            // 1920, results height 800, results top 300 and 96 dp as 288 px, the translation is
            // 532.
            resultsView.animate().setDuration(260).setInterpolator(new DecelerateInterpolator())
                    .translationY(rootView.getHeight() - resultsView.getHeight() - resultsView.getTop() -
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics()));
        }

        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        // Cancels each slot's running animation, then grows the highlighted slot to 1.1 and
        // returns the others to 1.0 over 160 ms. Only one slot appears pressed at a time.
        for (int i = 0; i < results.size(); i++) {
            View v = results.get(i);
            v.animate().cancel();
            if (v == result) {
                v.setPressed(true);
                v.animate().setDuration(160).setInterpolator(interpolator).scaleX(1.1f).scaleY(1.1f);
            } else {
                v.setPressed(false);
                v.animate().setDuration(160).setInterpolator(interpolator).scaleX(1f).scaleY(1f);
            }
        }
    }

    @Override
    public final void onFingerSelect(View result) {
        // Outcomes: a visible, enabled result is clicked. A visible but disabled result restores
        // the keypad. A non-visible result does nothing. A null result restores the keypad only
        // when it is collapsed.
        if (!keypadCollapsed || result != null) {
            if (result == null || result.getVisibility() != View.VISIBLE) {
                return;
            }

            if (result.isEnabled()) {
                result.performClick();
                return;
            }
        }

        restoreViews(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1010 rebuilds the widget. Any other result leaves the
        // widget as it is.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            updateWidget();
        }
    }

    private void updateWidget() {
        // A widget is shown only when it is available, its binding is allowed and the preference
        // enables it. Otherwise the container is hidden and the two spacer views take its place.
        if (widgetHost.isAvailable() && widgetHost.bindIfAllowed()
                && featurePrefs.isWidgetEnabled()) {

            widgetContainer.setVisibility(View.VISIBLE);
            noWidgetSpace0.setVisibility(View.GONE);
            noWidgetSpace1.setVisibility(View.GONE);

            // A new host view is created on every call. removeAllViews below drops the previous
            // one, so repeated refreshes do not stack widgets in the container.
            AppWidgetHostView hostView = widgetHost.appWidgetHost
                    .createView(widgetHost.context, widgetHost.widgetId, widgetHost.providerInfo);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            widgetContainer.removeAllViews();
            widgetContainer.addView(hostView, params);
        } else {
            widgetContainer.setVisibility(View.GONE);
            noWidgetSpace0.setVisibility(View.VISIBLE);
            noWidgetSpace1.setVisibility(View.VISIBLE);
        }
    }
}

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

import com.google.android.gms.avk;
import com.google.android.gms.avx;
import com.google.android.gms.awb;
import com.google.android.gms.awc;
import com.google.android.gms.awm;
import com.google.android.gms.awn;
import com.google.android.gms.awu;
import com.google.android.gms.awv;
import com.google.android.gms.axc;
import com.google.android.gms.axd;
import com.google.android.gms.axe;
import com.google.android.gms.axf;
import com.google.android.gms.axj;
import com.google.android.gms.axl;
import com.google.android.gms.axr;
import com.google.android.gms.axs;
import com.google.android.gms.axt;
import com.google.android.gms.axy;
import com.google.android.gms.axz;
import com.google.android.gms.aya;
import com.google.android.gms.bds;
import com.google.android.gms.bec;
import com.google.android.gms.bgs;
import com.google.android.gms.bhd;
import com.google.android.gms.blf;
import com.google.android.gms.ce;
import com.google.android.gms.cr;
import com.google.android.gms.il;
import com.google.android.gms.jr;
import com.google.android.gms.q;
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

public class HomeFragment extends Fragment implements awu.aux,
        axe.con, axf, axl,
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
    @BindViews({R.id.item0, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7})
    List<View> results;

    @BindView(R.id.no_widget_space_0)
    View noWidgetSpace0;
    @BindView(R.id.no_widget_space_1)
    View noWidgetSpace1;
    @BindView(R.id.widget)
    protected FrameLayout widgetContainer;

    // Presenter that delivers the search results to this view
    private axd searchPresenter;

    axe[] resultViews;

    // Host of the home screen widget
    private axt widgetHost;
    // Shortcut dialog and related
    private ShortcutPopup shortcutPopup;
    private FingerView.TouchState fingerHandler;
    private final blf shortcutSubscriptions = new blf();
    private axj widgetRepository;
    private final blf subscriptions = new blf();

    private boolean shortcutPending = false;
    private boolean keypadCollapsed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchPresenter = new axd(axc.aux(getActivity()),
                new awv(getActivity()), awm.aux(getActivity()),
                axj.aux(getActivity()), avk.aux(getActivity()));
        widgetRepository = axj.aux(getActivity());
        widgetHost = new axt(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        rootView.setPadding(0, axr.aux(getActivity()), 0, 0);

        shortcutPopup = new ShortcutPopup(getActivity(), getActivity().getWindow());
        shortcutPopup.delegate = this;
        fingerHandler = new FingerView.TouchState(resultsView, results, this);
        fingerView.setFingerHandler(fingerHandler);

        keypadView.setPadding(0, 0, 0, axr.aUx(getActivity()));

        // One holder per bound result view, so resultViews and results always have the same
        // length.
        resultViews = new axe[results.size()];
        for (int i = 0; i < resultViews.length; i++) {
            resultViews[i] = new axe(results.get(i), this);
        }

        // Setup search presenter
        searchPresenter.AUx = this;
        // Register the presenter on the event bus
        bds.aux().aux(searchPresenter);

        // Refresh the widget on every emission
        subscriptions.aux(
                widgetRepository.aUx()
                        .aux(bgs.aux())
                        .aux(new bhd() {
                            @Override
                            public final void aux(Object o) {
                                updateWidget();
                            }
                        }));

        subscriptions.aux(
                widgetRepository.aUx()
                        .aux(bgs.aux())
                        .aux(new bhd() {
                            @Override
                            public final void aux(Object o) {
                                // Ask for a widget if none is bound yet
                                if (!widgetHost.Aux() &&
                                        widgetHost.aux() &&
                                        widgetRepository.aux()) {
                                    widgetHost.aux(getActivity());
                                }
                            }
                        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restore views if needed
        restoreViews(false);
        searchPresenter.aUx();
        // Register Event Bus
        bds.aux().aux(this);
        // Update widget
        updateWidget();
        // Start widget events
        widgetHost.Aux.startListening();
    }

    @Override
    public void onStop() {
        // Unregister Event Bus
        bds.aux().Aux(this);
        // Unsubscribe shortcuts
        shortcutSubscriptions.aUx();
        // The subscription was just dropped, so its callback will never reset this flag; without
        // this line no popup could open again after a stop during a lookup.
        shortcutPending = false;
        // Dismiss shortcut popup
        shortcutPopup.dismiss(null);
        // Stop widget events
        widgetHost.Aux.stopListening();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        subscriptions.aUx();
        searchPresenter.aux.aUx();
        axs.aux(searchPresenter.aUx);
        bds.aux().Aux(searchPresenter);
        // AUx was pointed at this fragment in onViewCreated; clearing it after the presenter is
        // taken off the bus leaves it without a reference to the destroyed views.
        searchPresenter.AUx = null;
        super.onDestroyView();
    }

    private void restoreViews(boolean animated) {
        if (keypadCollapsed) {
            keypadCollapsed = false;
            // Cancelling first stops a collapse still in flight from overriding the restore.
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
    public final boolean aUx() {
        // Restore views if needed
        restoreViews(true);

        // The popup is closed before the query is cleared, so one back step does only one of the
        // two. Every path returns true.
        if (shortcutPopup.isShowing()) {
            shortcutPopup.dismiss(null);
            return true;
        }

        if (searchPresenter.Aux.length() > 0) {
            searchPresenter.aUx();
            return true;
        }

        return true;
    }

    @OnClick({R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9, R.id.key0})
    public void onKeyClicked(View v) {
        // The guard lets any view bound to these ids through without a cast failure; only KeyViews
        // append their title.
        if (v instanceof KeyView) {
            String key = ((KeyView) v).getTitle();
            searchPresenter.Aux.append(key);
            searchPresenter.Aux();
        }
    }

    @OnClick(R.id.clear)
    public void onClearClicked() {
        clearKeyView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        searchPresenter.aUx();
    }

    @bec(Aux = true, aux = ThreadMode.MAIN)
    public void onEvent(aya event) {
        // Results and widget only track the gesture while event.aux is 0 and event.aUx is at most
        // 0.25; past that the results are hidden but keep their layout space (INVISIBLE, not
        // GONE).
        if (event.aux == 0 && event.aUx <= 0.25f) {
            resultsView.setVisibility(View.VISIBLE);
            // Maps 0..0.25 onto 1..0: aUx 0 gives progress 1 and scale 1.0, aUx 0.125 gives 0.5
            // and 0.975, aUx 0.25 gives 0 and 0.95. An event.Aux of 175 moves both views down by
            // 100.
            float progress = 1f - event.aUx * 4;
            float scale = 0.95f + progress / 20.0f;
            resultsView.setAlpha(progress);
            resultsView.setTranslationY(event.Aux / 1.75f);
            widgetContainer.setAlpha(progress);
            widgetContainer.setTranslationY(event.Aux / 1.75f);
            for (View result : results) {
                result.setScaleX(scale);
                result.setScaleY(scale);
            }
        } else {
            resultsView.setVisibility(View.INVISIBLE);
        }
    }

    @bec(Aux = true, aux = ThreadMode.MAIN)
    public void onEvent(avx.aux event) {
        searchPresenter.Aux();
    }

    @Override
    public final void aux(awb rankedItem, axe holder, int action, int x, int y) {
        if (rankedItem == null || rankedItem.aux == null) return;
        // Only item types 0 and 2 react to finger gestures; everything else is ignored here.
        if (rankedItem.aux.type == 0 ||
                rankedItem.aux.type == 2) {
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
                                spopup.bounds.set(spopup.location[0], spopup.location[1],
                                        spopup.location[0] + sView.getWidth(),
                                        spopup.location[1] + sView.getHeight());
                                if (spopup.bounds.contains(x, y)) {
                                    axr.aux(sView,
                                            x - spopup.bounds.left, y - spopup.bounds.top);
                                } else {
                                    sView.setPressed(false);
                                }
                            }
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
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
                        // Up with no item pressed falls back to showPins, but only while
                        // spopup.showing is set.
                        if (!handled && spopup.showing) {
                            spopup.showPins();
                        }
                    } else if (action == MotionEvent.ACTION_CANCEL) {
                        spopup.dismiss(null);
                    }
                }
                return;
            }

            // With no popup showing, only a move opens one; down, up and cancel are ignored.
            if (action != MotionEvent.ACTION_MOVE) return;

            // Set before the async lookup so further MOVE events on the same row don't start
            // another one. It is cleared only in the callback below and in onStop.
            shortcutPending = true;
            int[] location = new int[2];
            holder.Aux.getLocationOnScreen(location);
            // The height terms cancel, leaving the row's screen top plus the label's text top plus
            // the offset: top 400, text top 150, offset 20 gives 570.
            final int py = location[1] + holder.Aux.getHeight() - (holder.Aux.getHeight() - holder.aux.getTextTopY()) +
                    getResources().getDimensionPixelSize(R.dimen.dynamic_shortcut_position_vertical_offset);
            final int px = location[0] + holder.Aux.getWidth() / 2;

            // Drops any earlier lookup before subscribing, so at most one callback can open the
            // popup.
            shortcutSubscriptions.aUx();
            shortcutSubscriptions.aux(awm.aux(getActivity(), rankedItem.aux)
                    .Aux(Schedulers.io())
                    .aux(bgs.aux())
                    .aux(new bhd() {
                        @Override
                        public final void aux(Object o) {
                            awn shortcutResult = (awn) o;
                            if (shortcutResult.aux()) {
                                shortcutPopup.show(px, py, shortcutResult);
                            }
                            shortcutPending = false;
                        }
                    }));
        }
    }

    @Override
    public final void aux(awb rankedItem, axe holder) {
        bds.aux().aUx(new axy(rankedItem.aux, holder.aux,
                (rankedItem.Aux == 1) ? "sticky" :
                        searchPresenter.aux()));
    }

    @Override
    public final void Aux(awb rankedItem, axe holder) {
        bds.aux().aUx(new axz(rankedItem.aux, holder.aux,
                (rankedItem.Aux == 1) ? "sticky" :
                        searchPresenter.aux()));
    }

    @OnLongClick(R.id.results)
    public boolean onResultsLongClicked() {
        // Open Settings
        startActivity(new Intent(getActivity(), SettingsActivity.class));
        // Returning true consumes the long press so no click follows it.
        return true;
    }

    @Override
    public final void aux(boolean isLoading) {
        if (isLoading) {
            // The shown flag keeps repeated calls with the same value from restarting the icon
            // animation.
            if (!clearKeyView.shown) {
                clearKeyView.shown = true;
                clearKeyView.setEnabled(true);
                if (clearKeyView.iconView != null) {
                    clearKeyView.iconView.setAlpha(0f);
                    clearKeyView.iconView.setScaleX(0.75f);
                    clearKeyView.iconView.setScaleY(0.75f);
                    clearKeyView.iconView.animate().alpha(1f).scaleX(1f).scaleY(1f);
                }
            }
        } else {
            if (clearKeyView.shown) {
                clearKeyView.shown = false;
                clearKeyView.setEnabled(false);
                if (clearKeyView.iconView != null) {
                    clearKeyView.iconView.setAlpha(1f);
                    // The rotation is reset before fading out so the icon hides from a known pose.
                    clearKeyView.iconView.setRotation(0f);
                    clearKeyView.iconView.animate().scaleX(0.75f).scaleY(0.75f).alpha(0f);
                }
            }
        }
    }

    @Override
    public final void aux(List<awb> rankedItems, boolean showGestureResult) {
        new StringBuilder("showItems: ").append(rankedItems.size());
        noResultsView.setVisibility(View.GONE);

        if (showGestureResult) {
            fingerView.setVisibility(View.VISIBLE);
        } else {
            fingerView.setVisibility(View.GONE);
        }

        int i = 0;
        // Fills at most resultViews.length holders, i.e. 8; the loop after this resets any holders
        // left over.
        for (; i < rankedItems.size() && i < resultViews.length; i++) {
            axe holder = resultViews[i];
            awb rankedItem = rankedItems.get(i);
            holder.aUx = rankedItem;
            // Holders are reused between searches, so earlier loads and the previous overlay are
            // cleared before binding the new item.
            il.aux(holder.aux);
            il.aux(holder.AUx);
            holder.aux.setShowShortcutDrawable(rankedItem.AUx);
            holder.aux.setIconOverlay(0, null);

            // Load new icon
            if (rankedItem.aUx != null) {
                il.Aux(holder.aux.getContext())
                        .aux(rankedItem.aUx)
                        .Aux()
                        .aux(holder.AUx);
            } else if (rankedItem.aux instanceof LegacyShortcutItem) {
                try {
                    Intent intent = Intent.parseUri(
                            ((LegacyShortcutItem) rankedItem.aux).intentUri, 0);

                    il.Aux(holder.aux.getContext())
                            .aux(intent)
                            .Aux()
                            .aux(holder.AUx);
                } catch (Exception e) {
                    holder.aux.setIconOverlay(0,
                            q.aux(holder.aux.getContext(),
                                    R.drawable.img_overlay_shortcut));
                }
            } else if (rankedItem.Aux == 4) {
                holder.aux.setIconOverlay(0,
                        q.aux(holder.aux.getContext(),
                                R.drawable.img_overlay_new));
            } else if (rankedItem.Aux == 1) {
                holder.aux.setIconOverlay(0,
                        q.aux(holder.aux.getContext(),
                                R.drawable.img_overlay_sticky));
            }

            holder.aux.setEnabled(true);
            // holder.aUx must be assigned above before its label is read here.
            holder.aux.setText(holder.aUx.aux.label);
            il.Aux(holder.aux.getContext())
                    .aux(holder.aUx.aux)
                    .Aux()
                    .aux()
                    .aux(jr.NONE)
                    .aux(holder.aux);
        }

        for (; i < resultViews.length; i++) {
            resultViews[i].aux();
        }
    }

    @Override
    public final int aux() {
        return results.size();
    }

    @Override
    public final void Aux() {
        // INVISIBLE, not GONE as in the show path, keeps the finger view's space while the empty
        // state is shown.
        fingerView.setVisibility(View.INVISIBLE);
        noResultsView.setVisibility(View.VISIBLE);
        // Recycle views
        for (axe holder : resultViews) {
            holder.aux();
        }
    }

    @Override
    public final void aux(ThemeSettings theme) {
        ThemeColor keypadBackgroundColor = theme.getKeypadBackground();
        final Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (keypadBackgroundColor.type == 0) {
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                // Set keypad gradient background view
                keypadGradientBackgroundView.setVisibility(View.GONE);
                keypadGradientBackgroundView.setBackground(null);

                // Set keypad solid color background
                keypadView.setBackground(keypadBackgroundColor.getDrawable());

                // Elevation to give Keypad the illusion of separation
                if (Color.alpha(keypadBackgroundColor.getColor()) == 255) {
                    ce.aux(keypadView,
                            getResources().getDimensionPixelSize(R.dimen.elevation_keypad));
                } else {
                    ce.aux(keypadView, 0);
                }
            } else {
                // The gradient branch turns translucent navigation off and lets the window draw
                // past its limits, the reverse of the solid branch above.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // Set keypad gradient background view
                keypadGradientBackgroundView.setVisibility(View.VISIBLE);
                keypadGradientBackgroundView.setBackground(keypadBackgroundColor.getDrawable());
                keypadView.setBackground(null);
                ce.aux(keypadView, 0); // No elevation
            }
        }

        // Apply keypad color
        int keypadTextColor = theme.getKeypadText().getColor();
        ButterKnife.apply(keyViews, axr.aux, keypadTextColor);
        clearKeyView.setIconColor(keypadTextColor);
        fingerView.setIconColor(keypadTextColor);

        for (axe holder : resultViews) {
            // Only exactly opaque black selects black text; any other colour gives white text with
            // a 6px black shadow for contrast.
            boolean searchResultsDark = (theme.getSearchResultsColor() == Color.BLACK);
            holder.aux.setTextColor(searchResultsDark ? Color.BLACK : Color.WHITE);
            if (searchResultsDark) {
                holder.aux.getPaint().setShadowLayer(0, 0, 0, 0);
            } else {
                holder.aux.getPaint().setShadowLayer(6, 0, 0, Color.BLACK);
            }
        }

        // Apply system bar color
        axr.aux(getActivity(), theme.getRealStatusBarColor());
    }

    @Override
    public final void aux(LegacyShortcutItem item, View anchor) {
        bds.aux().aUx(new axy(item, anchor,
                (item.type == 1) ? "sticky" :
                        searchPresenter.aux()));
    }

    @Override
    public final void Aux(LegacyShortcutItem item, View anchor) {
        // Pin shortcuts
        awm.aux(getActivity()).aux((awc) item);

        Toast.makeText(getActivity(), R.string.shortcut_pinned, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFingerHighlight(View result) {
        // The flag makes the collapse run once per gesture instead of restarting on every
        // highlight.
        if (!keypadCollapsed) {
            keypadCollapsed = true;

            // The animator keeps its start delay between animations, so 0 here clears the 240 ms
            // left by restoreViews; likewise the 260 ms duration set below also applies to the
            // later restore of resultsView.
            inputView.animate().alpha(0).setStartDelay(0);
            // Moves the results so their bottom sits 96dp above the root's bottom: root 1920,
            // results height 800, top 600, 96dp at density 3 (288px) gives 232.
            resultsView.animate().setDuration(260).setInterpolator(new DecelerateInterpolator())
                    .translationY(rootView.getHeight() - resultsView.getHeight() - resultsView.getTop() -
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics()));
        }

        cr interpolator = new cr();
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
        // A null result while collapsed restores the keypad. Otherwise nothing happens unless the
        // result is visible; a visible enabled result is clicked, and a visible disabled one also
        // restores.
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
        // Only request code 1010 with RESULT_OK refreshes; a cancelled request leaves the widget
        // as it is.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            updateWidget();
        }
    }

    private void updateWidget() {
        if (widgetHost.aux() && widgetHost.Aux()
                && widgetRepository.aux()) {

            widgetContainer.setVisibility(View.VISIBLE);
            noWidgetSpace0.setVisibility(View.GONE);
            noWidgetSpace1.setVisibility(View.GONE);

            AppWidgetHostView hostView = widgetHost.Aux
                    .createView(widgetHost.aux, widgetHost.aUx, widgetHost.AUx);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            // The widget is rebuilt on every emission, in onStart and after a returned request;
            // clearing first stops host views from stacking up.
            widgetContainer.removeAllViews();
            widgetContainer.addView(hostView, params);
        } else {
            widgetContainer.setVisibility(View.GONE);
            noWidgetSpace0.setVisibility(View.VISIBLE);
            noWidgetSpace1.setVisibility(View.VISIBLE);
        }
    }
}

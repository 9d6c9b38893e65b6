/*
 * Wires a HomeFragment to its inflated layout. The constructor looks up each view by id into the
 * fragment's fields and groups the ten digit keys and the eight result slots into lists. It
 * attaches debounced click listeners to the keys and Clear, and a long-click listener to the
 * results. unbind() detaches those listeners and nulls every bound field; it may run once, after
 * the constructor.
 */
package com.quaretec.launcher.main.home.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;
import com.quaretec.launcher.util.widget.ClearKeyView;
import com.quaretec.launcher.util.widget.FingerView;
import com.quaretec.launcher.util.widget.KeyView;

/**
 * Binds the home pane's views, the keys' clicks, Clear, and the long press on the results.
 * findRequiredView throws when an id is missing, naming the field or method in the message.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * This order sets the order of keyViews: key1 to key9 first, then key0, so index 9 holds the 0
   * key.
   */
  private static final int[] KEYS = {R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5,
      R.id.key6, R.id.key7, R.id.key8, R.id.key9, R.id.key0};

  /**
   * Kept until unbind(), which treats a null here as already unbound.
   */
  private HomeFragment target;

  /**
   * Copies kept so unbind() can still remove these listeners after it has nulled the fragment's
   * fields.
   */
  private View clearView, resultsView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.keypadGradientBackgroundView = Utils.findRequiredView(source, R.id.keypad_background_gradient, "field 'keypadGradientBackgroundView'");
    target.keypadView = Utils.findRequiredView(source, R.id.keypad, "field 'keypadView'");
    KeyView[] keys = new KeyView[KEYS.length];
    for (int i = 0; i < KEYS.length; i++) {
      keys[i] = Utils.findRequiredViewAsType(source, KEYS[i], "field 'keyViews' and method 'onKeyClicked'", KeyView.class);
      // Each key gets its own listener that passes the pressed view, so onKeyClicked tells keys
      // apart by view, not by index.
      keys[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onKeyClicked(v);
        }
      });
    }
    // The list follows KEYS order.
    target.keyViews = Utils.listOf(keys);
    target.clearKeyView = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clearKeyView' and method 'onClearClicked'", ClearKeyView.class);
    clearView = target.clearKeyView;
    clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClicked();
      }
    });
    target.fingerView = Utils.findRequiredViewAsType(source, R.id.key_finger, "field 'fingerView'", FingerView.class);
    target.inputView = Utils.findRequiredView(source, R.id.input, "field 'inputView'");
    target.resultsView = Utils.findRequiredView(source, R.id.results, "field 'resultsView' and method 'onResultsLongClicked'");
    resultsView = target.resultsView;
    // The result of onResultsLongClicked decides whether the long press is consumed.
    resultsView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onResultsLongClicked();
      }
    });
    target.noResultsView = Utils.findRequiredView(source, R.id.no_results, "field 'noResultsView'");
    // Slots item0 to item7 form results in that order; a layout lacking any of them throws here.
    target.results = Utils.listOf(
        Utils.findRequiredView(source, R.id.item0, "field 'results'"),
        Utils.findRequiredView(source, R.id.item1, "field 'results'"),
        Utils.findRequiredView(source, R.id.item2, "field 'results'"),
        Utils.findRequiredView(source, R.id.item3, "field 'results'"),
        Utils.findRequiredView(source, R.id.item4, "field 'results'"),
        Utils.findRequiredView(source, R.id.item5, "field 'results'"),
        Utils.findRequiredView(source, R.id.item6, "field 'results'"),
        Utils.findRequiredView(source, R.id.item7, "field 'results'"));
    target.noWidgetSpace0 = Utils.findRequiredView(source, R.id.no_widget_space_0, "field 'noWidgetSpace0'");
    target.noWidgetSpace1 = Utils.findRequiredView(source, R.id.no_widget_space_1, "field 'noWidgetSpace1'");
    // Only this view is cast to FrameLayout, so a view of another type under this id fails the
    // typed lookup.
    target.widgetContainer = Utils.findRequiredViewAsType(source, R.id.widget, "field 'widgetContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Key listeners are removed through the fragment's list, so this loop must run before keyViews
    // is nulled.
    for (View key : target.keyViews) {
      key.setOnClickListener(null);
    }
    target.rootView = null;
    target.keypadGradientBackgroundView = null;
    target.keypadView = null;
    target.keyViews = null;
    target.clearKeyView = null;
    target.fingerView = null;
    target.inputView = null;
    target.resultsView = null;
    target.noResultsView = null;
    target.results = null;
    target.noWidgetSpace0 = null;
    target.noWidgetSpace1 = null;
    target.widgetContainer = null;

    // Clear and results listeners are removed through the saved copies, because the fragment's
    // fields were nulled above.
    clearView.setOnClickListener(null);
    clearView = null;
    resultsView.setOnLongClickListener(null);
    resultsView = null;
  }
}

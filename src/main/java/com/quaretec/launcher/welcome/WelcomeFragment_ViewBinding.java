/*
 * Connects WelcomeFragment's view fields to views inside source, and routes clicks on the action
 * and later views to onGetStartedClicked and onLaterClicked. The constructor needs the inflated
 * layout, since each required view must be found under its id. unbind reverses the setup by
 * clearing the fields and detaching both click listeners, and it can be called only once.
 */
package com.quaretec.launcher.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  private View actionView;

  private View laterView;

  @UiThread
  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'pageIndicator'", CircleIndicator.class);
    // The action view is kept so unbind can detach its listener; DebouncingOnClickListener drops
    // rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.action, "field 'actionButton' and method 'onGetStartedClicked'");
    target.actionButton = Utils.castView(view, R.id.action, "field 'actionButton'", Button.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetStartedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.later, "field 'laterButton' and method 'onLaterClicked'");
    // The later view is bound as a plain View because the fragment only changes its visibility.
    target.laterButton = view;
    laterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLaterClicked();
      }
    });
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicator = null;
    target.actionButton = null;
    target.laterButton = null;
    target.root = null;

    actionView.setOnClickListener(null);
    actionView = null;
    laterView.setOnClickListener(null);
    laterView = null;
  }
}

/*
 * Connects AppSettingsDialog to its inflated layout. The constructor looks up each required view
 * by id, stores it in the dialog's matching field and attaches listeners that forward clicks and
 * checked changes to the dialog's handler methods. It runs from ButterKnife.bind in
 * onCreateDialog, before refreshViews, so every field is set before any handler or refresh uses
 * it. Each view that receives a listener is also kept in a field of this object, so unbind can
 * later detach those listeners and clear the dialog's fields.
 */
package com.quaretec.launcher.settings.appdetail;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

public class AppSettingsDialog_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, so a null value marks the bindings as already released.
     */
    private AppSettingsDialog target;

    /**
     * This field and the ones below keep each view that was given a listener, so that unbind can
     * still reach the view after the dialog's own fields are nulled.
     */
    private View stickyTarget;

    private View uninstallTarget;

    private View visibilityTarget;

    private View settingsTarget;

    /**
     * The three switch fields are typed as View and are cast to CompoundButton when their checked
     * listener is set or removed.
     */
    private View appDrawerSwitchTarget;

    private View recommendationsSwitchTarget;

    private View searchResultsSwitchTarget;

    private View purchaseTarget;

    private View doneTarget;

    /**
     * The container fields refer to the same views that visibilityViews holds again at the end of
     * the constructor.
     */
    private View appDrawerContainerTarget;

    private View searchResultsContainerTarget;

    private View recommendationsContainerTarget;

    /**
     * Binding runs in the order written here. A missing id throws and stops binding, which leaves
     * the later fields unset.
     */
    public AppSettingsDialog_ViewBinding(AppSettingsDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
        target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelTextView'", TextView.class);
        // view is reused for each view that needs both a field and a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.sticky, "field 'stickyView' and method 'onStickyClicked'");
        // castView checks the found view against ImageView before assigning it, using the same
        // error text pattern.
        target.stickyView = Utils.castView(view, R.id.sticky, "field 'stickyView'", ImageView.class);
        stickyTarget = view;
        // A DebouncingOnClickListener drops repeated clicks that arrive before the main thread
        // re-enables it, then forwards the click to onStickyClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onStickyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.uninstall, "field 'uninstallView' and method 'onUninstallClicked'");
        target.uninstallView = Utils.castView(view, R.id.uninstall, "field 'uninstallView'", TextView.class);
        uninstallTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onUninstallClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.visibility, "field 'visibility' and method 'onVisibilityClicked'");
        // Plain View fields need no cast, so the found view is assigned directly.
        target.visibility = view;
        visibilityTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onVisibilityClicked();
            }
        });
        // Panels without handlers are only looked up, since they need no listener and no kept
        // reference.
        target.visibilitySettings = Utils.findRequiredView(source, R.id.visibility_settings, "field 'visibilitySettings'");
        target.mainSettings = Utils.findRequiredView(source, R.id.main_settings, "field 'mainSettings'");
        view = Utils.findRequiredView(source, R.id.settings, "field 'settingsView' and method 'onSettingsClicked'");
        target.settingsView = Utils.castView(view, R.id.settings, "field 'settingsView'", TextView.class);
        settingsTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSettingsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.visibility_app_drawer, "field 'appDrawerVisibilitySwitch' and method 'onVisibilityChanged'");
        target.appDrawerVisibilitySwitch = Utils.castView(view, R.id.visibility_app_drawer, "field 'appDrawerVisibilitySwitch'", SwitchCompat.class);
        appDrawerSwitchTarget = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam casts the listener's CompoundButton argument to SwitchCompat for
                // onVisibilityChanged, and fails with a message naming both methods if the
                // argument is another type.
                target.onVisibilityChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onVisibilityChanged", 0, SwitchCompat.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.visibility_recommendations, "field 'recommendationsVisibilitySwitch' and method 'onVisibilityChanged'");
        target.recommendationsVisibilitySwitch = Utils.castView(view, R.id.visibility_recommendations, "field 'recommendationsVisibilitySwitch'", SwitchCompat.class);
        recommendationsSwitchTarget = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onVisibilityChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onVisibilityChanged", 0, SwitchCompat.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.visibility_search_results, "field 'searchResultsVisibilitySwitch' and method 'onVisibilityChanged'");
        target.searchResultsVisibilitySwitch = Utils.castView(view, R.id.visibility_search_results, "field 'searchResultsVisibilitySwitch'", SwitchCompat.class);
        searchResultsSwitchTarget = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onVisibilityChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onVisibilityChanged", 0, SwitchCompat.class));
            }
        });
        target.upgradeContainer = Utils.findRequiredView(source, R.id.upgrade, "field 'upgradeContainer'");
        view = Utils.findRequiredView(source, R.id.purchase, "field 'purchaseView' and method 'onPurchaseClicked'");
        target.purchaseView = Utils.castView(view, R.id.purchase, "field 'purchaseView'", TextView.class);
        purchaseTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPurchaseClicked();
            }
        });
        // Done forwards to onDoneClicked, the only handler that saves the visibility bits.
        view = Utils.findRequiredView(source, R.id.done, "field 'doneView' and method 'onDoneClicked'");
        target.doneView = view;
        doneTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDoneClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.visibility_app_drawer_container, "field 'visibilityAppDrawerContainer' and method 'onVisibilityChanged'");
        target.visibilityAppDrawerContainer = view;
        appDrawerContainerTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Because castParam returns ViewGroup here, Java picks the ViewGroup overload of
                // onVisibilityChanged at compile time, not the SwitchCompat one.
                target.onVisibilityChanged(Utils.castParam(p0, "doClick", 0, "onVisibilityChanged", 0, ViewGroup.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.visibility_search_results_container, "field 'visibilitySearchResultsContainer' and method 'onVisibilityChanged'");
        target.visibilitySearchResultsContainer = view;
        searchResultsContainerTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onVisibilityChanged(Utils.castParam(p0, "doClick", 0, "onVisibilityChanged", 0, ViewGroup.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.visibility_recommendations_container, "field 'visibilityRecommendationsContainer' and method 'onVisibilityChanged'");
        target.visibilityRecommendationsContainer = view;
        recommendationsContainerTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onVisibilityChanged(Utils.castParam(p0, "doClick", 0, "onVisibilityChanged", 0, ViewGroup.class));
            }
        });
        // The same six views bound again, containers first and then switches. onProStateChanged handles them by
        // type, not by position.
        target.visibilityViews = Utils.arrayOf(
            Utils.findRequiredView(source, R.id.visibility_app_drawer_container, "field 'visibilityViews'"), 
            Utils.findRequiredView(source, R.id.visibility_search_results_container, "field 'visibilityViews'"), 
            Utils.findRequiredView(source, R.id.visibility_recommendations_container, "field 'visibilityViews'"), 
            Utils.findRequiredView(source, R.id.visibility_app_drawer, "field 'visibilityViews'"), 
            Utils.findRequiredView(source, R.id.visibility_search_results, "field 'visibilityViews'"), 
            Utils.findRequiredView(source, R.id.visibility_recommendations, "field 'visibilityViews'"));
    }

    @Override public void unbind() {
        AppSettingsDialog target = this.target;
        // A second call throws. target is cleared right after the check, so the check holds for
        // any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field on the dialog, so the dialog holds no views after unbinding.
        target.iconImageView = null;
        target.labelTextView = null;
        target.stickyView = null;
        target.uninstallView = null;
        target.visibility = null;
        target.visibilitySettings = null;
        target.mainSettings = null;
        target.settingsView = null;
        target.appDrawerVisibilitySwitch = null;
        target.recommendationsVisibilitySwitch = null;
        target.searchResultsVisibilitySwitch = null;
        target.upgradeContainer = null;
        target.purchaseView = null;
        target.doneView = null;
        target.visibilityAppDrawerContainer = null;
        target.visibilitySearchResultsContainer = null;
        target.visibilityRecommendationsContainer = null;
        target.visibilityViews = null;

        // Removes each listener before dropping the kept view, so later clicks on a view that is
        // still alive no longer reach the dialog.
        stickyTarget.setOnClickListener(null);
        stickyTarget = null;
        uninstallTarget.setOnClickListener(null);
        uninstallTarget = null;
        visibilityTarget.setOnClickListener(null);
        visibilityTarget = null;
        settingsTarget.setOnClickListener(null);
        settingsTarget = null;
        ((CompoundButton) appDrawerSwitchTarget).setOnCheckedChangeListener(null);
        appDrawerSwitchTarget = null;
        ((CompoundButton) recommendationsSwitchTarget).setOnCheckedChangeListener(null);
        recommendationsSwitchTarget = null;
        ((CompoundButton) searchResultsSwitchTarget).setOnCheckedChangeListener(null);
        searchResultsSwitchTarget = null;
        purchaseTarget.setOnClickListener(null);
        purchaseTarget = null;
        doneTarget.setOnClickListener(null);
        doneTarget = null;
        appDrawerContainerTarget.setOnClickListener(null);
        appDrawerContainerTarget = null;
        searchResultsContainerTarget.setOnClickListener(null);
        searchResultsContainerTarget = null;
        recommendationsContainerTarget.setOnClickListener(null);
        recommendationsContainerTarget = null;
    }
}

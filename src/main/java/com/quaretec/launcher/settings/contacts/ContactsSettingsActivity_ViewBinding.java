/*
 * Connects ContactsSettingsActivity's view fields and click handlers to its content view during
 * ButterKnife.bind(this), and undoes both on unbind. Views that carry a listener are also kept in
 * the five fields ending in Target, so unbind can remove the listeners after the activity's fields
 * are cleared. A lookup throws an exception naming the field or method if its id is missing.
 * castView throws if the view has another type.
 */
package com.quaretec.launcher.settings.contacts;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;

public class ContactsSettingsActivity_ViewBinding implements Unbinder {
  private ContactsSettingsActivity target;

  private View purchaseClickTarget;

  private View contactsEnabledTarget;

  private View showContactsTarget;

  private View grantPermissionTarget;

  private View navigateBackTarget;

  public ContactsSettingsActivity_ViewBinding(final ContactsSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.permissionView = Utils.findRequiredView(source, R.id.permission, "field 'permissionView'");
    target.settingsView = Utils.findRequiredView(source, R.id.settings, "field 'settingsView'");
    // One lookup serves both the purchaseView field and the click handler, and castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.purchase, "field 'purchaseView' and method 'onPurchaseClicked'");
    target.purchaseView = Utils.castView(view, R.id.purchase, "field 'purchaseView'", TextView.class);
    purchaseClickTarget = view;
    // DebouncingOnClickListener drops further clicks on any debouncing listener until a runnable
    // posted to the main thread re-enables them, so a quick double tap calls onPurchaseClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClicked();
      }
    });
    target.upgradeView = Utils.findRequiredView(source, R.id.upgrade, "field 'upgradeView'");
    target.starredView = Utils.findRequiredViewAsType(source, R.id.filter_starred_contacts, "field 'starredView'", SwitchTextView.class);
    target.phoneNumberFilterView = Utils.findRequiredViewAsType(source, R.id.filter_show_contacts_no_number, "field 'phoneNumberFilterView'", SwitchTextView.class);
    view = Utils.findRequiredView(source, R.id.contacts_enabled_view, "field 'contactsEnabledView' and method 'onContactsEnabledCheckedChanged'");
    target.contactsEnabledView = Utils.castView(view, R.id.contacts_enabled_view, "field 'contactsEnabledView'", SwitchCompat.class);
    contactsEnabledTarget = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onContactsEnabledCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_contacts, "field 'showContactsActionView' and method 'onShowContactsClicked'");
    // showContactsActionView is declared as View, so no castView is needed.
    target.showContactsActionView = view;
    showContactsTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowContactsClicked();
      }
    });
    // grant_permission and navigate_back have no field in the activity, only a click method, so
    // just the listener is set.
    view = Utils.findRequiredView(source, R.id.grant_permission, "method 'onGrantPermissionClicked'");
    grantPermissionTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrantPermissionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onBackClicked'");
    navigateBackTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.permissionView = null;
    target.settingsView = null;
    target.purchaseView = null;
    target.upgradeView = null;
    target.starredView = null;
    target.phoneNumberFilterView = null;
    target.contactsEnabledView = null;
    target.showContactsActionView = null;

    // Listeners are removed through the stored views, because each listener captures the activity
    // and would otherwise keep it reachable from those views.
    purchaseClickTarget.setOnClickListener(null);
    purchaseClickTarget = null;
    ((CompoundButton) contactsEnabledTarget).setOnCheckedChangeListener(null);
    contactsEnabledTarget = null;
    showContactsTarget.setOnClickListener(null);
    showContactsTarget = null;
    grantPermissionTarget.setOnClickListener(null);
    grantPermissionTarget = null;
    navigateBackTarget.setOnClickListener(null);
    navigateBackTarget = null;
  }
}

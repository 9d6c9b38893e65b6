/*
 * Loads the stored contact switches from ContactsPreferences into the views, then lets
 * UpgradePresenter callbacks decide panel visibility, which controls are enabled and the price
 * shown on the purchase button. Between load and save the switch states live only in the views.
 * saveSettings writes them back on finish() and before the contact list opens, then pushes the
 * preferences through their observable. The permission panel asks for READ_CONTACTS and rechecks
 * the grant after each permission result. Every activity result is relayed on the EventBus.
 */
package com.quaretec.launcher.settings.contacts;

import static android.Manifest.permission.READ_CONTACTS;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.gms.ContactsPreferences;
import com.google.android.gms.AnalyticsEvents;
import com.google.android.gms.ActivityResultEvent;
import com.google.android.gms.UpgradePresenter;
import com.quaretec.launcher.R;
import com.quaretec.launcher.settings.applist.ItemSettingsActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Contacts settings screen. It shows either the permission prompt or the settings panel, plus an
 * upgrade offer, and receives onProStateChanged and onPriceLoaded(String) as UpgradePresenter.Callback callbacks.
 */
public class ContactsSettingsActivity extends AppCompatActivity implements UpgradePresenter.Callback {

    @BindView(R.id.permission) View permissionView;
    @BindView(R.id.settings) View settingsView;
    @BindView(R.id.purchase) TextView purchaseView;
    @BindView(R.id.upgrade) View upgradeView;
    @BindView(R.id.filter_starred_contacts) SwitchTextView starredView;
    @BindView(R.id.filter_show_contacts_no_number) SwitchTextView phoneNumberFilterView;
    @BindView(R.id.contacts_enabled_view) SwitchCompat contactsEnabledView;
    @BindView(R.id.show_contacts) View showContactsActionView;

    /**
     * Set while onCreate restores the switches, so a checked-change callback that setChecked may
     * fire on contactsEnabledView does not run updateControlsEnabled before the presenter has
     * reported.
     */
    private boolean ignoreCheckChanges = false;

    private UpgradePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_contacts);
        ButterKnife.bind(this);

        presenter = new UpgradePresenter(this);

        ignoreCheckChanges = true;
        contactsEnabledView.setChecked(ContactsPreferences.getInstance(this).isContactsEnabled());
        starredView.setChecked(ContactsPreferences.getInstance(this).isStarFilterEnabled());
        phoneNumberFilterView.setChecked(ContactsPreferences.getInstance(this).isPhoneNumberFilterEnabled());
        ignoreCheckChanges = false;

        // The panels and control states are not set in onCreate. They are first updated when onProStateChanged is
        // called.
        presenter.start(this);
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Saving runs on every finish(), including the one from onBackClicked. An activity
        // destroyed without finish(), such as on a configuration change, does not save the
        // switches.
        super.finish();
        saveSettings();
    }

    @Override
    public void onProStateChanged(boolean isPro) {
        // The isPro argument is not read, because updateControlsEnabled takes the state from
        // presenter.proPurchased.
        updateControlsEnabled();
        updatePermissionState();
    }

    @Override
    public void onPriceLoaded(String formattedPrice) {
        // formattedPrice is inserted into the R.string.action_upgrade_price format, so the button
        // text follows the price the presenter loaded.
        purchaseView.setText(getString(R.string.action_upgrade_price, formattedPrice));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Neither the request code nor grantResults is checked. The permission is queried again,
        // so a denial simply keeps the prompt visible.
        updatePermissionState();
    }

    @OnClick(R.id.grant_permission)
    @TargetApi(Build.VERSION_CODES.M)
    protected void onGrantPermissionClicked() {
        // 1024 comes back as requestCode in onRequestPermissionsResult, which ignores it.
        requestPermissions(new String[] { READ_CONTACTS }, 1024);
    }

    @OnClick(R.id.purchase)
    protected void onPurchaseClicked() {
        // The analytics event is logged under "Settings.Contacts" before purchasePro is called.
        AnalyticsEvents.logUpgradeClick("Settings.Contacts");
        presenter.purchasePro();
    }

    @OnClick(R.id.show_contacts)
    protected void onShowContactsClicked() {
        // Saving first stores the current switch states before the list screen opens.
        saveSettings();
        // Type 2 is passed through to ItemTypeFilter in ItemSettingsActivity.
        startActivity(ItemSettingsActivity.createIntent(this, R.string.configure_contacts, 2));
    }

    @OnCheckedChanged(R.id.contacts_enabled_view)
    protected void onContactsEnabledCheckedChanged() {
        // Only the main switch triggers this, and its checked state decides whether the filter
        // switches are enabled.
        if (ignoreCheckChanges) return;
        updateControlsEnabled();
    }

    @OnClick(R.id.navigate_back)
    protected void onBackClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is posted as an ActivityResultEvent on the EventBus, whatever its request code.
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    private void updatePermissionState() {
        // Exactly one of the two panels is visible after this runs.
        if (ContextCompat.checkSelfPermission(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            permissionView.setVisibility(View.GONE);
            settingsView.setVisibility(View.VISIBLE);
        } else {
            permissionView.setVisibility(View.VISIBLE);
            settingsView.setVisibility(View.GONE);
        }
    }

    private void saveSettings() {
        ContactsPreferences preferences = ContactsPreferences.getInstance(this);
        boolean enabled = contactsEnabledView.isChecked();
        boolean withStar = starredView.isChecked();
        boolean withPhoneNumber = phoneNumberFilterView.isChecked();
        // All three keys go through one editor. apply() updates memory at once and writes in the
        // background. preferences.observable then receives the same preferences.
        preferences.preferences.edit().putBoolean("settings.contacts.enabled", enabled)
                .putBoolean("settings.contacts.filter.with_star", withStar)
                .putBoolean("settings.contacts.filter.with_phone_number", withPhoneNumber).apply();
        preferences.observable.onNext(preferences);
    }

    private void updateControlsEnabled() {
        boolean isPro = presenter.proPurchased;
        // Example: main switch on and isPro false gives false, so both filters and the
        // show-contacts action are disabled and the upgrade hint shows. The filters become enabled
        // only when both are true.
        boolean isContactsCategoryActive = contactsEnabledView.isChecked() && isPro;

        showContactsActionView.setEnabled(contactsEnabledView.isEnabled());
        starredView.setEnabled(isContactsCategoryActive);
        phoneNumberFilterView.setEnabled(isContactsCategoryActive);
        showContactsActionView.setEnabled(isContactsCategoryActive);

        // The upgrade hint is shown only without pro:
        upgradeView.setVisibility(isPro ? View.GONE : View.VISIBLE);
    }
}

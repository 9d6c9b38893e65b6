/*
 * Shows a settings dialog for one launcher item and keeps that item's ItemSetting bit field in
 * step with the dialog's controls. newInstance packs the item into the arguments, and onCreate
 * loads the matching stored setting or starts a fresh one. onCreateDialog then binds the layout,
 * draws it through refreshViews and starts the upgrade presenter, whose callbacks lock or unlock
 * the visibility controls. The sticky bit is saved as soon as it is toggled, while the visibility
 * bits are saved only by Done. onDismiss asks the repository to reload settings.
 */
package com.quaretec.launcher.settings.appdetail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.AppInfoEntry;
import com.google.android.gms.ItemDatabase;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.ContactItem;
import com.google.android.gms.LauncherItem;
import com.google.android.gms.AppShortcutItem;
import com.google.android.gms.ShortcutProviders;
import com.google.android.gms.AnalyticsEvents;
import com.google.android.gms.LauncherUtils;
import com.google.android.gms.UpgradePresenter;
import com.google.android.gms.Answers;
import com.google.android.gms.ContentViewEvent;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.item.data.ItemSetting;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

public class AppSettingsDialog extends DialogFragment implements UpgradePresenter.Callback {

    @BindView(R.id.icon) public ImageView iconImageView;
    @BindView(R.id.label) public TextView labelTextView;
    @BindView(R.id.sticky) public ImageView stickyView;
    @BindView(R.id.uninstall) public TextView uninstallView;
    /**
     * visibility is the button that opens the visibility panel, and visibilitySettings and
     * mainSettings are the two panels that onVisibilityClicked swaps.
     */
    @BindView(R.id.visibility) public View visibility;
    @BindView(R.id.visibility_settings) public View visibilitySettings;
    @BindView(R.id.main_settings) public View mainSettings;
    @BindView(R.id.settings) public TextView settingsView;

    // Visibility
    @BindView(R.id.visibility_app_drawer) public SwitchCompat appDrawerVisibilitySwitch;
    @BindView(R.id.visibility_recommendations) public SwitchCompat recommendationsVisibilitySwitch;
    @BindView(R.id.visibility_search_results) public SwitchCompat searchResultsVisibilitySwitch;

    // Upgrade
    @BindView(R.id.upgrade) public View upgradeContainer;
    @BindView(R.id.purchase) public TextView purchaseView;
    @BindView(R.id.done) public View doneView;

    /**
     * These are the containers and switches of the three visibility rows, held together so that
     * onProStateChanged can lock or unlock them as a group.
     */
    @BindViews({R.id.visibility_app_drawer_container, R.id.visibility_search_results_container,
            R.id.visibility_recommendations_container, R.id.visibility_app_drawer,
            R.id.visibility_search_results, R.id.visibility_recommendations})
    public View[] visibilityViews;
    // for "Click on label to toggle" behaviors
    @BindView(R.id.visibility_app_drawer_container) protected View visibilityAppDrawerContainer;
    @BindView(R.id.visibility_search_results_container) protected View visibilitySearchResultsContainer;
    @BindView(R.id.visibility_recommendations_container) protected View visibilityRecommendationsContainer;

    /**
     * The presenter takes this dialog as its callback, is started in onCreateDialog and is stopped
     * in onDestroyView.
     */
    private final UpgradePresenter presenter = new UpgradePresenter(this);
    /**
     * Set in onCreate from the "item" argument, and read by refreshViews and by the click
     * handlers.
     */
    private LauncherItem item;
    /**
     * refreshViews shows bit 0x02 as the sticky tint, and bits 0x20, 0x08 and 0x10 as the app
     * drawer, recommendations and search results switches, each switch checked while its bit is
     * clear.
     */
    private ItemSetting itemSetting;

    /**
     * Stays true while refreshViews calls setChecked, so that the listeners those calls fire do
     * not flip bits a second time. It starts out true, so no event counts before the first
     * refresh.
     */
    private boolean suppressListeners = true;

    /**
     * Stores the item as a Parcelable under the key "item", which onCreate reads back. Fragment
     * arguments are kept when the fragment is re-created.
     */
    public static AppSettingsDialog newInstance(LauncherItem item) {

        AppSettingsDialog dialog = new AppSettingsDialog();

        Bundle arguments = new Bundle();
        arguments.putParcelable("item", item);
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Returns true only for AppInfoEntry, LegacyShortcutItem and ContactItem.
     */
    public static boolean supportsSettings(LauncherItem item) {
        return item instanceof AppInfoEntry || item instanceof LegacyShortcutItem || item instanceof ContactItem;
    }

    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        item = getArguments().getParcelable("item");

        ItemDatabase database = ItemDatabase.getInstance(getActivity());
        // Looks up the stored row by both packageName and identifier. When no row matches, a new
        // ItemSetting for the same pair is used, so itemSetting is non-null once onCreate
        // finishes.
        ItemSetting setting = database.getDao().query(ItemSetting.class)
                .withSelection("packageName = ? AND identifier = ?", item.packageName, item.identifier)
                .query()
                .get();

        this.itemSetting = setting != null ? setting : new ItemSetting(item.packageName,
                item.identifier);

        // Log the event only on first creation, not on restore
        if (savedInstanceState == null) {
            Answers.getInstance().logContentView(new ContentViewEvent()
                    .putContentName("Settings.Item"));
        }
    }

    @Override public void onDestroyView() {

        // Stops the presenter that onCreateDialog started, before the dialog's views are torn
        // down.
        presenter.stop();

        super.onDestroyView();
    }

    @Override @SuppressLint("InflateParams") public Dialog onCreateDialog(
            Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SettingsDialog);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, because the AlertDialog builder hosts the view through setView.
        View view = inflater.inflate(R.layout.fragment_app_settings, null, false);
        // Binding must come before refreshViews and before presenter.start, because refreshViews and
        // the callbacks onProStateChanged and onPriceLoaded all write to the bound views.
        ButterKnife.bind(this, view);
        refreshViews();

        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Handles the back press behavior
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                }

                // Every key, not only back, is reported as handled, so the dialog's default key
                // handling never runs. Back dismisses only when the key is released, so one press
                // dismisses once.
                return true;
            }
        });

        // Started last, after the views are bound and refreshed. The presenter reports back
        // through onProStateChanged and onPriceLoaded.
        presenter.start(getActivity());

        return dialog;
    }

    @OnClick(R.id.done) public void onDoneClicked() {

        // Saves the visibility bits changed since the dialog opened. Sticky changes were saved
        // already in onStickyClicked.
        ItemDatabase.getInstance(getActivity()).saveSetting(itemSetting);

        dismiss();
    }

    @OnClick(R.id.purchase) public void onPurchaseClicked() {

        AnalyticsEvents.logUpgradeClick("Settings.AppItem");

        presenter.purchasePro();
    }

    @OnClick(R.id.settings) public void onSettingsClicked() {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI from item.packageName, the form the system app details screen
        // takes as its data.
        Uri uri = Uri.parse("package:" + item.packageName);
        intent.setData(uri);
        LauncherUtils.startActivitySafely(getActivity(), null, intent);

        dismiss();
    }

    @OnClick(R.id.uninstall) public void onUninstallClicked() {

        // Apps go to the system uninstall screen, and the other two types are removed through ShortcutProviders
        // or ItemDatabase. Any other type only dismisses.
        if (item instanceof AppInfoEntry) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DELETE);
            Uri uri = Uri.parse("package:" + item.packageName);
            intent.setData(uri);
            LauncherUtils.startActivitySafely(getActivity(), null, intent);
        } else if (item instanceof AppShortcutItem) {
            ShortcutProviders.getProvider(getActivity()).unpinShortcut((AppShortcutItem) item);
        } else if (item instanceof LegacyShortcutItem) {
            ItemDatabase.getInstance(getActivity()).deleteShortcut((LegacyShortcutItem) item);
        }

        dismiss();
    }

    @OnClick(R.id.sticky) public void onStickyClicked() {

        // Flips only the sticky bit and saves it at once, unlike the visibility bits. Example: a
        // setting of 0x20 becomes 0x22, and refreshViews then tints the icon black.
        itemSetting.setting ^= 0x00000002;

        ItemDatabase.getInstance(getActivity()).saveSetting(itemSetting);

        refreshViews();
    }

    @OnClick(R.id.visibility) public void onVisibilityClicked() {

        // INVISIBLE keeps mainSettings taking up space in the layout, while GONE takes the sticky
        // icon out of the layout.
        stickyView.setVisibility(View.GONE);
        mainSettings.setVisibility(View.INVISIBLE);
        visibilitySettings.setVisibility(View.VISIBLE);
    }

    @Override public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        // Runs after every path that calls dismiss, including Done, back and the action handlers,
        // so the reload also covers sticky changes that were saved without Done.
        ItemRepository.getInstance(getActivity()).reloadSettings();
    }

    /* Visibility Settings */

    @OnClick({R.id.visibility_app_drawer_container, R.id.visibility_search_results_container,
            R.id.visibility_recommendations_container})
    public void onVisibilityChanged(ViewGroup container) {

        // Clicks the container's last child, so a tap on a row's label acts like a tap on that
        // child. When the child is one of the switches, this fires
        // onVisibilityChanged(SwitchCompat).
        container.getChildAt(container.getChildCount() - 1).performClick();
    }

    @OnCheckedChanged({R.id.visibility_app_drawer, R.id.visibility_search_results,
            R.id.visibility_recommendations}) public void onVisibilityChanged(SwitchCompat box) {

        // Skips the events fired by the setChecked calls in refreshViews.
        if (suppressListeners) {
            return;
        }

        // Bits change only while presenter.proPurchased is true, and they are saved only by Done. Example:
        // with setting 0x22, a tap on the app drawer switch gives 0x02.
        if (presenter.proPurchased) {
            if (box == appDrawerVisibilitySwitch) {
                itemSetting.setting ^= 0x20;
            } else if (box == recommendationsVisibilitySwitch) {
                itemSetting.setting ^= 0x08;
            } else if (box == searchResultsVisibilitySwitch) {
                itemSetting.setting ^= 0x10;
            }

            // Redraws the dialog from the new bits. The setChecked calls this makes are muted by
            // suppressListeners.
            refreshViews();
        }

        // Logged on every switch change that is not suppressed, whether or not pro is purchased.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Settings.Item.Visibility"));
    }

    /* Purchase callbacks */

    @Override public final void onProStateChanged(boolean isProPurchased) {

        // Sets all six visibility views clickable or not, but dims only the switches, to half
        // opacity while they are locked.
        for (View view : visibilityViews) {
            view.setClickable(isProPurchased);
            if (view instanceof SwitchCompat) {
                view.setAlpha(isProPurchased ? 1f : 0.5f);
            }
        }

        // Done and the upgrade area are shown in turn: Done only with pro, and the upgrade area
        // only without it.
        doneView.setVisibility(isProPurchased ? View.VISIBLE : View.GONE);
        upgradeContainer.setVisibility(isProPurchased ? View.GONE : View.VISIBLE);
    }

    @Override public final void onPriceLoaded(String price) {

        // price is placed into the upgrade price string.
        purchaseView.setText(getString(R.string.action_upgrade_price, price));
    }

    /* Helper methods */

    private void refreshViews() {

        // Chooses the action row by item type: apps get Uninstall and the app details link, and
        // legacy shortcuts get Remove and lose the app drawer row.
        if (item instanceof AppInfoEntry) {
            uninstallView.setText(R.string.uninstall);
            settingsView.setVisibility(View.VISIBLE);
        } else if (item instanceof LegacyShortcutItem) {
            uninstallView.setText(R.string.remove);
            settingsView.setVisibility(View.GONE);
            visibilityAppDrawerContainer.setVisibility(View.GONE);
        } else {
            // Items that are neither AppInfoEntry nor LegacyShortcutItem get no uninstall, no details and
            // no app drawer switch.
            uninstallView.setVisibility(View.GONE);
            settingsView.setVisibility(View.GONE);
            visibilityAppDrawerContainer.setVisibility(View.GONE);
        }

        // Glide loads the icon using the item object itself as the model and skips the disk cache.
        labelTextView.setText(item.label);
        Glide.with(getActivity())
                .load(item)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iconImageView);

        // The icon is tinted black when the sticky bit 0x02 is set and gray otherwise.
        stickyView.setColorFilter((itemSetting.setting & 0x02) > 0 ? Color.BLACK : Color.GRAY);

        suppressListeners = true;

        // Example: a setting of 0x18 leaves the app drawer switch checked and the recommendations
        // and search results switches unchecked.
        appDrawerVisibilitySwitch.setChecked((itemSetting.setting & 0x20) == 0);
        recommendationsVisibilitySwitch.setChecked((itemSetting.setting & 0x08) == 0);
        searchResultsVisibilitySwitch.setChecked((itemSetting.setting & 0x10) == 0);

        suppressListeners = false;
    }
}

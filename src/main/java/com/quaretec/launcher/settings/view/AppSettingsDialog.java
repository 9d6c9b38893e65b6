/*
 * Shows a dialog for one launcher item with its icon and label, a sticky toggle, a remove or
 * uninstall action and, for app entries only, a link to the system app details page. newInstance
 * stores the item in the arguments. onCreate reads it back and loads the item's stored
 * ItemSetting, and onCreateDialog then inflates, binds and fills the views, so onCreate must run
 * first. Sticky clicks change only the in-memory setting, which is written to the database,
 * followed by a change event, when the dialog is dismissed.
 */
package com.quaretec.launcher.settings.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.AppInfoEntry;
import com.google.android.gms.ItemDatabase;
import com.google.android.gms.LauncherItem;
import com.google.android.gms.AppShortcutItem;
import com.google.android.gms.ShortcutProviders;
import com.google.android.gms.LauncherUtils;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.item.data.ItemSetting;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

import org.greenrobot.eventbus.EventBus;

public class AppSettingsDialog extends DialogFragment {
    /**
     * Read from the arguments in onCreate; every other method assumes it is already set.
     */
    private LauncherItem item;
    /**
     * Never null after onCreate: it holds either the stored row or a new, unsaved ItemSetting for
     * this package and identifier.
     */
    private ItemSetting itemSetting;

    @BindView(R.id.icon)
    public ImageView iconImageView;
    @BindView(R.id.label)
    public TextView labelTextView;
    @BindView(R.id.sticky)
    public ImageView stickyView;
    @BindView(R.id.uninstall)
    public TextView uninstallView;
    @BindView(R.id.settings)
    public TextView settingsView;

    /**
     * Set by the sticky toggle. onDismiss writes itemSetting only when this is true, so opening
     * and closing the dialog without a toggle leaves the database untouched.
     */
    private boolean settingChanged = false;

    /**
     * Only AppInfoEntry, AppShortcutItem and LegacyShortcutItem items count as removable, the three that
     * onUninstallClicked removes. Every other LauncherItem subtype returns false.
     */
    public static boolean canBeRemoved(LauncherItem item) {
        return (item instanceof AppInfoEntry) || (item instanceof AppShortcutItem) || (item instanceof LegacyShortcutItem);
    }

    public static AppSettingsDialog newInstance(LauncherItem item) {
        final AppSettingsDialog dialog = new AppSettingsDialog();

        final Bundle bundle = new Bundle();
        // The key "item" must match the key that onCreate(Bundle) reads back.
        bundle.putParcelable("item", item);

        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Runs once when the dialog is built and again after each sticky toggle, so the icon tint
     * follows the current setting.
     */
    private void updateViews() {
        // Only AppInfoEntry items have a details page to open. Others hide that entry and label the
        // button "remove" instead of "uninstall".
        settingsView.setVisibility((item instanceof AppInfoEntry) ? View.VISIBLE : View.GONE);
        uninstallView.setText((item instanceof AppInfoEntry) ? R.string.uninstall : R.string.remove);
        labelTextView.setText(item.label);
        // The item itself is the load model, and nothing is written to Glide's disk cache for it.
        Glide.with(getContext()).load(item)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iconImageView);
        // 2 marks the item as sticky
        stickyView.setColorFilter(itemSetting.setting == 2 ? Color.BLACK : Color.GRAY);
    }

    @SuppressLint("InflateParams")
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A null parent is passed because the AlertDialog supplies the container, which is why the
        // InflateParams lint warning is suppressed.
        final View contentView = inflater.inflate(R.layout.fragment_app_settings, null, false);
        // Binding has to happen before updateViews, which reads the bound fields.
        ButterKnife.bind(this, contentView);

        updateViews();

        dialogBuilder.setView(contentView);
        return dialogBuilder.create();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are only present when the dialog was built through newInstance.
        item = getArguments().getParcelable("item");

        // Looks up the setting by package name and identifier; get() yields null when no row
        // matches.
        final ItemSetting itemSetting = ItemDatabase.getInstance(getActivity())
                .getDao().query(ItemSetting.class)
                .withSelection("packageName = ? AND identifier = ?", item.packageName, item.identifier)
                .query().get();

        this.itemSetting = (itemSetting != null) ? itemSetting : new ItemSetting(item.packageName, item.identifier);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the ones triggered by the settings and uninstall
        // actions.
        if (settingChanged) {
            ItemDatabase.getInstance(getActivity())
                    .getDao().put(itemSetting);
            // Posted after the put, so listeners that read the database see the new value.
            EventBus.getDefault().post(new ItemDatabase.SettingChangeEvent());
        }
    }

    @OnClick(R.id.settings)
    public void onSettingsClicked() {
        final Intent infoIntent = new Intent();
        infoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI names the app whose details page should open.
        infoIntent.setData(Uri.parse("package:" + item.packageName));
        LauncherUtils.startActivitySafely(getActivity(), null, infoIntent);
        // The dialog closes right after the start request.
        dismiss();
    }

    @OnClick(R.id.sticky)
    public void onStickyClicked() {
        // Flips between sticky (2) and 4, and any other value becomes 2. For example, 0 goes to 2,
        // 2 goes to 4, and 4 goes back to 2.
        itemSetting.setting = (itemSetting.setting == 2) ? 4 : 2;
        settingChanged = true;
        updateViews();
    }

    @OnClick(R.id.uninstall)
    public void onUninstallClicked() {
        // Apps are uninstalled through the system delete screen, pinned shortcuts are unpinned and
        // legacy shortcuts are deleted from the database. These are the same three types
        // canBeRemoved accepts; any other type only closes the dialog.
        if (item instanceof AppInfoEntry) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + item.packageName));
            LauncherUtils.startActivitySafely(getActivity(), null, intent);
        } else if (item instanceof AppShortcutItem) {
            ShortcutProviders.getProvider(getActivity())
                    .unpinShortcut((AppShortcutItem) item);
        } else if (item instanceof LegacyShortcutItem) {
            ItemDatabase.getInstance(getActivity())
                    .deleteShortcut((LegacyShortcutItem) item);
        }

        // Closes the dialog whichever branch ran, which also leads to onDismiss.
        dismiss();
    }
}

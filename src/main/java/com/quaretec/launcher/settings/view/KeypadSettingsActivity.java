/*
 * Lets the user preview and save the keypad's background and key text colors. onCreate shows the
 * current theme colors on a sample keypad, starts WallpaperColorService and sets up a two-page
 * pager: the first page edits the background (page type 1) and the second the key text (page type
 * 0). Each page's fragment calls applyColor to update the preview. Nothing reaches the theme until
 * save copies both colors into ThemeManager's settings and saves them, while discard just
 * finishes. While a page's custom chooser is open, paging is locked and the tabs give way to the
 * custom header; cancel, custom save or back restore them through showTabs.
 */
package com.quaretec.launcher.settings.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ThemeManager;
import com.google.android.gms.LauncherUtils;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.theme.WallpaperColorService;
import com.quaretec.launcher.data.model.theme.data.ThemeColor;
import com.quaretec.launcher.data.model.theme.data.ThemeSettings;
import com.quaretec.launcher.util.widget.KeyView;
import com.quaretec.launcher.util.widget.LockableViewPager;

import rx.Subscription;

public class KeypadSettingsActivity extends AppCompatActivity {
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.save_bar)
    View saveBar;
    @BindView(R.id.pager)
    LockableViewPager viewPager;

    @BindView(R.id.keypad)
    View keypad;
    @BindView(R.id.key1)
    KeyView key1;
    @BindView(R.id.key2)
    KeyView key2;
    @BindView(R.id.key3)
    KeyView key3;
    @BindView(R.id.key4)
    KeyView key4;
    @BindView(R.id.key5)
    KeyView key5;
    @BindView(R.id.key6)
    KeyView key6;

    @BindView(R.id.colors_custom_header)
    View customColorsHeaderView;

    /**
     * Colors currently shown on the preview keypad; they reach the theme only in onSaveClicked.
     */
    private ThemeColor keypadBackground;
    private ThemeColor keypadText;

    private Subscription pendingTask;

    /**
     * Undoes what a fragment does when it opens its custom chooser: the tabs come back, the custom
     * header hides and paging unlocks.
     */
    private void showTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        customColorsHeaderView.setVisibility(View.GONE);
        viewPager.setPagingEnabled(true);
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives its page fragments, so position 1 maps to
     * "android:switcher:" plus the pager id plus ":1".
     */
    private static String getFragmentTag(int pos) {
        return "android:switcher:" + R.id.pager + ":" + pos;
    }

    private void applyKeypadBackground(ThemeColor color) {
        keypadBackground = color;
        final Drawable d = keypadBackground.getDrawable();
        keypad.setBackground(d);
    }

    private void applyKeypadText(ThemeColor color) {
        keypadText = color;
        for (KeyView key : new KeyView[]{key1, key2, key3, key4, key5, key6}) {
            key.setTextColor(keypadText.getColor());
        }
    }

    /**
     * Page type 1 sets the background, and every other value sets the key text color.
     */
    public final void applyColor(int pageType, ThemeColor themeColor) {
        if (pageType == 1) {
            applyKeypadBackground(themeColor);
        } else {
            applyKeypadText(themeColor);
        }
    }

    @Override
    public void onBackPressed() {
        // Paging is only disabled while a custom chooser is open, so back then acts as cancel
        // instead of leaving the screen.
        if (!viewPager.pagingEnabled) {
            onCancelCustomColorClicked();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.colors_custom_cancel)
    public void onCancelCustomColorClicked() {
        final int currentItem = viewPager.getCurrentItem();
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(currentItem));
        if (fragment instanceof KeypadSettingsFragment) {
            final KeypadSettingsFragment settingsFragment = ((KeypadSettingsFragment) fragment);
            settingsFragment.customColorsView.setVisibility(View.GONE);
            settingsFragment.predefinedColorsView.setVisibility(View.VISIBLE);
            // Cancel throws away pendingColor: the opened swatch and the preview go back to the
            // fragment's selectedColor.
            settingsFragment.selectedSwatch.setColor(settingsFragment.selectedColor);
            settingsFragment.applyColor(settingsFragment.selectedColor);
        }
        // Runs even when no page fragment is found under the tag.
        showTabs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_color);
        ButterKnife.bind(this);

        // Top padding equal to the status bar height keeps the save bar clear of it.
        saveBar.setPadding(0, LauncherUtils.getStatusBarHeight(this), 0, 0);

        final ThemeSettings themeSettings = ThemeManager.getInstance(this).settings;

        // These have to be set before the adapter exists, because getItem passes the fields to new
        // fragments.
        applyKeypadBackground(themeSettings.getKeypadBackground());
        applyKeypadText(themeSettings.getKeypadText());

        startService(new Intent(this, WallpaperColorService.class));

        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? getString(R.string.keyboard) : getString(R.string.keys);
            }

            @Override
            public Fragment getItem(int position) {
                // The fields are read when the pager creates a page, so a page built later starts
                // from the current preview color.
                return position == 0
                        ? KeypadSettingsFragment.newInstance(1, keypadBackground)
                        : KeypadSettingsFragment.newInstance(0, keypadText);
            }
        };
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        // Only a subscription that is set and still active is cancelled.
        if (pendingTask != null && !pendingTask.isUnsubscribed()) {
            pendingTask.unsubscribe();
            pendingTask = null;
        }

        super.onDestroy();
    }

    @OnClick(R.id.discard)
    public void onDiscardClicked() {
        finish();
    }

    @OnClick(R.id.save)
    public void onSaveClicked() {
        ThemeSettings settings = ThemeManager.getInstance(this).settings;
        settings.setKeypadBackground(keypadBackground);
        settings.setKeypadText(keypadText);
        // Both colors are written into the settings object before it is handed back and saved.
        ThemeManager.getInstance(this).setSettings(settings);
        ThemeManager.getInstance(this).saveSettings();

        finish();
    }

    @OnClick(R.id.colors_custom_save)
    public void onSaveCustomColorClicked() {
        final int currentItem = viewPager.getCurrentItem();
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(currentItem));
        if (fragment instanceof KeypadSettingsFragment) {
            final KeypadSettingsFragment settingsFragment = ((KeypadSettingsFragment) fragment);
            settingsFragment.customColorsView.setVisibility(View.GONE);
            settingsFragment.predefinedColorsView.setVisibility(View.VISIBLE);
            // Unlike cancel, this commits the chooser's pendingColor as the page's selected color.
            settingsFragment.selectedColor = settingsFragment.pendingColor;
            settingsFragment.applyColor(settingsFragment.selectedColor);
        }
        showTabs();
    }
}

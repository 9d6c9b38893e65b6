/*
 * Runs the screen where the user picks the keypad's background and key text colors, previewing
 * each choice on a sample keypad before it is stored. onCreate binds the views, loads both colors
 * from the shared ThemeSettings and sets up two pager tabs, each holding a KeypadSettingsFragment
 * for one color slot. Fragments report picks through applyColor, which only updates the two fields
 * and the preview views. Save writes both fields back to ThemeSettings and persists them, while
 * discard just finishes. The custom-color save and cancel buttons live in this activity's header,
 * so those handlers find the fragment on the current page and restore the normal tab controls.
 */
package com.quaretec.launcher.settings.keypad;

import android.content.Intent;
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

public class KeypadSettingsActivity
extends AppCompatActivity {

	private Subscription backgroundTask;
	/**
	 * Nothing is persisted until onSaveClicked, so these fields can change freely during preview
	 * and are dropped if the user discards.
	 */
	private ThemeColor keypadBackgroundColor;
	private ThemeColor keypadTextColor;

	@BindView(R.id.save_bar)			View saveBar;
	@BindView(R.id.pager)				LockableViewPager viewPager;
	@BindView(R.id.tabs)				TabLayout tabLayout;
	@BindView(R.id.keypad)				View keypad;
	@BindView(R.id.key1)				KeyView key1;
	@BindView(R.id.key2)				KeyView key2;
	@BindView(R.id.key3)				KeyView key3;
	@BindView(R.id.key4)				KeyView key4;
	@BindView(R.id.key5)				KeyView key5;
	@BindView(R.id.key6)				KeyView key6;
	@BindView(R.id.colors_custom_header) View customColorsHeaderView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_color);
		ButterKnife.bind(this);

		// Top padding the height of the status bar keeps the save bar's buttons from sitting under
		// it.
		saveBar.setPadding(0, LauncherUtils.getStatusBarHeight(this), 0, 0);

		final ThemeSettings settings = ThemeManager.getInstance(this).settings;
		// Both fields must be set before the adapter exists, because getItem passes them to each
		// new fragment as its starting color.
		setKeypadBackground(settings.getKeypadBackground());
		setKeypadTextColor(settings.getKeypadText());
		startService(new Intent(this, WallpaperColorService.class));

		final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public CharSequence getPageTitle(int position) {
				if(position == 0) {
					return getString(R.string.keyboard);
				}
				return getString(R.string.keys);
			}

			@Override
			public Fragment getItem(int position) {
				if(position == 0) {
					// Position 0 edits slot 1, which applyColor treats as the background, and
					// position 1 edits slot 0, the text color. FragmentPagerAdapter calls getItem
					// only when no fragment is already registered under the page's tag, so the
					// color passed is the field's value when that page is first built.
					return KeypadSettingsFragment.newInstance(1, keypadBackgroundColor);
				}
				return KeypadSettingsFragment.newInstance(0, keypadTextColor);
			}

			@Override
			public int getCount() {
				return 2;
			}
		};

		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public void onBackPressed() {
		// Paging is turned off only while a fragment's custom chooser is open, so Back then acts
		// like the chooser's cancel button instead of leaving the screen.
		if(!viewPager.pagingEnabled) {
			onCancelCustomColorClicked();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if(backgroundTask != null && !backgroundTask.isUnsubscribed()) {
			backgroundTask.unsubscribe();
			backgroundTask = null;
		}
		super.onDestroy();
	}

	@OnClick(R.id.discard)
	public void onDiscardClicked() {
		finish();
	}

	@OnClick(R.id.save)
	public void onSaveClicked() {
		final ThemeSettings settings = ThemeManager.getInstance(this).settings;

		settings.setKeypadBackground(keypadBackgroundColor);
		settings.setKeypadText(keypadTextColor);
		ThemeManager.getInstance(this).setSettings(settings);
		ThemeManager.getInstance(this).saveSettings();

		finish();
	}

	@OnClick(R.id.colors_custom_cancel)
	public void onCancelCustomColorClicked() {
		// Tab fragments are not kept in a field here, so the current page's fragment is found by
		// the tag the pager adapter gave it.
		final int position = viewPager.getCurrentItem();
		final Fragment current =
				getSupportFragmentManager()
						.findFragmentByTag(pagerFragmentTag(position));

		if(current instanceof KeypadSettingsFragment) {
			final KeypadSettingsFragment fragment = (KeypadSettingsFragment)current;
			fragment.customColorsView.setVisibility(View.GONE);
			fragment.predefinedColorsView.setVisibility(View.VISIBLE);
			// Cancel puts the edited swatch and the preview back to selectedColor, undoing any
			// live changes from the chooser.
			fragment.customSwatch.setColor(fragment.selectedColor);
			fragment.setActivityColor(fragment.selectedColor);
		}
		showMainControls();
	}

	@OnClick(R.id.colors_custom_save)
	public void onSaveCustomColorClicked() {
		final int position = viewPager.getCurrentItem();
		final Fragment current =
				getSupportFragmentManager()
						.findFragmentByTag(pagerFragmentTag(position));

		if(current instanceof KeypadSettingsFragment) {
			final KeypadSettingsFragment fragment = (KeypadSettingsFragment)current;
			fragment.customColorsView.setVisibility(View.GONE);
			fragment.predefinedColorsView.setVisibility(View.VISIBLE);
			// Save commits the chooser's live value, so a later cancel or reopen starts from it.
			fragment.selectedColor = fragment.currentColor;
			fragment.setActivityColor(fragment.selectedColor);
		}
		showMainControls();
	}

	private void showMainControls() {
		tabLayout.setVisibility(View.VISIBLE);
		customColorsHeaderView.setVisibility(View.GONE);
		viewPager.setPagingEnabled(true);
	}

	// Tag under which the pager adapter registers the fragment at the given position
	private static String pagerFragmentTag(int position) {
		// Matches FragmentPagerAdapter's tag format, which holds because the adapter keeps the
		// default item id, equal to the position.
		return "android:switcher:" + R.id.pager + ":" + position;
	}

	public final void applyColor(int id, ThemeColor themeColor) {
		// Only 1 selects the background; any other id, including 0, changes the text color.
		if(id == 1) {
			setKeypadBackground(themeColor);
		}
		else {
			setKeypadTextColor(themeColor);
		}
	}

	private void setKeypadBackground(ThemeColor themeColor) {
		keypadBackgroundColor = themeColor;
		keypad.setBackground(themeColor.getDrawable());
	}

	private void setKeypadTextColor(ThemeColor themeColor) {
		keypadTextColor = themeColor;
		// All six preview keys get the same solid color from the ThemeColor.
		for(final KeyView view : new KeyView[]{key1, key2, key3, key4, key5, key6}) {
			view.setTextColor(themeColor.getColor());
		}
	}
}

/*
 * Binds KeypadSettingsActivity's annotated fields to views in its layout and routes four button
 * clicks to its handler methods. ButterKnife.bind finds this class by its name suffix and calls
 * the constructor, which looks up every required view and attaches click listeners. The button
 * views are kept in fields so unbind can detach the listeners again. unbind clears the activity's
 * view fields and the listeners and may run only once.
 */
package com.quaretec.launcher.settings.keypad;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;
import com.quaretec.launcher.util.widget.KeyView;
import com.quaretec.launcher.util.widget.LockableViewPager;

public class KeypadSettingsActivity_ViewBinding
implements Unbinder {

	private KeypadSettingsActivity activity;
	/**
	 * Kept only so unbind can remove the listeners it attached.
	 */
	private View discardButton, saveButton, cancelCustomColorButton, saveCustomColorButton;

	public KeypadSettingsActivity_ViewBinding(final KeypadSettingsActivity activity, View view) {
		this.activity = activity;

		// The text after the id names the field or method in the error ButterKnife raises when the
		// layout lacks that id.
		activity.saveBar = Utils.findRequiredView(view, R.id.save_bar, "field 'saveBar'");
		// The AsType lookups also check the view's class, so a layout that uses a plain ViewPager
		// or a different key widget fails here rather than at first use.
		activity.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'viewPager'", LockableViewPager.class);
		activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
		activity.keypad = Utils.findRequiredView(view, R.id.keypad, "field 'keypad'");
		activity.key1 = Utils.findRequiredViewAsType(view, R.id.key1, "field 'key1'", KeyView.class);
		activity.key2 = Utils.findRequiredViewAsType(view, R.id.key2, "field 'key2'", KeyView.class);
		activity.key3 = Utils.findRequiredViewAsType(view, R.id.key3, "field 'key3'", KeyView.class);
		activity.key4 = Utils.findRequiredViewAsType(view, R.id.key4, "field 'key4'", KeyView.class);
		activity.key5 = Utils.findRequiredViewAsType(view, R.id.key5, "field 'key5'", KeyView.class);
		activity.key6 = Utils.findRequiredViewAsType(view, R.id.key6, "field 'key6'", KeyView.class);
		activity.customColorsHeaderView = Utils.findRequiredView(view, R.id.colors_custom_header, "field 'customColorsHeaderView'");

		discardButton = Utils.findRequiredView(view, R.id.discard, "method 'onDiscardClicked'");
		// Debouncing listeners drop rapid repeat taps, so one fast double tap on save or discard
		// does not run the handler twice.
		discardButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				activity.onDiscardClicked();
			}
		});
		saveButton = Utils.findRequiredView(view, R.id.save, "method 'onSaveClicked'");
		saveButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				activity.onSaveClicked();
			}
		});
		cancelCustomColorButton = Utils.findRequiredView(view, R.id.colors_custom_cancel, "method 'onCancelCustomColorClicked'");
		cancelCustomColorButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				activity.onCancelCustomColorClicked();
			}
		});
		saveCustomColorButton = Utils.findRequiredView(view, R.id.colors_custom_save, "method 'onSaveCustomColorClicked'");
		saveCustomColorButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				activity.onSaveCustomColorClicked();
			}
		});
	}

	@Override
	public void unbind() {
		final KeypadSettingsActivity activity = this.activity;
		// A null activity means unbind already ran; a second call throws rather than quietly doing
		// nothing.
		if(activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.activity = null;

		activity.saveBar = null;
		activity.viewPager = null;
		activity.tabLayout = null;
		activity.keypad = null;
		activity.key1 = null;
		activity.key2 = null;
		activity.key3 = null;
		activity.key4 = null;
		activity.key5 = null;
		activity.key6 = null;
		activity.customColorsHeaderView = null;

		// Listeners are removed before the button fields are cleared, so the views no longer hold
		// the anonymous listeners, which reference the activity.
		discardButton.setOnClickListener(null);
		discardButton = null;
		saveButton.setOnClickListener(null);
		saveButton = null;
		cancelCustomColorButton.setOnClickListener(null);
		cancelCustomColorButton = null;
		saveCustomColorButton.setOnClickListener(null);
		saveCustomColorButton = null;
	}
}

/*
 * Binds KeypadSettingsFragment's chooser and panel fields and its two swatch lists to views in the
 * fragment's layout, and sends every swatch click to onColorClicked. ButterKnife.bind(this, view)
 * in onViewCreated finds this class by its name suffix and calls the constructor with the
 * fragment's root view. The ten swatch views are looked up twice: once as plain views that get
 * click listeners, kept in fields, and once as SwatchView entries for themeSwatches and
 * presetSwatches. unbind clears the fragment's bound fields, detaches all ten listeners and may
 * run only once.
 */
package com.quaretec.launcher.settings.keypad;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretec.launcher.R;
import com.quaretec.launcher.util.widget.ChooseColorView;
import com.quaretec.launcher.util.widget.SwatchView;

public class KeypadSettingsFragment_ViewBinding
implements Unbinder {

	private KeypadSettingsFragment fragment;
	/**
	 * One field per swatch, each kept only so unbind can remove that swatch's listener.
	 */
	private View swatch0View, swatch1View, swatch2View, swatch3View, swatch4View,
			swatch5View, swatch6View, swatch7View, swatch8View, swatch9View;

	public KeypadSettingsFragment_ViewBinding(final KeypadSettingsFragment fragment, View view) {
		this.fragment = fragment;

		// The text argument names the field or method in the error ButterKnife raises when the
		// layout lacks the id.
		fragment.chooseColorView = Utils.findRequiredViewAsType(view, R.id.color_chooser, "field 'chooseColorView'", ChooseColorView.class);
		fragment.customColorsView = Utils.findRequiredView(view, R.id.colors_custom, "field 'customColorsView'");
		fragment.predefinedColorsView = Utils.findRequiredView(view, R.id.colors_predefined, "field 'predefinedColorsView'");

		// All ten listeners call the same handler with the tapped view, and onColorClicked
		// compares that view with the list entries to decide which swatch to highlight.
		swatch0View = Utils.findRequiredView(view, R.id.swatch0, "method 'onColorClicked'");
		// Debouncing drops taps that arrive too quickly after the previous one, so the two taps
		// that open the chooser must be separate gestures.
		swatch0View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		swatch1View = Utils.findRequiredView(view, R.id.swatch1, "method 'onColorClicked'");
		swatch1View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		swatch2View = Utils.findRequiredView(view, R.id.swatch2, "method 'onColorClicked'");
		swatch2View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		swatch3View = Utils.findRequiredView(view, R.id.swatch3, "method 'onColorClicked'");
		swatch3View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		swatch4View = Utils.findRequiredView(view, R.id.swatch4, "method 'onColorClicked'");
		swatch4View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		swatch5View = Utils.findRequiredView(view, R.id.swatch5, "method 'onColorClicked'");
		swatch5View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		swatch6View = Utils.findRequiredView(view, R.id.swatch6, "method 'onColorClicked'");
		swatch6View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		swatch7View = Utils.findRequiredView(view, R.id.swatch7, "method 'onColorClicked'");
		swatch7View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		swatch8View = Utils.findRequiredView(view, R.id.swatch8, "method 'onColorClicked'");
		swatch8View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		swatch9View = Utils.findRequiredView(view, R.id.swatch9, "method 'onColorClicked'");
		swatch9View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				fragment.onColorClicked(v);
			}
		});
		// The first five swatches form themeSwatches in id order, so index 0 here is the swatch
		// that onViewCreated marks selected for a solid starting color.
		fragment.themeSwatches = Utils.listOf(
				Utils.findRequiredViewAsType(view, R.id.swatch0, "field 'themeSwatches'", SwatchView.class),
				Utils.<SwatchView>findRequiredViewAsType(view, R.id.swatch1, "field 'themeSwatches'", SwatchView.class),
				Utils.<SwatchView>findRequiredViewAsType(view, R.id.swatch2, "field 'themeSwatches'", SwatchView.class),
				Utils.<SwatchView>findRequiredViewAsType(view, R.id.swatch3, "field 'themeSwatches'", SwatchView.class),
				Utils.<SwatchView>findRequiredViewAsType(view, R.id.swatch4, "field 'themeSwatches'", SwatchView.class)
		);
		// The last five swatches form presetSwatches, whose order must match the preset drawable
		// and color arrays in onViewCreated.
		fragment.presetSwatches = Utils.listOf(
				Utils.findRequiredViewAsType(view, R.id.swatch5, "field 'presetSwatches'", SwatchView.class),
				Utils.<SwatchView>findRequiredViewAsType(view, R.id.swatch6, "field 'presetSwatches'", SwatchView.class),
				Utils.<SwatchView>findRequiredViewAsType(view, R.id.swatch7, "field 'presetSwatches'", SwatchView.class),
				Utils.<SwatchView>findRequiredViewAsType(view, R.id.swatch8, "field 'presetSwatches'", SwatchView.class),
				Utils.<SwatchView>findRequiredViewAsType(view, R.id.swatch9, "field 'presetSwatches'", SwatchView.class)
		);
	}

	@Override
	public void unbind() {
		final KeypadSettingsFragment fragment = this.fragment;
		// A null fragment means unbind already ran, and a second call throws.
		if(fragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.fragment = null;

		fragment.chooseColorView = null;
		fragment.customColorsView = null;
		fragment.predefinedColorsView = null;
		// The swatch lists are cleared along with the single views, so no fragment field still
		// points into the old layout.
		fragment.themeSwatches = null;
		fragment.presetSwatches = null;

		// Each listener is removed before its field is cleared, so the swatch views no longer hold
		// listeners that reference the fragment.
		swatch0View.setOnClickListener(null);
		swatch0View = null;
		swatch1View.setOnClickListener(null);
		swatch1View = null;
		swatch2View.setOnClickListener(null);
		swatch2View = null;
		swatch3View.setOnClickListener(null);
		swatch3View = null;
		swatch4View.setOnClickListener(null);
		swatch4View = null;
		swatch5View.setOnClickListener(null);
		swatch5View = null;
		swatch6View.setOnClickListener(null);
		swatch6View = null;
		swatch7View.setOnClickListener(null);
		swatch7View = null;
		swatch8View.setOnClickListener(null);
		swatch8View = null;
		swatch9View.setOnClickListener(null);
		swatch9View = null;
	}
}

/*
 * Runs one tab of the keypad color screen, offering swatches built from wallpaper colors plus five
 * fixed presets, and a free color chooser. The owning activity passes in the slot id and starting
 * color as arguments. Tapping a swatch highlights it if it is solid and previews it through the
 * activity's applyColor. Tapping the same solid swatch again opens the chooser, whose changes go
 * to the same swatch and preview. The chooser is closed by the activity, which reads and writes
 * the package-private fields here directly.
 */
package com.quaretec.launcher.settings.keypad;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ThemeManager;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.theme.data.ThemeColor;
import com.quaretec.launcher.data.model.theme.data.WallpaperColors;
import com.quaretec.launcher.util.widget.ChooseColorView;
import com.quaretec.launcher.util.widget.SwatchView;

import java.util.Arrays;
import java.util.List;

public class KeypadSettingsFragment
extends Fragment
implements ChooseColorView.OnColorChangedListener {

	/**
	 * Slot id from the arguments: 1 edits the keypad background, any other value the key text
	 * color.
	 */
	private int colorSlot;
	View lastClickedView;
	/**
	 * The color last committed by a tap or by the chooser's save; cancel reverts to it.
	 */
	ThemeColor selectedColor;
	/**
	 * The chooser's live value, copied into selectedColor only when the custom save button is
	 * pressed.
	 */
	ThemeColor currentColor;
	/**
	 * The swatch opened in the chooser, recolored on each chooser change and reset on cancel.
	 */
	SwatchView customSwatch;

	@BindViews({R.id.swatch0, R.id.swatch1, R.id.swatch2, R.id.swatch3, R.id.swatch4})
	List<SwatchView> themeSwatches;

	@BindViews({R.id.swatch5, R.id.swatch6, R.id.swatch7, R.id.swatch8, R.id.swatch9})
	List<SwatchView> presetSwatches;

	@BindView(R.id.color_chooser)		ChooseColorView chooseColorView;
	@BindView(R.id.colors_custom)		View customColorsView;
	@BindView(R.id.colors_predefined)	View predefinedColorsView;

	public static KeypadSettingsFragment newInstance(int id, ThemeColor color) {
		final Bundle args = new Bundle();
		args.putInt("id", id);
		args.putParcelable("color", color);

		final KeypadSettingsFragment fragment = new KeypadSettingsFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_change_color, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		selectedColor = getArguments().getParcelable("color");
		currentColor = selectedColor;
		colorSlot = getArguments().getInt("id");
		WallpaperColors wallpaperColors =
				ThemeManager.getInstance(getActivity())
						.settings
						.wallpaperColors;
		// Slot 0 takes vibrant wallpaper colors and other slots take muted ones.
		int[] swatchColors = (colorSlot == 0) ? wallpaperColors.vibrantColors : wallpaperColors.mutedColors;

		// If the chosen set is too short to fill the five theme swatches, vibrant and muted colors
		// are joined. For example, with 2 vibrant and 2 muted colors, the result has 4 entries,
		// vibrants first.
		if(swatchColors.length < themeSwatches.size()) {
			swatchColors = new int[wallpaperColors.vibrantColors.length + wallpaperColors.mutedColors.length];
			for(int i = 0; i < wallpaperColors.vibrantColors.length; i++) {
				swatchColors[i] = wallpaperColors.vibrantColors[i];
			}
			for(int i = 0; i < wallpaperColors.mutedColors.length; i++) {
				swatchColors[i + wallpaperColors.vibrantColors.length] = wallpaperColors.mutedColors[i];
			}
		}

		// A solid starting color is put first and shown as selected, and the old first color moves
		// to the end. For example, 4 joined colors become 5, with the start color at index 0 and
		// the old index 0 at index 4.
		if(selectedColor.type == ThemeColor.TYPE_SOLID) {
			swatchColors = Arrays.copyOf(swatchColors, swatchColors.length + 1);

			swatchColors[swatchColors.length - 1] = swatchColors[0];
			swatchColors[0] = selectedColor.getColor();
			themeSwatches.get(0).setSelected(true);
		}

		// colors taken from the wallpaper
		for(int i = 0; i < themeSwatches.size(); i++) {
			// Swatches beyond the array's length become invisible but keep their layout space.
			if (i < swatchColors.length) {
				themeSwatches.get(i).setVisibility(View.VISIBLE);
				themeSwatches.get(i).setColor(new ThemeColor(swatchColors[i]));
			}
			else {
				themeSwatches.get(i).setVisibility(View.INVISIBLE);
			}
		}

		// colors for presets
		int[] drawables = new int[]{R.drawable.circle_black, R.drawable.circle_black_50, R.drawable.circle_black_25,
				R.drawable.circle_white, R.drawable.circle_gradient};
		// Preset colors pair by index with the drawables above, so both arrays must stay at least
		// as long as presetSwatches, which is five.
		ThemeColor[] colors = new ThemeColor[]{new ThemeColor(Color.BLACK), new ThemeColor(0xBF << 24),
				new ThemeColor(0x7f << 24), new ThemeColor(Color.WHITE), new ThemeColor(0xEE << 24, 0)};
		for (int i = 0; i < presetSwatches.size(); i++) {
			SwatchView swatchView = presetSwatches.get(i);
			int drawableId = drawables[i];
			ThemeColor themeColor = colors[i];
			swatchView.color = themeColor;
			// Presets show a drawable image rather than a tinted circle, so any earlier color
			// filter is cleared first.
			swatchView.circleImageView.setColorFilter(null);
			swatchView.circleImageView.setImageResource(drawableId);
			swatchView.updateCustomizeTint(themeColor);
		}

		chooseColorView.setColor(selectedColor.getColor());
		chooseColorView.setCallback(this);
	}

	@OnClick({R.id.swatch0, R.id.swatch1, R.id.swatch2, R.id.swatch3, R.id.swatch4,
			R.id.swatch5, R.id.swatch6, R.id.swatch7, R.id.swatch8, R.id.swatch9})
	public void onColorClicked(View view) {
		final SwatchView swatchView = (SwatchView)view;
		final ThemeColor color = swatchView.getColor();
		// Only solid colors receive the selected highlight; tapping any other kind clears the
		// highlight on all ten swatches.
		final boolean setSelected = color.type == ThemeColor.TYPE_SOLID;

		for(final View v : themeSwatches) {
			// Each swatch is deselected unless it is the tapped one, so at most one stays
			// highlighted.
			v.setSelected(view == v && setSelected);
		}
		for(final View v : presetSwatches) {
			v.setSelected(view == v && setSelected);
		}
		((KeypadSettingsActivity)getActivity()).applyColor(colorSlot, color);
		// a second click on the same plain swatch opens the custom color chooser
		if(lastClickedView == view) {
			selectedColor = color;
			if(selectedColor.type == ThemeColor.TYPE_SOLID) {

				customSwatch = swatchView;
				// Save commits currentColor, so it starts from the opened swatch.
				currentColor = selectedColor;
				final KeypadSettingsActivity activity = (KeypadSettingsActivity)getActivity();

				// Turning off paging is the signal the activity's onBackPressed reads to treat
				// Back as cancel.
				activity.viewPager.setPagingEnabled(false);
				activity.tabLayout.setVisibility(View.GONE);
				activity.customColorsHeaderView.setVisibility(View.VISIBLE);
				customColorsView.setVisibility(View.VISIBLE);
				predefinedColorsView.setVisibility(View.GONE);
				chooseColorView.setColor(selectedColor.getColor());
			}
		}
		else {
			// A first tap commits the color at once, without the chooser.
			selectedColor = color;
		}
		lastClickedView = view;
	}

	@Override
	public final void onColorChanged(int color) {
		// Each chooser change updates the swatch and the preview but leaves selectedColor alone
		// until the custom save button is pressed.
		currentColor = new ThemeColor(color);
		customSwatch.setColor(currentColor);
		setActivityColor(currentColor);
	}

	final void setActivityColor(ThemeColor color) {
		((KeypadSettingsActivity)getActivity()).applyColor(colorSlot, color);
	}
}

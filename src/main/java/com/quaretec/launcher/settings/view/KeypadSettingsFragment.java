/*
 * One page of the keypad color editor, with five swatches of wallpaper colors, five fixed preset
 * swatches, and a custom color chooser shown in place of the swatch grid. onViewCreated reads the
 * page type and starting color from the arguments, fills the wallpaper swatches, styles the
 * presets and primes the chooser. A click applies the swatch's color to the hosting activity's
 * preview. A second click on the same swatch of type 0 opens the chooser, whose changes update
 * pendingColor and the opened swatch until the activity's custom save commits them or cancel
 * restores selectedColor. The page casts its activity to KeypadSettingsActivity, so it works only
 * when hosted there.
 */
package com.quaretec.launcher.settings.view;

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

public class KeypadSettingsFragment extends Fragment implements ChooseColorView.OnColorChangedListener {
    @BindViews({R.id.swatch0, R.id.swatch1, R.id.swatch2, R.id.swatch3, R.id.swatch4})
    List<SwatchView> themeSwatches;
    @BindViews({R.id.swatch5, R.id.swatch6, R.id.swatch7, R.id.swatch8, R.id.swatch9})
    List<SwatchView> presetSwatches;

    @BindView(R.id.color_chooser)
    ChooseColorView chooseColorView;
    @BindView(R.id.colors_predefined)
    View predefinedColorsView;
    @BindView(R.id.colors_custom)
    View customColorsView;

    /**
     * 1 edits the keypad background and 0 the key text, as KeypadSettingsActivity passes them.
     */
    private int pageType;
    /**
     * Color the page treats as chosen; cancel in the activity restores the opened swatch and the
     * preview to it.
     */
    ThemeColor selectedColor;
    /**
     * Chooser value not yet committed; the activity's custom save copies it into selectedColor.
     */
    ThemeColor pendingColor;
    /**
     * Swatch the open chooser recolors, assigned when a second click opens the chooser.
     */
    SwatchView selectedSwatch;
    /**
     * Previously clicked swatch, compared in onColorClicked to detect a second click.
     */
    View lastClickedView;

    public static KeypadSettingsFragment newInstance(int pageType, ThemeColor color) {
        final Bundle bundle = new Bundle();
        // The keys "id" and "color" must match the ones onViewCreated reads.
        bundle.putInt("id", pageType);
        bundle.putParcelable("color", color);

        final KeypadSettingsFragment fragment = new KeypadSettingsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_color, container, false);
    }

    @Override
    public final void onColorChanged(int color) {
        // Only pendingColor changes here, so cancel can still fall back to selectedColor.
        pendingColor = new ThemeColor(color);
        selectedSwatch.setColor(pendingColor);
        applyColor(pendingColor);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        selectedColor = getArguments().getParcelable("color");
        pendingColor = selectedColor;
        pageType = getArguments().getInt("id");

        final WallpaperColors wallpaperColors = ThemeManager.getInstance(getActivity()).settings.wallpaperColors;
        // The text page starts from the vibrant colors and the background page from the muted
        // ones. If the chosen list has fewer entries than the five swatches, both lists are joined
        // with vibrant first; for example, 4 vibrant and 3 muted give 7 colors.
        int[] colorArray = (pageType == 0) ? wallpaperColors.vibrantColors : wallpaperColors.mutedColors;
        if (colorArray.length < themeSwatches.size()) {
            colorArray = new int[wallpaperColors.vibrantColors.length + wallpaperColors.mutedColors.length];
            for (int i = 0; i < wallpaperColors.vibrantColors.length; i++) {
                colorArray[i] = wallpaperColors.vibrantColors[i];
            }

            for (int i = 0; i < wallpaperColors.mutedColors.length; i++) {
                colorArray[wallpaperColors.vibrantColors.length + i] = wallpaperColors.mutedColors[i];
            }
        }

        // A type 0 starting color takes slot 0 and the color there moves to the end, so [a, b, c]
        // becomes [selected, b, c, a]. The first swatch is then marked selected.
        if (selectedColor.type == 0) {
            colorArray = Arrays.copyOf(colorArray, colorArray.length + 1);
            colorArray[colorArray.length - 1] = colorArray[0];
            colorArray[0] = selectedColor.getColor();
            themeSwatches.get(0).setSelected(true);
        }


        // Only the first five colors are shown. Swatches without a color turn INVISIBLE, keeping
        // their place in the layout.
        for (int i = 0; i < themeSwatches.size(); i++) {
            if (i < colorArray.length) {
                themeSwatches.get(i).setVisibility(View.VISIBLE);
                themeSwatches.get(i).setColor(new ThemeColor(colorArray[i]));
            } else {
                themeSwatches.get(i).setVisibility(View.INVISIBLE);
            }
        }

        // Matched by index with presetSwatches and with the colors below, one entry per preset
        // swatch.
        int[] drawables = new int[]{
                R.drawable.circle_black,
                R.drawable.circle_black_50,
                R.drawable.circle_black_25,
                R.drawable.circle_white,
                R.drawable.circle_gradient
        };
        ThemeColor[] colors = new ThemeColor[]{
                new ThemeColor(0xFF000000),
                new ThemeColor(0xBF000000),
                new ThemeColor(0x7F000000),
                new ThemeColor(0xFFFFFFFF),
                new ThemeColor(0xEE000000, Color.TRANSPARENT)
        };

        for (int i = 0; i < presetSwatches.size(); i++) {
            final SwatchView swatch = presetSwatches.get(i);
            final int drawable = drawables[i];
            final ThemeColor color = swatch.color = colors[i];
            // The filter is cleared so the preset's own drawable shows untinted.
            swatch.circleImageView.setColorFilter(null);
            swatch.circleImageView.setImageResource(drawable);
            swatch.updateCustomizeTint(color);
        }

        // The chooser starts from the page's starting color; opening it later resets it to the
        // opened swatch's color.
        chooseColorView.setColor(selectedColor.getColor());
        chooseColorView.setCallback(this);
    }

    /**
     * Forwards to the activity with this page's type, which decides whether the background or the
     * key text is updated.
     */
    final void applyColor(ThemeColor color) {
        ((KeypadSettingsActivity) getActivity()).applyColor(pageType, color);
    }

    @OnClick({
            R.id.swatch0, R.id.swatch1, R.id.swatch2, R.id.swatch3, R.id.swatch4,
            R.id.swatch5, R.id.swatch6, R.id.swatch7, R.id.swatch8, R.id.swatch9
    })
    public void onColorClicked(View view) {
        ThemeColor color = ((SwatchView) view).getColor();
        // Only a type 0 color leaves its swatch marked selected; clicking any other type clears
        // the selection on all ten swatches.
        final boolean selected = color.type == 0;

        for (View swatch : themeSwatches) {
            swatch.setSelected(swatch == view && selected);
        }

        for (View swatch : presetSwatches) {
            swatch.setSelected(swatch == view && selected);
        }

        // The preview updates on every click, before the second-click check.
        applyColor(color);

        // a second click on the same swatch opens the custom color chooser
        if (lastClickedView == view) {
            selectedColor = color;
            // Only type 0 colors open the chooser; a second click on any other type just records
            // the color.
            if (selectedColor.type == 0) {
                selectedSwatch = (SwatchView) view;
                // Save commits pendingColor, so it starts from the opened swatch.
                pendingColor = selectedColor;

                KeypadSettingsActivity activity = (KeypadSettingsActivity) getActivity();
                // Locks paging and swaps the tabs for the custom header; showTabs in the activity
                // reverses this on save, cancel or back.
                activity.viewPager.setPagingEnabled(false);
                activity.tabLayout.setVisibility(View.GONE);
                activity.customColorsHeaderView.setVisibility(View.VISIBLE);
                customColorsView.setVisibility(View.VISIBLE);
                predefinedColorsView.setVisibility(View.GONE);
                chooseColorView.setColor(selectedColor.getColor());
            }
        } else {
            selectedColor = color;
        }

        // Recorded after every click, so clicking the same swatch again counts as a second click.
        lastClickedView = view;
    }
}

package com.quaretec.launcher.data.model.theme;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.google.android.gms.ThemeManager;
import com.google.android.gms.LauncherUtils;
import com.quaretec.launcher.data.model.theme.data.ThemeColor;
import com.quaretec.launcher.data.model.theme.data.WallpaperColors;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Derives vibrant, muted and overall wallpaper colors plus status bar and keypad colors, then
 * stores them; IntentService handles each intent on a worker thread.
 */
public class WallpaperColorService
        extends IntentService {

    public WallpaperColorService() {
        super("WallpaperColorProvider");
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onHandleIntent(Intent intent) {
        Bitmap wallpaper = LauncherUtils.getWallpaperBitmap(this);
        // A missing or already recycled wallpaper produces nothing and stores nothing.
        if (wallpaper != null && !wallpaper.isRecycled()) {
            WallpaperColors wallpaperColors = new WallpaperColors();

            Palette.Builder paletteBuilder = new Palette.Builder(wallpaper);
            paletteBuilder.maximumColorCount(10); // limit the number of palette colors
            Palette palette = paletteBuilder.generate();

            // Each list holds the swatches that match any of three targets.
            List<ScoredSwatch> vibrantScored= filterByTarget(palette, Target.LIGHT_VIBRANT, Target.VIBRANT, Target.DARK_VIBRANT);
            List<ScoredSwatch> mutedScored  = filterByTarget(palette, Target.LIGHT_MUTED, Target.MUTED, Target.DARK_MUTED);
            List<ScoredSwatch> allScored    = new ArrayList<>();
            // A score is the swatch's population divided by the largest population; e.g. 250
            // against 1000 gives 0.25, and the top swatch gets 1.0.
            int max = maxPopulation(palette.getSwatches());

            for (Palette.Swatch swatch : palette.getSwatches()) allScored.add(new ScoredSwatch(swatch, swatch.getPopulation() / (float) max));

            // When no swatch matches a target, every swatch is used instead, so neither list is
            // empty unless the palette is.
            if (vibrantScored.isEmpty())    vibrantScored   = new ArrayList<>(allScored);
            if (mutedScored.isEmpty())      mutedScored     = new ArrayList<>(allScored);

            // Sorting puts higher scores first, so index 0 holds the most populous swatch.
            Collections.sort(vibrantScored);
            Collections.sort(mutedScored);
            Collections.sort(allScored);

            wallpaperColors.vibrantColors   = toColorArray(vibrantScored);
            wallpaperColors.mutedColors     = toColorArray(mutedScored);
            wallpaperColors.allColors       = toColorArray(allScored);

            // With an empty palette nothing is stored, and the earlier colors remain.
            if (wallpaperColors.allColors.length == 0) {
                wallpaperColors = null;
            } else {
                // status bar
                int statusBarHeight = LauncherUtils.getStatusBarHeight(this);
                // createBitmap throws if the crop is taller than the source, so short wallpapers
                // get white text instead.
                if (wallpaper.getHeight() < statusBarHeight) {
                    // wallpaper is shorter than the status bar
                    wallpaperColors.statusBarTextColor = Color.WHITE;
                } else {
                    // A full-width strip from the top, as tall as the status bar.
                    Bitmap statusBarBitmap = Bitmap.createBitmap(
                            wallpaper, 0, 0, wallpaper.getWidth(), statusBarHeight
                    );

                    // generate palette for status bar and check contrast
                    Palette.Builder statusBarPaletteBuilder = new Palette.Builder(statusBarBitmap);
                    statusBarPaletteBuilder.maximumColorCount(3); // limit the number of palette colors

                    List<Palette.Swatch> swatches = statusBarPaletteBuilder.generate().getSwatches();
                    if (!swatches.isEmpty()) {
                        // make the dominant color opaque
                        int color = dominantSwatch(swatches).getRgb() | 0xff000000;

                        // Text uses whichever of white or black contrasts more with the strip's
                        // dominant color.
                        double whiteContrast = ColorUtils.calculateContrast(Color.WHITE, color);
                        double blackContrast = ColorUtils.calculateContrast(Color.BLACK, color);
                        int textColor = whiteContrast > blackContrast
                                ? Color.WHITE : Color.BLACK;

                        wallpaperColors.statusBarTextColor = textColor;
                    }

                    // createBitmap can return the source itself; recycling it here would free the
                    // wallpaper that is still used below.
                    if (statusBarBitmap != wallpaper) statusBarBitmap.recycle();
                }

                // keypad background
                wallpaperColors.keypadBackgroundColor = firstColor(wallpaperColors.mutedColors, wallpaperColors.allColors);
                // keypad text
                wallpaperColors.keypadTextColor = findContrastingColor(wallpaperColors.keypadBackgroundColor,
                        wallpaperColors.vibrantColors, wallpaperColors.mutedColors, wallpaperColors.allColors);
            }

            // save the computed response
            if (wallpaperColors != null) {
                ThemeManager themeManager = ThemeManager.getInstance(this);
                themeManager.settings.wallpaperColors = wallpaperColors;

                boolean notify = false;

                // Only colors still marked auto are replaced, and the replacements stay auto so
                // later wallpaper changes update them too.
                ThemeColor background = themeManager.settings.getKeypadBackground();
                if(background.auto) {
                    background = new ThemeColor(wallpaperColors.keypadBackgroundColor);
                    background.auto = true;
                    themeManager.settings.setKeypadBackground(background);
                    notify = true;
                }

                ThemeColor text = themeManager.settings.getKeypadText();
                if(text.auto) {
                    text = new ThemeColor(wallpaperColors.keypadTextColor);
                    text.auto = true;
                    themeManager.settings.setKeypadText(text);
                    notify = true;
                }

                // palettes.saveSettings() runs every time, because wallpaperColors was replaced; EventBus is
                // told only when a keypad color changed.
                themeManager.saveSettings();
                if(notify) EventBus.getDefault().postSticky(themeManager.settings);
            }
        }
    }

    /**
     * List order is kept, so the arrays are in descending score order.
     */
    private static int[] toColorArray(List<ScoredSwatch> input) {
        int[] output = new int[input.size()];
        for (int i = 0; i < input.size(); i++) {
            output[i] = input.get(i).swatch.getRgb();
        }
        return output;
    }

    /**
     * Used to determine the eligible colors based on a target definition
     * @param palette the palette whose swatches are iterated through
     * @param target applied targets
     */
    private static List<ScoredSwatch> filterByTarget(Palette palette, Target... target) {
        // Exactly three targets are read: callers must pass at least three, and any extras are
        // ignored.
        int max = maxPopulation(palette.getSwatches());
        List<ScoredSwatch> matches = new ArrayList<>();

        // iterate through all eligible colors
        for (Palette.Swatch swatch : palette.getSwatches()) {
            // go through all provided targets
            for (int i = 0; i < 3; i++) {
                // see if the swatch is within the target's saturation and lightness ranges
                final Target t = target[i];
                float[] hsl = swatch.getHsl();

                // Index 1 is checked against the saturation range and index 2 against the lightness
                // range, both bounds inclusive.
                if (hsl[1] >= t.getMinimumSaturation() &&
                        hsl[1] <= t.getMaximumSaturation() &&
                        hsl[2] >= t.getMinimumLightness() &&
                        hsl[2] <= t.getMaximumLightness()) {
                    // found a matching swatch, add color
                    matches.add(new ScoredSwatch(swatch, swatch.getPopulation() / (float) max));
                    // The loop stops at the first matching target, so a swatch is added at most
                    // once.
                    break;
                }
            }
        }

        return matches;
    }

    /**
     * @return the first color with enough contrast to the background
     */
    private static int findContrastingColor(int back, int[]... colors) {
        // The three arrays are searched in order, skipping nulls; the first color whose contrast
        // with back exceeds 2.5 wins, and fewer than three arguments throw.
        for (int i = 0; i < 3; i ++) {
            if (colors[i] != null) {
                for (int color : colors[i]) {
                    if (ColorUtils.calculateContrast(back, color) > 2.5d) {
                        return color;
                    }
                }
            }
        }

        // no color has enough contrast
        return Color.WHITE;
    }

    private static int firstColor(int[]... colors) {
        // Only the first two arrays are consulted; the top color of the first non-empty one is
        // returned.
        for (int i = 0; i < 2; i++) {
            if (colors[i] != null) {
                if (colors[i].length > 0) return colors[i][0];
            }
        }

        // there is not even a single color here
        // we return an almost black color
        return -16711423;
    }

    /**
     * @return the swatch in passed list that represents the most number of image pixels
     */
    @SuppressWarnings("ConstantConditions")
    private static Palette.Swatch dominantSwatch(List<Palette.Swatch> swatches) {
        // The list must be non-empty; on a tie the earlier swatch stays, because the comparison is
        // strict.
        Palette.Swatch chosenSwatch = swatches.get(0);
        for (int i = 1; i < swatches.size(); i++) {
            final Palette.Swatch swatch = swatches.get(i);
            if (swatch.getPopulation() > chosenSwatch.getPopulation()) {
                chosenSwatch = swatch;
            }
        }
        return chosenSwatch;
    }

    /**
     * @return max population of a swatch
     */
    private static int maxPopulation(List<Palette.Swatch> swatches) {
        // An empty list gives 0.
        int maxPopulation = 0;
        for (Palette.Swatch swatch : swatches) {
            maxPopulation = Math.max(swatch.getPopulation(), maxPopulation);
        }
        return maxPopulation;
    }

    /**
     * Sorting class for all eligible and computed swatches
     */
    public final static class ScoredSwatch implements Comparable {
        public Palette.Swatch swatch;
        public float score;

        @Override
        public int compareTo(Object o) {
            // The arguments are reversed, so higher scores sort first.
            return Float.compare(((ScoredSwatch) o).score, score);
        }

        public ScoredSwatch(Palette.Swatch swatch, float score) {
            this.swatch = swatch;
            this.score = score;
        }
    }

}

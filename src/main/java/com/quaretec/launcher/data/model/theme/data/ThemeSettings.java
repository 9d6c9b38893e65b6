/*
 * Groups the launcher's theme choices: icon pack name, keypad text and background colors, status
 * bar and search result colors, plus the colors taken from the wallpaper. The default constructor
 * sets white keypad text over a gradient from a near-opaque black to transparent, and the copy
 * constructor gives the copy its own ThemeColor and WallpaperColors objects.
 */
package com.quaretec.launcher.data.model.theme.data;

import android.graphics.Color;

public class ThemeSettings {
    /**
     * Equals Color.TRANSPARENT, which is 0, so the default statusBarColor already counts as
     * automatic.
     */
    public static final int AUTO = 0;

    private String iconPackPackageName;
    private ThemeColor keypadText;
    private ThemeColor keypadBackground;
    private int statusBarColor = Color.TRANSPARENT;
    private int searchResultsColor = Color.TRANSPARENT;
    public WallpaperColors wallpaperColors;

    public ThemeSettings() {
        wallpaperColors = new WallpaperColors();
        keypadText = new ThemeColor(Color.WHITE);
        keypadText.auto = false;
        keypadBackground = new ThemeColor(Color.argb(238, 0, 0, 0), Color.TRANSPARENT);
        keypadBackground.auto = false;
    }

    public ThemeSettings(ThemeSettings that) {
        this.statusBarColor = that.statusBarColor;
        this.searchResultsColor = that.searchResultsColor;
        this.keypadBackground = new ThemeColor(that.keypadBackground);
        this.keypadText = new ThemeColor(that.keypadText);
        this.iconPackPackageName = that.iconPackPackageName;
        this.wallpaperColors = new WallpaperColors(that.wallpaperColors);
    }

    public int getSearchResultsColor() {
        return searchResultsColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getRealStatusBarColor() {
        // An AUTO value falls back to the wallpaper's status bar text color; any other value, for
        // example opaque white, is returned as stored.
        return statusBarColor == AUTO ? wallpaperColors.statusBarTextColor : statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public String getIconPackPackageName() {
        return iconPackPackageName;
    }

    public void setIconPackPackageName(String iconPackPackageName) {
        this.iconPackPackageName = iconPackPackageName;
    }

    public ThemeColor getKeypadBackground() {
        return keypadBackground;
    }

    public ThemeColor getKeypadText() {
        return keypadText;
    }

    public void setKeypadText(ThemeColor color) {
        this.keypadText = color;
    }

    public void setKeypadBackground(ThemeColor color) {
        this.keypadBackground = color;
    }
}

package com.google.android.gms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.quaretec.launcher.data.model.theme.WallpaperColorService;
import com.quaretec.launcher.data.model.theme.data.ThemeSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton holding the theme settings, stored as JSON under "settings.theme" in preferences named
 * after the app package.
 */
public class ThemeManager {

  private static ThemeManager instance;
  public ThemeSettings settings;

  private Context context;
  private SharedPreferences preferences;
  private long wallpaperHash = 0L;

  /**
   * The application context is kept, so the singleton never holds an activity. Settings are loaded
   * once here and handed to EventBus.
   */
  private ThemeManager(Context context) {
    this.context = context.getApplicationContext();
    preferences = this.context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    settings = loadSettings();
    EventBus.getDefault().postSticky(settings);
  }

  public static ThemeManager getInstance(Context context) {
    if (instance == null) {
      synchronized (ThemeManager.class) {
        if (instance == null) {
          instance = new ThemeManager(context);
        }
      }
    }

    return instance;
  }

  /**
   * Updates memory and EventBus only. saveSettings() must be called to persist.
   */
  public final void setSettings(ThemeSettings settings) {
    this.settings = settings;
    EventBus.getDefault().postSticky(this.settings);
  }

  /**
   * Starts WallpaperColorService only when the wallpaper hash differs from the last call or EventBus
   * has no ThemeSettings. A missing wallpaper bitmap does nothing.
   */
  public final void analyzeWallpaperIfChanged() {
    Bitmap bitmap = LauncherUtils.getWallpaperBitmap(context);
    if (bitmap == null) {
      return;
    }

    long currentWallpaperHash = LauncherUtils.hashBitmap(bitmap);
    if (wallpaperHash != currentWallpaperHash || EventBus.getDefault().getStickyEvent(ThemeSettings.class) == null) {
      // wallpaperHash starts at 0, so the first call with any nonzero hash starts the service.
      wallpaperHash = currentWallpaperHash;
      Intent intent = new Intent(context, WallpaperColorService.class);
      context.startService(intent);
    }
  }

  /**
   * Null settings are written as JSON null. Any failure leaves the stored value
   * untouched.
   */
  public final void saveSettings() {
    try {
      String json = new Gson().toJson(this.settings);
      // apply() writes asynchronously and reports no failure.
      preferences.edit().putString("settings.theme", json).apply();
    } catch (Exception e) {
      // Keep the previously stored settings when serialization fails.
    }
  }

  /**
   * A missing key, a parse failure or a null result all give a new ThemeSettings, so this never
   * returns null.
   */
  private ThemeSettings loadSettings() {
    ThemeSettings themeSettings = null;

    try {
      String json = preferences.getString("settings.theme", null);
      themeSettings = new Gson().fromJson(json, ThemeSettings.class);

    } catch (Exception e) {
      // Unreadable stored settings fall back to the defaults below.
    }

    if (themeSettings == null) {
      themeSettings = new ThemeSettings();
    }

    return themeSettings;
  }
}

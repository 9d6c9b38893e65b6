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
public class awo {

  private static awo Aux;
  public ThemeSettings aux;

  private Context AUx;
  private SharedPreferences auX;
  private long aUx = 0L;

  /**
   * The application context is kept, so the singleton never holds an activity. Settings are loaded
   * once here and handed to bds.
   */
  private awo(Context context) {
    this.AUx = context.getApplicationContext();
    auX = this.AUx.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    aux = aUx();
    EventBus.getDefault().postSticky(aux);
  }

  public static awo aux(Context context) {
    if (Aux == null) {
      synchronized (awo.class) {
        if (Aux == null) {
          Aux = new awo(context);
        }
      }
    }

    return Aux;
  }

  /**
   * Updates memory and bds only. Aux() must be called to persist.
   */
  public final void aux(ThemeSettings settings) {
    this.aux = settings;
    EventBus.getDefault().postSticky(this.aux);
  }

  /**
   * Starts WallpaperColorService only when the wallpaper hash differs from the last call or bds
   * has no ThemeSettings. A missing wallpaper bitmap does nothing.
   */
  public final void aux() {
    Bitmap bitmap = axr.Aux(AUx);
    if (bitmap == null) {
      return;
    }

    long currentWallpaperHash = axr.aux(bitmap);
    if (aUx != currentWallpaperHash || EventBus.getDefault().getStickyEvent(ThemeSettings.class) == null) {
      // aUx starts at 0, so the first call with any nonzero hash starts the service.
      aUx = currentWallpaperHash;
      Intent intent = new Intent(AUx, WallpaperColorService.class);
      AUx.startService(intent);
    }
  }

  /**
   * Null settings are written as JSON null. Any failure leaves the stored value
   * untouched.
   */
  public final void Aux() {
    ThemeSettings settings = this.aux;

    try {
      String json = new Gson().toJson(settings);
      // apply() writes asynchronously and reports no failure.
      auX.edit().putString("settings.theme", json).apply();
    } catch (Exception e) {
      // Keep the previously stored settings when serialization fails.
    }
  }

  /**
   * A missing key, a parse failure or a null result all give a new ThemeSettings, so this never
   * returns null.
   */
  private ThemeSettings aUx() {
    ThemeSettings themeSettings = null;

    try {
      String json = auX.getString("settings.theme", null);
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

package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type, which android-all 35 lacks;
 * without it WallpaperManager cannot load in tests. Nothing uses it.
 */
public final class WallpaperDescription {
}

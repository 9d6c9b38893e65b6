/*
 * Static helpers for the launcher UI: view and system-bar geometry, the wallpaper bitmap and a
 * sampled fingerprint of it, status-bar flag updates, theme color lookup, and launching apps,
 * contacts, legacy shortcuts and app shortcuts. The launch methods build an Intent and pass it to
 * startActivitySafely, except app shortcuts on API 25 and up, which go through
 * LauncherApps.startShortcut. startActivitySafely wraps startActivityWithScaleUp, so both
 * SecurityException and ActivityNotFoundException end in the same toast and a false result. No
 * state is kept.
 */
package com.google.android.gms;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.os.Build;
import android.os.Process;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;
import com.quaretec.launcher.util.widget.KeyView;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

public final class LauncherUtils {

    /**
     * ButterKnife setter, so one color value can be applied to a list of KeyViews in a single
     * ButterKnife.apply call.
     */
    public static final ButterKnife.Setter<KeyView, Integer> TEXT_COLOR = (keyView, value, index) -> keyView.setTextColor(value);

    /**
     * Screen-coordinate bounds from the view's on-screen corner and current size, e.g. a 100x50
     * view at (20, 300) gives Rect(20, 300, 120, 350).
     */
    public static Rect getScreenBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return new Rect(x, y, x + view.getWidth(), y + view.getHeight());
    }

    public static int getStatusBarHeight(Context context) {
            int result = 0;
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                    "android");
            // getIdentifier returns 0 when the platform has no such dimension, which leaves the
            // result at 0.
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }

        return result;
    }

    // Height of the navigation bar, taken as the difference between the real and the usable display height.
    public static int getNavigationBarHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int usableHeight = size.y;

        Display realDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point realSize = new Point();
        realDisplay.getRealSize(realSize);
        int realHeight = realSize.y;

        // Only a positive difference counts, e.g. real 2340 and usable 2214 give 126, while equal
        // heights give 0.
        if (usableHeight < realHeight) {
            return realHeight - usableHeight;
        }
        return 0;
    }

    /**
     * Tries a live wallpaper's thumbnail first, then the static wallpaper drawable. Only a
     * BitmapDrawable whose bitmap is present and not recycled is returned, and any exception also
     * gives null.
     */
    public static Bitmap getWallpaperBitmap(Context context) {
        try {
            Drawable wallpaperDrawable = null;

                if (WallpaperManager.getInstance(context).getWallpaperInfo() != null) {
                    wallpaperDrawable = WallpaperManager.getInstance(context).getWallpaperInfo().loadThumbnail(context.getPackageManager());
                }
            if (wallpaperDrawable == null) {
                wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
            }

        if (wallpaperDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    return bitmap;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    // Cheap fingerprint of a bitmap built from a 4x4 grid of sampled pixels.
    public static long hashBitmap(Bitmap bitmap) {
        final int BASE = 31;

        long hash = BASE;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Steps are a quarter of each side, at least 1. A 100x60 bitmap samples x 0,25,50,75 and y
        // 0,15,30,45 (16 pixels), but a width of 10 gives step 2 and five columns.
        int widthStep = Math.max(1, width / 4);
        int heightStep = Math.max(1, height / 4);

        for (int x = 0; x < width; x +=widthStep) {
            for (int y = 0; y < height; y += heightStep) {
                // Each ARGB pixel, often negative as an int, plus 31 multiplies the hash. Long
                // multiplication wraps, so equal results do not prove equal bitmaps.
                hash *= bitmap.getPixel(x, y) + BASE;
            }
        }

        return hash;
    }

    /**
     * Zooms from the view's measured bounds when a view is given. Only SecurityException is turned
     * into a toast and false here; ActivityNotFoundException reaches the caller.
     */
    public static boolean startActivityWithScaleUp(Activity activity, View view, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            if (view != null) {
                ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0,
                        view.getMeasuredWidth(), view.getMeasuredHeight());
                activity.startActivity(intent, options.toBundle());
            } else {
                activity.startActivity(intent);
            }
        } catch (SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }

    /**
     * Also turns ActivityNotFoundException into the same toast and false, so callers get one
     * boolean for both failures.
     */
    public static boolean startActivitySafely(Activity activity, View v, Intent intent) {
        boolean started;
        try {
            started = startActivityWithScaleUp(activity, v, intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            started = false;
        }
        return started;
    }


    /**
     * Net effect: the light-status-bar flag ends up set exactly when statusbarColor equals
     * Color.BLACK, and other visibility flags are kept. Nothing is done below API 23.
     */
    public static void updateLightStatusBarFlag(Activity activity, int statusbarColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

            View decor = activity.getWindow().getDecorView();
            int systemUiVisibility = decor.getSystemUiVisibility();

            boolean isLightStatusBar = (systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;

            if (isLightStatusBar) {
                // XOR on a set bit clears it, so the color test below decides alone whether the
                // bit returns.
                systemUiVisibility ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            if (statusbarColor == Color.BLACK) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            decor.setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * Below API 25 the shortcut is launched through its legacy intent URI.
     */
    public static void launchShortcut(Activity activity, AppShortcutItem shortcut, View view)  {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // The AppShortcutItem is passed as a LegacyShortcutItem, so its intentUri is what gets
            // parsed and started.
            launchLegacyShortcut(activity, shortcut, view);
            return;
        }

        try {
            LauncherApps launcher = (LauncherApps) activity.getSystemService(
                    Context.LAUNCHER_APPS_SERVICE);
            // Looks up the single id across dynamic, manifest and pinned shortcuts; key fields are
            // enough because the ShortcutInfo is only handed back to startShortcut.
            LauncherApps.ShortcutQuery q = new LauncherApps.ShortcutQuery();
            q.setPackage(shortcut.packageName);
            q.setQueryFlags(
                    LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                            | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                            | LauncherApps.ShortcutQuery.FLAG_GET_KEY_FIELDS_ONLY
                            | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            q.setShortcutIds(Collections.singletonList(shortcut.identifier));
            List<ShortcutInfo> shortcuts = launcher.getShortcuts(q, Process.myUserHandle());
            // With no match, or if any exception is thrown, nothing launches and no toast is
            // shown.
            if (!shortcuts.isEmpty()) {
                ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0,
                        view.getMeasuredWidth(), view.getMeasuredHeight());
                launcher.startShortcut(shortcuts.get(0), getScreenBounds(view), options.toBundle());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Explicit launch: identifier is the activity class within packageName, and the view's screen
     * bounds go along as source bounds.
     */
    public static void launchApp(Activity activity, AppInfoEntry entry, View view) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(entry.packageName);
        intent.setClassName(entry.packageName, entry.identifier);
        intent.setSourceBounds(getScreenBounds(view));

        startActivitySafely(activity, view, intent);
    }

    public static void launchContact(Activity activity, ContactItem contact) {
        Intent intent;
        // Quick contact is used from API 22 up; older versions view the lookup URI. No view is
        // passed, so there is no scale-up animation.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(ContactsContract.QuickContact.ACTION_QUICK_CONTACT);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        intent.setData(contact.lookupUri);
        startActivitySafely(activity, null, intent);
    }

    /**
     * A stored URI that fails to parse is dropped without a toast.
     */
    public static void launchLegacyShortcut(Activity activity, LegacyShortcutItem item, View v) {
        try {
            startActivitySafely(activity, v, Intent.parseUri(item.intentUri, 0));
        } catch (URISyntaxException ignored) {
        }
    }

    public static void setPressedAt(View view, float x, float y) {
        view.setPressed(true);
        // From API 21 the hotspot moves to (x, y), so a touch effect starts there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.drawableHotspotChanged(x, y);
        }
    }

    /**
     * Follows attribute references to a resource id, then loads it as a ColorStateList.
     */
    public static ColorStateList getColorStateListAttr(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);

        return ContextCompat.getColorStateList(context, typedValue.resourceId);
    }
}

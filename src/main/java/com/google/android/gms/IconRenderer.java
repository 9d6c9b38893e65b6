/*
 * Loads app and activity icons from other packages' resources and turns them into fixed-size
 * square bitmaps or PNG bytes. Drawables are fetched from a density bucket one step above the
 * screen's (iconDensity). They are then drawn into a bitmap whose side is iconSize pixels, the
 * launcher icon size for the screen's own density. getActivityIcon and getDrawable(String, int)
 * find the drawable, toBitmap draws it, and renderPng and encodePng produce the bytes; each of
 * these returns null on failure instead of throwing.
 */
package com.google.android.gms;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

public final class IconRenderer {

    private final PackageManager packageManager;
    private final Context appContext;
    private final int iconSize;
    private final int iconDensity;

    public IconRenderer(Context context) {
        appContext = context.getApplicationContext();
        packageManager = context.getPackageManager();
        iconDensity = getIconDensity(context);
        // Must follow the appContext assignment, since getIconSize() reads the display metrics
        // from appContext.
        iconSize = getIconSize();
    }

    /**
     * Returns the density bucket one step above the screen's; for example, 240 dpi (high) gives
     * 320 (xhigh), and tv density also gives xhigh. Any other value, xxxhigh included, is scaled
     * by 1.5 and rounded, so 640 gives 960 and 560 gives 840.
     */
    public static int getIconDensity(Context context) {
        int screenDensity = context.getResources().getDisplayMetrics().densityDpi;
        switch(screenDensity) {
            case DisplayMetrics.DENSITY_LOW:
                return DisplayMetrics.DENSITY_DEFAULT;
            case DisplayMetrics.DENSITY_DEFAULT:
                return DisplayMetrics.DENSITY_HIGH;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                return DisplayMetrics.DENSITY_XHIGH;
            case DisplayMetrics.DENSITY_XHIGH:
                return DisplayMetrics.DENSITY_XXHIGH;
            case DisplayMetrics.DENSITY_XXHIGH:
                return DisplayMetrics.DENSITY_XXXHIGH;
            default:
                return (int)(screenDensity * 1.5f + 0.5f);
        }
    }

    /**
     * Returns the side in pixels of a 48 dp icon at the screen's own density, 48 * dpi / 160. So
     * 120 dpi gives 36 and 480 gives 144, and tv (213 dpi) is rounded to 64. Every density not
     * listed, xxxhigh included, gets 192.
     */
    public final int getIconSize() {
        int density = appContext.getResources().getDisplayMetrics().densityDpi;
        switch(density) {
            case DisplayMetrics.DENSITY_LOW:
                return 36;
            case DisplayMetrics.DENSITY_DEFAULT:
                return 48;
            case DisplayMetrics.DENSITY_TV:
                return 64;
            case DisplayMetrics.DENSITY_HIGH:
                return 72;
            case DisplayMetrics.DENSITY_XHIGH:
                return 96;
            case DisplayMetrics.DENSITY_XXHIGH:
                return 144;
            default:
                return 192;
        }
    }

    public final Drawable getDrawable(String packageName, int resourceId) {
        Resources resources = null;
        try {
            resources = packageManager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) { /* Ignore */ }

        // A zero id means no resource, so the result is null without a lookup; an unknown package
        // also gives null.
        return (resources != null && resourceId != 0) ?
                getDrawable(resources, resourceId) : null;
    }

    private Drawable getDrawable(Resources resources, int resourceId) {
        try {
            // Fetching at the raised iconDensity gives a larger source image, which toBitmap later
            // scales down to iconSize.
            return resources.getDrawableForDensity(resourceId, iconDensity);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public final Drawable getActivityIcon(String packageName, String activityName) {
        Drawable icon;
        try {
            ComponentName componentName = new ComponentName(packageName, activityName);
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            // getIconResource() falls back to the application's icon when the activity has none; a
            // zero result comes back as null from getDrawable.
            icon = getDrawable(componentName.getPackageName(), activityInfo.getIconResource());
        } catch (Exception e) {
            return null;
        }
        return icon;
    }

    public final Bitmap toBitmap(Drawable drawable) {
        return toBitmap(drawable, iconSize);
    }

    /**
     * Draws the drawable onto a square bitmap of the given size.
     */
    public static Bitmap toBitmap(Drawable drawable, int size) {
        if (drawable == null) {
            return null;
        }
        // ARGB_8888 keeps the alpha channel, so transparent areas survive PNG encoding. The
        // drawable is stretched to fill the square, so a non-square drawable loses its aspect
        // ratio.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(tempCanvas);
        return bitmap;
    }

    public final byte[] renderPng(Drawable drawable) {
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap != null) {
            byte[] bytes = encodePng(bitmap);
            // The byte array does not depend on the bitmap, so its pixels are released as soon as
            // encoding is done.
            bitmap.recycle();
            return bytes;
        }
        return null;
    }

    public static byte[] encodePng(Bitmap bitmap) {
        if (bitmap == null) return null;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}

/*
 * Supplies a Glide DataFetcher with PNG bytes of one launcher item's icon as an in-memory stream.
 * loadData first reads the cached blob from the ItemIcon table, matched on package, identifier,
 * modified time and icon pack. On a miss it uses the icon pack's own drawable for the item. If the
 * pack has none, it uses the activity's icon, optionally drawn onto a pack icon back with an
 * overlay. A generated icon is encoded and saved under the same key, so the next load finds it.
 * getId repeats those key fields plus the requested size, all fixed in the constructor.
 */
package com.quaretec.launcher.util.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.IconDatabase;
import com.google.android.gms.IconRenderer;
import com.google.android.gms.IconPackParser;
import com.google.android.gms.ThemeRegistry;
import com.google.android.gms.LauncherItem;
import com.google.android.gms.PackageLookup;
import com.google.android.gms.ThemeManager;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class IconFetcher implements DataFetcher<InputStream> {

    private final String packageName;
    private final String identifier;
    /**
     * Read once from the theme settings; it takes part in both the database selection and getId,
     * so every load of this instance uses the same pack.
     */
    private final String iconPackPackageName;
    private final int itemType;
    /**
     * When a pack is set this holds the pack's last update time, not the caller's time, so
     * updating the pack changes the key and older rows stop matching.
     */
    private final long modifiedWhen;

    private IconDatabase iconStore;
    private IconRenderer iconRenderer;
    private Context context;

    /**
     * Width and height only enter getId; the produced bitmap is not scaled to them.
     */
    private int width, height;

    //arguments: width, height, package name, identifier, item type, time modified
    public IconFetcher(Context context, int width, int height, String packageName, String identifier, int itemType, long modifiedWhen) {
        this.context = context;
        this.iconStore = IconDatabase.getInstance(context);
        this.iconRenderer = new IconRenderer(context);
        this.iconPackPackageName = ThemeManager.getInstance(context).settings.getIconPackPackageName();
        this.width = width;
        this.height = height;
        this.packageName = packageName;
        this.identifier = identifier;
        this.itemType = itemType;
        // Must run after context is assigned, because getIconModifiedWhen reads the context field
        // to reach the PackageManager.
        this.modifiedWhen = getIconModifiedWhen(modifiedWhen, iconPackPackageName);
    }

    /**
     * Tries the cache, then the pack drawable, then the app icon with optional composition, and
     * caches whatever was generated. It returns null when every source fails.
     */
    @Override
    public InputStream loadData(Priority priority) throws Exception {
        final String appUniqueIdentifier = LauncherItem.getUniqueIdentifier(packageName, identifier);

        // Get icon from database
        byte[] iconBytes = null;
        // Without both keys the lookup is skipped and the icon is generated instead.
        if (packageName != null && identifier != null) {
            Pair<String, String[]> selection = IconDatabase.buildSelection(packageName, identifier, modifiedWhen, iconPackPackageName);
            Cursor cursor = iconStore.database.query("ItemIcon", new String[]{"icon"}, selection.first,
                    selection.second, null, null, null);
            if (cursor != null) {
                // Only the first matching row's blob is used.
                if (cursor.moveToFirst()) {
                    iconBytes = cursor.getBlob(0);
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }

        if (iconBytes == null) {
            // Icon not stored in cache
            IconPackParser iconPackParser = ThemeRegistry.getInstance(context, iconPackPackageName);

            // Load icon from icon pack
            Integer iconResId = iconPackParser.iconIds.get(appUniqueIdentifier);
            Bitmap icon = null;
            // Null when the pack has no entry for this item's unique identifier.
            if (iconResId != null) {
                Drawable d = iconPackParser.resources.getDrawableForDensity(iconResId, iconPackParser.drawableDensity);
                icon = IconRenderer.toBitmap(d, iconPackParser.targetDensity);
            }

            // Reached when the pack lacks the item or its drawable could not be turned into a
            // bitmap.
            if (icon == null) {

                // Fall back to the app's own icon
                icon = iconRenderer.toBitmap(iconRenderer.getActivityIcon(packageName, identifier));

                // Only compose with an icon back when the icon pack defines icons and icon backs
                if (icon != null && !iconPackParser.iconIds.isEmpty() && !iconPackParser.iconBackIds.isEmpty()) {

                    // Generate icon using icon pack
                    final BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inMutable = true; // Bitmaps must be mutable to use canvas

                    //choose the back to use by hashing the unique identifier
                    int idx = Math.abs(appUniqueIdentifier.hashCode()) % iconPackParser.iconBackIds.size();
                    // The same identifier always maps to the same back, so regenerated icons look
                    // the same; for example a hash of -7 with three backs gives index 1.
                    Integer iconBackId = iconPackParser.iconBackIds.get(idx);
                    // Decoded mutable through opts so the Canvas can draw into it; this back
                    // becomes the final bitmap.
                    Bitmap iconBack = BitmapFactory.decodeResource(iconPackParser.resources, iconBackId, opts);

                    Canvas canvas = new Canvas(iconBack);

                    //scale and draw the bitmap from the app in the package in the scaled rect onto the canvas
                    float scale = iconPackParser.scale * iconBack.getWidth() / icon.getWidth();
                    // The offset centres the shrunk icon: with pack scale 0.8, a back 100 wide and
                    // an app icon 200 wide, scale is 0.4, the icon is drawn 80 wide, and the
                    // offset is 10 on each side.
                    float offset = (1 - iconPackParser.scale) / 2 * iconBack.getWidth();
                    // Saving and restoring keeps the translate and scale from affecting the
                    // overlay drawn next.
                    int state = canvas.save();
                    canvas.translate(offset, offset);
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(icon, 0, 0, null);
                    canvas.restoreToCount(state);

                    //draw the overlay if the icon pack has one
                    Bitmap iconUpon;
                    // Zero means the pack defines no overlay.
                    if (iconPackParser.iconUponId != 0) {
                        iconUpon = BitmapFactory.decodeResource(iconPackParser.resources, iconPackParser.iconUponId, opts);

                        //scale to the width of the back and draw
                        float ratio = (float) iconBack.getWidth() / iconUpon.getWidth();
                        // The overlay is scaled uniformly so its width matches the back; for
                        // example a back 100 wide and an overlay 50 wide give a ratio of 2.
                        canvas.save();
                        canvas.scale(ratio, ratio);
                        canvas.drawBitmap(iconUpon, 0, 0, null);
                        canvas.restore();

                        // Its pixels are already drawn onto the back, so the overlay bitmap is
                        // released.
                        iconUpon.recycle();
                    }

                    // The composed back replaces the plain app icon as the result.
                    icon = iconBack;
                }
            }
            // Only a generated icon is stored; when nothing was produced no row is written, so the
            // next load tries again.
            if (icon != null) {
                // icon generated, compress and cache it
                iconBytes = IconRenderer.encodePng(icon);
                // Saved with the same key fields used in the selection above so a later lookup
                // matches it.
                iconStore.saveIcon(packageName, identifier, itemType, modifiedWhen, iconPackPackageName, iconBytes);
            }
        }

        // Null signals that no icon could be found or generated.
        if (iconBytes == null) return null;
        return new ByteArrayInputStream(iconBytes);
    }

    /**
     * Nothing is held between calls; the stream returned by loadData wraps a byte array.
     */
    @Override
    public void cleanup() {

    }

    /**
     * For example package a.b, identifier Main, pack p, time 5 and size 96x96 give
     * a.b_Main_p_5_96x96. A null pack appears as the text null.
     */
    @Override
    public String getId() {
        StringBuilder builder = new StringBuilder();
        builder.append(packageName).append('_')
                .append(identifier).append('_')
                .append(iconPackPackageName).append('_')
                .append(modifiedWhen).append('_')
                .append(width).append('x')
                .append(height);
        return builder.toString();
    }

    /**
     * With no pack, null or empty, the caller's time is kept; otherwise defaultTime is ignored and
     * the pack's last update time is used.
     */
    private long getIconModifiedWhen(long defaultTime, String iconPackPackageName) {
        if (TextUtils.isEmpty(iconPackPackageName)) return defaultTime;
        PackageManager packageManager = context.getPackageManager();
        return PackageLookup.getLastUpdateTime(packageManager, iconPackPackageName);
    }

    /**
     * loadData has no cancellation points, so once started it runs to the end.
     */
    @Override
    public void cancel() {

    }
}

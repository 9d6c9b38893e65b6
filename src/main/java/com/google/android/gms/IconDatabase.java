/*
 * Process-wide singleton that opens the icon cache database once through Cupboard, with ItemIcon
 * registered, and keeps it writable. saveIcon looks up a row with buildSelection and either
 * updates that row or stores a new ItemIcon. getDao binds Cupboard to the open database for each
 * such call.
 */
package com.google.android.gms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.quaretec.launcher.data.model.icon.data.ItemIcon;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.DatabaseCompartment;

public class IconDatabase {

    private static IconDatabase instance;

    private final Cupboard cupboard;
    public final SQLiteDatabase database;

    private IconDatabase(Context context) {
        Context ctx = context.getApplicationContext();
        this.cupboard = new CupboardBuilder().build();
        this.cupboard.register(ItemIcon.class);
        DatabaseHelper helper = new DatabaseHelper(ctx, this.cupboard, "db_icons", 2, null);
        // Opened once here and held for the life of the singleton; every getDao call reuses it.
        this.database = helper.getWritableDatabase();
    }

    public static IconDatabase getInstance(Context ctx) {
        if (instance == null) {
            synchronized (IconDatabase.class) {
                if (instance == null) {
                    instance = new IconDatabase(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Upserts one cached icon and ignores a null package or identifier. A matching row is updated
     * in place whatever its stored time, so repeated saves for the same icon keep a single row.
     */
    public final void saveIcon(String packageName, String identifier, int type, long lastUpdateTime, String iconPack, byte[] imageData) {
        if (packageName == null || identifier == null) {
            return;
        }

        DatabaseCompartment db = getDao();
        // Long.MIN_VALUE makes the lastModified >= ? test hold for any stored time, so only
        // package, identifier and pack decide the match.
        Pair<String, String[]> selection = buildSelection(packageName, identifier, Long.MIN_VALUE, iconPack);

        // Check if an existing record in cache is associated with this icon
        DatabaseCompartment.QueryBuilder<ItemIcon> query = db.query(ItemIcon.class)
            .withSelection(selection.first, selection.second);
        // Only these columns are read for the lookup; update then supplies the new time and image.
        query.withProjection(new String[]{"_id", "itemType", "packageName", "identifier", "iconPack", "lastModified"});
        // get() yields the first matching row or null; a row whose iconPack is '*' also matches,
        // so it can be the one updated.
        ItemIcon record = query.query().get();

        ItemIcon icon;
        // Update fetched record or create a new cache object
        if (record == null) {
            icon = new ItemIcon(packageName, identifier, type, lastUpdateTime, iconPack, imageData);
        } else {
            icon = record;
            icon.update(lastUpdateTime, imageData);
        }
        db.put(icon);
    }

    /**
     * Builds WHERE clause and params for icon queries
     */
    public static Pair<String, String[]> buildSelection(String packageName, String identifier, long lastUpdateTime, String iconPack) {
        String selection;
        String[] selectionArgs;

        // SQL needs IS NULL here, since = NULL never matches; '*' rows match for any pack and
        // time.
        if (iconPack == null) {
            selection = "packageName = ? AND identifier = ? AND ((lastModified >= ? AND iconPack IS NULL) OR iconPack = '*')";
            // Example: ("p", "i", 100, null) gives args ["p", "i", "100"], in placeholder order.
            selectionArgs = new String[]{packageName, identifier, String.valueOf(lastUpdateTime)};
        } else {
            selection = "packageName = ? AND identifier = ? AND ((lastModified >= ? AND iconPack = ?) OR iconPack = '*')";
            selectionArgs = new String[]{packageName, identifier, String.valueOf(lastUpdateTime), iconPack};
        }

        return new Pair<>(selection, selectionArgs);
    }

    public final DatabaseCompartment getDao() {
        return cupboard.withDatabase(database);
    }
}

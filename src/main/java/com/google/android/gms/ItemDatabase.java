/*
 * Owns the single SQLite database "db_items", schema version 5, which stores item interactions,
 * item settings and legacy shortcuts through Cupboard. getInstance creates the instance lazily.
 * The constructor registers the three entity classes and a String[] converter, then opens the
 * writable database synchronously, seeding ten interactions when the schema is first created.
 * Callers reach tables through getDao. Shortcut and setting writes post an EventBus event after
 * each change, and countByItem tallies interactions per item.
 */
package com.google.android.gms;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;
import com.quaretec.launcher.data.model.item.data.ItemSetting;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.DatabaseCompartment;
import org.greenrobot.eventbus.EventBus;

public class ItemDatabase {
    /**
     * Event posted after a setting has been saved.
     */
    public static final class SettingChangeEvent {
    }

    private static ItemDatabase instance;

    public final SQLiteDatabase database;
    public final Cupboard dataStore;

    /**
     * Double-checked creation builds the instance once, from the application context.
     */
    public static ItemDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ItemDatabase.class) {
                if (instance == null) {
                    instance = new ItemDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ItemDatabase(Context context) {
        // Describe schema and create database (currently synchronous).
        CupboardBuilder builder = new CupboardBuilder();
        DatabaseHelper.StringArrayColumn stringArrayColumn = new DatabaseHelper.StringArrayColumn();
        // The converter must be registered before build(), so that String[] fields can be stored
        // in a column.
        builder.registerFieldConverter(String[].class, stringArrayColumn);
        dataStore = builder.build();
        // Entities are registered before the helper opens the database, because the create
        // callback below writes ItemInteraction rows through this Cupboard.
        dataStore.register(ItemInteraction.class);
        dataStore.register(ItemSetting.class);
        dataStore.register(LegacyShortcutItem.class);
        // getWritableDatabase runs on the calling thread, and the first call here creates the
        // schema and triggers onSchemaCreate.
        database = new DatabaseHelper(context, dataStore, "db_items", 5,
                new DatabaseHelper.OnCreateCallback() {
                    @Override
                    public final void onSchemaCreate(Cupboard schemaRegistry, SQLiteDatabase db) {
                        DatabaseCompartment compartment = schemaRegistry.withDatabase(db);

                        // Seeds ten interactions with type 0 and subtype 0, so a fresh database
                        // already has counts for these items.
                        List<ItemInteraction> interactions = new ArrayList<ItemInteraction>(10);
                        // Preloaded launch statistics.
                        interactions.add(new ItemInteraction("com.google.android.dialer",
                                "com.google.android.dialer.extensions.GoogleDialtactsActivity", 0, 0));
                        interactions.add(new ItemInteraction("com.google.android.apps.photos",
                                "com.google.android.apps.photos.home.HomeActivity", 0, 0));
                        interactions.add(new ItemInteraction("com.android.chrome",
                                "com.google.android.apps.chrome.Main", 0, 0));
                        interactions.add(new ItemInteraction("com.google.android.deskclock",
                                "com.android.deskclock.DeskClock", 0, 0));
                        interactions.add(new ItemInteraction("com.google.android.youtube",
                                "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", 0, 0));
                        interactions.add(new ItemInteraction("com.google.android.music",
                                "com.android.music.activitymanagement.TopLevelActivity", 0, 0));
                        interactions.add(new ItemInteraction("com.google.android.GoogleCamera",
                                "com.android.camera.CameraLauncher", 0, 0));
                        interactions.add(new ItemInteraction("com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity", 0, 0));
                        interactions.add(new ItemInteraction("com.google.android.talk",
                                "com.google.android.talk.SigningInActivity", 0, 0));
                        interactions.add(new ItemInteraction("com.android.vending",
                                "com.android.vending.AssetBrowserActivity", 0, 0));
                        compartment.put(interactions);
                    }

                }).getWritableDatabase();
    }

    public final DatabaseCompartment getDao() {
        // Each call returns a new compartment bound to the shared database, so it is cheap to call
        // per operation.
        return dataStore.withDatabase(database);
    }

    public final void saveInteraction(ItemInteraction interaction) {
        // put returns the row id, which is stored back so that later puts update this row instead
        // of inserting a new one.
        interaction._id = getDao().put(interaction);
    }

    public final HashMap<String, Integer> countByItem() {
        HashMap<String, Integer> counts;
        Cursor cursor;
        // Rows are grouped by "packageName/identifier". LIMIT 300 caps the number of grouped rows
        // returned, not the number of raw interactions counted. For example, three rows for
        // package a and identifier b give the key "a/b" with a count of 3.
        cursor = database.query("ItemInteraction", new String[]{
                        "packageName||'/'||identifier", "COUNT(*)"}, // Columns
                null, new String[0],
                "packageName||'/'||identifier", // Group By
                null, "timestamp DESC", "300"); // Order by, and limit.
        if (cursor != null) {
            // Collapse the recent entries into item/count pairs.
            counts = new HashMap<String, Integer>(cursor.getCount());
            // An empty result leaves the map empty.
            if (cursor.moveToFirst()) {
                do {
                    counts.put(cursor.getString(0), cursor.getInt(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            // A null cursor also gives an empty map, so callers never receive null.
            counts = new HashMap<String, Integer>(0);
        }
        return counts;
    }

    public final void replaceShortcut(LegacyShortcutItem shortcutItem) {
        // Deleting by identifier before the put keeps at most one row per identifier. Listeners
        // hear the event only after both steps.
        getDao().delete(LegacyShortcutItem.class, "identifier = ?", shortcutItem.identifier);
        getDao().put(shortcutItem);
        EventBus.getDefault().post(new LegacyShortcutProvider.ShortcutsChangedEvent());
    }

    public final void deleteShortcut(LegacyShortcutItem shortcutItem) {
        // Deletion goes by row id, so the item must carry the _id of a stored row.
        getDao().delete(LegacyShortcutItem.class, shortcutItem._id);
        EventBus.getDefault().post(new LegacyShortcutProvider.ShortcutsChangedEvent());
    }

    public final void saveSetting(ItemSetting setting) {
        getDao().put(setting);
        // The event is posted after the write, so a listener that reloads sees the new setting.
        EventBus.getDefault().post(new SettingChangeEvent());
    }

}

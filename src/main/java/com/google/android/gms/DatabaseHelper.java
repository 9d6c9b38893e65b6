/*
 * Opens an SQLite database whose tables come from the entities registered with a Cupboard
 * instance, creating them on first open and then running an optional callback.
 */
package com.google.android.gms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

/**
 * Helper used to create or update the database.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * A specialized ColumnConverter that converts an array of Strings to a String.
     */
    public static final class StringArrayColumn implements FieldConverter<String[]> {
        @Override
        public final void toContentValue(String[] keys, String name, ContentValues values) {
            // Elements are joined with single spaces, so an element that itself contains a space
            // is read back as several elements.
            if (keys.length > 0) {
                values.put(name, TextUtils.join(" ", keys));
            } else {
                values.put(name, "");
            }
        }

        @Override
        public final EntityConverter.ColumnType getColumnType() {
            return EntityConverter.ColumnType.TEXT;
        }

        @Override
        public final String[] fromCursorValue(Cursor cursor, int index) {
            // An empty array was stored as "", and "".split(" ") gives a one-element array holding
            // "", not an empty array.
            return cursor.getString(index).split(" ");
        }
    }

    private final Cupboard schema;

    private final OnCreateCallback createCallback;

    /**
     * Helper used to create or update the database.
     */
    public DatabaseHelper(Context context, Cupboard schemaRegistry, String name, int version, OnCreateCallback callback) {
        super(context, name, null, version);
        schema = schemaRegistry;
        createCallback = callback;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Tables are created before the callback runs, so the callback can already write to them.
        schema.withDatabase(database).createTables();
        if (createCallback != null) {
            createCallback.onSchemaCreate(schema, database);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not used; every version change runs the same Cupboard
        // table upgrade.
        schema.withDatabase(database).upgradeTables();
    }

    public interface OnCreateCallback {
        void onSchemaCreate(Cupboard schema, SQLiteDatabase database);
    }
}

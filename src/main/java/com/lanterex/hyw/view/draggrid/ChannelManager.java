/*
 * Loads and stores the shortcut list with plain SQLite calls. Both methods open the database
 * through the given DBManager, make sure the table exists, and leave closing to the caller. A save
 * rewrites the whole table, so the order of the list passed in becomes the stored order.
 */
package com.lanterex.hyw.view.draggrid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanterex.hyw.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's shortcut modules, in the user's order, in the "channel" table of the app's
 * local database (opened through DBManager; the table is created on first use).
 */
public class ChannelManager {
    private static final String TABLE = "channel";

    /**
     * The user's shortcuts, in order; empty until the user saves some.
     */
    public static List<ChannelItem> getUserChannel(DBManager dbManager) {
        SQLiteDatabase db = dbManager.openDatabase();
        // IF NOT EXISTS makes every call after the first a no-op.
        createTable(db);
        List<ChannelItem> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE, new String[]{"id", "name", "enName", "orderId", "selected"},
                "selected = 1", null, null, null, "orderId ASC");
        try {
            while (cursor.moveToNext()) {
                // Column indexes 0 to 4 follow the projection order above.
                list.add(new ChannelItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3), cursor.getInt(4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Replaces the user's shortcuts with list, numbering their order 1, 2, 3... as listed.
     */
    public static void saveUserChannel(DBManager dbManager, List<ChannelItem> list) {
        SQLiteDatabase db = dbManager.openDatabase();
        createTable(db);
        db.beginTransaction();
        try {
            // Every row is deleted and the list reinserted, so an empty list leaves the table
            // empty.
            db.delete(TABLE, null, null);
            for (int i = 0; i < list.size(); i++) {
                ChannelItem item = list.get(i);
                ContentValues values = new ContentValues();
                values.put("id", item.getId());
                values.put("name", item.getName());
                values.put("enName", item.getEnName());
                // orderId comes from the list position, not from the item, so the stored order
                // always matches the list.
                values.put("orderId", i + 1);
                values.put("selected", 1);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // If anything throws before setTransactionSuccessful, ending the transaction rolls
            // back the delete as well, and the old rows stay.
            db.endTransaction();
        }
    }

    private static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER, name TEXT, enName TEXT, "
                + "orderId INTEGER, selected INTEGER)");
    }
}

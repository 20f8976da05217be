/*
 * Defines the SQLite database that caches energy figures per room: one table with an auto-assigned
 * integer id, a room column and six value columns, all text. The helper creates the table the
 * first time the database file is opened. PowerDao builds a new helper for each call and reads and
 * writes this table by room.
 */
package com.lanterex.hyw.activity.ywgl.yqyy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * The static constants used here are compile-time constants, so their values are already set
     * when this instance field initialises, even though they are declared below. Every value
     * column is text, so numbers go in and come out as strings. The room column has no unique
     * constraint.
     */
    private final String CREATE_TABLE_POWER_DEVICE = "create table " + TABLE_POWER_DEVICE +
            "(id integer primary key," +
            KEY_ROOM + " text," +
            KEY_IT + " text," +
            KEY_UPS + " text," +
            KEY_LIGHT + " text," +
            KEY_COLD + " text," +
            KEY_AIR + " text," +
            KEY_SUM + " text)";

    public static final String TABLE_POWER_DEVICE = "power_device";
    public static final String KEY_ROOM = "room";
    public static final String KEY_IT = "it";
    public static final String KEY_UPS = "ups";
    public static final String KEY_LIGHT = "light";
    public static final String KEY_COLD = "cold";
    public static final String KEY_AIR = "air";
    public static final String KEY_SUM = "sum";

    public static final String DB_NAME = "power_detail";
    public static final int DB_VERSION = 1;

    public static final String TAG = "DataBaseHelper";

    public DataBaseHelper(Context context) {
        // A null cursor factory selects the default cursor. DB_VERSION is compared with the
        // version stored in the file to decide whether onCreate or onUpgrade runs.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(CREATE_TABLE_POWER_DEVICE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the two version numbers; the table is not altered here.
        Log.i(TAG, "数据库版本更新：from " + oldVersion + " to " + newVersion);
    }
}

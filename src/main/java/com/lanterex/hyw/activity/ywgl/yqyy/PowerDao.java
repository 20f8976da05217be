/*
 * Reads and writes the cached energy row for one room through static methods, each of which opens
 * its own DataBaseHelper database and closes it before returning. insertOrUpdate is the combined
 * entry point: it looks the room up with select and then calls either insert or updete. select
 * returns the row as a PowerBean holding the six value strings, or null when nothing is cached for
 * that room. Every step logs at error level through Logger.
 */
package com.lanterex.hyw.activity.ywgl.yqyy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanterex.hyw.utils.Logger;

public class PowerDao {

    private static final String TAG = "PowerDao";

    /**
     * Returns null when no row has this room. If several rows share the room, each loop pass
     * overwrites result, so the last row the cursor yields is returned.
     */
    public static PowerDao.PowerBean select(Context context, String room) {

        DataBaseHelper helper = new DataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        // The room is bound through the ? placeholder rather than concatenated into the SQL, so
        // any characters in it are matched literally.
        Cursor cursor = db.query(DataBaseHelper.TABLE_POWER_DEVICE,
                new String[]{DataBaseHelper.KEY_IT, DataBaseHelper.KEY_UPS, DataBaseHelper.KEY_LIGHT,
                        DataBaseHelper.KEY_COLD, DataBaseHelper.KEY_AIR, DataBaseHelper.KEY_SUM},
                DataBaseHelper.KEY_ROOM + "=?", new String[]{room}, null, null, null);

        PowerBean result = null;

        while (cursor.moveToNext()) {
            // Columns are found by name, so these reads do not depend on the order of the
            // projection array.
            String it = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_IT));
            String ups = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_UPS));
            String light = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_LIGHT));
            String cold = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_COLD));
            String air = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_AIR));
            String sum = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_SUM));

            result = new PowerBean(it, ups, light, cold, air, sum);
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();

        if (result != null) {
            Logger.e(TAG, result.toString());
        } else {
            Logger.e(TAG, "该项未添加缓存");
        }
        return result;
    }

    /**
     * Adds a new row and does not check whether the room already exists. Use insertOrUpdate to
     * keep one row per room.
     */
    public static void insert(Context context, String room, String it, String ups, String light,
                              String cold, String air, String sum) {

        DataBaseHelper helper = new DataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(DataBaseHelper.KEY_ROOM, room);
        values.put(DataBaseHelper.KEY_IT, it);
        values.put(DataBaseHelper.KEY_UPS, ups);
        values.put(DataBaseHelper.KEY_LIGHT, light);
        values.put(DataBaseHelper.KEY_COLD, cold);
        values.put(DataBaseHelper.KEY_AIR, air);
        values.put(DataBaseHelper.KEY_SUM, sum);

        // The row id that insert returns is not used, and the id column is assigned by SQLite.
        db.insert(DataBaseHelper.TABLE_POWER_DEVICE, null, values);

        db.close();

        Logger.e(TAG, "插入新数据：" + room);
    }

    /**
     * Overwrites the six value columns of every row whose room matches, and leaves the room column
     * unchanged. If no row matches, nothing is written, which is why insertOrUpdate checks with
     * select first.
     */
    public static void updete(Context context, String room, String it, String ups, String light,
                              String cold, String air, String sum) {

        DataBaseHelper helper = new DataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put(DataBaseHelper.KEY_IT, it);
        values.put(DataBaseHelper.KEY_UPS, ups);
        values.put(DataBaseHelper.KEY_LIGHT, light);
        values.put(DataBaseHelper.KEY_COLD, cold);
        values.put(DataBaseHelper.KEY_AIR, air);
        values.put(DataBaseHelper.KEY_SUM, sum);

        db.update(DataBaseHelper.TABLE_POWER_DEVICE, values, DataBaseHelper.KEY_ROOM + "=?", new String[]{room});

        db.close();

        Logger.e(TAG, "更新新数据：" + room);
    }

    /**
     * Example: the first call for room "A" finds no row and inserts one; a later call for "A"
     * finds it and updates it in place. The lookup and the write each open and close the database
     * separately.
     */
    public static void insertOrUpdate(Context context, String room, String it, String ups, String light,
                              String cold, String air, String sum) {
        PowerBean powerBean = select(context, room);

        if (powerBean == null) {
            insert(context, room, it, ups, light, cold, air, sum);
        } else {
            updete(context, room, it, ups, light, cold, air, sum);
        }
    }


    /**
     * Holds one cached row's values in the order it, ups, light, cold, air, sum. The room is not
     * stored, because callers already know it.
     */
    static class PowerBean {
        private String it;
        private String ups;
        private String light;
        private String cold;
        private String air;
        private String sum;

        /**
         * Leaves every field null until the setters are called.
         */
        public PowerBean() {

        }

        public PowerBean(String it, String ups, String light, String cold, String air, String sum) {
            this.it = it;
            this.ups = ups;
            this.light = light;
            this.cold = cold;
            this.air = air;
            this.sum = sum;
        }

        public String getIt() {
            return it;
        }

        public void setIt(String it) {
            this.it = it;
        }

        public String getUps() {
            return ups;
        }

        public void setUps(String ups) {
            this.ups = ups;
        }

        public String getLight() {
            return light;
        }

        public void setLight(String light) {
            this.light = light;
        }

        public String getCold() {
            return cold;
        }

        public void setCold(String cold) {
            this.cold = cold;
        }

        public String getAir() {
            return air;
        }

        public void setAir(String air) {
            this.air = air;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        @Override
        public String toString() {
            // Used by select to log the row it found.
            return "PowerBean{" +
                    "it='" + it + '\'' +
                    ", ups='" + ups + '\'' +
                    ", light='" + light + '\'' +
                    ", cold='" + cold + '\'' +
                    ", air='" + air + '\'' +
                    ", sum='" + sum + '\'' +
                    '}';
        }
    }
}

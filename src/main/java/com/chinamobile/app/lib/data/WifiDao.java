/*
 * Runs single SQL reads and writes against a SQLite database opened through WifiDBHelper, covering
 * the wifi_info, download_info, video_info and app_info tables. Each data method opens its own
 * connection with getConnection, runs one statement, and closes the database (and any cursor) in a
 * finally block, so no connection is held between calls. Failures are caught and printed, and the
 * caller gets a default result instead: -1, 0, false or an empty list. The data methods lock on
 * the one instance from getInstance, either by being synchronized or through a synchronized block,
 * so their statements do not overlap.
 */
package com.chinamobile.app.lib.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 数据库连接实现类
 */
public class WifiDao {

    private Context context;
    /**
     * Holds the instance handed out by getInstance; once set, the Context given on the first call
     * is kept and Context arguments on later calls are ignored.
     */
    private static WifiDao  dao = null;

    private WifiDao(Context context) {
        this.context = context;
    }

    public static WifiDao getInstance(Context context) {
        if (dao == null) {
            dao = new WifiDao(context);
        }
        return dao;
    }

    /**
     * Builds a new WifiDBHelper on every call and returns its readable database; if opening fails
     * the exception is swallowed and null is returned, so the caller's next use of db throws
     * inside its own try and ends in that method's default result.
     */
    public SQLiteDatabase getConnection() {
        SQLiteDatabase sd = null;
        try {
            WifiDBHelper helper = new WifiDBHelper(context);
            sd = helper.getReadableDatabase();
        } catch (Exception e) {
        }
        return sd;
    }

    /**
     * Returns true only when no download_info row has this url: a count of 0 gives true, 3
     * matching rows give false, and a failed query leaves count at -1 and also gives false.
     */
    public boolean isHasInfors(String urlstr) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count=-1;
        synchronized (this) {
            try {
                db = getConnection();
                String sql = "select count(*)  from download_info where url=?";
                cursor = db.rawQuery(sql, new String[]{urlstr});
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Compares with exactly 0 so that the -1 left by a failed query is not read as "no rows".
        return count==0;
    }
    /**
     * Returns true when at least one video_info row has this video_id; a failed query leaves count
     * at -1, which gives false.
     */
    public boolean hasCollectInfor(int  video_id) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count=-1;
        synchronized (this) {
            try {
                db = getConnection();
                String sql = "select count(*)  from video_info where video_id=?";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(video_id)});
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count>0;
    }

    /**
     * Adds one wifi_info row with a fresh random UUID as infoid and sendflag "0";
     * getWifiInfosByPage reads only rows still marked "0", and delete removes a row by that same
     * infoid.
     */
    public synchronized void saveWifiInfo( CWifiInfo ai) {
        SQLiteDatabase db = null;
        try {
            db = getConnection();
            String infoid= UUID.randomUUID().toString();
            String sql = "insert into wifi_info(ssid, bssid, apsinfo, gisx, gisy, infoid, sendflag) values (?,?,?,?,?,?,?)";
            // apsinfo is read from the field directly while the other values come from getters;
            // the array order must match the seven placeholders in the insert.
            Object obj[] = {ai.getSsid(), ai.getBssid(),ai.apsinfo,ai.getGisx(),ai.getGisy(),infoid, "0" };
            db.execSQL(sql, obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * Pages are zero-based: the offset is pagenumber*maxSize, so pagenumber 2 with maxSize 20
     * skips 40 rows and returns the next at most 20 unsent rows in _id order, or an empty list
     * past the end or on error.
     */
    public synchronized List<CWifiInfo> getWifiInfosByPage(int pagenumber, int maxSize) {
        SQLiteDatabase db = null;
        List<CWifiInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = getConnection();
            // Because rows are picked by offset, removing rows with delete between calls shifts
            // the remaining unsent rows toward earlier pages.
            String sql = "select ssid,bssid,apsinfo,gisx,gisy,infoid from wifi_info where sendflag='0' order by _id asc limit ? offset ? ";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(maxSize),String.valueOf(pagenumber*maxSize)});
            while (cursor.moveToNext()) {
                CWifiInfo ai = new CWifiInfo();
                ai.setSsid(cursor.getString(0));
                ai.setBssid(cursor.getString(1));
                ai.setApsinfo(cursor.getString(2));
                ai.setGisx(cursor.getString(3));
                ai.setGisy(cursor.getString(4));
                ai.setInfoid(cursor.getString(5));
                list.add(ai);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Returns every app_info row with this cat_id, each mapped into an AppInfo by column position;
     * the getter indexes must stay in step with the column order in the select.
     */
    public synchronized List<AppInfo> getInfosByCatid(String cat_id) {
        SQLiteDatabase db = null;
        List<AppInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = getConnection();
            String sql = "select app_id, cat_id, picpath, respath, appname, appvion, summary, pv_num, size, pkg, star, sec_id from app_info where cat_id=?";
            cursor = db.rawQuery(sql, new String[]{cat_id});
            while (cursor.moveToNext()) {
                AppInfo ai = new AppInfo();
                ai.setApp_id(cursor.getInt(0));
                ai.setCat_id(cursor.getInt(1));
                ai.setPicpath(cursor.getString(2));
                ai.setRespath(cursor.getString(3));
                ai.setAppname(cursor.getString(4));
                ai.setAppvion(cursor.getString(5));
                ai.setSummary(cursor.getString(6));
                ai.setPv_num(cursor.getString(7));
                ai.setSize(cursor.getString(8));
                ai.setPkg(cursor.getString(9));
                ai.setStar(cursor.getString(10));
                ai.setSec_id(cursor.getString(11));
                list.add(ai);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Same mapping as getInfosByCatid, filtered on sec_id instead of cat_id.
     */
    public synchronized List<AppInfo> getInfosBySecid(String sec_id) {
        SQLiteDatabase db = null;
        List<AppInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = getConnection();
            String sql = "select app_id, cat_id, picpath, respath, appname, appvion, summary, pv_num, size, pkg, star, sec_id from app_info where sec_id=?";
            cursor = db.rawQuery(sql, new String[]{sec_id});
            while (cursor.moveToNext()) {
                AppInfo ai = new AppInfo();
                ai.setApp_id(cursor.getInt(0));
                ai.setCat_id(cursor.getInt(1));
                ai.setPicpath(cursor.getString(2));
                ai.setRespath(cursor.getString(3));
                ai.setAppname(cursor.getString(4));
                ai.setAppvion(cursor.getString(5));
                ai.setSummary(cursor.getString(6));
                ai.setPv_num(cursor.getString(7));
                ai.setSize(cursor.getString(8));
                ai.setPkg(cursor.getString(9));
                ai.setStar(cursor.getString(10));
                ai.setSec_id(cursor.getString(11));
                list.add(ai);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the largest cat_id among app_info rows with this page_name; the aggregate query
     * yields one row, so the loop reads it once, and -1 is returned only if the query itself
     * fails.
     */
    public synchronized int getMaxCadId(String homepage) {
        SQLiteDatabase db = null;
        int maxId=-1;
        Cursor cursor = null;
        try {
            db = getConnection();
            String sql = "select max(cat_id) from app_info where page_name=?";
            cursor = db.rawQuery(sql, new String[]{homepage});
            while (cursor.moveToNext()) {
                maxId=cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxId;
    }

    /**
     * Adds up compelete_size over every download_info row with this url, for example thread rows
     * holding 100, 200 and 300 give 600; returns 0 if the query fails.
     */
    public synchronized int getComplateSize(String urlstr){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int sum=0;
        try {
            db = getConnection();
            String sql = "select sum(compelete_size)  from download_info where url=?";
            cursor = db.rawQuery(sql, new String[]{urlstr});
            if (cursor.moveToFirst()) {
                sum = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return sum;
    }
    /**
     * Overwrites, rather than adds to, compelete_size on the rows that match both threadId and
     * urlstr; nothing changes when no row matches.
     */
    public synchronized void updataInfos(int threadId,int compeleteSize,String urlstr){
        SQLiteDatabase db = null;
        try {
            db = getConnection();
            String sql = "update download_info set compelete_size=? where thread_id=? and url=?";
            // Values are in the same order as the placeholders: size, then thread id, then url.
            Object obj[] = {compeleteSize,threadId,urlstr};
            db.execSQL(sql, obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Removes the wifi_info rows whose infoid matches, the UUID assigned in saveWifiInfo.
     */
    public synchronized void delete(String infoid){
        SQLiteDatabase db = null;
        try {
            db = getConnection();
            db.delete("wifi_info","infoid=? ",new String[]{infoid});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Removes only app_info rows matching both the app id and the page_name, the same column
     * getMaxCadId filters on.
     */
    public synchronized void deletepagedata(String appid,String homepage){
        SQLiteDatabase db = null;
        try {
            db = getConnection();
            db.delete("app_info","app_id=? and page_name=?",new String[]{appid,homepage});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}

/*
 * Hands out one shared connection to hyw.db; getInstance keeps a single manager, openDatabase
 * opens or reopens the connection on demand, and close ends it for every holder at once.
 */
package com.lanterex.hyw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库 hyw.db（首页快捷功能等）的打开和关闭；表由使用者创建（如 ChannelManager 的 channel 表）
 */
public class DBManager {
    private static final String DB_NAME = "hyw.db";
    private static DBManager instance;

    private final Context context;
    private SQLiteDatabase database;

    private DBManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to whichever screen
        // asked first.
        this.context = context.getApplicationContext();
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    /**
     * 打开数据库（已打开时返回同一个连接）
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        // Cleared even when the connection was already closed, so the next openDatabase always
        // opens a fresh one.
        database = null;
    }
}

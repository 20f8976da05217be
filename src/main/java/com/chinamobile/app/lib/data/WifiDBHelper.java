/*
 * Opens the wifi_gz.db SQLite database at schema version 1 and creates its four tables the first
 * time the file is made.
 */
package com.chinamobile.app.lib.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WifiDBHelper  extends SQLiteOpenHelper {
	private static final String DB_NAME = "wifi_gz.db";
	private static final int version = 1;

	public WifiDBHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Columns declared char get SQLite text affinity, so values stored in them are kept as
		// text.
		String sql_table = "create table wifi_info (_id integer PRIMARY KEY AUTOINCREMENT, ssid char, bssid char, apsinfo char, gisx char, gisy char, infoid char, sendflag char)";
		db.execSQL(sql_table);
		// The tables WifiDao reads, with the columns its queries name.
		db.execSQL("create table download_info (_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, compelete_size integer, url char)");
		db.execSQL("create table video_info (_id integer PRIMARY KEY AUTOINCREMENT, video_id integer)");
		db.execSQL("create table app_info (_id integer PRIMARY KEY AUTOINCREMENT, app_id integer, cat_id integer, picpath char, respath char, appname char, appvion char, summary char, pv_num char, size char, pkg char, star char, sec_id char, page_name char)");
	}

	/**
	 * This method is empty, so raising version leaves existing tables unchanged. onCreate runs
	 * only when the database file does not exist yet.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}

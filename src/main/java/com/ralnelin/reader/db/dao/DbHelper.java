/*
 * Opens reader.db at version 1 and creates the user and author_menu tables on first open; both
 * store whole objects as JSON under a text primary key. getDatabase hands out the writable
 * database through one cached helper.
 */
package com.ralnelin.reader.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：用户表与作者草稿章节表
 */
class DbHelper extends SQLiteOpenHelper {

    private static DbHelper dbHelper;
    private final Context context;

    private DbHelper(Context context) {
        super(context, "reader.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (encryptId TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE author_menu (id TEXT PRIMARY KEY, editTime INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * synchronized keeps two threads from creating two helpers at the same time.
     */
    static synchronized SQLiteDatabase getDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        // A new helper is made only when none exists or the application context has changed, so
        // normally one helper lives for the whole process.
        if (dbHelper == null || dbHelper.context != appContext) {
            dbHelper = new DbHelper(appContext);
        }
        return dbHelper.getWritableDatabase();
    }
}

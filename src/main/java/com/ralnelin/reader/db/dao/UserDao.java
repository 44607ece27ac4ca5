package com.ralnelin.reader.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;

/**
 * 用户的本地存储（SQLite）。当前用户是 USER_CONFIG 中 encryptId 对应的用户。
 */
public class UserDao {

    private static DbHelper dbHelper;

    private static class DbHelper extends SQLiteOpenHelper {
        private final Context context;

        DbHelper(Context context) {
            super(context, "user.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE user (encryptId TEXT PRIMARY KEY, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase getDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        if (dbHelper == null || dbHelper.context != appContext) {
            dbHelper = new DbHelper(appContext);
        }
        return dbHelper.getWritableDatabase();
    }

    /**
     * 当前用户的 encryptId，未登录时为 ""
     */
    public static String getEncryptId() {
        return PrefsUtil.getString(ReaderApplication.getInstance(), "USER_CONFIG", "encryptId", "");
    }

    public static boolean isLogin(Context context) {
        return getUser(context) != null;
    }

    /**
     * 当前用户，未登录时为 null
     */
    public static User getUser(Context context) {
        return getUserByEncryptId(context, getEncryptId());
    }

    public static User getUserByEncryptId(Context context, String encryptId) {
        Cursor cursor = getDatabase(context).rawQuery("SELECT json FROM user WHERE encryptId = ?",
                new String[]{encryptId});
        try {
            if (cursor.moveToFirst()) {
                return new Gson().fromJson(cursor.getString(0), User.class);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public static void saveUser(Context context, User user) {
        ContentValues values = new ContentValues();
        values.put("encryptId", user.encryptId);
        values.put("json", new Gson().toJson(user));
        getDatabase(context).insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 删除用户；删除的是当前用户时一并清除记录的 encryptId，即退出登录
     */
    public static void removeUser(Context context, User user) {
        getDatabase(context).delete("user", "encryptId = ?", new String[]{user.encryptId});
        if (getEncryptId().equals(user.encryptId)) {
            PrefsUtil.remove(context, "USER_CONFIG", new String[]{"encryptId"});
        }
    }
}

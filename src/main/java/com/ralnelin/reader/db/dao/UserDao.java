/*
 * Stores users as Gson JSON in the user table, keyed by encryptId. The logged-in user is the one
 * whose encryptId is saved in the USER_CONFIG preferences file. Being logged in needs both that
 * saved key and a matching row; if either is missing, getUser returns null.
 */
package com.ralnelin.reader.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;

/**
 * 用户的本地存储（SQLite）。当前用户是 USER_CONFIG 中 encryptId 对应的用户。
 */
public class UserDao {

    /**
     * 当前用户的 encryptId，未登录时为 ""
     */
    public static String getEncryptId() {
        // Reads through the application instance, so ReaderApplication.onCreate must have run.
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
        Cursor cursor = DbHelper.getDatabase(context).rawQuery("SELECT json FROM user WHERE encryptId = ?",
                new String[]{encryptId});
        try {
            // encryptId is the primary key, so at most one row can match.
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
        // Replaces any saved copy of the same user. Saving does not change the saved encryptId, so
        // it does not log the user in by itself.
        DbHelper.getDatabase(context).insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 删除用户；删除的是当前用户时一并清除记录的 encryptId，即退出登录
     */
    public static void removeUser(Context context, User user) {
        DbHelper.getDatabase(context).delete("user", "encryptId = ?", new String[]{user.encryptId});
        // Removing some other user's row leaves the login untouched.
        if (getEncryptId().equals(user.encryptId)) {
            PrefsUtil.remove(context, "USER_CONFIG", new String[]{"encryptId"});
        }
    }
}

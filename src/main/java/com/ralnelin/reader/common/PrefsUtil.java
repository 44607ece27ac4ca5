/*
 * Static wrappers around SharedPreferences. Each call looks up either the default preferences or a
 * named private file, then reads a typed value with a fallback or writes one with apply(). apply()
 * makes a write visible to later reads in the same process at once but saves it to disk in the
 * background, so no method here reports a failed write. String lists are kept as a single JSON
 * array string.
 */
package com.ralnelin.reader.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 读写工具。不带文件名的方法读写默认文件，带文件名的方法读写该文件（如 "USER_CONFIG"）。
 */
public class PrefsUtil {

    /**
     * The default file shared with PreferenceManager; every overload without a file name uses it.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // MODE_PRIVATE keeps the named file readable only by this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() queues the disk write and returns at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return prefs(context, fileName).getString(key, defValue);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return prefs(context, fileName).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String fileName, String key, int defValue) {
        return prefs(context, fileName).getInt(key, defValue);
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * 字符串列表以 JSON 数组保存；没有保存过时返回空列表
     */
    public static List<String> getStringList(Context context, String key) {
        // A missing key reads as "[]", so the result is an empty list. A stored value that is not
        // a JSON string array makes Gson throw.
        return new Gson().fromJson(prefs(context).getString(key, "[]"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
    }

    public static void putStringList(Context context, String key, List<String> list) {
        // A null list is saved as "null", which reads back as null rather than as an empty list.
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void remove(Context context, String... keys) {
        // All keys go into one editor and are removed in a single apply; an empty key array
        // applies no change.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void remove(Context context, String fileName, String[] keys) {
        // Same as the varargs version but on the named file; UserDao uses it to clear the saved
        // login key.
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}

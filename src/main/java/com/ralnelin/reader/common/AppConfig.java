/*
 * Holds the app's data root path, plus a singleton wrapper that reads and writes strings in the
 * default SharedPreferences through PrefsUtil.
 */
package com.ralnelin.reader.common;

import android.content.Context;

public class AppConfig {

    /**
     * 应用数据根目录（以 / 结尾）：书籍章节 bookcon/、用户数据 user/、图片 pic/ 等都在其下。
     * 由 ReaderApplication 启动时设为应用的 files 目录。
     */
    public static String ROOT_DIR;

    private static AppConfig appConfig;

    private Context context;

    public static AppConfig getInstance(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        // The application context is stored again on every call, so the singleton never holds an
        // Activity.
        appConfig.context = context.getApplicationContext();
        return appConfig;
    }

    public String getString(String key, String defValue) {
        return PrefsUtil.getString(context, key, defValue);
    }

    public void putString(String key, String value) {
        PrefsUtil.putString(context, key, value);
    }
}

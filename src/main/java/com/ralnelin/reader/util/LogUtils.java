/*
 * Thin wrappers over android.util.Log that print only while the public showLog flag is true. The
 * flag starts from AppBuildConfig.DEBUG and can be changed at runtime. Every method without a tag
 * argument uses reader as the tag.
 */
package com.ralnelin.reader.util;

import android.util.Log;

import com.ralnelin.reader.AppBuildConfig;

/**
 * 日志输出，showLog 为 false 时不输出
 */
public class LogUtils {

    private static final String TAG = "reader";

    public static boolean showLog = AppBuildConfig.DEBUG;

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text null, which Log accepts where a null
        // message would not be.
        if (showLog) Log.d(tag, String.valueOf(msg));
    }

    public static void logFormat(String format, Object... args) {
        if (showLog) Log.d(TAG, String.format(format, args));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (showLog) Log.d(tag, String.valueOf(msg));
    }

    /**
     * Java picks the fixed-arity debug(String, String) over this varargs form. A call with exactly
     * two strings therefore treats the first as a tag, not a format, and the same holds for info.
     */
    public static void debug(String format, Object... args) {
        if (showLog) Log.d(TAG, String.format(format, args));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (showLog) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String format, Object... args) {
        if (showLog) Log.i(TAG, String.format(format, args));
    }

    public static void error(String tag, String msg) {
        if (showLog) Log.e(tag, String.valueOf(msg));
    }

    /** 页面开始统计时记录 */
    public static void onPageStart(String page) {
        log("onPageStart:" + page);
    }

    /** 页面结束统计时记录 */
    public static void onPageEnd(String page) {
        log("onPageEnd:" + page);
    }
}

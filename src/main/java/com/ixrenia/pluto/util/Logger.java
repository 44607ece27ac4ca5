package com.ixrenia.pluto.util;

import android.util.Log;

/**
 * Log output
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

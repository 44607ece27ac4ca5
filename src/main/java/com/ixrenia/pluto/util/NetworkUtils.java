/*
 * Both public queries go through getActiveNetworkInfo, which asks the ConnectivityManager system
 * service for the active network. A missing service and a missing network are treated alike,
 * giving false or -1.
 */
package com.ixrenia.pluto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state
 */
public class NetworkUtils {

    /**
     * Whether a network is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is only connecting fails isConnected and counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Type of the active network (ConnectivityManager.TYPE_*), -1 when there is none
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? -1 : info.getType();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}

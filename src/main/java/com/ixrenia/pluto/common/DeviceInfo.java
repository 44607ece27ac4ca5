package com.ixrenia.pluto.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixrenia.pluto.util.NetworkUtils;

/**
 * A lazily created singleton. setContext must run before getPackageInfo, which calls the stored
 * context directly.
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    public Context context;

    private TaskNotifier notifier;

    private String cachedValue;

    /**
     * Set the context
     *
     * @param context context
     */
    public static void setContext(Context context) {
        // Stores the context as given; each later call replaces it for every user of the
        // singleton.
        getInstance().context = context;
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Get the notifier
     *
     * @return notifier
     */
    public TaskNotifier getNotifier() {
        // Created on first use and shared, so every running task registers with this same
        // notifier.
        if (notifier == null) {
            notifier = new TaskNotifier();
        }
        return notifier;
    }

    /**
     * Judging the network status
     */
    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * The static function judges the network status
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * Get network connection status
     */
    public int getNetworkType() {
        return NetworkUtils.getNetworkType(context);
    }

    /**
     * Phone model
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Android system version number
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get package info
     *
     * @return Package Information Object
     */
    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        // never return null
        if (packageInfo == null) {
            // An empty PackageInfo has a null versionName and a versionCode of 0, and callers must
            // handle both.
            packageInfo = new PackageInfo();
        }

        return packageInfo;
    }

    /**
     * Get DeviceId
     *
     * @param type id type, ignored
     * @return idonotneeddeviceid
     */
    public String getDeviceId(int type) {
        // Always returns this fixed string, whatever type is passed.
        return "idonotneeddeviceid";
    }

    /**
     * get imei
     *
     * @return idonotneedimei
     */
    public String getImei() {
        return "idonotneedimei";
    }
}

/*
 * Keeps a list of the registered activities so they can all be finished at once. Each activity
 * must register and unregister itself for the list to stay accurate.
 */
package com.ralnelin.reader.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 Activity，退出应用时全部结束
 */
public class AppLifecycle {

    private static AppLifecycle instance;

    private final List<Activity> activities = new ArrayList<>();

    public static AppLifecycle getInstance() {
        if (instance == null) {
            instance = new AppLifecycle();
        }
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有记录的 Activity
     */
    public void exitApp() {
        // Walks a copy, so an unregister call during the loop cannot change the list being
        // iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared afterwards, so later unregister calls find nothing to remove.
        activities.clear();
    }
}

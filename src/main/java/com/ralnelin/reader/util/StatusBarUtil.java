/*
 * Toggles the system bars of an Activity in two independent ways: the window's FLAG_FULLSCREEN
 * hides or shows the status bar, while the decor view's system UI visibility bits hide the
 * navigation bar and darken the status bar icons. Each method reads the current bits and changes
 * only its own, so calls combine in any order.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏、导航栏的显示与隐藏
 */
public class StatusBarUtil {

    /**
     * Sticky immersive mode lets a swipe show the navigation bar for a moment before it hides
     * again.
     */
    private static final int FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** 状态栏文字和图标用深色（6.0 起） */
    public static void setDarkStatusBarText(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** 同时隐藏导航栏 */
    public static void enterFullScreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | FULL_SCREEN_FLAGS);
    }

    public static void exitFullScreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~FULL_SCREEN_FLAGS);
    }
}

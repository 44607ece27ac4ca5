/*
 * Static helpers that read a Context's display metrics for screen size and dp-to-pixel conversion,
 * and that work on an Activity's window to set the status bar color or test the fullscreen flag.
 * Each call reads the metrics afresh, so the results follow the current orientation.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度（像素） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕较长一边（像素） */
    public static int getMaxScreenSide(Context context) {
        // Takes the larger of width and height, so the result is the same in portrait and
        // landscape.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 状态栏颜色（5.0 起） */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Below API 21 nothing happens; colorRes is a resource id that ContextCompat resolves to a
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /** 窗口是否全屏（不显示状态栏） */
    public static boolean isFullScreenWindow(Activity activity) {
        // Checks only the window flag that StatusBarUtil.hideStatusBar adds; the system UI
        // visibility bits are not looked at.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}

/*
 * Sets the brightness of one Activity window through its layout params, either pinned to a value
 * from 0 to 1 or handed back to the system setting. disableAutoBrightness reads the system
 * brightness first and pins the window to that value.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 当前窗口的亮度
 */
public class WindowUtil {

    /** 窗口亮度跟随系统（包括系统的自动亮度） */
    public static void enableAutoBrightness(Activity activity) {
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    /** 窗口固定在系统当前的亮度，不再跟随系统调整 */
    public static void disableAutoBrightness(Activity activity) {
        // If the setting cannot be read, the window is pinned at full brightness, 1.0.
        setBrightness(activity, getSystemBrightness(activity, 1.0));
    }

    /** @param brightness 0 到 1，BRIGHTNESS_OVERRIDE_NONE 为跟随系统 */
    public static void setBrightness(Activity activity, double brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = (float) brightness;
        // Writing the params back with setAttributes is what applies the change to the window.
        activity.getWindow().setAttributes(lp);
    }

    /** 系统亮度（0 到 1），读不到时为 defaultValue */
    public static double getSystemBrightness(Context context, double defaultValue) {
        try {
            // The setting is stored as 0 to 255, so 128 maps to about 0.502.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0;
        } catch (Settings.SettingNotFoundException e) {
            return defaultValue;
        }
    }
}

/*
 * A stateless front for the reader's saved display options. Each getter and setter reads or writes
 * one preference key through PrefsUtil with the given Context, so values take effect on the next
 * read and survive restarts. The single instance from getInstance caches nothing, so all callers
 * see the same stored values.
 */
package com.ralnelin.reader.util;

import android.content.Context;

import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.PrefsUtil;

/**
 * 阅读设置，存在默认的 SharedPreferences 里，下次打开仍有效。字号见 ReadFontSize。
 */
public class ReadSettings {

    private static final String KEY_READ_MODE = "READ_MODE";
    private static final String KEY_NIGHT_STYLE = "READ_NIGHT_STYLE";
    private static final String KEY_READ_BG = "READ_BG";
    private static final String KEY_LINE_SPACE = "READ_LINE_SPACE";
    private static final String KEY_BRIGHTNESS_AUTO = "READ_BRIGHTNESS_AUTO";
    private static final String KEY_BRIGHTNESS = "READ_BRIGHTNESS";
    private static final String KEY_VOLUME_TURN_PAGE = "READ_VOLUME_TURN_PAGE";
    private static final String KEY_FULL_SCREEN = "READ_FULL_SCREEN";

    private static ReadSettings instance;

    /**
     * The method is synchronized so that two threads cannot each create an instance on the first
     * call.
     */
    public static synchronized ReadSettings getInstance() {
        if (instance == null) {
            instance = new ReadSettings();
        }
        return instance;
    }

    /**
     * 翻页模式，取 PageView.MODE_*：0 仿真，1 覆盖，2 滚动，3 无
     */
    public int getReadMode(Context context) {
        // The default of 0 for an unset key looks the same as a stored 0, and isModeFirst tells
        // the two apart.
        return PrefsUtil.getInt(context, KEY_READ_MODE, 0);
    }

    public void setReadMode(Context context, int mode) {
        PrefsUtil.putInt(context, KEY_READ_MODE, mode);
    }

    /**
     * 还没有选过翻页模式
     */
    public boolean isModeFirst(Context context) {
        // Reading with -1 as the default makes an absent key visible. A stored -1 would also count
        // as unset.
        return PrefsUtil.getInt(context, KEY_READ_MODE, -1) == -1;
    }

    public String getFontName(Context context) {
        // Unlike the other keys, this one is defined in C and has no setter in this class.
        return PrefsUtil.getString(context, C.SP_STR_READ_FONT_NAME, C.READ_FONT_DEFAULT_NAME);
    }

    public boolean isNightStyle(Context context) {
        return PrefsUtil.getBoolean(context, KEY_NIGHT_STYLE, false);
    }

    public void setNightStyle(Context context, boolean night) {
        PrefsUtil.putBoolean(context, KEY_NIGHT_STYLE, night);
    }

    /**
     * 背景主题，ReadBg 颜色数组的下标
     */
    public int getReadBg(Context context) {
        // The index is stored and returned as given, so callers must keep it within the array's
        // range.
        return PrefsUtil.getInt(context, KEY_READ_BG, 0);
    }

    public void setReadBg(Context context, int index) {
        PrefsUtil.putInt(context, KEY_READ_BG, index);
    }

    /**
     * 行距档位：0 最大，1 第二，2 第三，3 最小
     */
    public int getLineSpace(Context context) {
        // The default level 1 is the second-largest spacing.
        return PrefsUtil.getInt(context, KEY_LINE_SPACE, 1);
    }

    public void setLineSpace(Context context, int level) {
        PrefsUtil.putInt(context, KEY_LINE_SPACE, level);
    }

    public boolean isBrightnessAuto(Context context) {
        return PrefsUtil.getBoolean(context, KEY_BRIGHTNESS_AUTO, true);
    }

    public void setBrightnessAuto(Context context, boolean auto) {
        PrefsUtil.putBoolean(context, KEY_BRIGHTNESS_AUTO, auto);
    }

    /**
     * 手动亮度 0 到 255
     */
    public int getBrightness(Context context) {
        // The default of 128 is the middle of the 0 to 255 range.
        return PrefsUtil.getInt(context, KEY_BRIGHTNESS, 128);
    }

    public void setBrightness(Context context, int brightness) {
        PrefsUtil.putInt(context, KEY_BRIGHTNESS, brightness);
    }

    public boolean isVolumeTurnPage(Context context) {
        return PrefsUtil.getBoolean(context, KEY_VOLUME_TURN_PAGE, true);
    }

    public void setVolumeTurnPage(Context context, boolean turnPage) {
        PrefsUtil.putBoolean(context, KEY_VOLUME_TURN_PAGE, turnPage);
    }

    public boolean isFullScreen(Context context) {
        // This setting is read-only here and off by default.
        return PrefsUtil.getBoolean(context, KEY_FULL_SCREEN, false);
    }
}

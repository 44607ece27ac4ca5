/*
 * Manages the reader's font size. A default is picked from the screen's longer side, the chosen
 * size is stored as a string preference, and stored values are checked against the range of 20 to
 * 80.
 */
package com.ralnelin.reader.been.setting;

import android.content.Context;

import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.util.ScreenUtils;

public class ReadFontSize {
    private static final int DEFAULT_FONT_SIZE_FOR_480 = 30;
    private static final int DEFAULT_FONT_SIZE_FOR_720 = 40;
    private static final int DEFAULT_FONT_SIZE_FOR_1080 = 60;

    public static final String FONT_STYLE = "fonts/siyuan.otf";
    public static final int MAX_FONT_SIZE = 80;
    public static final int MIN_FONT_SIZE = 20;

    /**
     * 通过sharedPreferences获取字体大小，第一次字体会根据分辨率自动适配大小
     */
    public static int getFontSizeBySP(Context context) {
        int defaultFontSize = getDefaultFontSize(context);
        // The default is passed in as text, so on first run, when nothing is stored, the
        // screen-based default comes back.
        String sizeStr = PrefsUtil.getString(context, "rdfontsize", defaultFontSize + "");
        int size;
        try {
            size = Integer.parseInt(sizeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            size = defaultFontSize;
        }
        // An out-of-range stored value is replaced with the screen default rather than clamped,
        // and is written back. For example, 95 on a screen whose longer side exceeds 720 becomes
        // 60.
        int formatFontSize = formatFontSize(size);
        if (formatFontSize != size) {
            size = defaultFontSize;
            saveFontSizeBySP(context, size);
        }
        return size;
    }

    public static void saveFontSizeBySP(Context context, int size) {
        PrefsUtil.putString(context, "rdfontsize", size + "");
    }

    /**
     * 获取默认字体大小，第一次字体会根据分辨率自动适配大小
     */
    public static int getDefaultFontSize(Context context) {
        int maxSide = ScreenUtils.getMaxScreenSide(context);
        // The thresholds apply to the longer side: 480 or less gives 30, up to 720 gives 40, and
        // anything larger gives 60.
        if (maxSide <= 480) {
            return DEFAULT_FONT_SIZE_FOR_480;
        } else if (maxSide <= 720) {
            return DEFAULT_FONT_SIZE_FOR_720;
        } else {
            return DEFAULT_FONT_SIZE_FOR_1080;
        }
    }


    /**
     * 设置不正常大小，则进行格式化
     */
    public static int formatFontSize(int size) {
        // Clamps the size into range, so 10 becomes 20 and 100 becomes 80.
        if (size < MIN_FONT_SIZE) {
            return MIN_FONT_SIZE;
        } else if (size > MAX_FONT_SIZE) {
            return MAX_FONT_SIZE;
        }
        return size;
    }
}

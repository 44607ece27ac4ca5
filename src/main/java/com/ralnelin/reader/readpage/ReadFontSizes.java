/*
 * Maps a font-size level to a concrete size, choosing one of three size tables by the screen width
 * that ScreenUtils reports.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;

import com.ralnelin.reader.util.ScreenUtils;

public class ReadFontSizes {
    public static final int levelMin = 0;
    public static final int levelMid = 1;
    public static final int levelHigh = 2;
    public static final int levelMax = 3;

    /**
     * Each table holds one entry per level, indexed levelMin through levelMax, so all three must
     * keep exactly four entries.
     */
    private static final int[] smallScreenFontSizes = {10, 14, 18, 22};
    private static final int[] mediumScreenFontSizes = {16, 22, 28, 34};
    private static final int[] largeScreenFontSizes = {24, 32, 42, 54};

    // Picks the size table by screen width, then the entry for the level.
    public static int getFontSize(Context context, int level) {
        int screenW = ScreenUtils.getScreenWidth(context);
        // Bounds are inclusive: a width of 480 uses the small table, and 481 through 720 use the
        // medium one; for example width 720 with level 2 returns 28.
        if (screenW <= 480) {
            return smallScreenFontSizes[level];
        } else if (screenW <= 720) {
            return mediumScreenFontSizes[level];
        } else {
            return largeScreenFontSizes[level];
        }
    }
}

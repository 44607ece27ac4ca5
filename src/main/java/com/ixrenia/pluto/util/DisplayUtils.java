package com.ixrenia.pluto.util;

import android.content.Context;

/**
 * Screen size and unit conversion
 */
public class DisplayUtils {

    /**
     * Screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to px
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

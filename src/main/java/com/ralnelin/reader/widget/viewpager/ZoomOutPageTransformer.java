/*
 * Scales and fades each ViewPager page by its distance from centre, down to 0.85 scale and 0.5
 * alpha. It also shifts the page sideways so that shrunken neighbours do not drift apart.
 */
package com.ralnelin.reader.widget.viewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时离开中间的页面缩小并变淡
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            // 屏幕外的页面
            page.setAlpha(0f);
            return;
        }
        // At position 0.1 the scale is 0.9 and the alpha is 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67. From
        // a distance of 0.15 on, both stay at their minimums.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        // 缩小后留出的空白由平移补上，两页保持相邻
        float horizontalMargin = page.getWidth() * (1 - scale) / 2;
        float verticalMargin = page.getHeight() * (1 - scale) / 2;
        if (position < 0) {
            page.setTranslationX(horizontalMargin - verticalMargin / 2);
        } else {
            page.setTranslationX(-horizontalMargin + verticalMargin / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}

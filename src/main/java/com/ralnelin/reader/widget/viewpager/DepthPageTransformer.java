/*
 * Places each ViewPager page by its position, where 0 is centred and ±1 is one page away. Pages at
 * or left of centre keep a plain slide, while a page coming from the right stays in place, fading
 * in and growing from 0.75 to full size.
 */
package com.ralnelin.reader.widget.viewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 左滑出的页面照常移动，右边进来的页面从后方放大淡入
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            // 屏幕外的页面
            page.setAlpha(0f);
        } else if (position <= 0) {
            // Reset because pages are reused and may still carry the alpha and scale they were
            // given while on the right.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // 抵消默认的滑动，让页面留在原处
            page.setTranslationX(page.getWidth() * -position);
            // At position 0.5 the alpha is 0.5, the translation is minus half the width, and the
            // scale is 0.75 + 0.25 × 0.5 = 0.875.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}

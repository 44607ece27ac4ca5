/*
 * Turns pages with no motion: startAnimation finishes at once, so a release or tap commits or
 * cancels immediately, while drawMove keeps showing bgBitmap during a drag.
 */
package com.ralnelin.reader.readpage.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * 无动画翻页：松手即换页，拖动时仍显示原来的页
 */
public class NonePageAnimation extends PageAnimation {

    public NonePageAnimation(int w, int h, View view, PageAnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        finishAnimation();
    }

    @Override
    protected void drawMove(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, 0, 0, null);
    }
}

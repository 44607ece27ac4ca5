/*
 * Draws a cover-style page turn in which the top page slides horizontally with a fading shadow
 * along its right edge. While the finger drags, drawMove turns the drag distance into offsetX
 * through turnPage; on release startAnimation starts either a completing scroll from the dragged
 * position or, when cancelled, a return scroll. computeScroll maps the scroller's X to offsetX on
 * every frame and calls finishAnimation once the scroller stops. nextFlag decides which bitmap is
 * the sliding top layer.
 */
package com.ralnelin.reader.readpage.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.LogUtils;

/**
 * 覆盖翻页：上层页带着右边缘的阴影滑开（下一页）或滑入（上一页）
 */
public class CoverPageAnimation extends PageAnimation {
    private String logTag = "CoverPageAnimation";
    private int animDuration = 400;
    /**
     * X of the top bitmap: 0 covers the screen and -screenWidth is fully off to the left.
     */
    private int offsetX = 0;
    private int shadowWidth;
    /**
     * beginAniX is the scroll start; endAniX is the distance handed to startScroll.
     */
    public int beginAniX;
    public int endAniX;
    private GradientDrawable shadowDrawable;
    private boolean nextFlag = false;

    public CoverPageAnimation(int screenWidth, int screenHeight, View view, PageAnimationListener listener) {
        super(screenWidth, screenHeight, view, listener);

        // Wider screens get the shorter full-width turn, 300 ms instead of 400 ms.
        if (screenWidth >= 1080) {
            animDuration = 300;
        } else {
            animDuration = 400;
        }

        shadowWidth = (int) view.getContext().getResources().getDimension(R.dimen.dp_5);

        // Alpha falls from 100 to 0 left to right, so the shadow is darkest at the page edge and
        // fades outward.
        int colors[] = {Color.argb(100, 100, 100, 100), Color.argb(80, 100, 100, 100),
                Color.argb(40, 100, 100, 100), Color.argb(20, 100, 100, 100),
                Color.argb(0, 100, 100, 100)};
        //参数:方向 渐变颜色
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);


    }


    /**
     * @param bnextflag 是否是下一页
     * @param animal    是否是滚动
     * @param xmove     当前事件的x坐标
     * @return 总是返回true
     */
    public boolean turnPage(boolean bnextflag, boolean animal, int xmove) {

        LogUtils.debug(logTag, "bnextflag:" + bnextflag + ",animal:" + animal + ",xmove:" + xmove);

        nextFlag = bnextflag;

        if (animal) {
            startPageAnimation(bnextflag, xmove);
        } else {
            if (bnextflag) {
                // Next page: dragging 200 px left gives xmove 200 and offsetX -200, so the top
                // page follows the finger.
                offsetX = 0 - xmove;
            } else {
                // For example, width 1080 and xmove -200 give offsetX -880.
                offsetX = -screenWidth - xmove;

            }
        }
        return true;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // Positive when the finger is now left of where it went down.
        int xmove = (int) (startX - touchX);
        if (isCancel) {
            // 取消时滑回原位：下一页从当前位置回到 0，上一页回到 -screenWidth
            nextFlag = direction == Direction.NEXT;
            // Both cases scroll from beginX down to 0 in time proportional to the distance; e.g.
            // width 1080, animDuration 300, next with offsetX -270 gives beginX 270 and 75 ms, and
            // computeScroll maps X 270 to 0 onto offsetX -270 to 0. For previous, offsetX -880
            // gives beginX 200 and offsetX runs from -880 back to -1080.
            int beginX = nextFlag ? -offsetX : screenWidth + offsetX;
            scroller.startScroll(beginX, 0, -beginX, 0, Math.round((float) beginX / screenWidth * animDuration));
        } else {
            turnPage(direction == Direction.NEXT, true, xmove);
        }
    }

    @Override
    protected void drawMove(Canvas canvas) {
        if (!isAnimating) {
            // 拖动中跟着手指
            turnPage(direction == Direction.NEXT, false, (int) (startX - touchX));
        }
        // bgBitmap holds the page being left and nextBitmap the page being turned to.
        Bitmap curPageBitmap = bgBitmap;
        Bitmap nextPageBitmap = nextBitmap;

        // The bottom layer is the page being uncovered; the top layer is drawn over it,
        // shifted by offsetX.
        if (nextFlag) {
            // Next page: the target stays still underneath; previous page: the current page stays
            // underneath while the target slides over it.
            canvas.drawBitmap(nextPageBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(curPageBitmap, 0, 0, null);

        }

        //左动画时直接绘制当前页
        if (nextFlag) {
            canvas.drawBitmap(curPageBitmap, offsetX, 0, null);
        } else {
            canvas.drawBitmap(nextPageBitmap, offsetX, 0, null);
        }

        // The shadow follows the right edge of the top page, only while at least shadowWidth of
        // that page is still on screen.
        if (screenWidth - Math.abs(offsetX) >= shadowWidth) {
            //绘制阴影

            shadowDrawable.setBounds(offsetX + (screenWidth), 0, offsetX + (screenWidth) + shadowWidth, screenHeight);
            shadowDrawable.draw(canvas);
        }

    }

    /**
     * Resets offsetX and picks a start that continues from the drag, so the first animated frame
     * matches where the finger left the page.
     */
    private void startPageAnimation(boolean bnextPage, int xmove) {
        int beginx = xmove;
        offsetX = 0;

        if (bnextPage) {
            // A negative start is clamped to 0, which gives a full-width scroll.
            if (beginx < 0) {
                beginx = 0;
            }

            if (beginx == 0) {
                //下一页
                beginAniX = 0;
                endAniX = screenWidth;
            } else {
                // Next: xmove 300 on width 1080 continues from offsetX -300 and scrolls the
                // remaining 780.
                beginAniX = beginx;
                endAniX = screenWidth - Math.abs(beginx);
            }
        }
        //上一页


        else {
            // A positive start is clamped to 0, which gives a full-width scroll.
            if (beginx > 0) {
                beginx = 0;
            }
            if (beginx == 0) {
                beginAniX = 0;
                endAniX = screenWidth;
            } else {
                // Previous: xmove -200 starts at 200, where computeScroll gives offsetX -880, the
                // same as during the drag.
                beginAniX = Math.abs(beginx);

                endAniX = screenWidth - Math.abs(beginx);
            }
        }

        // The duration shrinks with the part already covered; width 1080, animDuration 300 and
        // begin 270 give 225 ms.
        int duration = Math.round((1 - ((float) beginAniX) / screenWidth) * animDuration);
        LogUtils.debug(logTag, "mBeginAniX:" + beginAniX + ",mEndAniX:" + endAniX);
        // startScroll takes a distance, not an end point, so every branch ends at X = screenWidth;
        // e.g. width 1080, begin 300 gives dx 780, scrolling 300 to 1080.
        scroller.startScroll(beginAniX, 0, endAniX, 0, duration);

    }

    @Override
    public void computeScroll() {

        if (scroller.computeScrollOffset()) {
            if (nextFlag) {
                // Next page: the current page slides left from 0 to -screenWidth, uncovering the
                // next page below it.
                offsetX = 0 - scroller.getCurrX();
            } else {
                // Previous page: the top bitmap slides in from -screenWidth toward 0.
                offsetX = (-screenWidth) + scroller.getCurrX();
            }

            LogUtils.debug(logTag, "computeScroll():" + offsetX);
            // Each redraw calls computeScroll again, so frames continue until the scroller
            // finishes; the last offsetX is then kept.
            view.postInvalidate();
        } else if (isAnimating) {
            // Runs once after the last frame; finishAnimation clears isAnimating and either
            // commits the turn through the listener or swaps the bitmaps back.
            finishAnimation();
        }
    }

}

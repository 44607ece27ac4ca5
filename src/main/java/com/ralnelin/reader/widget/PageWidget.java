package com.ralnelin.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.LogUtils;

/**
 * 翻页widget
 */
@SuppressLint("ViewConstructor")
public class PageWidget extends View {
    private int screenWidth;
    private int screenHeight;
    private String logTag = "PageWidget";
    private int animDuration = 400;
    private int offsetX = 0;
    private Scroller scroller;
    private int shadowWidth;
    private Bitmap curPageBitmap = null;
    private Bitmap nextPageBitmap = null;
    private boolean isAnimating = false;
    public int beginAniX;
    public int endAniX;
    private GradientDrawable shadowDrawable;
    private boolean nextFlag = false;

    public PageWidget(Context context, int screenWidth, int screenHeight) {
        super(context);

        if (screenWidth >= 1080) {
            animDuration = 300;
        } else {
            animDuration = 400;
        }

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;


        shadowWidth = (int) context.getResources().getDimension(R.dimen.dp_5);

        scroller = new Scroller(getContext(), new LinearInterpolator());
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

        Log.d(logTag, "bnextflag:" + bnextflag + ",animal:" + animal + ",xmove:" + xmove);

        nextFlag = bnextflag;
        isAnimating = animal;

        if (isAnimating) {
            startPageAnimation(bnextflag, xmove);
            invalidate();
        } else {
            if (bnextflag) {
                offsetX = 0 - xmove;
            } else {
                // For example, width 1080 and xmove -200 give offsetX -880.
                offsetX = -screenWidth - xmove;

            }

            invalidate();
        }
        return true;
    }

    public void setBitmaps(Bitmap mcurpage, Bitmap mnextpage) {

        curPageBitmap = mcurpage;
        nextPageBitmap = mnextpage;

    }


    @Override
    protected void onDraw(Canvas canvas) {

        Log.d(logTag, "PageScrollWidget onDraw");

        try {
            if (nextPageBitmap == null) {
                if (curPageBitmap != null && curPageBitmap.isRecycled() == false) {
                    Log.d("read", "mCurPageBitmap:null");
                    canvas.drawBitmap(curPageBitmap, 0, 0, null);
                }
                // With no second page, only the current page is shown, and no shadow is drawn.
                return;
            }

            // The bottom layer is the page being uncovered; the top layer is drawn over it,
            // shifted by offsetX.
            if (nextFlag) {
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
        } catch (Exception ex) {
            // Drawing errors, such as a recycled bitmap, are logged, and the shadow step still
            // runs.
            ex.printStackTrace();


        }

        // The shadow follows the right edge of the top page, only while at least shadowWidth of
        // that page is still on screen.
        if (screenWidth - Math.abs(offsetX) >= shadowWidth) {
            //绘制阴影

            shadowDrawable.setBounds(offsetX + (screenWidth), 0, offsetX + (screenWidth) + shadowWidth, screenHeight);
            shadowDrawable.draw(canvas);
        }

    }


    public void abortScroll() {
        if (scroller.isFinished() == false) {
            scroller.abortAnimation();
        }

    }

    public boolean getScrollerIsFinish() {

        return scroller.isFinished();
    }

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
                beginAniX = Math.abs(beginx);

                endAniX = screenWidth - Math.abs(beginx);
            }
        }

        // The duration shrinks with the part already covered; width 1080, animDuration 300 and
        // begin 270 give 225 ms.
        int duration = Math.round((1 - ((float) beginAniX) / screenWidth) * animDuration);
        Log.d(logTag, "mBeginAniX:" + beginAniX + ",mEndAniX:" + endAniX);
        // startScroll takes a distance, not an end point, so every branch ends at X = screenWidth;
        // e.g. width 1080, begin 300 gives dx 780, scrolling 300 to 1080.
        scroller.startScroll(beginAniX, 0, endAniX, 0, duration);

    }

    @Override
    public void computeScroll() {

        super.computeScroll();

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
            postInvalidate();
        }
    }

}

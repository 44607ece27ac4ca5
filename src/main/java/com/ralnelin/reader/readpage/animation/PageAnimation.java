/*
 * Holds touch tracking, the two page bitmaps and a linear Scroller shared by the horizontal turn
 * effects. onTouchEvent turns a drag or tap into a direction, asks the listener whether that page
 * exists, and invalidates so drawPage calls the subclass drawMove. On release startAnimation lets
 * subclasses start the scroller, computeScroll advances it frame by frame, and finishAnimation
 * either swaps the bitmaps back or reports onAnimationEnd.
 */
package com.ralnelin.reader.readpage.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 翻页动画基类。两张页图：nextBitmap 是静止时显示的页，翻页时控制器先把它拷到 bgBitmap（旧页），
 * 再把要翻到的页画进 nextBitmap；翻页取消时两张图换回来，完成时通知 onAnimationEnd。
 * 这里处理左右翻页的手势，上下滚动的 ScrollPageAnimation 自己处理。
 */
public abstract class PageAnimation {

    public enum Direction {
        NONE, NEXT, PRE
    }

    public interface PageAnimationListener {
        boolean hasPrePage();

        boolean hasNextPage();

        void onAnimationEnd();
    }

    protected View view;
    /**
     * Linear interpolation, so position grows evenly with time and subclasses can size durations
     * in proportion to distance.
     */
    protected Scroller scroller;
    protected PageAnimationListener listener;
    protected Direction direction = Direction.NONE;

    protected int screenWidth;
    protected int screenHeight;

    protected Bitmap bgBitmap;
    protected Bitmap nextBitmap;

    /**
     * startX and startY mark where the finger went down; touchX and touchY hold the latest point,
     * which the scroller keeps moving after release.
     */
    protected float startX;
    protected float startY;
    protected float touchX;
    protected float touchY;
    private float lastMoveX;

    protected boolean isRunning = false;   //拖动或动画中
    protected boolean isAnimating = false; //松手后的动画中
    protected boolean isCancel = false;
    private boolean isMove = false;
    private boolean noPage = false;

    public PageAnimation(int w, int h, View view, PageAnimationListener listener) {
        this.screenWidth = w;
        this.screenHeight = h;
        this.view = view;
        this.listener = listener;
        scroller = new Scroller(view.getContext(), new LinearInterpolator());
        // RGB_565 bitmaps carry no alpha channel and use two bytes per pixel.
        bgBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
    }

    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEndPoint(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public Bitmap getNextPage() {
        return nextBitmap;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        setEndPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch ends any running turn first, committing it or swapping back if it
                // was cancelled.
                abort();
                setStartPoint(x, y);
                lastMoveX = x;
                isMove = false;
                noPage = false;
                isCancel = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!isMove) {
                    // Movement counts as a drag only past the system touch slop on either axis.
                    isMove = Math.abs(startX - x) > slop || Math.abs(startY - y) > slop;
                    // 第一次移动决定翻页方向，没有那一页就不翻
                    if (isMove) {
                        // A finger moving right asks for the previous page.
                        noPage = !prepare(x > startX ? Direction.PRE : Direction.NEXT);
                    }
                } else {
                    // 往回拖则松手时取消翻页
                    isCancel = direction == Direction.NEXT ? x > lastMoveX : x < lastMoveX;
                }
                // lastMoveX advances on every event, so isCancel compares against the previous
                // step, not the start; reversing again clears the cancel.
                lastMoveX = x;
                // When the page is missing the drag is ignored and nothing redraws as moving.
                if (isMove && !noPage) {
                    isRunning = true;
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // 点击：右半边下一页，左半边上一页
                    noPage = !prepare(x < screenWidth / 2 ? Direction.PRE : Direction.NEXT);
                }
                // With no such page the release does nothing; otherwise the subclass starts its
                // animation.
                if (!noPage) {
                    startAnimation();
                    view.invalidate();
                }
                break;
            default:
        }
        // Every event is consumed.
        return true;
    }

    private boolean prepare(Direction direction) {
        setDirection(direction);
        // The direction is stored even when the page is missing.
        return direction == Direction.NEXT ? listener.hasNextPage() : listener.hasPrePage();
    }

    public void startAnimation() {
        isRunning = true;
        isAnimating = true;
    }

    /**
     * At rest only nextBitmap is shown.
     */
    public void drawPage(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    protected abstract void drawMove(Canvas canvas);

    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller moves touchX and touchY as if the finger continued, so drawMove needs
            // no separate animation path.
            touchX = scroller.getCurrX();
            touchY = scroller.getCurrY();
            view.postInvalidate();
        } else if (isAnimating) {
            finishAnimation();
        }
    }

    public void abort() {
        // At rest abort does nothing.
        if (isRunning) {
            scroller.abortAnimation();
            finishAnimation();
        }
    }

    /**
     * 取消时换回两张图，让 nextBitmap 仍是原来的页；完成时由控制器确认翻页
     */
    protected void finishAnimation() {
        isRunning = false;
        isAnimating = false;
        if (isCancel) {
            isCancel = false;
            Bitmap temp = bgBitmap;
            bgBitmap = nextBitmap;
            nextBitmap = temp;
        } else {
            listener.onAnimationEnd();
        }
        // Redraws so drawPage shows nextBitmap at rest.
        view.postInvalidate();
    }
}

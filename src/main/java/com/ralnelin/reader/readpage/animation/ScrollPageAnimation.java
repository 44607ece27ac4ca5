/*
 * Scrolls pages vertically as one continuous strip, driven by the finger and by flings. Touch
 * moves and fling steps both feed deltas into scrollBy, which attaches a neighbour page through
 * the controller when offset changes sign, commits it through onAnimationEnd after a full page,
 * and copies offset into the controller's scrollOffset. drawPage places the current and attached
 * bitmaps by offset inside the margins, and resetScroll and refresh drop any attached page.
 */
package com.ralnelin.reader.readpage.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralnelin.reader.readpage.PageController;

/**
 * 上下滚动阅读。offset 是当前页向上滚过的距离：大于 0 时向控制器要下一页接在下面，
 * 小于 0 时要上一页接在上面；滚过一整页即确认翻页。
 */
public class ScrollPageAnimation extends PageAnimation implements RefreshablePageAnimation {

    private int marginWidth;
    private int marginHeight;
    private PageController pageController;
    private VelocityTracker velocityTracker;
    /**
     * Upward scroll of the current page in pixels; after scrollBy it always lies strictly between
     * -screenHeight and screenHeight.
     */
    private float offset = 0;
    private float lastY;
    /**
     * Fling Y already applied, so computeScroll passes only the new delta.
     */
    private int lastScrollY;

    public ScrollPageAnimation(int w, int h, int marginWidth, int marginHeight, View view,
                               PageAnimationListener listener, PageController pageController) {
        super(w, h, view, listener);
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        this.pageController = pageController;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling where it is.
                scroller.forceFinished(true);
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, scrolling toward the next page.
                scrollBy(lastY - y);
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second; a finger moving up reports a negative value, so
                // the fling runs toward positive Y, which is the next page.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity()) {
                    lastScrollY = 0;
                    // Open bounds keep the scroller from clamping; scrollBy stops it at the first
                    // or last page.
                    scroller.fling(0, 0, 0, -velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
        }
        view.invalidate();
        return true;
    }

    private void scrollBy(float dy) {
        offset += dy;
        while (true) {
            // The attached page no longer matches the sign of offset, or none is attached, so it
            // is dropped and the neighbour on the new side is requested.
            if (offset > 0 && direction != Direction.NEXT || offset < 0 && direction != Direction.PRE) {
                cancelPending();
                boolean next = offset > 0;
                if (!(next ? pageController.hasNextPage() : pageController.hasPrePage())) {
                    // No page on that side: scrolling sticks at the edge and any fling stops.
                    offset = 0;
                    scroller.forceFinished(true);
                    break;
                }
                direction = next ? Direction.NEXT : Direction.PRE;
            }
            if (Math.abs(offset) < screenHeight) {
                break;
            }
            // 滚过一整页：接上的那页成为当前页
            offset -= Math.signum(offset) * screenHeight;
            direction = Direction.NONE;
            listener.onAnimationEnd();
        }
        // The controller receives the offset truncated to int.
        pageController.scrollOffset = (int) offset;
    }

    private void cancelPending() {
        // While a page is attached, bgBitmap holds the current page; swapping puts it back into
        // nextBitmap, where the NONE case of drawPage draws it.
        if (direction != Direction.NONE) {
            Bitmap temp = bgBitmap;
            bgBitmap = nextBitmap;
            nextBitmap = temp;
            direction = Direction.NONE;
        }
    }

    @Override
    public void drawPage(Canvas canvas) {
        canvas.save();
        canvas.clipRect(marginWidth, marginHeight, screenWidth - marginWidth, screenHeight - marginHeight);
        if (direction == Direction.NEXT) {
            canvas.drawBitmap(bgBitmap, 0, -offset, null);
            // For example, height 2000 and offset 500 draw the current page at -500 and the next
            // at 1500.
            canvas.drawBitmap(nextBitmap, 0, screenHeight - offset, null);
        } else if (direction == Direction.PRE) {
            // Offset is negative here; offset -500 places the previous page at -1500 and the
            // current one at 500.
            canvas.drawBitmap(nextBitmap, 0, -screenHeight - offset, null);
            canvas.drawBitmap(bgBitmap, 0, -offset, null);
        } else {
            canvas.drawBitmap(nextBitmap, 0, -offset, null);
        }
        canvas.restore();
    }

    @Override
    protected void drawMove(Canvas canvas) {
        drawPage(canvas);
    }

    @Override
    public void computeScroll() {
        // Only deltas are applied and there is no finishing step, because pages commit inside
        // scrollBy.
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrY() - lastScrollY);
            lastScrollY = scroller.getCurrY();
            view.postInvalidate();
        }
    }

    @Override
    public boolean isRunning() {
        // Running means a fling is in progress.
        return !scroller.isFinished();
    }

    @Override
    public void abort() {
        // Stops a fling but keeps offset and any attached page.
        scroller.forceFinished(true);
    }

    /**
     * 内容重画前放下接着的那页，只留当前页
     */
    @Override
    public void refresh() {
        cancelPending();
    }

    public void resetScroll() {
        // Returns to the top of the current page with no neighbour attached.
        abort();
        cancelPending();
        offset = 0;
        pageController.scrollOffset = 0;
        view.postInvalidate();
    }
}

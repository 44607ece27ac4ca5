package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose sliding can be switched off, and which leaves horizontal drags over a
 * HorizontalScrollView to that child.
 */
public class ScrollerViewPager extends ViewPager {

    private boolean slidable = true;


    public ScrollerViewPager(Context context) {
        super(context);
    }

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager does not take a drag a child reports it can scroll, so any
        // HorizontalScrollView under the finger always keeps horizontal drags.
        if (v instanceof HorizontalScrollView) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * 设置ViewPager是否可以滑动
     *
     * @param slide true 可以滑动，false 不可以滑动
     */
    public void setSlide(boolean slide) {
        this.slidable = slide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //不可滑动时不执行super.onTouchEvent(ev);
        return slidable && super.onTouchEvent(ev);
    }

    /**
     * When sliding is off this returns false, so the pager leaves every gesture to its children,
     * and onTouchEvent then consumes nothing.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return  slidable && super.onInterceptTouchEvent(ev);
    }
}

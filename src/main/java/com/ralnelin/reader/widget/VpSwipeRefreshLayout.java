/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mostly horizontal, so a
 * horizontally paging child keeps the touch stream. It records the press point and compares later
 * move offsets against the system touch slop. A dragging flag stays set until release or cancel,
 * and all other cases go to the normal refresh interception.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 解决 Viewpager2 和 SwipeRefreshLayout 之间的横向滑动冲突问题
 */

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downY;
    private float downX;
    private final int touchSlop; //短距滑动,判定为滑动事件的滑动间隔最小值
    private boolean isDragging;

    public VpSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The device's scaled touch slop, in pixels.
        touchSlop =  ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                // Each new press clears the flag left by the previous gesture.
                isDragging = false;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:

                //若当前已经处于拖动状态，不拦截
                if(isDragging)return false;

                final float y = ev.getY();
                final float x = ev.getX();

                // Offsets are measured from the press point, not from the previous move event.
                final float yDiff = Math.abs(y - downY);
                final float xDiff = Math.abs(x - downX);

                //如果在X轴的移动幅度大于touchSlop && 在X轴的移动幅度大于Y轴,判定为拖拽事件
                if(xDiff > touchSlop && xDiff > yDiff){
                    // For example, with slop 8 and a move of 20 px across and 5 px down, 20 > 8
                    // and 20 > 5, so the gesture is left to the child. Later moves return false at
                    // once until the gesture ends.
                    isDragging = true;
                    return false;
                }
                break;
        }
        // Vertical or short moves fall through to here, so the refresh layout can still decide on
        // a pull.
        return super.onInterceptTouchEvent(ev);
    }

}

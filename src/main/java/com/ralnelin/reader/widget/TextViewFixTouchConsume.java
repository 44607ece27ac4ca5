/*
 * A TextView that reports a touch as handled only when the touch lands on a ClickableSpan, so
 * other touches fall through to views beneath it. The nested movement method finds the span under
 * the finger, fires its click on release and sets the view's touchConsumed flag on press.
 * onTouchEvent clears that flag, runs the superclass, which calls the installed movement method,
 * and then returns the flag. The flag can only become true when ClickableSpanMovement is the
 * view's movement method.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只在点中 ClickableSpan 时消耗触摸事件的 TextView，
 * 其他位置的触摸不做处理，可穿透到下层 View
 */
public class TextViewFixTouchConsume extends TextView {

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //在一些情况下需要去除Touch事件停止传递时，将该flag设为true
    boolean consumeTouch = true;

    //判断是否对TouchEvent做了处理,以实现在ViewGroup中底层View的穿透
    boolean touchConsumed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset first, so a value left over from an earlier event cannot carry into this one.
        touchConsumed = false;
        boolean r = super.onTouchEvent(event);
        // With consumeTouch true the superclass result is ignored: a press off every span returns
        // false, and the parent can offer the event to other children.
        if (consumeTouch) return touchConsumed;
        return r;
    }

    /**
     * Always reports no focusable content, whatever the view's own focus settings are.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }


    public static class ClickableSpanMovement extends LinkMovementMethod {
        static ClickableSpanMovement instance;

        /**
         * Creates one shared instance on the first call and returns that same instance afterwards.
         */
        public static ClickableSpanMovement getInstance() {
            if (instance == null) {
                instance = new ClickableSpanMovement();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean touched = false;
            int action = event.getAction();

            // Only press and release are examined; move, cancel and other actions return false.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Maps the touch into layout coordinates by subtracting padding and adding scroll.
                // For example, x 120 with a total left padding of 20 and scrollX 0 probes x 100 in
                // the layout.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width query at the offset returns the spans covering that character; only
                // the first match is clicked.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    touched = true;

                    // The click fires on release only, and only when the release point is itself
                    // over a span.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        if (widget instanceof TextViewFixTouchConsume) {
                            ((TextViewFixTouchConsume) widget).touchConsumed = true;
                        }
                    }
                }
            }

            return touched;
        }
    }


}

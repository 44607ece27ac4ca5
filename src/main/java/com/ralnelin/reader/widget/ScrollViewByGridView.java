/*
 * A ScrollView that does not scroll by itself to show a child's rectangle. ScrollView uses this
 * delta when a child takes focus or asks for a rectangle on screen, and returning zero keeps the
 * current scroll position.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewByGridView extends ScrollView {
    public ScrollViewByGridView(Context context) {
        super(context);
    }

    public ScrollViewByGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewByGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}

/*
 * Text view that draws a filled bar along one chosen side after the normal text drawing. The side,
 * colour and thickness come from XML attributes read in initAttributes. The one-argument
 * constructor skips them, so borderSide stays 0, matches no case, and no bar is drawn. The bar
 * reuses the text paint with its colour switched to borderColor.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ScreenUtils;

public class BorderLineTextView extends AppCompatTextView {
    /**
     * Values for the borderSide attribute; any other value draws nothing.
     */
    public static final int SIDE_TOP = 1;
    public static final int SIDE_BOTTOM = 2;
    public static final int SIDE_LEFT = 3;
    public static final int SIDE_RIGHT = 4;

    private int borderColor;
    private int borderSide;
    private float borderWidth;

    public BorderLineTextView(Context context) {
        super(context);
    }

    public BorderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BorderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.BorderLineTextView);

        // Defaults are black, top and 2 dp.
        borderColor = typedArray.getColor(R.styleable.BorderLineTextView_borderColor, ContextCompat.getColor(context, android.R.color.black));

        borderSide = typedArray.getInt(R.styleable.BorderLineTextView_borderSide, SIDE_TOP);

        borderWidth = typedArray.getDimension(R.styleable.BorderLineTextView_borderLineWidth, ScreenUtils.dp2px(context, 2.0F));
        // The TypedArray is recycled only after all three values are read; it must not be touched
        // after this.
        typedArray.recycle();

    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = getPaint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.FILL);

        float mLeft = 0;
        float mRight = 0;
        float mTop = 0;
        float mBottom = 0;

        // The layout params must be MarginLayoutParams, or this cast throws on every draw.
        float marginY = ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;

        // Coordinates are in the view's own canvas, but some edges add the view's position in its
        // parent (getX, getY); e.g. for SIDE_BOTTOM with height 40 and borderWidth 6 the bar
        // starts at y = 34.
        switch (borderSide) {
            case SIDE_TOP:
                mTop = 0;
                mLeft = 0;
                mRight = getX() + getWidth();
                mBottom = borderWidth;
                break;
            case SIDE_BOTTOM:
                mTop = getHeight() - borderWidth;
                mLeft = 0;
                mRight = getX() + getWidth();
                mBottom = getY() - marginY + getHeight();
                break;
            case SIDE_LEFT:
                mTop = 0;
                mLeft = 0;
                mRight = borderWidth;
                mBottom = getY() - marginY + getHeight();

                break;
            case SIDE_RIGHT:
                mTop = 0;
                mLeft = getWidth() - borderWidth;
                mRight = getWidth() + getX();
                mBottom = getHeight() + getY();

                break;
        }
        // Edges that are all zero mean no side matched, so nothing is drawn.
        if (mLeft != 0 || mRight != 0 || mTop != 0 || mBottom != 0)
            canvas.drawRect(mLeft, mTop, mRight, mBottom, paint);
    }
}

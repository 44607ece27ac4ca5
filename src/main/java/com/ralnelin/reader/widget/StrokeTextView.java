/*
 * Draws outlined text by painting the same text twice in onDraw: first as a thick stroke in the
 * outline color, then as a plain fill in the text's own color on top of it. The draw color for
 * each pass is set by writing TextView's private mCurTextColor field through reflection. The color
 * read back from that field is kept in originalColor so the second pass can restore it.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {

    /**
     * Outlining is on by default, with a white outline.
     */
    private boolean isStroke = true;
    private int originalColor;
    private int strokeColor = Color.WHITE;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The color is stored only when the flag flips. Calling with the current flag value ignores
     * the new color and skips the redraw.
     */
    public void setIsStroke(boolean isStroke, @ColorInt int strokeColor) {
        if (this.isStroke != isStroke) {
            this.isStroke = isStroke;
            this.strokeColor = strokeColor;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isStroke) {
            //描边
            setTextColorUseReflection(strokeColor);
            // This is the outline pass. A 3 px width with FILL_AND_STROKE grows each glyph
            // outward, so the later plain fill leaves a rim of strokeColor visible around the
            // letters.
            getPaint().setStrokeWidth(3); // 描边宽度
            getPaint().setAntiAlias(true);
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE); // 描边种类
            getPaint().setShadowLayer(1, 0, 0, Color.TRANSPARENT); // 阴影设置，用透明去掉阴影
            super.onDraw(canvas);

            //填充内部
            setTextColorUseReflection(originalColor);
            // This is the fill pass. It puts back the color read before the first swap. The read
            // inside the helper then leaves originalColor equal to strokeColor until the next
            // frame reads the real color again.
            getPaint().setStrokeWidth(0); //描边宽度0代表消除描边
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            getPaint().setShadowLayer(0, 0, 0, Color.TRANSPARENT); // 阴影设置，用透明去掉阴影
        }
        // With outlining on, this second super call paints the fill over the outline; with it off,
        // it is the only pass.
        super.onDraw(canvas);
    }


    /**
     * Records the field's current color before overwriting it. If the lookup or access throws, the
     * stack trace is printed and the color stays as it was, so both passes draw in the same color.
     */
    private void setTextColorUseReflection(int color) {
        Field colorField;
        try {
            colorField = TextView.class.getDeclaredField("mCurTextColor");
            colorField.setAccessible(true);
            originalColor = colorField.getInt(this);
            colorField.set(this, color);
            colorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}

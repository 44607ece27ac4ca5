/*
 * Draws a TextView's text by hand so that wrapped lines stretch to the full view width. onDraw
 * takes its line breaks from the TextView's own Layout and moves the shared baseline field
 * currentY down by a fixed line height. It hands each soft-wrapped line except the last to
 * drawJustifiedLine, which reads the currentY and measuredWidth values set earlier in the same
 * onDraw call.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoTextView extends TextView {
    private int currentY;
    private int measuredWidth;

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the text colour and drawable state are copied onto the
        // paint here; nothing else prepares it.
        TextPaint mPaint = getPaint();
        mPaint.setColor(getCurrentTextColor());
        mPaint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();

        String text = getText().toString();
        currentY = 0;

        // The first baseline sits one text size below the top, e.g. a 40 px text size puts it at y
        // = 40.
        currentY += getTextSize();

        Layout layout = getLayout();
        // Until the TextView has built its Layout there are no line breaks to follow, so nothing
        // is drawn.
        if (layout == null) {
            return;
        }

        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int textHeight = (int) (Math.ceil(metrics.descent - metrics.ascent));
        float spacingMultiplier = layout.getSpacingMultiplier();
        float spacingAdd = layout.getSpacingAdd();
        // Line height is the font's ascent-to-descent height scaled by the view's line spacing,
        // e.g. 40 px at multiplier 1.2 and add 0 gives 48 px.
        int lineHeight = (int) (textHeight * spacingMultiplier + spacingAdd);


        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            // Only lines broken by wrapping are justified; a line ending in a newline, and the
            // final line, are drawn left-aligned in one piece.
            if (isSoftWrapped(line) && i < layout.getLineCount() - 1) {
                drawJustifiedLine(canvas, lineStart, line, width);
            } else {
                canvas.drawText(line, 0, currentY, mPaint);
            }

            currentY += lineHeight;
        }
    }


    private void drawJustifiedLine(Canvas canvas, int start, String line, float width) {
        boolean indent = hasIndent(start, line);
        float startX = 0;
        if (indent) {
            String indentStr = "  ";
            canvas.drawText(indentStr, startX, currentY, getPaint());
            startX += StaticLayout.getDesiredWidth(indentStr, getPaint());
            // hasIndent requires a length above 3, so substring(2) stays in range.
            line = line.substring(2);
        }
        int linePadding = line.length();
        int start2 = 0;
        if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
            String duo = line.substring(0, 2);
            float blankPadding = StaticLayout.getDesiredWidth(duo, getPaint());
            canvas.drawText(duo, startX, currentY, getPaint());
            startX += blankPadding;
            start2 = 2;
        }

        // The leftover width is spread over the gaps between characters. With a 300 px view, a 280
        // px line and 11 characters, each gap grows by 20 / 10 = 2 px; width was measured on the
        // whole line, indent included.
        float textBlankWidth = (measuredWidth - width) / (linePadding - 1);
        for (int i = start2; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, startX, currentY, getPaint());
            startX += cw + textBlankWidth;
        }
    }


    private boolean hasIndent(int lineStart, String line) {
        // True for a line longer than three characters that starts with two ASCII spaces.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private boolean isSoftWrapped(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }
}

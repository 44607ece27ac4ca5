/*
 * Draws an inline image centred against the surrounding text. getSize gives the span the
 * drawable's height, raised by a quarter of the font height, and draw centres the drawable between
 * the line's top and bottom.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan{
	
	public CenteredImageSpan(Context context, int resourceId)
	{
		super(context, resourceId);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fontMetricsInt)
	{
		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();
		if (fontMetricsInt != null)
		{
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			
			// Example: a 40px-tall drawable and a 48px font give centerY 20 and padding 12, so top
			// and ascent become -32 and bottom and descent 8; the box stays 40px tall but sits
			// 12px higher.
			int centerY = (rect.bottom-rect.top)/2;
			int verticalAlignPadding = (fontHeight/4);
			int centerYBottom = centerY-verticalAlignPadding;
			fontMetricsInt.top = fontMetricsInt.ascent = -(centerY + verticalAlignPadding);
			fontMetricsInt.bottom = centerYBottom;
			fontMetricsInt.descent = centerYBottom;			
		}
		// The width assumes the bounds start at x 0.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint)
	{
		Drawable drawable = getDrawable();
		canvas.save();
		
		// Example: a 60px line and a 40px drawable leave 10px above it.
		int centerY = ((bottom-top)-drawable.getBounds().bottom)/2;
		int transY = top + centerY;

		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

}

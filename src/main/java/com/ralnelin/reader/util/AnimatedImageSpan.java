/*
 * Shows an animated image inside text: the span draws whichever frame its FrameAnimationDrawable
 * currently holds, and a Handler loop advances that frame after each frame's own delay. Sizing
 * reports font metrics that center the image on the text line, and drawing places the frame
 * against the line's bottom.
 */
package com.ralnelin.reader.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class AnimatedImageSpan extends DynamicDrawableSpan {
    private Drawable drawable;

    /**
     * d must be a FrameAnimationDrawable, since getDrawable and the frame loop both cast to it.
     * The Handler binds to the constructing thread's Looper, so the span must be created on a
     * thread that has one.
     */
    public AnimatedImageSpan(Drawable d) {
        drawable = d;
        animate(new Handler(), new WeakReference<>(this));
    }

    /**
     * Static, so the frames hold the span only weakly: once no text keeps the span, they stop.
     */
    private static void animate(final Handler mHandler, final WeakReference<AnimatedImageSpan> span) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AnimatedImageSpan shown = span.get();
                if (shown == null) {
                    return;
                }
                FrameAnimationDrawable drawable = (FrameAnimationDrawable) shown.drawable;
                drawable.nextFrame();
                // The delay is read after advancing, so each frame stays on screen for its own
                // decoded duration.
                mHandler.postDelayed(this, drawable.getFrameDuration());
            }
        });
    }

    @Override
    public Drawable getDrawable() {
        return ((FrameAnimationDrawable) drawable).getCurrentFrame();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Splits the image height around a point a quarter font height above the baseline; an
            // image of 40 and a font of 20 give ascent -25 and descent 15, which span exactly 40.
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - fontHeight / 4;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int drawableHeight = b.getBounds().bottom;
        int transY = bottom - drawableHeight;

        if (mVerticalAlignment == ALIGN_BASELINE)
            transY -= paint.getFontMetricsInt().descent;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }
}

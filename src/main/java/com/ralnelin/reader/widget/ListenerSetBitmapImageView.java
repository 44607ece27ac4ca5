/*
 * ImageView that hands one listener the Bitmap it now shows whenever a BitmapDrawable holding a
 * bitmap is set.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 设置位图时通知监听者的 ImageView（setImageBitmap 也经由 setImageDrawable）
 */
public class ListenerSetBitmapImageView extends ImageView {

    private BitmapSetListener bitmapSetListener;

    public ListenerSetBitmapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept; passing null stops the notifications.
     */
    public void setOnSetBitmapListener(BitmapSetListener listener) {
        bitmapSetListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The listener runs after super, so the view already shows the bitmap; null drawables,
        // other drawable types and drawables without a bitmap are skipped.
        if (bitmapSetListener != null && drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmapSetListener.onBitmapSet(this, ((BitmapDrawable) drawable).getBitmap());
        }
    }

    public interface BitmapSetListener {
        void onBitmapSet(ImageView imageView, Bitmap bitmap);
    }
}

/*
 * Per-kind display settings read by the image loader: loading and failure placeholders, target
 * size and the appearance animation. Fields are package-private, so code in this package reads
 * them directly while other code goes through the setters.
 */
package com.ralnelin.reader.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;

/**
 * 一类图片的显示方式：加载中、加载失败时的图片，显示尺寸，出现动画
 */
public class DisplayOptions {

    /** 淡入 */
    public static final int ANIMATION_FADE_IN = 1;

    Animation animation;
    int animationType;
    Bitmap loadingBitmap;
    Bitmap loadFailedBitmap;
    /**
     * Width and height stay 0 unless withSize or the setters give them a value.
     */
    int bitmapWidth;
    int bitmapHeight;

    /** 宽高都为 sizeRes 的选项 */
    public static DisplayOptions withSize(Context context, int sizeRes) {
        DisplayOptions options = new DisplayOptions();
        // getDimensionPixelSize converts the dimension to whole pixels, and the same value is used
        // for height, giving a square. For example, 48dp on a 2x density screen gives 96 by 96.
        options.bitmapWidth = context.getResources().getDimensionPixelSize(sizeRes);
        options.bitmapHeight = options.bitmapWidth;
        return options;
    }

    /** 出现动画，为 null 时按 animationType */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** ANIMATION_FADE_IN 淡入，其它值不用动画 */
    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setLoadingBitmap(Bitmap loadingBitmap) {
        this.loadingBitmap = loadingBitmap;
    }

    public void setLoadFailedBitmap(Bitmap loadFailedBitmap) {
        this.loadFailedBitmap = loadFailedBitmap;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }
}

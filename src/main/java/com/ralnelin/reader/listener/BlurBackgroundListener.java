/*
 * Turns a loaded image into a blurred, darkened backdrop for another view. When an ImageView
 * reports its bitmap, onBitmapSet uses the view's tag as a cache key and reuses a cached blurred
 * copy when one exists. Otherwise applyBlur crops, blurs and shades the image, caches the result
 * under the key plus "_blur_head", and cross-fades it onto the target view from a default
 * background.
 */
package com.ralnelin.reader.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ralnelin.reader.R;
import com.ralnelin.reader.bitmap.BitmapCache;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.util.BitmapBlur;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.widget.ListenerSetBitmapImageView;

public class BlurBackgroundListener implements ListenerSetBitmapImageView.BitmapSetListener {
    private Context context;
    private View targetView;
    private BitmapCache imageCache;
    private  String imageKey;
    private Bitmap blurBitmap;

    public BlurBackgroundListener(Context context, View bgView) {
        this.context = context;
        this.targetView = bgView;
    }

    @Override
    public void onBitmapSet(ImageView imageView, Bitmap bitmap) {
        // The tag must be a String, since it is cast directly and used as the image cache key.
        String url = (String) imageView.getTag();
        imageCache = ImageLoader.getCache();
        // Without a cache or a tag, no lookup happens and the bitmap passed in is blurred
        // directly.
        if (imageCache != null && url != null) {
            imageKey=(String) url;
            // The bitmap passed in is replaced with the cached original. If none is cached, the
            // method returns and draws nothing.
            bitmap = ImageLoader.getCache()
                    .get(imageKey);
            if (bitmap == null) {// 没有缓存的话就不用下载了
                return;
            }
            blurBitmap=  imageCache.get(
                    imageKey+"_blur_head");
            if (blurBitmap != null) {
                showBlurBackground();
                return;
            }
        }
        // 画图
        applyBlur(bitmap);
    }

    public void applyBlur(Bitmap bitmap) {
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 250dp converted to pixels, the band height the backdrop covers at full screen width.
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics());

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // Crop height scaled to the bitmap's width. For example, screen 1080 px, density 3 (scale
        // 750) and a bitmap 540 wide give 375 px.
        float bitmapZoomHeight = bitmapWidth * scale / screenWidth;
        float useHeight = Math.min(bitmapZoomHeight, bitmapHeight);
        // 裁剪高度不取原图的完整高度
        if (useHeight == bitmapHeight) {
            // For an immutable source, a full-size crop returns the source itself, and recycling
            // it below would destroy the original.
            useHeight -= 1;
        }
        Bitmap defaultBlurBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                (int) bitmapWidth,
                (int) useHeight);

        // 调用模糊算法
        blurBitmap = BitmapBlur.blur(defaultBlurBitmap,20,false);
        // 背景加暗
        Canvas canvas = new Canvas(blurBitmap);
        Paint paint = new Paint();
        int maskColor = ContextCompat.getColor(context,R.color.blur_shade);
        paint.setColor(maskColor);

        // Covers the whole blurred image with the blur_shade color to darken it.
        canvas.drawRect(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight(), paint);
        canvas.save();
        canvas.restore();

        // Cached only when a key was set, so later calls with the same tag skip the blur.
        if(!StringUtils.isEmpty(imageKey)){
            imageCache.put(imageKey+"_blur_head", blurBitmap);
        }
        showBlurBackground();
        // The crop is no longer needed once the blurred copy exists, so it is recycled after
        // display.
        recycleBitmap(defaultBlurBitmap);
    }
    public void showBlurBackground() {
        // Fades from the default user_bg image to the blurred one over 1300 ms.
        TransitionDrawable transitionDrawable = createTransitionDrawable(blurBitmap);
        targetView.setBackground(transitionDrawable);
        transitionDrawable.startTransition(1300);
    }

    public TransitionDrawable createTransitionDrawable(Bitmap background) {
        // Layer 0 is the default background decoded through the image cache; layer 1 is the new
        // bitmap.
        Bitmap defaultBg = ImageLoader.getCache().decodeResource(context, R.drawable.user_bg);
        return new TransitionDrawable(new Drawable[]{new BitmapDrawable(context.getResources(), defaultBg), new BitmapDrawable(context.getResources(), background)});
    }

    public void recycleBitmap(Bitmap defaultBlurBitmap) {
        if (defaultBlurBitmap != null) {
            defaultBlurBitmap.recycle();
        }
    }
}

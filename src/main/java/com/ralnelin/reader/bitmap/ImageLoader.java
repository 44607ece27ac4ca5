/*
 * Loads images by address through Glide as bitmaps into ImageViews. Every request first gets the
 * loader's default placeholder and error resources. The options overload can then replace those
 * with its own bitmaps and can also set the size, the animation and a circular crop. Every request
 * ends in a CachingTarget, which copies each delivered bitmap into the process-wide BitmapCache,
 * keyed by address, before showing it. getInstance builds a new loader on each call, so
 * placeholder and error settings belong to that one instance and must be set before display.
 */
package com.ralnelin.reader.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralnelin.reader.R;

/**
 * 图片加载：把网络地址、本地文件路径或 android.resource:// 地址的图片显示到 ImageView（由 Glide 加载）
 */
public class ImageLoader {

    /**
     * Shared by all loaders. The capacity is one eighth of the VM's maximum heap in bytes: a
     * 268435456-byte max gives 33554432, read in whatever unit BitmapCache uses.
     */
    private static final BitmapCache cache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));

    private final Context context;
    /**
     * Zero means no default placeholder, since request() applies only non-zero ids; errorImage
     * follows the same rule.
     */
    private int loadingImage;
    private int errorImage;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /** 绑定 context 的加载器，加载随 context 的生命周期暂停、取消 */
    public static ImageLoader getInstance(Context context) {
        // A fresh instance on every call. Glide.with(context) ties each request to that context's
        // lifecycle.
        return new ImageLoader(context);
    }

    /** 加载好的图片，键为图片地址 */
    public static BitmapCache getCache() {
        return cache;
    }

    /** 加载中显示的图片 */
    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    /** 加载失败（或地址为空）时显示的图片 */
    public void setErrorImage(int resId) {
        errorImage = resId;
    }

    public void display(ImageView imageView, String url) {
        request(url).into(new CachingTarget(imageView, url));
    }

    /** 按 width x height 像素解码 */
    public void display(ImageView imageView, String url, int width, int height) {
        // override makes Glide decode to exactly this size instead of the view's measured size.
        request(url).override(width, height).into(new CachingTarget(imageView, url));
    }

    public void display(ImageView imageView, String url, DisplayOptions options) {
        display(imageView, url, options, false);
    }

    /**
     * @param circle 为 true 时剪成圆形（头像）
     */
    public void display(ImageView imageView, String url, DisplayOptions options, boolean circle) {
        // The builder already carries the instance defaults; the option bitmaps set below replace
        // those placeholder and error settings for this request only.
        BitmapRequestBuilder<String, Bitmap> request = request(url);
        if (options.loadingBitmap != null) {
            request.placeholder(new BitmapDrawable(context.getResources(), options.loadingBitmap));
        }
        if (options.loadFailedBitmap != null) {
            request.error(new BitmapDrawable(context.getResources(), options.loadFailedBitmap));
        }
        // Both dimensions must be positive, otherwise Glide sizes the bitmap to the view.
        if (options.bitmapWidth > 0 && options.bitmapHeight > 0) {
            request.override(options.bitmapWidth, options.bitmapHeight);
        }
        // A custom animation wins over animationType. Any type other than fade-in turns animation
        // off completely.
        if (options.animation != null) {
            request.animate(options.animation);
        } else if (options.animationType == DisplayOptions.ANIMATION_FADE_IN) {
            request.animate(android.R.anim.fade_in);
        } else {
            request.dontAnimate();
        }
        // The transformation runs on the decoded, resized bitmap, so the circle is cut from the
        // already-sized image.
        if (circle) {
            request.transform(new CircleTransformation(context));
        }
        request.into(new CachingTarget(imageView, url));
    }

    /**
     * Base builder for every display overload. asBitmap makes the target receive a Bitmap, which
     * CachingTarget needs in order to cache it.
     */
    private BitmapRequestBuilder<String, Bitmap> request(String url) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap();
        if (loadingImage != 0) {
            request.placeholder(loadingImage);
        }
        if (errorImage != 0) {
            request.error(errorImage);
        }
        return request;
    }

    /**
     * 图片先放进缓存再显示。Glide 的请求记在 view 的 R.id.image_loader_request 标签下，view 的 tag 留给调用方
     */
    private static class CachingTarget extends BitmapImageViewTarget {

        private final String url;

        CachingTarget(ImageView view, String url) {
            super(view);
            this.url = url;
        }

        @Override
        protected void setResource(Bitmap resource) {
            // A null url still displays the bitmap but is never cached, since the cache is keyed
            // by address.
            if (resource != null && url != null) {
                cache.put(url, resource);
            }
            super.setResource(resource);
        }

        @Override
        public void setRequest(Request request) {
            // A dedicated tag id lets Glide find and cancel the previous request when the view is
            // reused, while setTag(Object) stays free for the caller.
            view.setTag(R.id.image_loader_request, request);
        }

        @Override
        public Request getRequest() {
            return (Request) view.getTag(R.id.image_loader_request);
        }
    }

    /** 居中取正方形，剪成圆形 */
    private static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Takes the centered square of the shorter side. For 300x200, size is 200 and the
            // shader shifts left by (300-200)/2 = 50, so columns 50 to 249 are drawn.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // The result is allocated fresh rather than taken from the pool. outWidth and
            // outHeight are not read, so the output is always size x size.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // CLAMP only affects the edges, because the circle stays inside the square.
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            // The anti-aliased circle fills the square, and the corners stay transparent in
            // ARGB_8888.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this constant in cache keys, so it must change whenever transform's
            // output changes, or old cached circles will be served.
            return "ImageLoader.CircleTransformation";
        }
    }
}

/*
 * In-memory LRU store for decoded bitmaps keyed by string. decodeResource adds a decode-once path
 * for drawable resources. Size is measured in bytes, so the limit tracks real memory rather than
 * the number of entries.
 */
package com.ralnelin.reader.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * 图片内存缓存：ImageLoader 把加载好的图片以地址为键放在这里
 */
public class BitmapCache {

    private final LruCache<String, Bitmap> cache;

    /** @param maxSize 最多占用的字节数 */
    public BitmapCache(int maxSize) {
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts bytes, so a 100x100 ARGB_8888 bitmap uses 40000 of maxSize. Once the
                // total exceeds maxSize, the least recently used entries are evicted, and a single
                // bitmap larger than maxSize is evicted right after put.
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    /** 解码资源图片，解过的从缓存取 */
    public Bitmap decodeResource(Context context, int resId) {
        // The "res_" prefix keeps resource entries apart from address keys in the same cache.
        String key = "res_" + resId;
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            cache.put(key, bitmap);
        }
        return bitmap;
    }
}

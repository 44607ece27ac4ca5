/*
 * Box-blurs a bitmap with a sliding-window average run along every row and then every column,
 * averaging each channel separately. blur reads the pixels into an array, blurLine performs each
 * one-dimensional pass into a second array, and the result is written back into the bitmap.
 */
package com.ralnelin.reader.util;

import android.graphics.Bitmap;

/**
 * 图片模糊（横向、纵向两遍盒式模糊）
 */
public class BitmapBlur {

    /**
     * @param radius           模糊半径（像素），小于 1 时原样返回
     * @param canReuseInBitmap true 时直接在传入的图片上模糊，否则先复制一份
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // setPixels needs a mutable bitmap, so an immutable source is always copied.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Rows first, then columns, each pass reading the other's output.
        blurLine(pixels, temp, w, h, radius, 1, w);
        blurLine(temp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对 lines 条线各做一次一维模糊；step 为线内相邻像素的下标差，lineStep 为相邻两条线起点的下标差
     */
    private static void blurLine(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Edge pixels repeat through clamp; e.g. radius 2 starts pixel 0 with in[0] three
            // times plus in[1] and in[2].
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int size = radius * 2 + 1;
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel's mean.
                out[start + i * step] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                // Slides the window one step: pixel i+radius+1 enters and pixel i-radius leaves.
                int add = in[start + clamp(i + radius + 1, length) * step];
                int remove = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}

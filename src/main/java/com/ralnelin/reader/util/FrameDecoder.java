/*
 * Decodes every frame of a GIF up front with Glide's GifDecoder. Each frame bitmap is kept with
 * its display time, and both lists share the same zero-based index. read fills the lists, and the
 * getters then serve them by index.
 */
package com.ralnelin.reader.util;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF 帧解码，一次解出全部帧（使用 Glide 的 GifDecoder）
 */
public class FrameDecoder {

    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    public void read(InputStream is) {
        GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
            }
        });
        decoder.read(is, 0);
        // Calling read again appends to the same lists instead of replacing them.
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance moves to frame i before getNextFrame renders it, which keeps frames and
            // delays aligned by index.
            decoder.advance();
            frames.add(decoder.getNextFrame());
            delays.add(decoder.getDelay(i));
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int index) {
        return frames.get(index);
    }

    /** 帧时长（毫秒） */
    public int getDelay(int index) {
        return delays.get(index);
    }
}

/*
 * Decodes an animated image stream into frames, each a 27dp square bitmap paired with its decoded
 * delay. It keeps its own frame index, which nextFrame steps and getCurrentFrame and
 * getFrameDuration read, and it notifies an optional listener after each step.
 */
package com.ralnelin.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class FrameAnimationDrawable extends AnimationDrawable {
    private FrameListener listener;
    private int currentFrame = 0;
    private Context context;

    public interface FrameListener {
        void onFrameAdvanced();
    }

    public FrameAnimationDrawable(InputStream is, FrameListener listener, Context context) {
        this.listener = listener;
        this.context = context;

        FrameDecoder decoder = new FrameDecoder();
        decoder.read(is);

        int width = ScreenUtils.dp2px(context, 27f);

        for (int i = 0; i < decoder.getFrameCount(); ++i) {
            Bitmap bitmap = decoder.getFrame(i);
            BitmapDrawable frame = new BitmapDrawable(bitmap);
            frame.setBounds(0, 0, width, width);
            addFrame(frame, decoder.getDelay(i));
            if (i == 0) {
                setBounds(0, 0, width, width);
            }
        }
    }

    public void nextFrame() {
        // Wraps to the first frame after the last, so with 3 frames index 2 goes to 0. There must
        // be at least one frame, because the frame count is the modulus.
        currentFrame = (currentFrame + 1) % getNumberOfFrames();
        if (listener != null) {
            listener.onFrameAdvanced();
        }
    }

    public int getFrameDuration() {
        return getDuration(currentFrame);
    }

    public Drawable getCurrentFrame() {
        return getFrame(currentFrame);
    }
}

/*
 * Horizontal ProgressBar whose setTransitionProgress animates the progress property over 300 ms,
 * from the value now shown to the target.
 */
package com.ralnelin.reader.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页加载进度条，进度变化时平滑过渡到新值
 */
public class TransitionProgress extends ProgressBar {

    private ObjectAnimator animator;

    public TransitionProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setTransitionProgress(int progress) {
        if (animator != null) {
            // Cancelling first stops an older animation from overwriting the new one; the new run
            // starts from wherever the old one stopped.
            animator.cancel();
        }
        animator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
        animator.setDuration(300);
        animator.start();
    }
}

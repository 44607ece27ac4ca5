/*
 * Builds fade animations: an AlphaAnimation from one opacity to another over the given
 * milliseconds, with a shared default duration.
 */
package com.ralnelin.reader.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationHelper {

    public static final int DEFAULT_DURATION = 500;

    public static Animation createAlphaAnimation(float from, float to, long duration) {
        Animation anim = new AlphaAnimation(from, to);
        anim.setDuration(duration);
        return anim;
    }
}

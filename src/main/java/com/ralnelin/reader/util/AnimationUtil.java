/*
 * Builds alpha fade animations for views.
 */
package com.ralnelin.reader.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 动画工具
 */
public class AnimationUtil {

    /**
     * 透明度渐变动画，结束后保持最终透明度
     */
    public static Animation createAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        // Without fill-after, the view would snap back to its starting alpha when the animation
        // ends.
        animation.setFillAfter(true);
        return animation;
    }
}

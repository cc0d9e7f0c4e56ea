/*
 * Slides a view vertically by its own height over 250 ms; 1 means one full view height below its
 * place, and 0 means its laid-out place.
 */
package com.aliyun.pusher.core.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bottom panel in from, or out to, the bottom edge.
 */
public class AnimUtils {

    private static final long DURATION = 250;

    public static void animateIn(View view) {
        slide(view, 1f, 0f);
    }

    public static void animateOut(View view) {
        slide(view, 0f, 1f);
    }

    private static void slide(View view, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        // The translation only moves the drawing and is not kept after it ends, so callers must
        // set visibility themselves.
        view.startAnimation(animation);
    }
}

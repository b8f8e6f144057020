/*
 * Animates a view between two theme colors over ANIMATION_TIME, 600 milliseconds. The int version
 * drives a named int setter through ArgbEvaluator, so each color channel blends separately. The
 * drawable version cross-fades a TransitionDrawable background and calls the listener's end
 * callback through a delayed post.
 */
package com.lorrono.baozoudaily.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

public class ThemeChangeAnimationUtils {

    public static final int ANIMATION_TIME = 600;

    public static void startThemeChangeAnimation(View view, String property, int startColor, int endColor, Animator.AnimatorListener listener) {
        int[] values = {
                startColor, endColor
        };

        // property names an int setter on the view; for example, "backgroundColor" calls
        // setBackgroundColor(int).
        ValueAnimator animator = ObjectAnimator.ofInt(view, property, values);
        animator.setDuration(ANIMATION_TIME);
        // Without ArgbEvaluator the packed ints would interpolate as plain numbers, passing
        // through unrelated hues between 0xFF000000 and 0xFFFFFFFF.
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();

    }

    public static void startThemeChangeAnimation(View view, String property, int startColor, int endColor) {
        startThemeChangeAnimation(view,property,startColor,endColor,null);
    }

    public static void startThemeChangeDrawableAnimation(View view, Drawable colorFrom, Drawable colorTo, final Animator.AnimatorListener listener) {
        Drawable[] drawables = {
                colorFrom, colorTo
        };
        final TransitionDrawable d = new TransitionDrawable(drawables);
        // Replaces the old background. colorFrom is shown first and fades out as colorTo fades in.
        view.setBackgroundDrawable(d);

        d.startTransition(ANIMATION_TIME);
        if (listener != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only onAnimationEnd is called, with a null Animator, after the same 600 ms,
                    // so listeners must not use the argument.
                    listener.onAnimationEnd(null);
                }
            }, ANIMATION_TIME);
        }
    }
}

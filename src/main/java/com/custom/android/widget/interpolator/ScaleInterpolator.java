package com.custom.android.widget.interpolator;

import android.view.animation.Interpolator;

/**
 * Overshoots a little past the end, then settles: the pop of the share icons.
 */
public class ScaleInterpolator implements Interpolator {

    private static final float TENSION = 1.5f;

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((TENSION + 1) * t + TENSION) + 1.0f;
    }
}

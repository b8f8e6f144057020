package com.custom.android.widget.anim;

import android.view.animation.Interpolator;

/**
 * Starts slowly and speeds up, for a dialog shrinking away.
 */
public class DismissInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t * t;
    }
}

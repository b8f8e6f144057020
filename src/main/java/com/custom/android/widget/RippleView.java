package com.custom.android.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps one child view (the target) and draws a ripple from the touch point when it is pressed;
 * the target's click runs once the ripple has spread, a long press goes to the target directly.
 */
public class RippleView extends FrameLayout {

    View targetView;
    boolean keepRipple = false;
    boolean runEndAction = true;
    boolean longPressHandled;
    boolean longPressEnabled = true;
    int defaultAlpha = 0x36;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF touchPoint = new PointF();
    private final GestureDetector gestureDetector;
    private final RadiusProperty radiusProperty = new RadiusProperty(this, Float.class, "radius");
    private final RippleAlphaProperty alphaProperty = new RippleAlphaProperty(this, Integer.class, "rippleAlpha");
    private float radius;
    private AnimatorSet rippleAnimator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.BLACK);
        paint.setAlpha(defaultAlpha);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        targetView = child;
        super.addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return targetView != null && targetView.isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (targetView == null || !targetView.isEnabled()) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.set(event.getX(), event.getY());
                targetView.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                if (longPressHandled) {
                    finishPress();
                } else {
                    startRipple(new Runnable() {
                        @Override
                        public void run() {
                            targetView.performClick();
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                finishPress();
                break;
        }
        return true;
    }

    /**
     * Grows the ripple over the whole view and fades it out, then runs endAction (if any and if
     * runEndAction is set).
     */
    void startRipple(Runnable endAction) {
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        setRippleAlpha(defaultAlpha);
        float endRadius = (float) Math.hypot(getWidth(), getHeight());
        Animator grow = ObjectAnimator.ofFloat(this, radiusProperty, radius, endRadius).setDuration(250);
        rippleAnimator = new AnimatorSet();
        if (keepRipple) {
            rippleAnimator.play(grow);
        } else {
            Animator fade = ObjectAnimator.ofInt(this, alphaProperty, defaultAlpha, 0).setDuration(150);
            rippleAnimator.playSequentially(grow, fade);
        }
        rippleAnimator.addListener(new RippleAnimatorListener(this, endAction));
        rippleAnimator.start();
    }

    /**
     * Ends the pressed look of the target shortly after, as a tap would.
     */
    void finishPress() {
        postDelayed(new PressResetTask(this), ViewConfiguration.getTapTimeout());
    }

    float getRadius() {
        return radius;
    }

    void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    int getRippleAlpha() {
        return paint.getAlpha();
    }

    void setRippleAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(touchPoint.x, touchPoint.y, radius, paint);
        }
    }
}

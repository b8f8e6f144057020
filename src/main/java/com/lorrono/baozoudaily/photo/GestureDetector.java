package com.lorrono.baozoudaily.photo;

import android.content.Context;
import android.view.MotionEvent;

/** The platform gesture detector that also reports the lift of a finger (onUp). */
public class GestureDetector {

    public interface OnGestureListener extends android.view.GestureDetector.OnGestureListener {
        boolean onUp(MotionEvent e);
    }

    private final android.view.GestureDetector detector;
    private final OnGestureListener listener;

    public GestureDetector(Context context, OnGestureListener listener) {
        this.listener = listener;
        detector = new android.view.GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handled |= listener.onUp(event);
        }
        return handled;
    }
}

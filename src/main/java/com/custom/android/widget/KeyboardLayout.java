/*
 * Infers whether the soft keyboard is open from how much this layout's bottom edge shrinks. The
 * first layout sets the baseline and reports STATE_UNKNOWN. Later passes keep the largest bottom
 * seen, report STATE_SHOWN when the bottom is more than 200 px above it, and report STATE_HIDDEN
 * once it comes back to within 200 px.
 */
package com.custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {

    private static final String TAG = KeyboardLayout.class.getSimpleName();

    /**
     * Compared with raw layout coordinates, so the threshold is in pixels, not dp.
     */
    private static final int MIN_KEYBOARD_HEIGHT_DIFF = 200;

    /**
     * Negative values, returned as bytes but widened to int by the listener and getter.
     */
    public static final byte STATE_UNKNOWN = -1;
    public static final byte STATE_HIDDEN = -2;
    public static final byte STATE_SHOWN = -3;

    private boolean initialized;
    private boolean keyboardVisible;
    private int maxLayoutHeight;
    private KeyboardStateListener stateListener;

    private int currentKbdState = STATE_UNKNOWN;

    public interface KeyboardStateListener {
        void onKeyBoardStateChange(int keyboardState);//state param is one of STATE_UNKNOWN, STATE_SHOWN or STATE_HIDDEN
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCurrentKeyboardState() {
        return this.currentKbdState;
    }

    public void setOnkbdStateListener(KeyboardStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The first layout only records the baseline, and a keyboard already open at that point
        // raises no change later, because the baseline never exceeds that bottom.
        if (!initialized) {
            initialized = true;
            this.maxLayoutHeight = b;
            if(this.stateListener != null) {
                this.stateListener.onKeyBoardStateChange(STATE_UNKNOWN);
            }
            currentKbdState = STATE_UNKNOWN;
        }else {
            // The baseline only grows; with a baseline of 1800 and a bottom of 1100, the gap of
            // 700 counts as shown.
            this.maxLayoutHeight = maxLayoutHeight < b ? b : maxLayoutHeight;
        }

        // Fires STATE_SHOWN on every layout pass while the gap stays above 200, not only on the
        // change.
        if (initialized && maxLayoutHeight > b && maxLayoutHeight - b > MIN_KEYBOARD_HEIGHT_DIFF) {
            keyboardVisible = true;
            if(this.stateListener != null) {
                this.stateListener.onKeyBoardStateChange(STATE_SHOWN);
            }
            currentKbdState = STATE_SHOWN;
        }
        // Needs keyboardVisible so hidden is reported only after shown; a gap of exactly 200
        // matches neither test and leaves the state unchanged.
        if (initialized && keyboardVisible && maxLayoutHeight - b < MIN_KEYBOARD_HEIGHT_DIFF) {
            keyboardVisible = false;
            if(this.stateListener != null) {
                this.stateListener.onKeyBoardStateChange(STATE_HIDDEN);
            }
            currentKbdState = STATE_HIDDEN;
        }
    }
}

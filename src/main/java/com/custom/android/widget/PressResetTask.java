/*
 * Runnable that clears the pressed state of the RippleView's target view each time it runs.
 */
package com.custom.android.widget;

class PressResetTask implements Runnable {
    final RippleView rippleView;

    PressResetTask(final RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void run() {
        rippleView.targetView.setPressed(false);
    }
}

/*
 * Property adapter that lets an animator read and write a RippleView's ripple alpha as a boxed
 * Integer, delegating to RippleView's getRippleAlpha and setRippleAlpha.
 */
package com.custom.android.widget;

import android.util.Property;

class RippleAlphaProperty extends Property {
    final RippleView rippleView;

    RippleAlphaProperty(final RippleView rippleView, final Class clazz, final String s) {
        super(clazz, s);
        this.rippleView = rippleView;
    }

    @Override
    public Object get(final Object object) {
        // Casts the animator's target; a non-RippleView object throws ClassCastException.
        return getRippleAlpha((RippleView) object);
    }

    @Override
    public void set(final Object object, final Object value) {
        // The animated value must be an Integer, so a float-valued animator would fail this cast.
        setRippleAlpha((RippleView) object, (Integer) value);
    }

    public Integer getRippleAlpha(final RippleView rippleView) {
        return rippleView.getRippleAlpha();
    }

    public void setRippleAlpha(final RippleView rippleView, final Integer n) {
        rippleView.setRippleAlpha(n);
    }
}

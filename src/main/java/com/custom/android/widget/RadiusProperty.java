/*
 * Property adapter that lets an animator read and write a RippleView's radius as a boxed Float
 * through RippleView's own getRadius and setRadius.
 */
package com.custom.android.widget;

import android.util.Property;

class RadiusProperty extends Property {
    final RippleView rippleView;

    RadiusProperty(final RippleView rippleView, final Class clazz, final String s) {
        super(clazz, s);
        this.rippleView = rippleView;
    }

    @Override
    public Object get(final Object object) {
        // Works on the object the animator passes in, not on the rippleView field; any other type
        // throws ClassCastException.
        return getRadius((RippleView) object);
    }

    @Override
    public void set(final Object object, final Object value) {
        // The animated value must be a Float; an Integer would fail this cast.
        setRadius((RippleView) object, (Float) value);
    }

    public Float getRadius(final RippleView rippleView) {
        return rippleView.getRadius();
    }

    public void setRadius(final RippleView rippleView, final Float n) {
        rippleView.setRadius(n);
    }
}

package com.custom.android.widget.colorful;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Gives one view one value of the current theme: the colour or drawable that a ?attr resolves to,
 * as background, text colour, hint colour or progress drawable.
 */
public class ViewSetter {

    static final int BACKGROUND_COLOR = 0;
    static final int BACKGROUND_DRAWABLE = 1;
    static final int TEXT_COLOR = 2;
    static final int HINT_TEXT_COLOR = 3;
    static final int PROGRESS_DRAWABLE = 4;

    protected View mView;
    protected int mViewId;
    protected int mAttrResId;
    int mKind;

    ViewSetter(View view, int viewId, int attrResId, int kind) {
        mView = view;
        mViewId = viewId;
        mAttrResId = attrResId;
        mKind = kind;
    }

    /**
     * Applies the value of the attr in the given theme to the view; a missing view or a 0 attr is
     * skipped.
     */
    public void setValue(Resources.Theme theme, int themeId) {
        apply(mView, theme);
    }

    final void apply(View view, Resources.Theme theme) {
        if (view == null || mAttrResId == 0) {
            return;
        }
        switch (mKind) {
            case BACKGROUND_COLOR:
                view.setBackgroundColor(getColor(theme, mAttrResId));
                break;
            case BACKGROUND_DRAWABLE:
                view.setBackgroundDrawable(getDrawable(theme, mAttrResId));
                break;
            case TEXT_COLOR:
                if (view instanceof TextView) ((TextView) view).setTextColor(getColor(theme, mAttrResId));
                break;
            case HINT_TEXT_COLOR:
                if (view instanceof TextView) ((TextView) view).setHintTextColor(getColor(theme, mAttrResId));
                break;
            case PROGRESS_DRAWABLE:
                if (view instanceof ProgressBar) ((ProgressBar) view).setProgressDrawable(getDrawable(theme, mAttrResId));
                break;
        }
    }

    static int getColor(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }

    static Drawable getDrawable(Resources.Theme theme, int attr) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{attr});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }
}

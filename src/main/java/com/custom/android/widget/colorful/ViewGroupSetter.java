package com.custom.android.widget.colorful;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Themes the children of a group by id, e.g. every row of a list: each child setter is applied to
 * all descendants that carry its id. The group's own background follows the attr given to the
 * constructor (0 for none).
 */
public class ViewGroupSetter extends ViewSetter {

    private final List<ViewSetter> mChildSetters = new ArrayList<ViewSetter>();

    public ViewGroupSetter(ViewGroup viewGroup, int attrResId) {
        super(viewGroup, 0, attrResId, BACKGROUND_COLOR);
    }

    public ViewGroupSetter(ViewGroup viewGroup) {
        this(viewGroup, 0);
    }

    public ViewGroupSetter childViewBgColor(int viewId, int attrResId) {
        mChildSetters.add(new ViewSetter(null, viewId, attrResId, BACKGROUND_COLOR));
        return this;
    }

    public ViewGroupSetter childViewBgDrawable(int viewId, int attrResId) {
        mChildSetters.add(new ViewSetter(null, viewId, attrResId, BACKGROUND_DRAWABLE));
        return this;
    }

    public ViewGroupSetter childViewTextColor(int viewId, int attrResId) {
        mChildSetters.add(new ViewSetter(null, viewId, attrResId, TEXT_COLOR));
        return this;
    }

    @Override
    public void setValue(Resources.Theme theme, int themeId) {
        if (mView == null) {
            return;
        }
        apply(mView, theme);
        if (mView instanceof AbsListView) {
            clearRecycledViews((AbsListView) mView);
        }
        applyToChildren((ViewGroup) mView, theme);
    }

    private void applyToChildren(ViewGroup group, Resources.Theme theme) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            for (ViewSetter setter : mChildSetters) {
                if (child.getId() == setter.mViewId) {
                    setter.apply(child, theme);
                }
            }
            if (child instanceof ViewGroup) {
                applyToChildren((ViewGroup) child, theme);
            }
        }
    }

    /**
     * Rows kept for reuse were made under the old theme; dropping them makes the list build new
     * ones.
     */
    private static void clearRecycledViews(AbsListView listView) {
        try {
            Field field = AbsListView.class.getDeclaredField("mRecycler");
            field.setAccessible(true);
            Object recycler = field.get(listView);
            Method clear = recycler.getClass().getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(recycler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.custom.android.widget.colorful;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Day/night switching: a Builder collects which view takes which ?attr, setTheme applies a theme
 * (R.style.Day_LightTheme or R.style.Night_DarkTheme) to the activity and gives every collected
 * view the attr's value in it.
 */
public final class Colorful {

    private final Builder mBuilder;

    private Colorful(Builder builder) {
        mBuilder = builder;
    }

    public void setTheme(int themeId) {
        mBuilder.mActivity.setTheme(themeId);
        Resources.Theme theme = mBuilder.mActivity.getTheme();
        for (ViewSetter setter : mBuilder.mSetters) {
            setter.setValue(theme, themeId);
        }
    }

    public static class Builder {
        final List<ViewSetter> mSetters = new ArrayList<ViewSetter>();
        final Activity mActivity;
        private Fragment mFragment;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * Views are looked up in the fragment's own view first, so two fragments in one activity
         * that use the same ids each get their own views.
         */
        public Builder(Fragment fragment) {
            this(fragment.getActivity());
            mFragment = fragment;
        }

        private View findViewById(int viewId) {
            View view = null;
            if (mFragment != null && mFragment.getView() != null) {
                view = mFragment.getView().findViewById(viewId);
            }
            return view != null ? view : mActivity.findViewById(viewId);
        }

        private Builder add(int viewId, int attrResId, int kind) {
            mSetters.add(new ViewSetter(findViewById(viewId), viewId, attrResId, kind));
            return this;
        }

        public Builder backgroundColor(int viewId, int attrResId) {
            return add(viewId, attrResId, ViewSetter.BACKGROUND_COLOR);
        }

        public Builder textColor(int viewId, int attrResId) {
            return add(viewId, attrResId, ViewSetter.TEXT_COLOR);
        }

        public Builder hintTextColor(int viewId, int attrResId) {
            return add(viewId, attrResId, ViewSetter.HINT_TEXT_COLOR);
        }

        public Builder progressDrawable(int viewId, int attrResId) {
            return add(viewId, attrResId, ViewSetter.PROGRESS_DRAWABLE);
        }

        public Builder setter(ViewSetter setter) {
            mSetters.add(setter);
            return this;
        }

        public Colorful create() {
            return new Colorful(this);
        }
    }
}

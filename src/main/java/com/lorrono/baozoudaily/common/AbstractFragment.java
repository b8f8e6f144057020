/*
 * Base fragment that reports each fragment to analytics as a page named by its simple class name,
 * starting on resume and ending on pause. It also animates a toolbar background to the day or
 * night main colour.
 */
package com.lorrono.baozoudaily.common;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.ThemeChangeAnimationUtils;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 */
public class AbstractFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        MLog.e("onResume:" + getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.e("onPause:" + getClass().getSimpleName());
        // Uses the same name as onPageStart in onResume, so each visible period counts as one
        // page.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Works like the activity version: it animates from the toolbar's current ColorDrawable
     * colour, or from 0 otherwise, and sets the colour directly if anything throws.
     */
    public void changeActionBar(boolean destroyNightMode,Toolbar mToolBar){
        int prColor;
        if (destroyNightMode){
            prColor=getResources().getColor(R.color.main_style_night_color);
        }
        else {
            prColor=getResources().getColor(R.color.main_style_color);
        }
        try {
            Drawable drawable = mToolBar.getBackground();
            int comeColor;
            if (drawable instanceof ColorDrawable){
                comeColor=((ColorDrawable)drawable).getColor();
            }
            else {
                comeColor=0;
            }
            ThemeChangeAnimationUtils.startThemeChangeAnimation(mToolBar,"backgroundColor",comeColor,prColor);
        }catch (Exception e){
            mToolBar.setBackgroundColor(prColor);
        }
    }
}

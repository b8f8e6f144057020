/*
 * Wraps a view's current background in a RippleDrawable on API 21 and later, and does nothing on
 * older versions. The no-color overloads take the ripple color from the view's content description
 * when it parses as a color. Otherwise they pick a night or day default from ConfigurationManager.
 * They then pass the color to an overload that chooses a mask, either a solid white ColorDrawable
 * or the checkbox mask resource. The three-argument setRippleDrawable does the wrapping. Because
 * the existing background becomes the ripple's content, a second call wraps the first ripple
 * inside a new one.
 */
package com.lorrono.baozoudaily.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.lorrono.lorrono.android.R;

public class RippleUtils {

    /**
     * Public and mutable, so a change here affects every later call that falls back to a default
     * color.
     */
    public static int DefaultNightRippleColor = Color.parseColor("#36ffffff");
    public static int DefaultDayRippleColor = Color.parseColor("#36FB3D4F");

    /**
     * Bounds the ripple with the checkbox_ripple_mask drawable instead of the full view rectangle.
     */
    public static void setRippleCheckDrawable(View view , int color){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable maskDrawable = view.getContext().getResources().getDrawable(R.drawable.checkbox_ripple_mask);
            setRippleDrawable(view,maskDrawable,color);
        }
    }

    public static void setRippleDrawable(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An opaque mask lets the ripple fill the whole view bounds; RippleDrawable uses only
            // the mask's alpha, not its white color.
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(view.getContext().getResources().getColor(android.R.color.white));
            setRippleDrawable(view, colorDrawable,color);
        }
    }

    public static void setRippleDrawable(View view, Drawable mask, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // May be null, in which case the ripple has no content layer and draws only the ripple
            // itself.
            Drawable backGround = view.getBackground();
            // 所有状态使用同一个ripple颜色
            ColorStateList colorStates = ColorStateList.valueOf(color);
            // 以原背景为内容，mask限定ripple范围
            RippleDrawable rippleDrawable = new RippleDrawable(colorStates, backGround, mask);
            view.setBackground(rippleDrawable);
        }

    }

    /**
     *  给这个view设置ripple效果，颜色取自contentDescription，否则按日夜模式使用默认颜色
     * @param view
     */
    public static void setRippleDrawable(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CharSequence csq = view.getContentDescription();
            // Zero doubles as the "not set" marker. An unparsable string leaves it at zero, and a
            // description that parses to fully transparent black, for example "#00000000", also
            // falls back to the default.
            int color = 0;
            if (!TextUtils.isEmpty(csq)) {
                try {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; other text
                    // throws IllegalArgumentException, which is logged and swallowed here.
                    color = Color.parseColor(csq.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (0 == color) {
                if (ConfigurationManager.isDarkModeSwitchOpened(view.getContext())) {
                    color = DefaultNightRippleColor;
                } else {
                    color = DefaultDayRippleColor;
                }
            }
            setRippleDrawable(view, color);
        }
    }

    /**
     * Uses the same color resolution as setRippleDrawable(View), but ends in the checkbox-mask
     * overload.
     */
    public static void setRippleCheckDrawable(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CharSequence csq = view.getContentDescription();
            int color = 0;
            if (!TextUtils.isEmpty(csq)) {
                try {
                    color = Color.parseColor(csq.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (0 == color) {
                if (ConfigurationManager.isDarkModeSwitchOpened(view.getContext())) {
                    color = DefaultNightRippleColor;
                } else {
                    color = DefaultDayRippleColor;
                }
            }
            setRippleCheckDrawable(view, color);
        }
    }
}

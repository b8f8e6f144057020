/*
 * Builds a 160dp-wide dropdown menu with refresh, night-mode and settings entries and shows it
 * anchored at the top right of a parent view. The constructor makes the popup the click listener
 * of each entry and colors the menu from the stored dark-mode setting, and toggle shows or hides
 * it. A settings click starts SettingsActivity, a night-mode click asks the activity to change
 * theme and then recolors from the updated setting, and a refresh click calls the registered
 * listener; every path then dismisses the popup.
 */
package com.custom.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.DisplayUtils;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {

    private View menuView;
    private TextView refreshText;
    private TextView settingsText;
    private TextView nightModeText;
    private View rootView;

    private RefreshListener refreshListener;
    private AbstractActivity activity;

    /**
     * Keeps the night-mode entry visible.
     */
    public MenuPopupWindow(AbstractActivity activity, boolean showRefresh) {
        this(activity, showRefresh, true);
    }

    public MenuPopupWindow(AbstractActivity activity, boolean showRefresh, boolean showNightMode) {

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the size comes from the setters below rather than from
        // the layout root's params.
        menuView = inflater.inflate(R.layout.menu_pop_layout, null);

        this.setContentView(menuView);
        this.setWidth(DisplayUtils.dpToPixel(activity, 160));// 设置菜单宽度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置菜单高度
        this.setFocusable(true);// 设置菜单显示的为可聚焦的
        this.setOutsideTouchable(true);
        this.update();
        // A transparent background; the visible background is set on rootView by applyNightMode.
        this.setBackgroundDrawable(new ColorDrawable(0));// 设置背景
        this.setAnimationStyle(R.style.menu_pop_anim); // 设置动画效果

        refreshText = (TextView) menuView.findViewById(R.id.menu_refresh);
        refreshText.setOnClickListener(this);
        // GONE rather than INVISIBLE, so a hidden entry takes no space in the wrap-content height.
        if (!showRefresh) refreshText.setVisibility(View.GONE);
        nightModeText = (TextView) menuView.findViewById(R.id.menu_night_mode);
        nightModeText.setOnClickListener(this);
        if (!showNightMode) nightModeText.setVisibility(View.GONE);
        settingsText = (TextView) menuView.findViewById(R.id.menu_settings);
        settingsText.setOnClickListener(this);
        rootView = menuView.findViewById(R.id.menu_pop_root_view);

        // Must come after every findViewById above, because applyNightMode dereferences rootView
        // and all three texts.
        applyNightMode(ConfigurationManager.isDarkModeSwitchOpened(activity));
    }

    /**
     * Optional; with no listener set, a refresh click only dismisses the menu.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * TOP|RIGHT gravity places the popup flush with the right edge and 30dp below the top of the
     * parent's window.
     */
    public void toggle(View parent) {
        if (!isShowing()) {
            this.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, DisplayUtils.dpToPixel(activity, 30));
        } else this.dismiss();
    }

    /**
     * Recolors the root background and all three texts; the night-mode entry's label names the
     * mode a tap switches to, so it reads as day mode while night mode is on.
     */
    public void applyNightMode(boolean isNightMode) {

        if (isNightMode) {
            rootView
                    .setBackgroundResource(R.drawable.menu_pop_night_bg);
            refreshText.setTextColor(0xb3ffffff);
            nightModeText.setTextColor(0xb3ffffff);
            settingsText.setTextColor(0xb3ffffff);
            nightModeText.setText("白天模式");
        } else {
            rootView
                    .setBackgroundResource(R.drawable.menu_pop_bg);
            refreshText.setTextColor(0xde000000);
            nightModeText.setTextColor(0xde000000);
            settingsText.setTextColor(0xde000000);
            nightModeText.setText("夜间模式");
        }
    }

    @Override
    public void onClick(View v) {

        // Entries are matched by identity against the views found in the constructor.
        if (v == settingsText) {
            Intent intent = new Intent();
            intent.setClass(activity, SettingsActivity.class);
            activity.startActivity(intent);
            if (isShowing()) this.dismiss();
        } else if (v == nightModeText) {

            // themeChange is expected to update the stored setting, which is read back below
            // instead of flipping the current colors locally.
            activity.themeChange();

            applyNightMode(ConfigurationManager.isDarkModeSwitchOpened(activity));

            // The isShowing check means dismiss runs only while the popup is visible.
            if (isShowing()) this.dismiss();
        } else if (v == refreshText) {
            if (refreshListener != null) refreshListener.refresh();
            if (isShowing()) this.dismiss();
        }
    }

    /**
     * Callback for the refresh entry, set through setRefreshListener.
     */
    public interface RefreshListener {
        void refresh();
    }
}

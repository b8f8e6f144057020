package com.custom.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrono.baozoudaily.utils.DisplayUtils;

/**
 * Menu at the top right corner of a detail page: settings and the night-mode switch. A tap
 * closes the menu and hands the action ("setting" or "night") to the listener.
 */
public class MoreMenuPopup extends PopupWindow implements View.OnClickListener {

    private ClickAction listener;

    public MoreMenuPopup(Activity activity, boolean isDetail) {
        super(activity);
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        addItem(menu, "设置", "setting");
        addItem(menu, "夜间模式", "night");
        setContentView(menu);
        setWidth(DisplayUtils.dpToPixel(activity, 160));
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addItem(LinearLayout menu, String text, String action) {
        TextView item = new TextView(menu.getContext());
        item.setText(text);
        item.setTextColor(Color.BLACK);
        int pad = DisplayUtils.dpToPixel(menu.getContext(), 12);
        item.setPadding(pad, pad, pad, pad);
        item.setTag(action);
        item.setOnClickListener(this);
        menu.addView(item);
    }

    public void applyNightMode(boolean isNight) {
        LinearLayout menu = (LinearLayout) getContentView();
        menu.setBackgroundColor(isNight ? Color.DKGRAY : Color.WHITE);
        for (int i = 0; i < menu.getChildCount(); i++) {
            ((TextView) menu.getChildAt(i)).setTextColor(isNight ? Color.LTGRAY : Color.BLACK);
        }
    }

    public void setClickActionListener(ClickAction listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, anchor.getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onAction((String) v.getTag());
        }
    }

    public interface ClickAction {
        void onAction(String action);
    }
}

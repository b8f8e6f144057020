/*
 * An overlay that covers content with one of three states: a loading block, an error message or an
 * empty message. Every constructor runs initView, which inflates the layout into this frame and
 * hides all three children. Each show method makes the frame visible and exactly one child
 * visible. hide() hides only the frame. applyTheme animates text and background colours through
 * ThemeChangeAnimationUtils and sets them directly if the animation throws. The overlay consumes
 * every touch it receives, so touches do not reach views underneath it.
 */
package com.custom.android.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.ThemeChangeAnimationUtils;

/**
 * loading图标，错误提示，空提示
 */
public class MSGView extends FrameLayout {

    /**
     * Defaults for showLoading, showEmpty and showError. The setters replace them only for later
     * calls to those no-argument methods; text already on screen is not changed.
     */
    private String emptyStr = "没有数据~";
    private String loadingStr = "别催，加载着呢~";
    private String errorStr = "加载失败，点击重试";

    private LinearLayout loadingLayout;
    private TextView loadingText;
    private TextView errorText;
    private TextView emptyText;

    public MSGView(Context context) {
        super(context);
        initView();
    }

    public MSGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MSGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setEmptyStr(String emptyStr) {
        this.emptyStr = emptyStr;
    }

    public void setLoadingStr(String loadingStr) {
        this.loadingStr = loadingStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    /**
     * In layout preview the early return skips inflation, so the four child fields stay null
     * there.
     */
    private void initView() {
        //编辑器预览时不加载布局
        if (isInEditMode()) {
            return;
        }
        //填充布局到本层
        LayoutInflater.from(getContext()).inflate(R.layout.view_msg_layout, this);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        loadingText = (TextView) findViewById(R.id.tv_msg_loading);
        errorText = (TextView) findViewById(R.id.tv_msg_error);
        emptyText = (TextView) findViewById(R.id.tv_msg_empty);

        //默认三个都是隐藏的
        loadingLayout.setVisibility(GONE);
        errorText.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    /**
     * Returning true for the down event also claims the rest of the gesture. A touch on a bare
     * part of the overlay ends here, while children with their own click listeners still receive
     * clicks first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //消费所有触摸事件，防止穿透
        return true;
    }

    /**
     * Text colour goes on the three text views and background colour on loadingLayout, errorText
     * and emptyText. Resources are looked up on each call, so colours always come from the current
     * context.
     */
    public void applyTheme(boolean isNight) {
        if (isNight) {
            //字体
            animateTextColor(loadingText, getContext().getResources().getColor(R.color.news_dark_text_color));
            animateTextColor(errorText, getContext().getResources().getColor(R.color.news_dark_text_color));
            animateTextColor(emptyText, getContext().getResources().getColor(R.color.news_dark_text_color));
            //背景色
            animateBackgroundColor(loadingLayout, getContext().getResources().getColor(R.color.root_activity_night));
            animateBackgroundColor(errorText, getContext().getResources().getColor(R.color.root_activity_night));
            animateBackgroundColor(emptyText, getContext().getResources().getColor(R.color.root_activity_night));

        } else {
            //字体
            animateTextColor(loadingText, getContext().getResources().getColor(R.color.news_day_text_color));
            animateTextColor(errorText, getContext().getResources().getColor(R.color.news_day_text_color));
            animateTextColor(emptyText, getContext().getResources().getColor(R.color.news_day_text_color));
            //背景色
            animateBackgroundColor(loadingLayout, getContext().getResources().getColor(R.color.root_activity_day));
            animateBackgroundColor(errorText, getContext().getResources().getColor(R.color.root_activity_day));
            animateBackgroundColor(emptyText, getContext().getResources().getColor(R.color.root_activity_day));
        }
    }

    /**
     * Animates the "textColor" property from the view's current colour to the target. If the
     * utility throws any Exception, the colour is set at once instead, so the final colour is the
     * same either way.
     */
    private void animateTextColor(TextView textView, int targetColor) {
        try {
            ThemeChangeAnimationUtils.startThemeChangeAnimation(textView, "textColor",
                    textView.getCurrentTextColor(), targetColor);
        } catch (Exception exception) {
            textView.setTextColor(targetColor);
        }
    }

    /**
     * A start colour can only be read from a ColorDrawable. Any other background, or none, starts
     * from 0 (fully transparent). For example, an image background animates from transparent to
     * the target colour and is replaced by a plain colour.
     */
    private void animateBackgroundColor(View view, int targetColor) {
        try {
            Drawable currentDrawable = view.getBackground();
            ThemeChangeAnimationUtils.startThemeChangeAnimation(view, "backgroundColor",
                    currentDrawable instanceof ColorDrawable ? ((ColorDrawable) currentDrawable).getColor() : 0,
                    targetColor);
        } catch (Exception exception) {
            view.setBackgroundColor(targetColor);
        }
    }

    /**
     * Child visibility is left as it was. Each show method sets all three children again, so
     * nothing stale shows after the next show.
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * 显示loading，用于外部设置加载状态
     */
    public void showLoading() {
        showLoadingText(loadingStr);
    }

    /**
     * A null or empty argument keeps whatever text the view last showed. For example, after
     * showLoadingText("a"), a call to showLoadingText("") still shows "a". Setting the frame
     * VISIBLE undoes an earlier hide().
     */
    public void showLoadingText(String loadingStr) {
        if (!TextUtils.isEmpty(loadingStr)) loadingText.setText(loadingStr);
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        errorText.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    /**
     * 显示空信息
     */
    public void showEmpty() {
        showEmptyText(emptyStr);
    }

    /**
     * The same rules as showLoadingText apply, for the empty message.
     */
    public void showEmptyText(String emptyStr) {
        if (!TextUtils.isEmpty(emptyStr)) emptyText.setText(emptyStr);
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        errorText.setVisibility(GONE);
        emptyText.setVisibility(VISIBLE);
    }

    /**
     * 显示错误提示
     */
    public void showError() {
        showErrorText(errorStr);
    }

    /**
     * The same rules as showLoadingText apply, for the error message.
     */
    public void showErrorText(String errorStr) {
        if (!TextUtils.isEmpty(errorStr)) errorText.setText(errorStr);
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        errorText.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
    }

    /**
     * 设置点击事件进行重试加载
     *
     * @param listener 刷新加载数据
     */
    public void setErrorClick(OnClickListener listener) {
        // The listener is attached to both the error and the empty text, so one retry action
        // covers both states. A null listener is ignored, and any listener already attached stays.
        if (listener != null) {
            errorText.setOnClickListener(listener);
            emptyText.setOnClickListener(listener);
        }
    }

    /**
     * 设置点击事件进行重试加载
     *
     * @param listener 刷新加载数据
     */
    public void setEmptyClick(OnClickListener listener) {
        // This replaces only the empty text's listener. Calling it after setErrorClick overrides
        // what setErrorClick put on the empty text, so the order of the two calls decides which
        // listener the empty text keeps.
        if (listener != null) {
            emptyText.setOnClickListener(listener);
        }
    }

}

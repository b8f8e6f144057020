/*
 * A full-screen publish picker with article and link choices over a shadow backdrop. show() slides
 * the container down from above and makes the view visible. A click on any of the three children
 * records publishType and calls hide(), which slides the container back up and passes the
 * animation's callbacks to a PublishHideListener built with this view. isShowing reports only this
 * view's visibility.
 */
package com.custom.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lorrono.lorrono.android.R;

public class MainPublishView extends RelativeLayout implements View.OnClickListener {
    /**
     * These values are written into publishType on click; 0 means the picker was dismissed without
     * a choice.
     */
    private final int articleId = 10;
    private final int linkId = 11;

    private View articleButton;
    private View linkButton;

    private View publishContainer;
    private View shadowView;

    Context context;

    private LayoutInflater inflater;

    //0 为未选中 文章为10 链接为11
    int publishType = 0;

    public MainPublishView(Context context) {
        super(context);
    }

    public MainPublishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * The layout is inflated into this view, so the found children belong to this picker. Only the
     * attribute constructor calls this method.
     */
    private void initView() {
        final View view = inflater.inflate(R.layout.view_main_publish, this);
        articleButton = view.findViewById(R.id.main_publish_article);
        linkButton = view.findViewById(R.id.main_publish_link);
        publishContainer = view.findViewById(R.id.main_publish_view);
        shadowView = view.findViewById(R.id.shadow_bg_view);

        shadowView.setOnClickListener(this);
        articleButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every branch ends in hide(). publishType is written before the animation starts, so it
        // is already set when the hide listener is called back.
        switch (view.getId()) {
            case R.id.shadow_bg_view:
                //点击阴影关闭
                publishType = 0; //退出返回0
                hide();
                break;
            case R.id.main_publish_link:
                //点击链接打开监听
                publishType = linkId; //打开链接 返回11
                hide();
                break;
            case R.id.main_publish_article:
                //点击写文章打开监听
                publishType = articleId; //打开文章 返回10
                hide();
                break;
        }
    }

    /**
     * The Y offset runs from -1.0 to 0 of the container's own height, so it starts one full height
     * above its place and slides in over 200 ms. Visibility is switched in the same call, so the
     * first frame already animates.
     */
    public void show() {
        //布局容器 从上至下的动画显示
        TranslateAnimation show = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        show.setDuration(200);
        publishContainer.startAnimation(show);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * The Y offset runs from 0 to -1.0 of the container's height over 300 ms. This method does not
     * change visibility itself; that is left to whatever the listener does when the animation
     * ends.
     */
    public void hide() {
        //布局容器 从下至上的动画隐藏
        TranslateAnimation hide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        hide.setDuration(300);
        hide.setAnimationListener(new PublishHideListener(this));
        publishContainer.startAnimation(hide);
    }

    /**
     * Stays true during the hide animation, because hide() does not change visibility.
     */
    public boolean isShowing() {
        return (getVisibility() == View.VISIBLE);
    }
}

/*
 * An action provider for the article toolbar, with vote, comment, favourite and more controls
 * whose clicks go to one external listener. The context must be a NewsActivity. When the view is
 * created, the provider registers with the activity for document updates. A document that arrives
 * before the views exist is cached and applied at creation time. The hidden flag works the same
 * way: setActionsHidden records it even before inflation, and creation applies it.
 */
package com.custom.android.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;

/**
 * 新闻(Article and Link) Menu布局
 * 包括 点赞 收藏 更多 评论 点赞数 评论数
 */
public class MenuProviderNewsDetail extends ActionProvider implements View.OnClickListener, NewsActivity.OnToolBarDataChange {
    public LinearLayout voteLayout;
    public LinearLayout commentLayout;
    public ImageView voteIcon;
    public ImageView favoriteIcon;
    public ImageView moreIcon;
    public TextView voteCountText;
    public TextView commentCountText;

    private View.OnClickListener clickListener;
    /**
     * Activity 实例
     */
    private ContextWrapper activityContext;
    private DocumentBean document;
    /**
     * Starts true. It becomes false once a document has been cached while the views were missing,
     * and it is never set back.
     */
    private boolean dataPending = true;
    private boolean actionsHidden = false;

    public MenuProviderNewsDetail(Context context) {
        super(context);
        // The cast requires a ContextWrapper. onCreateActionView casts further to NewsActivity.
        activityContext = (ContextWrapper) context;
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(activityContext).inflate(R.layout.actionbar_news, null);
        voteIcon = (ImageView) view.findViewById(R.id.iv_vote);
        favoriteIcon = (ImageView) view.findViewById(R.id.iv_favorate);
        favoriteIcon.setOnClickListener(this);
        moreIcon = (ImageView) view.findViewById(R.id.iv_more);
        moreIcon.setOnClickListener(this);
        voteCountText = (TextView) view.findViewById(R.id.tv_vote_num);
        commentCountText = (TextView) view.findViewById(R.id.tv_comment_num);
        voteLayout = (LinearLayout) view.findViewById(R.id.layout_vote);
        voteLayout.setOnClickListener(this);
        commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);
        commentLayout.setOnClickListener(this);

        // 注册监听,等待数据刷新
        ((NewsActivity) activityContext).dataChangeListener(this);
        if (!dataPending) {
            dataChange(document);
        }
        // 刷新后再设置显示
        setActionsHidden(actionsHidden);
        return view;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }


    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    /**
     * 请求数据后，手动赋值控件
     */
    @Override
    public void dataChange(DocumentBean document) {
        // A null document is ignored and leaves the current icons. While the views are missing,
        // only the latest document is kept.
        if (document != null) {
            if (voteIcon == null || favoriteIcon == null || voteCountText == null || commentCountText == null) {
                // 视图未加载，暂存数据
                dataPending = false;
                this.document = document;
            } else {
                // Each flag chooses the pressed or the normal icon. Counts are turned into text by
                // string concatenation, so 12 shows "12".
                if (document.getVoted()) {
                    voteIcon.setImageResource(R.mipmap.btn_actionbar_like_pre);
                } else {
                    voteIcon.setImageResource(R.mipmap.btn_actionbar_like_nor);
                }
                if (document.getFavorited()) {
                    favoriteIcon.setImageResource(R.mipmap.btn_nav_favourite_pre);
                } else {
                    favoriteIcon.setImageResource(R.mipmap.btn_nav_favourite_nor);
                }
                voteCountText.setText("" + document.getVoteCount());
                commentCountText.setText("" + document.getComment_count());
            }
        }

    }


    /**
     * 设置隐藏
     *
     * @param hidden true 隐藏 false 显示
     */
    public void setActionsHidden(boolean hidden) {
        // The flag is stored even when the views do not exist yet. The null check tests the icon
        // and count views, but it toggles voteLayout, commentLayout and favoriteIcon, which are
        // assigned in the same method. moreIcon is never hidden.
        actionsHidden = hidden;
        if (hidden) {
            //隐藏
            if (voteIcon != null && favoriteIcon != null && voteCountText != null && commentCountText != null) {
                voteLayout.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                favoriteIcon.setVisibility(View.GONE);
            }
        } else {
            //显示
            if (voteIcon != null && favoriteIcon != null && voteCountText != null && commentCountText != null) {
                voteLayout.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.VISIBLE);
                favoriteIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Supplies a toolbar action view that shows a vote icon, a vote count and a comment count. Clicks
 * on the vote area, the comment area and the more icon all go to one external listener. The host
 * context must be a RecommendsActivity, which the provider registers with to receive dataChange
 * calls. News that arrives before the views are inflated is held in pendingNews. It is applied at
 * the end of onCreateActionView.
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
import com.lorrono.baozoudaily.api.bean.RecommendNewsBean;
import com.lorrono.baozoudaily.unit.detail.RecommendsActivity;

public class MenuProviderRecommendDetail extends ActionProvider implements View.OnClickListener, RecommendsActivity.OnToolBarDataChange {

    public ImageView voteIcon;
    public ImageView moreIcon;
    public TextView voteCountView;
    public TextView commentCountView;
    public LinearLayout voteLayout;
    public LinearLayout commentLayout;
    private View.OnClickListener actionClickListener;
    private ContextWrapper hostContext;
    /**
     * False once news has arrived while the views were still null; pendingNews then holds the
     * latest such item.
     */
    private boolean dataReady = true;
    private RecommendNewsBean pendingNews;

    public MenuProviderRecommendDetail(Context context) {
        super(context);
        // The cast fails unless the context is a ContextWrapper. onCreateActionView later casts it
        // further to RecommendsActivity.
        hostContext = (ContextWrapper) context;
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(hostContext).inflate(R.layout.actionbar_recommend_news, null);
        voteIcon = (ImageView) view.findViewById(R.id.iv_vote);
        moreIcon = (ImageView) view.findViewById(R.id.iv_more);
        moreIcon.setOnClickListener(this);
        voteCountView = (TextView) view.findViewById(R.id.tv_vote_num);
        commentCountView = (TextView) view.findViewById(R.id.tv_comment_num);
        voteLayout = (LinearLayout) view.findViewById(R.id.layout_vote);
        voteLayout.setOnClickListener(this);
        commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);
        commentLayout.setOnClickListener(this);
        ((RecommendsActivity)hostContext).dataChangeListener(this);// register for toolbar data updates
        // Replayed only after every view is assigned, so dataChange takes its update branch.
        if(!dataReady){
            dataChange(pendingNews);
        }
        return view;
    }

    /**
     * This must be set before the view can be clicked, because onClick calls it directly.
     */
    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    @Override
    public void onClick(View v) {
        actionClickListener.onClick(v);
    }

    @Override
    public void dataChange(RecommendNewsBean news) {
        // The views are null until onCreateActionView runs. Until then only the most recent item
        // is kept for replay.
        if(voteIcon != null && voteCountView != null && commentCountView != null) {
            if (news.isVoted()) {
                voteIcon.setImageResource(R.mipmap.btn_actionbar_like_pre);
            } else {
                voteIcon.setImageResource(R.mipmap.btn_actionbar_like_nor);
            }
            // Appending "" turns each count into text, so a count of 12 shows as 12.
            voteCountView.setText(news.getVote_count() + "");
            commentCountView.setText(news.getComment_count() + "");
        }else{
           this.dataReady = false;
            pendingNews = news;
        }
    }
}

/*
 * An action provider for the main toolbar that inflates message, more and publish controls. Clicks
 * on all three go to the single listener from setClickListener. That listener must be set before
 * any click, because onClick calls it without a check. The unread badge is built from three
 * counters read through PreferencesUtil. This happens when the view is created and again whenever
 * updateUnreadBadge is called. The public view fields are only set by onCreateActionView, so
 * updateUnreadBadge needs the view to exist first.
 */
package com.custom.android.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.log.MLog;

/**
 * 主页 Menu布局
 * 包括 消息 更多 发布
 */
public class MenuProviderMain extends ActionProvider implements View.OnClickListener {
    private View.OnClickListener clickListener;

    public RelativeLayout messageLayout;
    public ImageView messageIcon;
    public ImageView moreIcon;
    public ImageView publishIcon;
    public TextView messageNumSmall;
    public TextView messageNumBig;

    private Context context;

    public MenuProviderMain(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        // The layout is inflated with no parent, so the action bar that receives the returned view
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.actionbar_main, null);
        messageLayout = (RelativeLayout) view.findViewById(R.id.ll_message);
        messageLayout.setOnClickListener(this);
        messageIcon = (ImageView) view.findViewById(R.id.iv_message);
        messageNumSmall = (TextView) view.findViewById(R.id.tv_message_num_small);
        messageNumBig = (TextView) view.findViewById(R.id.tv_message_num_big);
        moreIcon = (ImageView) view.findViewById(R.id.iv_more);
        moreIcon.setOnClickListener(this);
        publishIcon = (ImageView) view.findViewById(R.id.iv_publish);
        publishIcon.setOnClickListener(this);
        updateUnreadBadge();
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
     * 更新未读消息的角标
     */
    public void updateUnreadBadge() {
        int commentUnReadCount = PreferencesUtil.getInstance(context).getMessageCommentUnreadNum();
        int praiseUnReadCount = PreferencesUtil.getInstance(context).getMessagePraiseUnreadNum();
        int notiyUnReadCount = PreferencesUtil.getInstance(context).getMessageNotiyUnreadNum();
        // The total is the sum of comment, praise and notification counts.
        int unreadMessageNum = commentUnReadCount + praiseUnReadCount + notiyUnReadCount;
        MLog.d("message actionbar refrushData " + commentUnReadCount + " " + praiseUnReadCount + " " + notiyUnReadCount);
        // A total of 1 to 9 uses the small badge, 10 to 99 the big one, and 100 or more shows "99"
        // in the big one. For example, 3+5+2=10 shows "10" big, and 120 shows "99". Both views get
        // the text each time, but only one is visible.
        if (unreadMessageNum > 0) {
            if (unreadMessageNum < 10) {
                messageNumSmall.setVisibility(View.VISIBLE);
                messageNumSmall.setText("" + unreadMessageNum);
                messageNumBig.setVisibility(View.GONE);
                messageNumBig.setText("" + unreadMessageNum);
            } else if (unreadMessageNum < 100) {
                messageNumSmall.setVisibility(View.GONE);
                messageNumSmall.setText("" + unreadMessageNum);
                messageNumBig.setVisibility(View.VISIBLE);
                messageNumBig.setText("" + unreadMessageNum);
            } else {
                messageNumSmall.setVisibility(View.GONE);
                messageNumSmall.setText("99");
                messageNumBig.setVisibility(View.VISIBLE);
                messageNumBig.setText("99");
            }
        } else {
            // A total of zero or less hides both badges and clears their text.
            messageNumSmall.setVisibility(View.GONE);
            messageNumSmall.setText("");
            messageNumBig.setVisibility(View.GONE);
            messageNumBig.setText("");
        }
    }
}

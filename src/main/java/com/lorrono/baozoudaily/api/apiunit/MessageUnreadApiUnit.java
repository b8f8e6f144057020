package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.MessageUnreadBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.unit.message.MessageUnreadNumRefrushEvent;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.PreferencesUtil;

import de.greenrobot.event.EventBus;

/**
 * 未读消息数加载单元: stores the unread counts of replies, likes and notices and tells the
 * screens showing the badges to refresh.
 */
public class MessageUnreadApiUnit extends BaseApiUnit {
    private Context ctx;

    public MessageUnreadApiUnit(Context context) {
        this.ctx = context;
    }

    @Override
    public void cancelRequest() {

    }

    public void getDataFromNet() {
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "http://api.example/api/v31/messages/unread_count", null, MessageUnreadBean.class, new ApiManager.ResponseListener<MessageUnreadBean>() {
            @Override
            public void onResponse(DecoratorResponse<MessageUnreadBean> response) {
                MessageUnreadBean bean = response.result;
                // -1 means the answer did not carry that count: the stored number stays.
                if (bean.comment_message_count >= 0) {
                    PreferencesUtil.getInstance(ctx).setMessageCommentUnreadNum(bean.comment_message_count);
                }
                if (bean.comment_vote_message_count >= 0) {
                    PreferencesUtil.getInstance(ctx).setMessagePraiseUnreadNum(bean.comment_vote_message_count);
                }
                if (bean.admin_message_count >= 0) {
                    PreferencesUtil.getInstance(ctx).setMessageNotiyUnreadNum(bean.admin_message_count);
                }
                EventBus.getDefault().post(new MessageUnreadNumRefrushEvent());
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onAsyncResponse(DecoratorResponse<MessageUnreadBean> response) {

            }
        });
    }
}

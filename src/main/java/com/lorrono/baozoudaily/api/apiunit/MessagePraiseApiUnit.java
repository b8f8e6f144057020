package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.MessagePraiseBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

/**
 * 点赞消息加载单元: pages of likes on the user's comments written into the screen's bean, the timestamp asking for the next page.
 */
public class MessagePraiseApiUnit extends BaseApiUnit {
    private MessagePraiseBean bean = null;
    private MultiPageListRequestListener<Integer> netListener;
    boolean isLoading = false; // 是否正在加载
    private Context ctx;

    private final int START_LOAD = 3;
    private final int FRIST_SUCCESS = 4;
    private final int FRIST_FAILED = 5;
    private final int OTHER_SUCCESS = 6;
    private final int OTHER_FAILED = 7;
    private final int PULL_TOREFRESH_FAILED = 8;
    private final int FRIST_RESULT_NULL = 9;
    private final int OTHER_RESULT_NULL = 10;
    private final int TASK_CANCEL = 11;

    public MessagePraiseApiUnit(Context context, MessagePraiseBean bean) {
        this.ctx = context;
        this.bean = bean;
    }

    public void setListener(MultiPageListRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {

    }

    public void getDataFromNet(final boolean ispull, final long timestamp) {
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        }
        isLoading = true;
        final boolean isFrist = timestamp == 0;
        if (!ispull && isFrist) {
            response(START_LOAD);
        }
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        if (timestamp != 0) {
            hashtable.put("timestamp", timestamp + "");
        }
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "http://api.example/api/v31/messages/comment_vote_messages?", hashtable, MessagePraiseBean.class, new ApiManager.ResponseListener<MessagePraiseBean>() {
            @Override
            public void onResponse(DecoratorResponse<MessagePraiseBean> response) {
                if (response.result.comment_vote_messages.size() > 0) {
                    response(isFrist ? FRIST_SUCCESS : OTHER_SUCCESS, response.result);
                } else {
                    response(isFrist ? FRIST_RESULT_NULL : OTHER_RESULT_NULL);
                }
                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFrist) {
                    response(ispull ? PULL_TOREFRESH_FAILED : FRIST_FAILED);
                } else {
                    response(OTHER_FAILED);
                }
                isLoading = false;
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<MessagePraiseBean> response) {

            }
        });
    }

    public void response(int resType) {
        response(resType, null);
    }

    public void response(int resType, MessagePraiseBean result) {
        switch (resType) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case FRIST_SUCCESS:
                bean.timestamp = result.timestamp;
                bean.unread_count = result.unread_count;
                bean.comment_vote_messages.clear();
                bean.comment_vote_messages.addAll(result.comment_vote_messages);
                netListener.onFirstSuccess(null);
                break;
            case FRIST_FAILED:
                bean.timestamp = 0;
                bean.unread_count = 0;
                bean.comment_vote_messages.clear();
                netListener.onFirstFail(null);
                break;
            case OTHER_SUCCESS:
                bean.timestamp = result.timestamp;
                bean.unread_count = result.unread_count;
                bean.comment_vote_messages.addAll(result.comment_vote_messages);
                netListener.onOtherSuccess(null);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(null);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(null);
                break;
            case FRIST_RESULT_NULL:
                bean.timestamp = 0;
                bean.unread_count = 0;
                bean.comment_vote_messages.clear();
                netListener.onFirstReturnNull(null);
                break;
            case OTHER_RESULT_NULL:
                netListener.onOtherReturnNull(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
            default:
                break;
        }
    }
}

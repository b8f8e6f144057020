/*
 * Loads the user's comment messages page by page via GET and merges them into a caller-owned
 * MessageCommentsBean, including the unread count and the paging timestamp. A timestamp of 0
 * requests the first page, which replaces the list; any other value is sent as a cursor and the
 * page is appended. The isLoading flag turns overlapping calls into a TASK_CANCEL notice and is
 * cleared after either network callback. response() maps each outcome to a
 * MultiPageListRequestListener method, always with a null argument, so the listener must be set
 * first and the caller reads the data from the bean.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.log.MLog;

import java.util.Hashtable;

/**
 * 评论消息加载单元
 */
public class MessageCommentApiUnit extends BaseApiUnit {
    /**
     * Changed in place by response(); that method's second parameter has the same name, which is
     * why the code there uses this. to reach the field.
     */
    private MessageCommentsBean messageCommentsBean = null;
    private MultiPageListRequestListener<Integer> netListener;

    /**
     * True from the start of getDataFromNet until the end of whichever callback handles the reply
     * or the error.
     */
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

    public MessageCommentApiUnit(Context context, MessageCommentsBean messageCommentsBean) {
        this.ctx = context;
        this.messageCommentsBean = messageCommentsBean;
    }

    public void setListener(MultiPageListRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {

    }

    /**
     * ispull is true for a pull-to-refresh; timestamp is 0 for a first load, or else the cursor
     * stored in the bean by the previous page.
     */
    public void getDataFromNet(final boolean ispull, final long timestamp) {
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        }
        isLoading = true;

        // 如果是下拉或者加载更多，不显示加载进度
        // 如果timestamp不为0，是加载更多
        final boolean isFrist = timestamp == 0;
        // Only a plain first load fires onStart; pull-to-refresh and load-more run without it.
        if (!ispull && isFrist) {
            response(START_LOAD);
        }

        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        // The cursor parameter is added only when it is nonzero.
        if (timestamp != 0) {
            hashtable.put("timestamp", timestamp + "");
        }

        // method 0: GET
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "http://api.example/api/v31/messages/comment_messages?", hashtable, MessageCommentsBean.class, new ApiManager.ResponseListener<MessageCommentsBean>() {
            @Override
            public void onResponse(DecoratorResponse<MessageCommentsBean> response) {
                // A page is judged empty by comment_messages alone, whatever unread_count holds.
                if (isFrist) {// 首次
                    if (response.result.comment_messages.size() > 0) {
                        response(FRIST_SUCCESS, response.result);
                    } else {
                        response(FRIST_RESULT_NULL);
                    }

                } else {// 非首次
                    if (response.result.comment_messages.size() > 0) {
                        response(OTHER_SUCCESS, response.result);
                    } else {
                        response(OTHER_RESULT_NULL);
                    }
                }
                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed first load, a pull-to-refresh leaves the current data alone, while a
                // plain first load wipes it through FRIST_FAILED.
                if (isFrist) {// 首次
                    if (ispull) {// 下拉
                        response(PULL_TOREFRESH_FAILED);
                    } else {
                        response(FRIST_FAILED);
                    }

                } else {// 非首次
                    response(OTHER_FAILED);
                }
                isLoading = false;
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<MessageCommentsBean> response) {

            }
        });
    }

    public void response(int resType) {
        response(resType, null);
    }

    /**
     * The payload's timestamp is logged only when a payload is present; codes without one arrive
     * here with null through the one-argument overload.
     */
    public void response(int resType, MessageCommentsBean messageCommentsBean) {
        if (messageCommentsBean != null) {
            MLog.d("timestamp:" + messageCommentsBean.timestamp);
        }
        switch (resType) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case FRIST_SUCCESS:
                // First page: copy the cursor and unread count, then replace the message list.
                this.messageCommentsBean.timestamp = messageCommentsBean.timestamp;
                this.messageCommentsBean.unread_count = messageCommentsBean.unread_count;
                this.messageCommentsBean.comment_messages.clear();
                this.messageCommentsBean.comment_messages.addAll(messageCommentsBean.comment_messages);
                netListener.onFirstSuccess(null);
                break;
            case FRIST_FAILED:
                // The cursor resets to 0 here, so passing it back to getDataFromNet makes the next
                // call a first load again.
                this.messageCommentsBean.timestamp = 0;
                this.messageCommentsBean.unread_count = 0;
                this.messageCommentsBean.comment_messages.clear();
                netListener.onFirstFail(null);
                break;
            case OTHER_SUCCESS:
                // Later page: the cursor and unread count are overwritten by the latest reply, and
                // its messages are appended after the existing ones.
                this.messageCommentsBean.timestamp = messageCommentsBean.timestamp;
                this.messageCommentsBean.unread_count = messageCommentsBean.unread_count;
                this.messageCommentsBean.comment_messages.addAll(messageCommentsBean.comment_messages);
                netListener.onOtherSuccess(null);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(null);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(null);
                break;
            case FRIST_RESULT_NULL:
                this.messageCommentsBean.timestamp = 0;
                this.messageCommentsBean.unread_count = 0;
                this.messageCommentsBean.comment_messages.clear();
                netListener.onFirstReturnNull(null);
                break;
            // An empty later page leaves the stored cursor, count and messages untouched.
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

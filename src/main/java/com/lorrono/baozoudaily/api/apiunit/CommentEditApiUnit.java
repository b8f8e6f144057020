/*
 * Sends three one-shot comment actions as POST requests: replying to a news item, liking a comment
 * and reporting one. Each method calls the listener's onStart first, then onSuccess or onFail when
 * the request completes or fails. On success, the reply and like methods also build a TaskUtils
 * with a fixed code and call makeTask after notifying the listener. No state is kept between calls
 * except the Activity, which serves as the context for requests, toasts and TaskUtils.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.app.Activity;
import android.text.TextUtils;

import com.lorrono.baozoudaily.api.bean.BaseRespStatusResultBean;
import com.lorrono.baozoudaily.api.bean.CommentPraiseResultBean;
import com.lorrono.baozoudaily.api.bean.CommentReportResultBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.TaskUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;

import java.util.Hashtable;

public class CommentEditApiUnit extends BaseApiUnit {

    /**
     * Used as the request context, the toast context and the TaskUtils context.
     */
    Activity ctx;

    public CommentEditApiUnit(Activity ctx) {
        this.ctx = ctx;
    }

    /**
     * "content" 为评论内容，
     * "parent_id" 带parent_id 表示回复
     */
    public void replyComment(String newsId, String text, String parentId, final StateRequestListener<Integer> listener) {
        // onStart is called synchronously, before the request is sent.
        listener.onStart(null);
        String url = Constants.replyCommentApi(newsId);
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("content", text);
        // TextUtils.isEmpty treats null and "" alike, so both send a top-level comment with only
        // the content field.
        if (!TextUtils.isEmpty(parentId)) {
            hashtable.put("parent_id", parentId);
        }

        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, url, hashtable,
                BaseRespStatusResultBean.class,
                new ApiManager.ResponseListener<BaseRespStatusResultBean>() {
                    @Override
                    public void onResponse(DecoratorResponse<BaseRespStatusResultBean> response) {
                        // Status 2102 shows a toast and reports onFail to the listener.
                        if (response.result.status == 2102) {
                            ToastUtil.toast(ctx, "评论失败，账号已被禁言");
                            listener.onFail(0);
                            return;
                        } else {
                            // Every status other than 2102 is reported as success with value 0,
                            // and the task hook runs only after the listener.
                            listener.onSuccess(0);

                            TaskUtils taskUtils = new TaskUtils(ctx, 6);
                            taskUtils.makeTask();
                        }

                    }

                    @Override
                    public void onErrorResponse(com.lorrono.baozoudaily.api.framework.error.VolleyError e) {
                        // Network errors report onFail(0) with no toast.
                        listener.onFail(0);
                    }

                    @Override
                    public void onAsyncResponse(DecoratorResponse<BaseRespStatusResultBean> response) {

                    }

                });

    }

    /**
     * 赞一个评论
     */
    public void praiseComment(String commentId, final StateRequestListener<Integer> listener) {
        listener.onStart(null);
        String url = Constants.praiseCommentApi(commentId);
        // The target comment is identified only through the URL, so no form parameters are sent.
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, url,
                null/*Request hashtable*/,
                CommentPraiseResultBean.class, new ApiManager.ResponseListener<CommentPraiseResultBean>() {
                    @Override
                    public void onResponse(DecoratorResponse<CommentPraiseResultBean> response) {
                        // onSuccess receives the count value from the response, not 0 as in the
                        // other two methods.
                        int count = response.result.getCount();

                        listener.onSuccess(count);

                        //任务算法
                        TaskUtils taskUtils = new TaskUtils(ctx, 5);
                        taskUtils.makeTask();
                    }

                    @Override
                    public void onErrorResponse(com.lorrono.baozoudaily.api.framework.error.VolleyError e) {
                        listener.onFail(0);
                    }

                    @Override
                    public void onAsyncResponse(DecoratorResponse<CommentPraiseResultBean> response) {

                    }

                });
    }

    public void reportComment(String commentId, final StateRequestListener<Integer> listener) {
        listener.onStart(null);
        String url = Constants.reportCommentApi(commentId);
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, url,
                null/*Request hashtable*/,
                CommentReportResultBean.class, new ApiManager.ResponseListener<CommentReportResultBean>() {
                    @Override
                    public void onResponse(DecoratorResponse<CommentReportResultBean> response) {
                        CommentReportResultBean crrb = response.result;
                        // Only status 1000 counts as success. Any other status reaches onFail(0),
                        // just as a network error does.
                        if (crrb.status == 1000) { //评论举报成功
                            listener.onSuccess(0);
                        } else { //举报失败
                            listener.onFail(0);
                        }
                    }

                    @Override
                    public void onErrorResponse(com.lorrono.baozoudaily.api.framework.error.VolleyError e) {
                        listener.onFail(0);
                    }

                    @Override
                    public void onAsyncResponse(DecoratorResponse<CommentReportResultBean> response) {

                    }

                });
    }

    @Override
    public void cancelRequest() {
    }

}

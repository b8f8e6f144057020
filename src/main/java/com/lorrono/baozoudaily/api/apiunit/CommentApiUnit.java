/*
 * Loads comments for one news item and merges them into a caller-owned CommentsBean, using the
 * bean's own timestamp as the paging cursor. The URL comes from Constants.commentApi(type,
 * newsId). getDataFromNet either resets the cursor for a reload or sends the stored one to fetch
 * more. The callback classifies the result by isReload and emptiness, and response updates the
 * bean, including hasMore, before calling the listener. Success callbacks pass the response bean
 * to the listener, and other states pass null. A negative newsId, or a request already in flight,
 * is answered with onTaskCancel.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.CommentsBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

/**
 * 评论调用
 */
public class CommentApiUnit extends BaseApiUnit {
    /**
     * The success callbacks receive the response bean for the latest batch only. The merged list
     * lives in commentsBean.
     */
    private BaseApiUnit.MultiPageListRequestListener<CommentsBean> netListener;

    /**
     * Shared with the caller. Its timestamp is both read as the request cursor and written from
     * each successful response.
     */
    private CommentsBean commentsBean = null;
    /**
     * Passed unchanged to Constants.commentApi together with newsId.
     */
    private int type = 0;


    /**
     * 网络加载开始
     */
    private final int START_LOAD = 3;
    /**
     * 首次网络加载成功
     */
    private final int FRIST_SUCCESS = 4;
    /**
     * 首次网络加载失败
     */
    private final int FRIST_FAILED = 5;
    /**
     * 其他网络加载成功
     */
    private final int OTHER_SUCCESS = 6;
    /**
     * 其他网络加载失败
     */
    private final int OTHER_FAILED = 7;
    /**
     * 下拉更新失败
     */
    private final int PULL_TOREFRESH_FAILED = 8;

    /**
     * 首次网络加载数据为空
     */
    private final int FRIST_RESULT_NULL = 9;

    /**
     * 其他网络加载数据为空
     */
    private final int OTHER_RESULT_NULL = 10;

    /**
     * 任务取消
     */
    private final int TASK_CANCEL = 11;

    private long newsId;

    private Context ctx;

    public CommentApiUnit(Context ctx, CommentsBean commentsBean, int type, long newsId) {
        this.ctx = ctx;
        this.commentsBean = commentsBean;
        this.type = type;
        this.newsId = newsId;
    }

    public void setListener(BaseApiUnit.MultiPageListRequestListener<CommentsBean> netListener) {
        this.netListener = netListener;
    }

    /**
     * Set before the request and cleared only in the network callbacks, so overlapping calls are
     * cancelled.
     */
    boolean isLoading = false;

    /**
     * true restarts from the first batch, and false continues after the stored timestamp.
     */
    public void getDataFromNet(final boolean isReload) {
        // This check runs before isLoading is set, so rejecting a bad id does not leave the unit
        // marked busy.
        if (newsId < 0) {
            response(TASK_CANCEL);
            return;
        }

        if (isLoading) {
            response(TASK_CANCEL);
            return;
        } else {
            isLoading = true;
        }
        // A reload zeros the cursor so that no timestamp is sent. Here onStart fires only for
        // non-reload calls.
        if (isReload) {
            commentsBean.timestamp = 0;
        } else {
            response(START_LOAD);
        }
        Hashtable<String, String> hashtable = new Hashtable<>();
        // Sends the timestamp only when it is positive. For example, a stored value of 0 gives an
        // empty table, which fetches the first batch.
        if (commentsBean.timestamp > 0) {
            hashtable.put("timestamp", commentsBean.timestamp + "");
        }

        String url = Constants.commentApi(type, newsId);
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, url, hashtable, CommentsBean.class,
                new ApiManager.ResponseListener<CommentsBean>() {
                    @Override
                    public void onResponse(DecoratorResponse<CommentsBean> response) {
                        // Classification follows isReload and not the cursor value, so a
                        // non-reload call with cursor 0 is still handled as a later batch.
                        if (isReload) {
                            if (response.result.getCommentsList().size() > 0) {
                                response(FRIST_SUCCESS, response.result);
                            } else {
                                response(FRIST_RESULT_NULL);
                            }
                        } else {
                            if (response.result.getCommentsList().size() > 0) {
                                response(OTHER_SUCCESS, response.result);
                            } else {
                                response(OTHER_RESULT_NULL);
                            }

                        }
                        isLoading = false;
                    }

                    @Override
                    public void onErrorResponse(com.lorrono.baozoudaily.api.framework.error.VolleyError e) {
                        // No pull-to-refresh split here: a reload failure reaches onFirstFail, and
                        // anything else reaches onOtherFail.
                        if (isReload) {
                            response(FRIST_FAILED);
                        } else {
                            response(OTHER_FAILED);
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onAsyncResponse(DecoratorResponse<CommentsBean> response) {

                    }

                });
    }

    @Override
    public void cancelRequest() {
    }


    public void response(int state) {
        response(state, null);
    };

    public void response(int state, CommentsBean b) {
        switch (state) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case FRIST_SUCCESS:
                // hasMore is true only if this batch had comments and the server returned a
                // positive timestamp. For example, 20 comments with timestamp 0 give false.
                commentsBean.hasMore = (b.getCommentsList().size() > 0 && b.timestamp > 0);
                commentsBean.timestamp = b.timestamp;
                // Replaces the list contents in place, keeping the caller's list object.
                commentsBean.getCommentsList().clear();
                commentsBean.getCommentsList().addAll(b.getCommentsList());
                netListener.onFirstSuccess(b);
                break;
            case FRIST_FAILED:
                netListener.onFirstFail(null);
                break;
            case OTHER_SUCCESS:
                //更新数据
                commentsBean.hasMore = (b.getCommentsList().size() > 0 && b.timestamp > 0);
                commentsBean.timestamp = b.timestamp;
                // Appends after the earlier comments, with the cursor moved to this batch's
                // timestamp.
                commentsBean.getCommentsList().addAll(b.getCommentsList());
                netListener.onOtherSuccess(b);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(null);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(null);
                break;
            case FRIST_RESULT_NULL:
                // The timestamp is already 0 from the reload, and hasMore keeps its previous
                // value.
                commentsBean.getCommentsList().clear();
                netListener.onFirstReturnNull(null);
                break;
            case OTHER_RESULT_NULL:
                // The list, timestamp and hasMore all stay unchanged.
                netListener.onOtherReturnNull(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
        }
    }

}

/*
 * Loads the comment lists of one news item and reports each outcome to a single list listener
 * through integer status codes. getDataFromNet turns away negative ids and overlapping loads, sets
 * isLoading, then sends the request. Its callbacks turn the reply into a code that response()
 * passes on to the listener. On success the hottest and latest lists are copied into the bean
 * given to the constructor, so callers holding that bean see the new comments. setListener must be
 * called before loading, because every dispatch goes through the listener.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.NewsCommentsBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;

public class NewsCommentApiUnit extends BaseApiUnit {
    /**
     * The listener that response() reports to. It is separate from the local ApiManager listener
     * of the same name in getDataFromNet.
     */
    private BaseApiUnit.SinglePageListRequestListener<NewsCommentsBean> netListener;
    private NewsCommentsBean newsCommentsBean = null;
    /**
     * Blocks overlapping loads. Both request callbacks and cancelRequest clear it.
     */
    boolean isLoading = false;
    private Context ctx;
    private long newsId;

    /**
     * Status codes that response() switches on.
     */
    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int PULL_TOREFRESH_FAILED = 8;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;

    public NewsCommentApiUnit(Context ctx, NewsCommentsBean commentBean, long newsId) {
        this.ctx = ctx;
        this.newsCommentsBean = commentBean;
        this.newsId = newsId;
    }

    public void setListener(BaseApiUnit.SinglePageListRequestListener<NewsCommentsBean> listener) {
        this.netListener = listener;
    }

    public void getDataFromNet() {
        // A negative id and a load already running both report TASK_CANCEL and leave isLoading as
        // it was.
        if (newsId < 0) {
            response(TASK_CANCEL);
            return;
        }
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        }
        isLoading = true;
        response(START_LOAD);

        String api = Constants.NewsCommentApi(newsId);
        ApiManager.ResponseListener<NewsCommentsBean> netListener = new ApiManager.ResponseListener<NewsCommentsBean>() {
            @Override public void onResponse(DecoratorResponse<NewsCommentsBean> commentBean) {
                // A reply with both lists empty is reported as LOAD_RESULT_NULL rather than
                // success.
                if (commentBean.result.getHottest().size() <= 0 && commentBean.result.getLatest().size() <= 0) {
                    response(LOAD_RESULT_NULL);
                } else {
                    response(LOAD_SUCCESS, commentBean.result);
                }
                // isLoading is reset only after the listener call, so a load started from inside
                // the listener is reported as TASK_CANCEL.
                isLoading = false;
            }

            @Override public void onErrorResponse(VolleyError e) {
                response(LOAD_FAILED);
                isLoading = false;
            }

            @Override public void onAsyncResponse(DecoratorResponse<NewsCommentsBean> e) {

            }
        };

        ApiManager.doRESTApiFromNetWorkByGson(newsId + "", ctx, ApiManager.TYPE_GET, api, null, null, NewsCommentsBean.class, netListener);

    }

    public void response(int info) {
        response(info, null);
    }

    public void response(int info, NewsCommentsBean commentBean) {
        switch (info) {
            case START_LOAD:
                netListener.onStart(null);
                break;

            case LOAD_SUCCESS:
                // The shared bean is cleared and refilled, so its contents are replaced, not
                // appended to. The listener receives the new response object, not the shared bean.
                newsCommentsBean.clear();
                newsCommentsBean.getHottest().addAll(commentBean.getHottest());
                newsCommentsBean.getLatest().addAll(commentBean.getLatest());
                netListener.onSuccess(commentBean);
                break;

            case LOAD_FAILED:
                netListener.onFail(null);
                break;

            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(null);
                break;

            case LOAD_RESULT_NULL:
                netListener.onReturnNull(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
            default:
                break;
        }
    }

    @Override public void cancelRequest() {
        ApiManager.cancelRequest(newsId + "", ctx);
        // Resetting the flag lets the next getDataFromNet call start a fresh load.
        isLoading = false;
    }
}

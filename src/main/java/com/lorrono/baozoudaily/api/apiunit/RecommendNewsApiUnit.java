/*
 * Fetches the recommendation data for one news item, identified by the id given at construction,
 * copies its fields into a RecommendNewsBean owned by the caller, and then notifies a
 * StateRequestListener. getDataFromNet builds the URL with Constants.RECOMMEND_NEWS_URL and passes
 * the result to response(). response() updates the bean one field at a time and then calls the
 * listener with null. setListener must be called before getDataFromNet, because the handled cases
 * call the listener.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.RecommendNewsBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;

public class RecommendNewsApiUnit extends BaseApiUnit {

    private Context ctx;
    private StateRequestListener<Integer> netListener;

    /**
     * Updated in place by copying each field instead of replacing the reference, so any code
     * holding this object sees the new values.
     */
    private RecommendNewsBean mRecommendNewsBean;

    /**
     * Set once in the constructor, so every call to getDataFromNet requests the same item.
     */
    private long mNewsId;

    /**
     * Outcome codes passed to response(). Each handled code maps to one listener callback.
     */
    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int PULL_TOREFRESH_FAILED = 8;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;

    public RecommendNewsApiUnit(Context ctx, long newsId, RecommendNewsBean recommendNewsBean) {
        this.ctx = ctx;
        this.mNewsId = newsId;
        this.mRecommendNewsBean = recommendNewsBean;
    }

    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    /**
     * Sends no query parameters and never calls onStart. Each call sends a new request.
     */
    public void getDataFromNet() {

        String url = Constants.RECOMMEND_NEWS_URL(mNewsId);
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, url, null, RecommendNewsBean.class, new ApiManager.ResponseListener<RecommendNewsBean>() {
            @Override
            public void onResponse(DecoratorResponse<RecommendNewsBean> response) {

                if (response != null) {
                    response(LOAD_SUCCESS, response.result);
                } else {
                    response(LOAD_RESULT_NULL);
                }

            }

            @Override
            public void onErrorResponse(VolleyError e) {

                // Any network error is reported through onFail; the VolleyError is not passed on.
                response(LOAD_FAILED);
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<RecommendNewsBean> response) {

            }
        });

    }

    public void response(int type) {
        response(type, null);
    }

    /**
     * Every listener callback receives null. The outcome is told only by which callback runs.
     */
    public void response(int type, RecommendNewsBean bean) {
        switch (type) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                mRecommendNewsBean.setComment_count(bean.getComment_count());
                mRecommendNewsBean.setVote_count(bean.getVote_count());
                mRecommendNewsBean.setTitle(bean.getTitle());
                mRecommendNewsBean.setLink(bean.getLink());
                mRecommendNewsBean.setId(bean.getId());
                mRecommendNewsBean.setImage(bean.getImage());
                mRecommendNewsBean.setThumbnail(bean.getThumbnail());
                mRecommendNewsBean.setVoted(bean.isVoted());
                // hack_js is a field copied directly, alongside the copies made through setters.
                mRecommendNewsBean.hack_js = bean.hack_js;
                netListener.onSuccess(null);
                break;
            case LOAD_FAILED:
                netListener.onFail(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Empty body: a request in progress is not stopped here.
     */
    @Override
    public void cancelRequest() {

    }

}

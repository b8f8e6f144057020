/*
 * Loads the list of recommended apps in a single request, copies it into a RecommendListBean owned
 * by the caller, and reports the outcome to a SinglePageListRequestListener. getDataFromNet sends
 * a GET request with no parameters. onResponse chooses success or empty from the size of
 * recommend_apps, and onErrorResponse reports failure. response() applies the code to the bean
 * before it calls the listener with null.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.RecommendListBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

public class RecommendsApiUnit extends BaseApiUnit {

    private Context ctx;
    private SinglePageListRequestListener<Integer> netListener;

    /**
     * Refilled in place on each success: its list is cleared and filled again and its timestamp is
     * copied, so any code holding this reference sees the new data.
     */
    private RecommendListBean recommendListBean;


    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int PULL_TOREFRESH_FAILED = 8;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;

    public RecommendsApiUnit(Context ctx, RecommendListBean recommendListBean) {
        this.ctx = ctx;
        this.recommendListBean = recommendListBean;
    }

    public void setListener(SinglePageListRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    /**
     * Never calls onStart, and sends a new request on every call.
     */
    public void getDataFromNet() {

        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "http://api.newsapp.example/api/v1/recommend_apps", null, RecommendListBean.class, new ApiManager.ResponseListener<RecommendListBean>() {
            @Override
            public void onResponse(DecoratorResponse<RecommendListBean> response) {

                if (response != null) {
                    // An empty list leaves recommendListBean unchanged and reports onReturnNull,
                    // so apps loaded earlier stay in place.
                    if (response.result.recommend_apps.size() > 0) {
                        response(LOAD_SUCCESS, response.result);
                    } else {
                        response(LOAD_RESULT_NULL);
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError e) {

                // Any network error is reported through onFail.
                response(LOAD_FAILED);
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<RecommendListBean> response) {

            }
        });

    }

    public void response(int type) {
        response(type, null);
    }

    public void response(int type, RecommendListBean bean) {
        switch (type) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                // Clearing first makes a reload replace the list instead of appending a second
                // copy.
                recommendListBean.recommend_apps.clear();
                recommendListBean.timestamp = bean.timestamp;
                recommendListBean.recommend_apps.addAll(bean.recommend_apps);
                netListener.onSuccess(null);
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

    /**
     * Empty body: a request in progress is not stopped here.
     */
    @Override
    public void cancelRequest() {

    }

}

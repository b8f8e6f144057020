/*
 * Loads a single-page ranking list from a URL given by the caller, copies its documents into a
 * RankingsBean shared with the caller, and reports the outcome to a SinglePageListRequestListener.
 * getDataFromNet sets the busy flag and sends a GET request. The callbacks pass a state code to
 * response(), which replaces the shared document list on success, and they clear isLoading only
 * after it returns. The page number only selects the start and failure states. The listener must
 * be set first, because response() calls it without a null check.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.RankingsBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

/**
 * 排行榜请求封装
 */
public class RankListApiUnit extends BaseApiUnit {
    private final int START_LOAD = 3;
    /**
     * 获取列表成功
     */
    private final int LOAD_SUCCESS = 4;
    /**
     * 获取列表失败
     */
    private final int LOAD_FAILED = 5;
    /**
     * 页面刷新时获取列表失败
     */
    private final int PULL_TOREFRESH_FAILED = 8;
    /**
     * 获取结果为空
     */
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;

    private SinglePageListRequestListener<Integer> netListener;
    boolean isLoading;

    private Context ctx;
    private RankingsBean rankings;


    public RankListApiUnit(Context context, RankingsBean bean) {
        this.ctx = context;
        this.rankings = bean;
    }

    public void setListener(SinglePageListRequestListener<Integer> listener) {
        netListener = listener;
    }



    public void getDataFromNet(final boolean ifPull, final int page,String url) {

        if (isLoading) {
            response(TASK_CANCEL);
        } else {
            isLoading = true;
        }
        // onStart fires only for page 1 requested without a pull.
        if (!ifPull&&page==1) {
            response(START_LOAD);
        }
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, url, null, RankingsBean.class, new ApiManager.ResponseListener<RankingsBean>() {
            @Override
            public void onResponse(DecoratorResponse<RankingsBean> response) {
                // A missing result or document list is reported as empty; isLoading is cleared only
                // after the listener returns.
                if (response.result != null && response.result.getDocumentList() != null
                        && response.result.getDocumentList().size() > 0) {
                    response(LOAD_SUCCESS, response.result);
                } else {
                    response(LOAD_RESULT_NULL);
                }

                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // Example: page 1 with ifPull true gives PULL_TOREFRESH_FAILED, page 1 without a
                // pull gives LOAD_FAILED, and page 2 gives LOAD_FAILED either way.
                if (page == 1) {
                    if (ifPull) {
                        response(PULL_TOREFRESH_FAILED);
                    } else {
                        response(LOAD_FAILED);
                    }
                } else {
                    response(LOAD_FAILED);
                }
                // Cleared after the listener has run, as in onResponse.
                isLoading = false;

            }

            @Override
            public void onAsyncResponse(DecoratorResponse<RankingsBean> response) {

            }
        });

    }

    /**
     * Convenience overload for states that carry no result.
     */
    public void response(int state) {
        response(state, null);
    }

    /**
     * Maps each state code to exactly one listener call; only LOAD_SUCCESS touches the shared
     * bean.
     */
    public void response(int state, RankingsBean result) {

        switch (state) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                //网络请求成功
                rankings.getDocumentList().clear();//清空之前的列表数据
                // The list is refilled rather than reassigned, so each success holds only this
                // response's documents, whatever page was asked for. The caller's bean must
                // already have a non-null document list.
                rankings.getDocumentList().addAll(result.getDocumentList());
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
        }
    }


    @Override
    public void cancelRequest() {
    }
}

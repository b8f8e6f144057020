/*
 * Fetches one page of the items the user has contributed and stores it in a UserPublishedListBean
 * the caller owns. The outcome is reported through a SinglePageListRequestListener. The timestamp
 * is the page cursor, and each success replaces the bean's data and cursor instead of appending.
 * The isLoading flag is raised when a request starts and lowered when either callback finishes.
 * The listener is never null-checked, so it must be set before any request.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.UserPublishedListBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

public class GetUserPublishedApiUint extends BaseApiUnit {

    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int PULL_TOREFRESH_FAILED = 8;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;


    private Context ctx;
    private SinglePageListRequestListener<Integer> netListener;
    private UserPublishedListBean bean;
    boolean isLoading;


    public GetUserPublishedApiUint(Context ctx, UserPublishedListBean bean) {
        this.ctx = ctx;
        this.bean = bean;
    }

    public void setListener(SinglePageListRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {
    }

    /**
     * The start signal fires only for a first-page, non-pull load that is not marked fromCache.
     * Setting any of those three conditions the other way suppresses onStart.
     */
    public void getDataFromNet(final boolean isPull, final long timestamp, final boolean fromCache) {
        if (isLoading) {
            response(TASK_CANCEL);
        } else {
            isLoading = true;
        }

        if (!isPull && timestamp == 0 && !fromCache) {
            response(START_LOAD);
        }

        Hashtable<String, String> paramMap = new Hashtable<String, String>();
        paramMap.put("timestamp", timestamp + "");

        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "https://api.newsapp.example/api/v31/documents/my_contribute", paramMap,
                UserPublishedListBean.class, new ApiManager.ResponseListener<UserPublishedListBean>() {
                    @Override
                    public void onAsyncResponse(DecoratorResponse<UserPublishedListBean> response) {

                    }

                    @Override
                    public void onResponse(DecoratorResponse<UserPublishedListBean> response) {
                        // An empty data list gives onReturnNull and leaves the bean as it was,
                        // whether this was the first page or a later one.
                        if (response.result.getData().size() > 0) {
                            response(LOAD_SUCCESS, response.result);
                        } else {
                            response(LOAD_RESULT_NULL);
                        }

                        isLoading = false;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A pull that fails on the first page is the only case that gets
                        // onPullFail. All other errors fall through to onFail.
                        if (timestamp == 0) {
                            if (isPull) {
                                response(PULL_TOREFRESH_FAILED);
                            } else {
                                response(LOAD_FAILED);
                            }
                        } else {
                            response(LOAD_FAILED);
                        }

                        isLoading = false;
                    }
                });
    }


    public void response(int state) {
        response(state, null);
    }

    public void response(int state, final UserPublishedListBean userPublishedListBean) {
        switch (state) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                // setData stores the result's own list in the bean, and the new timestamp replaces
                // the cursor.
                this.bean.setData(userPublishedListBean.getData());
                this.bean.setTimestamp(userPublishedListBean.getTimestamp());
                netListener.onSuccess(null);
                break;
            case LOAD_FAILED:
                netListener.onFail(null);
                break;
            case LOAD_RESULT_NULL:
                netListener.onReturnNull(null);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;

        }
    }

}

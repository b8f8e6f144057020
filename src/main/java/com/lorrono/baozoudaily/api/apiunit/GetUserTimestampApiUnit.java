/*
 * Fetches the current token information and copies its expire time into a TokenBean the caller
 * passed in. Success and failure are then reported through a StateRequestListener. No parameters
 * are sent and there is no loading guard, so every call sends a new request. The listener is
 * called without null checks, so setListener must come before getDataFromNet.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.TokenBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

public class GetUserTimestampApiUnit extends BaseApiUnit {

    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;


    private Context ctx;
    private StateRequestListener<Integer> netListener;
    private TokenBean tokenBean;


    public GetUserTimestampApiUnit(Context ctx, TokenBean tokenBean) {
        this.ctx = ctx;
        this.tokenBean = tokenBean;
    }

    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {
    }

    public void getDataFromNet() {
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "https://api.newsapp.example/api/v31/user/token_info", null,
                TokenBean.class, new ApiManager.ResponseListener<TokenBean>() {
                    @Override
                    public void onAsyncResponse(DecoratorResponse<TokenBean> response) {

                    }

                    @Override
                    public void onResponse(DecoratorResponse<TokenBean> response) {
                        // Only the wrapper is checked for null. Its result goes straight to
                        // response(), which reads getExpire_time from it.
                        if (response != null) {
                            response(LOAD_SUCCESS, response.result);
                        } else {
                            response(LOAD_RESULT_NULL);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        response(LOAD_FAILED);
                    }

                });
    }


    public void response(int state) {
        response(state, null);
    }

    /**
     * Only the expire time is copied into the held bean. Any other fields of the reply are not
     * used.
     */
    public void response(int state, final TokenBean token) {
        switch (state) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                tokenBean.setExpire_time(token.getExpire_time());
                netListener.onSuccess(null);
                break;
            case LOAD_FAILED:
                netListener.onFail(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;

        }
    }

}

/*
 * Calls the logout endpoint by POST with no parameters and reports the outcome to an optional
 * listener. Any reply, whatever it contains, is reported as success; only an error callback from
 * ApiManager reports failure. Every listener call here is guarded, so setListener may be skipped.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.ReqBooleanResultBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

/**
 * @description: 登出接口单元
 */
public class LogoutUnit extends BaseApiUnit {
    /**
     * Optional; if it stays null, results are dropped without notice.
     */
    private StateRequestListener<Integer> netListener;

    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;

    private final int TASK_CANCEL = 11;
    private Context ctx;

    public LogoutUnit(Context context) {
        ctx = context;
    }

    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {

    }

    public void getDataFromNet() {
        // method 1: POST
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, "http://api.example/api/v31/user/logout", null, ReqBooleanResultBean.class, new ApiManager.ResponseListener<ReqBooleanResultBean>() {
            @Override
            public void onResponse(DecoratorResponse<ReqBooleanResultBean> response) {
                // The parsed result is not passed on, so the body's contents have no effect on
                // which callback fires.
                response(LOAD_SUCCESS);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                response(LOAD_FAILED);
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<ReqBooleanResultBean> response) {

            }
        });
    }

    public void response(int resType) {
        response(resType, null);
    }

    /**
     * No branch uses the result argument; only resType chooses the callback.
     */
    @SuppressWarnings("unchecked")
    public void response(int resType, ReqBooleanResultBean result) {
        switch (resType) {
            case START_LOAD:
                if (netListener != null) {
                    netListener.onStart(null);
                }
                break;
            case LOAD_SUCCESS:
                if (netListener != null) {
                    netListener.onSuccess(null);
                }
                break;
            case LOAD_FAILED:
                if (netListener != null) {
                    netListener.onFail(null);
                }
                break;
            case TASK_CANCEL:
                if (netListener != null) {
                    netListener.onTaskCancel();
                }
                break;
            default:
                break;
        }
    }
}

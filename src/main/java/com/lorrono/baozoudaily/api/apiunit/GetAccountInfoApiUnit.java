/*
 * Fetches the signed-in user's profile with no parameters and passes the parsed UserBean to
 * UserManager.saveUser. After that it notifies an optional StateRequestListener. There is no
 * loading guard, so each getDataFromNet call sends a new request. Every listener call is
 * null-checked, so the class works without setListener.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.UserManager;

public class GetAccountInfoApiUnit extends BaseApiUnit {

    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;


    private Context ctx;
    private StateRequestListener<Integer> netListener;


    public GetAccountInfoApiUnit(Context ctx) {
        this.ctx = ctx;
    }

    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {
    }

    public void getDataFromNet() {
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "https://api.newsapp.example/api/v31/user/info", null,
                UserBean.class, new ApiManager.ResponseListener<UserBean>() {
                    @Override
                    public void onAsyncResponse(DecoratorResponse<UserBean> response) {

                    }


                    @Override
                    public void onResponse(DecoratorResponse<UserBean> response) {
                        // Only the wrapper is checked. Its result is passed on unchecked and
                        // reaches saveUser as it is.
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


    /**
     * This passes a null bean, which is fine for every state except LOAD_SUCCESS.
     */
    public void response(int state) {
        response(state, null);
    }

    public void response(int state, final UserBean userBean) {
        switch (state) {
            case START_LOAD:
                if (netListener != null) {
                    netListener.onStart(null);
                }
                break;
            case LOAD_SUCCESS:
                // The user is saved before onSuccess, so a listener that reads UserManager in its
                // callback already sees the new data.
                UserManager.getInstance(ctx).saveUser(userBean);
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

        }
    }

}

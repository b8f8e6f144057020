/*
 * Sends third-party login credentials to the login endpoint by POST. When a reply arrives, it
 * copies the returned access token, avatar, name and user id into the caller's UserBean before
 * notifying the listener. The listener must be set before getDataFromNet runs, because response()
 * calls it without a null check. All outcomes pass through response(int, UserBean), which turns
 * the internal status code into one listener call.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

/**
 * 登录业务单元
 */
public class LoginApiUnit extends BaseApiUnit {
    /**
     * Shared with the caller: the login result is written into this object in place, while the
     * listener's onSuccess receives only null.
     */
    private UserBean loginBean;
    private StateRequestListener<Integer> netListener;

    /**
     * Private status codes passed from the network callback into response(); the values match
     * those used by the sibling units.
     */
    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int LOAD_RESULT_NULL = 9;

    private final int TASK_CANCEL = 11;
    private Context ctx;

    public LoginApiUnit(Context ctx, UserBean loginBean) {
        this.ctx = ctx;
        this.loginBean = loginBean;
    }

    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {

    }

    /**
     * @param source       : 登录来源
     * @param user         : 用户 id
     * @param accessToken  ：access token
     * @param refreshToken ：refresh token
     * @param expiresIn    ：过期时间
     */
    @SuppressWarnings("unchecked")
    public void getDataFromNet(String source, String user, String accessToken, String refreshToken, String expiresIn) {
        // Each argument becomes one form field. Hashtable.put throws NullPointerException on a
        // null value, so all five strings must be non-null, including expiresIn, which is sent as
        // text.
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("source", source);
        hashtable.put("user", user);
        hashtable.put("access_token", accessToken);
        hashtable.put("refresh_token", refreshToken);
        hashtable.put("expires_in", expiresIn);
        // method 1: POST
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, "https://api.example/api/v31/user/login", hashtable, UserBean.class, new ApiManager.ResponseListener<UserBean>() {
            @Override
            public void onResponse(DecoratorResponse<UserBean> response) {
                // Any non-null wrapper counts as success, and the LOAD_SUCCESS branch then reads
                // response.result.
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

            @Override
            public void onAsyncResponse(DecoratorResponse<UserBean> response) {

            }
        });
    }

    /**
     * Shorthand for codes without a payload; it passes a null UserBean.
     */
    public void response(int resType) {
        response(resType, null);
    }

    @SuppressWarnings("unchecked")
    public void response(int resType, UserBean result) {
        switch (resType) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                // Only these four fields are copied; the refresh token and expiry sent in the
                // request are not updated from the reply.
                loginBean.setAccess_token(result.getAccess_token());
                loginBean.setAvatar(result.getAvatar());
                loginBean.setName(result.getName());
                loginBean.setUser_id(result.getUser_id());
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
}

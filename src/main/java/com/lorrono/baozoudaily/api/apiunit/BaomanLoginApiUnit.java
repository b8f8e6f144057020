/*
 * Logs a user in by posting a username and password to an OAuth token endpoint. The returned token
 * and profile fields are copied into the BaomanUserBean given to the constructor. The listener
 * only gets state callbacks with null arguments, so the caller reads the login result from that
 * bean. getDataFromNet sends no onStart and keeps no loading flag, so each call issues a new
 * request.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.BaomanUserBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

/**
 * 包子登录
 */
public class BaomanLoginApiUnit extends BaseApiUnit {


    private StateRequestListener<Integer> netListener;
    /**
     * Owned by the caller and updated field by field on success; the object itself is never
     * replaced.
     */
    private BaomanUserBean loginBean;

    private Context ctx;
    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;

    /**
     * 带两个参数的构造方法
     * @param ctx 上下文
     * @param baomanUserBean 包子人实体对象
     */
    public BaomanLoginApiUnit(Context ctx, BaomanUserBean baomanUserBean) {
        this.ctx = ctx;
        this.loginBean = baomanUserBean;
    }

    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }


    public void getDataFromNet(String userName,String codePass) {
        String url = "https://auth.newsapp.example/oauth2/server/accesstoken?x_auth_mode=client_auth&client_id=YOUR_CLIENT_ID";
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("username", userName);
        // Sent as POST form fields; the auth mode and client id travel in the URL query.
        params.put("password", codePass);

        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, url, params,BaomanUserBean.class,new ApiManager.ResponseListener<BaomanUserBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                response(LOAD_FAILED);
            }

            @Override
            public void onResponse(DecoratorResponse<BaomanUserBean> response) {
                // Any non-null response is passed on as success, including one whose payload
                // reports an error. That error and its detail are then copied into the bean for
                // the caller to inspect.
                if (response != null ) {
                    response(LOAD_SUCCESS, response.result);
                }else{
                    response(LOAD_RESULT_NULL);
                }
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<BaomanUserBean> response) {
            }
        });


    }

    public void response(int state) {
        response(state, null);
    }

    public void response(int state, BaomanUserBean bean) {
        switch (state) {
            case START_LOAD:
                netListener.onStart(null);
                break;

            case LOAD_FAILED:
                netListener.onFail(null);
                break;

            case LOAD_SUCCESS:

                // Copies six fields, error and detail among them, so a login the server refused
                // still shows in the bean after onSuccess.
                loginBean.setAccess_token(bean.getAccess_token());
                loginBean.setUser_avatar(bean.getUser_avatar());
                loginBean.setUser_id(bean.getUser_id());
                loginBean.setUser_name(bean.getUser_name());

                loginBean.setDetail(bean.getDetail());
                loginBean.setError(bean.getError());
                netListener.onSuccess(null);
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

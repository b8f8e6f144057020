/*
 * Sends a bodiless POST that clears the user's read history and reports the outcome through a
 * StateRequestListener<Integer>. getDataFromNet issues the request, and each of its callbacks
 * funnels into response(int, bean), which dispatches on the state constants to the listener. On
 * success the listener receives null. The server's status and alertDesc are instead copied into
 * the BaseRespStatusResultBean the caller passed to the constructor, so the caller reads the
 * result from its own object.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.BaseRespStatusResultBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

/**
 * 删除阅读记录
 */
public class UserReadHistroyClearApiUnit extends BaseApiUnit {

    private Context ctx;
    /**
     * State codes used only as switch keys inside response; their values only need to be distinct
     * from each other.
     */
    private final int START_LOAD = 0x03;
    private final int LOAD_SUCCESS = 0x04;
    private final int LOAD_FAILED = 0x05;
    private final int TASK_CANCEL = 0x0b;
    private StateRequestListener<Integer> netListener;
    /**
     * Supplied by the caller and updated in place on success, never replaced, so the caller's
     * reference sees the new values.
     */
    private BaseRespStatusResultBean baseBean;

    public UserReadHistroyClearApiUnit(Context ctx, BaseRespStatusResultBean baseBean) {
        this.ctx = ctx;
        this.baseBean = baseBean;
    }

    /**
     * Must be called before a response arrives, because every branch of response calls netListener
     * directly.
     */
    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }


    /**
     * 清除用户阅读记录
     */
    public void getDataFromNet() {
        String url = "http://api.daily-news.example/api/v31/documents/read/clear";
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST,
                url, null,
                BaseRespStatusResultBean.class, new ApiManager.ResponseListener<BaseRespStatusResultBean>() {
                    @Override
                    public void onResponse(DecoratorResponse<BaseRespStatusResultBean> response) {
                        // Only status 1000 counts as success; any other status takes the failure
                        // branch and leaves baseBean untouched.
                        if (response.result.status == 1000) {
                            response(LOAD_SUCCESS, response.result);
                        } else {
                            response(LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        response(LOAD_FAILED);
                    }

                    @Override
                    public void onAsyncResponse(DecoratorResponse<BaseRespStatusResultBean> response) {
                    }
                });
    }

    @Override
    public void cancelRequest() {

    }

    /**
     * Shorthand for states that carry no payload; LOAD_SUCCESS must not come through here, because
     * that branch reads fields of bean.
     */
    public void response(int param) {
        response(param, null);
    }


    /**
     * 响应网络请求
     *
     * @param param
     */
    @SuppressWarnings("unchecked")
    public void response(int param, BaseRespStatusResultBean bean) {
        switch (param) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                // Copies status and alertDesc but not desc, so desc in the caller's bean keeps
                // whatever it held before.
                baseBean.status = bean.status;
                baseBean.alertDesc = bean.alertDesc;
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

/*
 * Registers a device push token with the server by POSTing the token, platform and user id, and
 * saves whether registration succeeded in PreferencesUtil. The network callback passes a state
 * code to response(), which writes the saved flag and then notifies an optional
 * StateRequestListener. Every listener call is null-checked, so the listener may be left unset. No
 * busy flag is kept, so each call sends its own request.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.PushBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.PreferencesUtil;

import java.util.Hashtable;

/**
 * 提交Push服务
 */
public class PushApiUnit extends BaseApiUnit {

    private final int START_LOAD = 3;
    /**
     * 提交成功
     */
    private final int LOAD_SUCCESS = 4;
    /**
     * 提交失败
     */
    private final int LOAD_FAILED = 5;
    /**
     * 返回结果为空
     */
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;

    private StateRequestListener<Integer> netListener;
    private Context ctx;

    public PushApiUnit(Context context) {
        this.ctx = context;
    }

    public void setListener(StateRequestListener<Integer> listener) {
        netListener = listener;
    }

    /**
     * Hashtable rejects null values, so a null token, platform or userId makes put throw before
     * any request is sent.
     */
    public void getDataFromNet(String token,String platform,String userId) {

        Hashtable<String,String> hashtable=new Hashtable<String, String>();

        hashtable.put("token",token);
        hashtable.put("platform",platform);
        hashtable.put("user_id",userId);



        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, "http://api.service.example/api/v31/push/install",hashtable , PushBean.class, new ApiManager.ResponseListener<PushBean>() {
            @Override
            public void onResponse(DecoratorResponse<PushBean> response) {
                // A null response goes to LOAD_RESULT_NULL, which neither changes the saved flag
                // nor notifies the listener.
                if(response!=null){
                    response(LOAD_SUCCESS,response.result);
                }else{
                    response(LOAD_RESULT_NULL);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network error saves the flag as false, replacing an earlier success.
                response(LOAD_FAILED);
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<PushBean> response) {

            }
        });
    }



    /**
     * Convenience overload for states that carry no bean.
     */
    public void response(int state) {
        response(state, null);
    }

    public void response(int state,PushBean bean) {
        switch (state) {
            case START_LOAD:
                if (netListener != null)
                    netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
               // The flag is written before the listener runs, so code in onSuccess already reads
               // the updated value.
               PreferencesUtil.getInstance(ctx).setIsPushSuccess(true);
                if (netListener != null) {
                    netListener.onSuccess(null);
                }
                break;
            case LOAD_FAILED:
                PreferencesUtil.getInstance(ctx).setIsPushSuccess(false);
                if (netListener != null) {
                    netListener.onFail(null);
                }
                break;
            case LOAD_RESULT_NULL:
                break;
            case TASK_CANCEL:
                if (netListener != null) {
                    netListener.onTaskCancel();
                }
                break;
        }
    }

    @Override
    public void cancelRequest() {
    }
}

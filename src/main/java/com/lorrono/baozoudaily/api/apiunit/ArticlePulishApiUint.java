/*
 * Posts the title and content of a user-submitted article and reduces the outcome to listener
 * calls. onStart comes before sending, onSuccess when the server status is 1000, and onFail in
 * every other case. Unlike the image units it keeps no loading flag, so each call sends a new
 * request. It stores no result data.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.BaseRespStatusResultBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

/**
 * 提交文章api
 */
public class ArticlePulishApiUint extends BaseApiUnit {


    private StateRequestListener<Integer> netListener;
    private Context ctx;
    /**
     * State codes for response(); LOAD_RESULT_NULL and LOAD_FAILED both map to onFail, so the
     * listener cannot tell a network error from a rejected submission.
     */
    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;

    /**
     * 构造方法
     */
    public ArticlePulishApiUint(Context ctx) {
        this.ctx = ctx;
    }

    public void setListener(StateRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }


    public void getDataFromNet(String content, String title) {
        // onStart is always sent before the request is issued.
        response(START_LOAD);

        Hashtable<String, String> para = new Hashtable<String, String>();
        para.put("content",content);
        para.put("title",title);
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, "https://api.newsapp.example/api/v31/documents/user_contribute", para,BaseRespStatusResultBean.class,new ApiManager.ResponseListener<BaseRespStatusResultBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                response(LOAD_FAILED);
            }

            @Override
            public void onResponse(DecoratorResponse<BaseRespStatusResultBean> response) {
                // A null response, a null result or a status other than 1000 each become
                // LOAD_RESULT_NULL; for example, status 1001 ends in onFail.
                if (response != null){
                    if (response.result!=null){
                        BaseRespStatusResultBean result = response.result;
                        if (result.status == 1000){
                            response(LOAD_SUCCESS);
                        }else{
                            response(LOAD_RESULT_NULL);
                        }
                    }else{
                        response(LOAD_RESULT_NULL);
                    }
                }else{
                    response(LOAD_RESULT_NULL);
                }
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<BaseRespStatusResultBean> response) {
            }
        });

    }

    public void response(int state) {
        switch (state) {
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
            case START_LOAD:
                netListener.onStart(null);
                break;

            // Fall-through: both codes share the onFail call.
            case LOAD_RESULT_NULL:
                case LOAD_FAILED:
                netListener.onFail(null);
                break;

            case LOAD_SUCCESS:
                netListener.onSuccess(null);
                break;

        }
    }

    @Override
    public void cancelRequest() {

    }
}

/*
 * Loads the user's reading history with a GET request keyed by a timestamp, stores the result in a
 * DocumentListBean supplied by the caller, and reports the outcome to a
 * SinglePageListRequestListener. A timestamp of 0 marks a first load, which decides whether a
 * start callback fires and how failures are reported. Each success sets the bean's timestamp and
 * data from the response. The callbacks clear isLoading only after response() has notified the
 * listener, which must be set first because it is called without a null check.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

/**
 * 获取阅读历史列表
 */
public class UserReadHistroyApiUnit extends BaseApiUnit {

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
    private DocumentListBean documentBean;


    public UserReadHistroyApiUnit(Context context, DocumentListBean bean) {
        this.ctx = context;
        this.documentBean = bean;
    }

    public void setListener(SinglePageListRequestListener<Integer> listener) {
        netListener = listener;
    }

    public void getDataFromNet(final boolean ifPull, final long timestamp, final boolean silent) {
        // A call made while a request is still loading reports a cancel and sends nothing.
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        } else {
            isLoading = true;
        }

        // Example: ifPull false, timestamp 0 and silent false fire onStart; the same call with
        // silent true loads the same data with no start callback.
        if (!ifPull && timestamp == 0 && !silent) {
            response(START_LOAD);
        }

        Hashtable<String,String> hashtable =new Hashtable<String, String>();
        // Sent as decimal text, so a first load sends "0".
        hashtable.put("timestamp",""+timestamp);

        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "http://api.service.example/api/v31/documents/read",hashtable, DocumentListBean.class, new ApiManager.ResponseListener<DocumentListBean>() {
            @Override
            public void onResponse(DecoratorResponse<DocumentListBean> response) {
                // Expects a non-null result with a non-null data list; an empty list is reported
                // as a null result.
                if (response.result.getData().size() > 0) {
                    response(LOAD_SUCCESS, response.result);
                } else {
                    response(LOAD_RESULT_NULL);
                }
                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Example: timestamp 0 with a pull gives PULL_TOREFRESH_FAILED, timestamp 0
                // without a pull gives LOAD_FAILED, and a non-zero timestamp gives LOAD_FAILED
                // either way.
                if (timestamp == 0) {
                    if (ifPull) {
                        response(PULL_TOREFRESH_FAILED);
                    } else {
                        response(LOAD_FAILED);
                    }
                } else {
                    response(LOAD_FAILED);
                }
                isLoading = false;
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<DocumentListBean> response) {

            }
        });

    }

    public void response(int state) {
        response(state, null);
    }

    /**
     * Only LOAD_SUCCESS changes the shared bean; every other state only notifies the listener.
     */
    public void response(int state, DocumentListBean result) {
        switch (state) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                // Both fields come from the response, and the data goes in through setData instead
                // of being added to the current list, as the other units' later pages are.
                documentBean.setTimestamp(result.getTimestamp());
                documentBean.setData(result.getData());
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

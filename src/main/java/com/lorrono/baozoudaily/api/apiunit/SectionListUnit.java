/*
 * Loads the section list, passes it to a SectionListBean owned by the caller, and tells a
 * SinglePageListRequestListener the outcome. getDataFromNet takes a page number and a pull flag
 * but sends the same GET with no parameters each time. page and isPull decide only whether onStart
 * fires and which failure callback runs. The isLoading flag allows one request at a time: a call
 * made while one is pending gets onTaskCancel and sends nothing.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.SectionListBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

public class SectionListUnit extends BaseApiUnit {

    private Context ctx;

    private SectionListBean sectionListBean = null;
    /**
     * Cleared in both callbacks after response() returns, so a listener that reloads from inside
     * its callback is rejected with TASK_CANCEL.
     */
    boolean isLoading = false;


    public SectionListUnit(Context ctx, SectionListBean sectionListBean) {
        this.ctx = ctx;
        this.sectionListBean = sectionListBean;
    }

    public void setListener(SinglePageListRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    private SinglePageListRequestListener<Integer> netListener;

    private final int START_LOAD = 3;
    private final int LOAD_SUCCESS = 4;
    private final int LOAD_FAILED = 5;
    private final int PULL_TOREFRESH_FAILED = 8;
    private final int LOAD_RESULT_NULL = 9;
    private final int TASK_CANCEL = 11;


    public void getDataFromNet(final boolean isPull, final int page) {
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        }
        isLoading = true;
        // onStart fires only for a load of page 1 that is not a pull-to-refresh.
        if (!isPull && page == 1) {
            response(START_LOAD);
        }

        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "http://api.newsapp.example/api/v1/sections", null, SectionListBean.class, new ApiManager.ResponseListener<SectionListBean>() {
            @Override
            public void onResponse(DecoratorResponse<SectionListBean> response) {
                // An empty data list leaves sectionListBean unchanged and reports onReturnNull.
                if (response.result.getData().size() > 0) {
                    response(LOAD_SUCCESS, response.result);
                } else {
                    response(LOAD_RESULT_NULL);
                }
                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError e) {

                // Only a pull-to-refresh of page 1 is reported through onPullFail. Every other
                // failure, including any page above 1, goes to onFail.
                if (page == 1) {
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

            @Override
            public void onAsyncResponse(DecoratorResponse<SectionListBean> response) {

            }
        });
    }

    public void response(int type) {
        response(type, null);
    }

    public void response(int type, SectionListBean bean) {
        switch (type) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case LOAD_SUCCESS:
                // The bean receives the list through setData before the listener is told, so
                // onSuccess can read it from sectionListBean.
                sectionListBean.setData(bean.getData());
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
            default:
                break;
        }
    }


    /**
     * Empty body: a request in progress is not stopped here, and isLoading stays set until a
     * callback arrives.
     */
    @Override
    public void cancelRequest() {
    }
}

/*
 * Loads the recommendation feed one page at a time, copies each response into a MainRecommendBean
 * owned by the caller, and reports the outcome to a MultiPageListRequestListener. getDataFromNet
 * sends a GET request and adds the timestamp as a query parameter unless it is 0. Its callbacks
 * sort the result by whether it is the first page (timestamp 0) and whether the list is empty,
 * then pass it to response(), which updates the shared bean before it notifies the listener. The
 * isLoading flag allows one request at a time. setListener must be called before any load, because
 * every case in response() except default calls the listener.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.MainRecommendBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.ToastUtil;

import java.util.Hashtable;

public class MainRecommendUnit extends BaseApiUnit {

    private Context ctx;

    /**
     * Shared with the caller. A first-page result replaces its list and a later page is appended
     * to it. Its timestamp holds the cursor for the next page, and is set to -1 after a first-page
     * failure or any empty result.
     */
    private MainRecommendBean recommendBean = null;
    /**
     * Set when a request is sent and cleared in both result callbacks. While it is set,
     * getDataFromNet reports TASK_CANCEL and sends nothing.
     */
    boolean isLoading = false;

    /**
     * Expected page size. A later page with fewer items than this shows the toast in
     * OTHER_SUCCESS: with pageNum 10, a page of 7 items shows it and a page of 10 does not.
     */
    private int pageNum = 10;

    public MainRecommendUnit(Context ctx, MainRecommendBean recommendBean) {
        this.ctx = ctx;
        this.recommendBean = recommendBean;
    }

    private MultiPageListRequestListener<Boolean> netListener;

    public void setListener(MultiPageListRequestListener<Boolean> netListener) {
        this.netListener = netListener;
    }

    /**
     * Outcome codes passed to response(). Each handled code maps to exactly one listener callback.
     */
    private final int START_LOAD = 3;
    private final int FRIST_SUCCESS = 4;
    private final int FRIST_FAILED = 5;
    private final int OTHER_SUCCESS = 6;
    private final int OTHER_FAILED = 7;
    private final int PULL_TOREFRESH_FAILED = 8;
    private final int FRIST_RESULT_NULL = 9;
    private final int OTHER_RESULT_NULL = 10;
    private final int TASK_CANCEL = 11;


    /**
     * Pass timestamp 0 to load the first page. Any other value, such as the timestamp that
     * response() stored in recommendBean after the last success, fetches the page after it. isPull
     * marks a pull-to-refresh of the first page: it suppresses onStart and turns a failure into
     * onPullFail.
     */
    public void getDataFromNet(final boolean isPull, final long timestamp) {
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        }
        isLoading = true;
        // onStart fires only for a first-page load that is not a pull-to-refresh. It does not fire
        // for refreshes or later pages.
        if (!isPull && timestamp == 0) {
            response(START_LOAD);
        }
        Hashtable<String, String> hashtable = new Hashtable<>();
        if (timestamp != 0) {
            hashtable.put("timestamp", timestamp + "");
        }
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "http://api.newsapp.example/api/v1/recommendations/latest", hashtable, MainRecommendBean.class, new ApiManager.ResponseListener<MainRecommendBean>() {
            @Override
            public void onResponse(DecoratorResponse<MainRecommendBean> response) {
                if (timestamp == 0) {
                    if (response.result.getRecommendations().size() > 0) {
                        response(FRIST_SUCCESS, response.result);
                    } else {
                        response(FRIST_RESULT_NULL);
                    }
                } else {
                    if (response.result.getRecommendations().size() > 0) {
                        response(OTHER_SUCCESS, response.result);
                    } else {
                        response(OTHER_RESULT_NULL);
                    }
                }
                // Cleared only after response() has run, so a listener that starts a new load from
                // inside its callback is still rejected with TASK_CANCEL.
                isLoading = false;

            }

            @Override
            public void onErrorResponse(VolleyError e) {
                if (timestamp == 0) {
                    if (isPull) {
                        response(PULL_TOREFRESH_FAILED);
                    } else {
                        response(FRIST_FAILED);
                    }
                } else {
                    response(OTHER_FAILED);
                }
                isLoading = false;
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<MainRecommendBean> response) {

            }
        });
    }

    /**
     * Shorthand for outcomes that carry no data. The bean is null, and only the success cases read
     * it.
     */
    public void response(int type) {
        response(type, null);
    }

    /**
     * Applies an outcome code to recommendBean first and then notifies netListener, so listener
     * callbacks see the bean already updated. Every listener call passes true except
     * onOtherReturnNull, which receives null.
     */
    public void response(int type, MainRecommendBean bean) {
        switch (type) {
            case START_LOAD:
                netListener.onStart(true);
                break;
            case FRIST_SUCCESS:
                recommendBean.setTimestamp(bean.getTimestamp());
                // Clearing before addAll makes a first-page reload replace the list instead of
                // appending a second copy.
                recommendBean.getRecommendations().clear();
                recommendBean.getRecommendations().addAll(bean.getRecommendations());
                netListener.onFirstSuccess(true);
                break;
            case FRIST_FAILED:
                recommendBean.setTimestamp(-1);
                recommendBean.getRecommendations().clear();
                netListener.onFirstFail(true);
                break;
            case OTHER_SUCCESS:
                // A page shorter than pageNum is the last one: its items are still appended.
                if (bean.getRecommendations().size() < pageNum) {
                    ToastUtil.toast(ctx, "已经没有了哦~");
                }
                recommendBean.setTimestamp(bean.getTimestamp());
                recommendBean.getRecommendations().addAll(bean.getRecommendations());
                netListener.onOtherSuccess(true);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(true);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(true);
                break;
            case FRIST_RESULT_NULL:
                recommendBean.setTimestamp(-1);
                recommendBean.getRecommendations().clear();
                netListener.onFirstReturnNull(true);
                break;
            case OTHER_RESULT_NULL:
                ToastUtil.toast(ctx, "已经没有了哦~");
                // An empty later page resets the cursor to -1 and shows the toast whatever pageNum
                // is.
                recommendBean.setTimestamp(-1);
                netListener.onOtherReturnNull(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
            default:
                break;
        }
    }


    /**
     * Empty body: no pending request is stopped here, and isLoading stays set until a callback
     * arrives.
     */
    @Override
    public void cancelRequest() {
    }
}

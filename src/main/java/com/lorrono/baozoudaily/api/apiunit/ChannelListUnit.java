/*
 * Fetches a channel list page by page with a GET request for ten items per page, and merges each
 * result into the ChannelListBean given at construction, which the caller keeps and reads after a
 * callback. getDataFromNet sends the request. Its callback classifies the outcome by page number
 * and by whether any data came back. response then maps that state code onto one listener method.
 * Page 1 replaces the held data and later pages append to it. Call setListener before
 * getDataFromNet, because every state case calls the listener without a null check.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.ChannelListBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

public class ChannelListUnit extends BaseApiUnit {
    /**
     * Typed on Integer, but every call in this class passes null or no argument, so listeners get
     * no payload and must read channelListBean instead.
     */
    private BaseApiUnit.MultiPageListRequestListener<Integer> netListener;

    /**
     * Caller-owned target bean. Responses are copied into it and never assigned over it, so the
     * caller's reference always sees the merged data.
     */
    private ChannelListBean channelListBean;

    /**
     * 网络加载开始
     */
    private final int START_LOAD = 3;
    /**
     * 首次网络加载成功
     */
    private final int FRIST_SUCCESS = 4;
    /**
     * 首次网络加载失败
     */
    private final int FRIST_FAILED = 5;
    /**
     * 其他网络加载成功
     */
    private final int OTHER_SUCCESS = 6;
    /**
     * 其他网络加载失败
     */
    private final int OTHER_FAILED = 7;
    /**
     * 下拉更新失败
     */
    private final int PULL_TOREFRESH_FAILED = 8;

    /**
     * 首次网络加载数据为空
     */
    private final int FRIST_RESULT_NULL = 9;

    /**
     * 其他网络加载数据为空
     */
    private final int OTHER_RESULT_NULL = 10;

    /**
     * 任务取消
     */
    private final int TASK_CANCEL = 11;

    private Context ctx;

    public ChannelListUnit(Context ctx, ChannelListBean channelListBean) {
        this.ctx = ctx;
        this.channelListBean = channelListBean;
    }

    public void setListener(BaseApiUnit.MultiPageListRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    /**
     * Set when a request starts and cleared only in the network callbacks. While it is true, a
     * further call gets TASK_CANCEL and no second request is sent.
     */
    boolean isLoading = false;

    /**
     * page is 1-based and page 1 counts as a first load. For example, getDataFromNet(false, 3)
     * asks for items 21 to 30 and appends them.
     */
    public void getDataFromNet(final boolean isPull, final int page) {
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        } else {
            isLoading = true;
        }
        // onStart fires only for a non-pull call on page 1. Pull-to-refresh and later pages go
        // straight to the request.
        if (!isPull && page == 1) {
            response(START_LOAD);
        }
        // per_page is fixed at 10 and page is sent as a decimal string.
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("per_page", "10");
        hashtable.put("page", page + "");
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "http://api.example/api/v31/channels/index",
                hashtable, ChannelListBean.class,
                new ApiManager.ResponseListener<ChannelListBean>() {
                    @Override
                    public void onResponse(DecoratorResponse<ChannelListBean> response) {
                        // An empty data list is reported as a *_RESULT_NULL state, and the held
                        // bean is left untouched in that case.
                        if (page == 1) {
                            if (response.result.getData().size() > 0) {
                                response(FRIST_SUCCESS, response.result);
                            } else {
                                response(FRIST_RESULT_NULL);
                            }
                        } else {
                            if (response.result.getData().size() > 0) {
                                response(OTHER_SUCCESS, response.result);
                            } else {
                                response(OTHER_RESULT_NULL);
                            }

                        }
                        // The flag is cleared after the listener has run. A new request started
                        // from inside that listener callback still sees isLoading true and is
                        // cancelled.
                        isLoading = false;
                    }

                    @Override
                    public void onErrorResponse(com.lorrono.baozoudaily.api.framework.error.VolleyError e) {
                        // Failures on page 1 are split by isPull, so a failed refresh reaches
                        // onPullFail instead of onFirstFail. Failures on later pages always reach
                        // onOtherFail.
                        if (page == 1) {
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
                    public void onAsyncResponse(DecoratorResponse<ChannelListBean> response) {

                    }

                });
    }


    @Override
    public void cancelRequest() {

    }


    /**
     * Passing null is fine here, because only the two success cases read the bean argument.
     */
    public void response(int state) {
        response(state, null);
    }

    public void response(int state, ChannelListBean channelListBean) {
        switch (state) {
            case START_LOAD:

                netListener.onStart(null);
                break;
            case FRIST_SUCCESS:
                // Replaces the held list with the response's list and copies page and total_pages
                // from the response.
                this.channelListBean.getData().clear();

                this.channelListBean.setData(channelListBean.getData());
                this.channelListBean.setPage(channelListBean.getPage());
                this.channelListBean.setTotal_pages(channelListBean.getTotal_pages());

                netListener.onFirstSuccess(null);
                break;
            case FRIST_FAILED:
                netListener.onFirstFail(null);
                break;
            case OTHER_SUCCESS:
                // Appends the new page after the earlier ones. For example, after pages 1 and 2 of
                // ten items each, the list holds 20 entries, and page and total_pages follow the
                // latest response.
                this.channelListBean.getData().addAll(channelListBean.getData());
                this.channelListBean.setPage(channelListBean.getPage());
                this.channelListBean.setTotal_pages(channelListBean.getTotal_pages());

                netListener.onOtherSuccess(null);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(null);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(null);
                break;
            case FRIST_RESULT_NULL:

                netListener.onFirstReturnNull(null);

                break;
            case OTHER_RESULT_NULL:
                netListener.onOtherReturnNull(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
        }
    }


}

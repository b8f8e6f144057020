/*
 * Loads the feed of one channel, whose id is fixed at construction, and merges it into a
 * caller-owned ChannelBean using timestamp paging instead of page numbers. getDataFromNet sends a
 * GET to the URL that Constants.getChannelApi builds for the channel id. Its callback classifies
 * the outcome by whether timestamp is 0 and whether data came back, and response updates the bean
 * before calling the matching listener method. A timestamp of 0 is a first load that replaces the
 * list. A positive timestamp is sent as a query parameter, and the result is appended. setListener
 * must run first, and isLoading allows one request at a time.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.ChannelBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

public class ChannelUnit extends BaseApiUnit {
    private BaseApiUnit.MultiPageListRequestListener<Integer> netListener;
    /**
     * Holds the merged items and the timestamp from the latest response. That timestamp is reset
     * to 0 after a failed first load or any empty result.
     */
    private ChannelBean channelBean = null;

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
    /**
     * Guard against overlapping requests. It is cleared only in the network callbacks, so a busy
     * unit answers new calls with onTaskCancel.
     */
    boolean isLoading = false;

    /**
     * Used only to build the request URL.
     */
    private long mChannelId = 0l;

    public ChannelUnit(Context ctx, ChannelBean channelBean, long channelId) {
        this.ctx = ctx;
        this.channelBean = channelBean;
        mChannelId = channelId;
    }

    public void setListener(BaseApiUnit.MultiPageListRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    /**
     * Only timestamp == 0 counts as a first load. A negative value sends no parameter, yet its
     * result is handled as a later batch, because the callbacks test only for zero.
     */
    public void getDataFromNet(final boolean isPull, final long timestamp) {
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        } else {
            isLoading = true;
        }
        if (!isPull && timestamp == 0) {
            response(START_LOAD);
        }

        // Stays null when there is no positive timestamp, so the first request carries no query
        // parameters.
        Hashtable<String, String> mHashtable = null;
        if (timestamp > 0) {
            mHashtable = new Hashtable<String, String>();
            mHashtable.put("timestamp", timestamp + "");
        }

        String channel_api = Constants.getChannelApi(mChannelId);

        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, channel_api, mHashtable,
                ChannelBean.class, new ApiManager.ResponseListener<ChannelBean>() {
                    @Override
                    public void onResponse(DecoratorResponse<ChannelBean> response) {
                        // The same zero test decides whether the result replaces the list or is
                        // appended to it.
                        if (timestamp == 0) {
                            if (response.result.data.size() > 0) {
                                response(FRIST_SUCCESS, response.result);
                            } else {
                                response(FRIST_RESULT_NULL);
                            }
                        } else {
                            if (response.result.data.size() > 0) {
                                response(OTHER_SUCCESS, response.result);
                            } else {
                                response(OTHER_RESULT_NULL);
                            }

                        }
                        // Cleared after the listener call, so a reload triggered inside the
                        // callback is cancelled.
                        isLoading = false;
                    }

                    @Override
                    public void onErrorResponse(com.lorrono.baozoudaily.api.framework.error.VolleyError e) {
                        // A failed refresh at timestamp 0 reaches onPullFail instead of
                        // onFirstFail. Later batches always reach onOtherFail.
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
                    public void onAsyncResponse(DecoratorResponse<ChannelBean> response) {

                    }

                });
    }


    @Override
    public void cancelRequest() {

    }


    public void response(int state) {
        response(state, null);
    }

    public void response(int state, ChannelBean c) {
        switch (state) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case FRIST_SUCCESS:
                // Stores the response timestamp for the next call. The list contents are replaced
                // in place, so the caller's list object stays the same.
                channelBean.setTimestamp(c.getTimestamp());
                channelBean.data.clear();

                channelBean.data.addAll(c.data);

                netListener.onFirstSuccess(null);
                break;
            case FRIST_FAILED:
                // A failed first load resets the stored timestamp to 0 and empties the list, so no
                // items from an earlier load remain in the bean.
                channelBean.setTimestamp(0);
                channelBean.data.clear();

                netListener.onFirstFail(null);

                break;
            case OTHER_SUCCESS:
                // Appends the batch and advances the stored timestamp to the one the response
                // carries.
                channelBean.setTimestamp(c.getTimestamp());
                channelBean.data.addAll(c.data);

                netListener.onOtherSuccess(null);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(null);
                break;
            case PULL_TOREFRESH_FAILED:

                netListener.onPullFail(null);
                break;
            case FRIST_RESULT_NULL:
                // An empty first load clears the bean the same way a failed one does.
                channelBean.setTimestamp(0);
                channelBean.data.clear();
                netListener.onFirstReturnNull(null);
                break;
            case OTHER_RESULT_NULL:
                // An empty later batch resets the timestamp to 0 but keeps the items already
                // loaded.
                channelBean.setTimestamp(0);
                netListener.onOtherReturnNull(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
        }
    }

}

/*
 * Loads a paged document list from a configurable URL by GET and merges each page into a
 * caller-owned DocumentListBean. A timestamp of 0 means a first load, which replaces the list and
 * its top stories; a nonzero timestamp is sent as a cursor and the page is appended. The isLoading
 * flag turns overlapping calls into a cancel notice and is cleared only when a network callback
 * finishes. response() maps each outcome code to a MultiPageListRequestListener method, and the
 * listener must be set before any load because it is called without a null check.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.log.MLog;

import java.util.Hashtable;

/**
 * 视频加载单元
 */
public class MainRecommendAllUnit extends BaseApiUnit {
    /**
     * Owned by the caller and changed in place. Its timestamp is the cursor for the next page, and
     * it is reset to -1 after a failed or empty first load or an empty later page.
     */
    private DocumentListBean listBean = null;
    private MultiPageListRequestListener<Boolean> netListener;
    /**
     * Set before each request and cleared at the end of both callbacks; while it is true,
     * getDataFromNet reports TASK_CANCEL and returns at once.
     */
    boolean isLoading = false; // 是否正在加载
    private Context ctx;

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
     * Expected page size: a later page with fewer than 10 items triggers the end-of-list toast.
     */
    private int pageNum = 10;
    private String apiUrl = "";

    public MainRecommendAllUnit(Context context, DocumentListBean listBean, String apiUrl) {
        this.ctx = context;
        this.listBean = listBean;
        this.apiUrl = apiUrl;
    }

    /** The same, with the tab's name kept as this unit's TAG. */
    public MainRecommendAllUnit(Context context, DocumentListBean listBean, String apiUrl, String name) {
        this(context, listBean, apiUrl);
        TAG = name;
    }

    public void setListener(MultiPageListRequestListener<Boolean> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {

    }

    /**
     * ispull marks a pull-to-refresh, and timestamp is the cursor from the previous page or 0 for
     * a first load. Example: after a first load stores timestamp T in listBean, calling with T
     * appends the next page.
     */
    public void getDataFromNet(final boolean ispull, long timestamp) {
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        }
        isLoading = true;

        // 如果是下拉或者加载更多，不显示加载进度
        // 如果timestamp不为0，是加载更多
        final boolean isFrist = timestamp == 0;
        // The start callback fires only for a plain first load, not for pull-to-refresh or
        // load-more.
        if (!ispull && isFrist) {
            response(START_LOAD);
        }

        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        // A first load sends no timestamp parameter at all.
        if (timestamp != 0) {
            hashtable.put("timestamp", timestamp + "");
        }

        // method 0: GET
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, apiUrl, hashtable, DocumentListBean.class, new ApiManager.ResponseListener<DocumentListBean>() {
            @Override
            public void onResponse(DecoratorResponse<DocumentListBean> response) {
                // An empty first page and an empty later page map to different codes, so the
                // listener can tell an empty list from the end of the list.
                if (isFrist) {// 首次
                    if (response.result.getData().size() > 0) {
                        response(FRIST_SUCCESS, response.result);
                    } else {
                        response(FRIST_RESULT_NULL);
                    }

                } else {// 非首次
                    if (response.result.getData().size() > 0) {
                        response(OTHER_SUCCESS, response.result);
                    } else {
                        response(OTHER_RESULT_NULL);
                    }
                }
                // The flag is cleared only after dispatch, so a listener that starts another load
                // from inside its callback gets TASK_CANCEL.
                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first load is split by ispull: a pull failure leaves the current list
                // alone, while a plain first-load failure clears it in FRIST_FAILED.
                if (isFrist) {// 首次
                    if (ispull) {// 下拉
                        response(PULL_TOREFRESH_FAILED);
                    } else {
                        response(FRIST_FAILED);
                    }

                } else {// 非首次
                    response(OTHER_FAILED);
                }
                isLoading = false;
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<DocumentListBean> response) {

            }
        });
    }

    public void response(int resType) {
        response(resType, null);
    }

    public void response(int resType, DocumentListBean documentListBean) {
        switch (resType) {
            case START_LOAD:
                netListener.onStart(true);
                break;
            // Replace, not append: both lists are cleared and refilled from the reply, and the
            // reply's timestamp becomes the next cursor.
            case FRIST_SUCCESS:
                listBean.setTimestamp(documentListBean.getTimestamp());
                listBean.top_stories.clear();
                listBean.top_stories.addAll(documentListBean.top_stories);
                listBean.getData().clear();
                listBean.getData().addAll(documentListBean.getData());
                netListener.onFirstSuccess(true);
                break;
            case FRIST_FAILED:
                // -1 marks the cursor as unusable after a failed first load, and the list is
                // emptied.
                listBean.setTimestamp(-1L);
                listBean.getData().clear();
                netListener.onFirstFail(true);
                break;
            case OTHER_SUCCESS:
                MLog.i("videosize","videosize:"+documentListBean.getData().size());
                // Example: with pageNum 10, a reply of 7 items is still appended and its timestamp
                // stored, but the toast also shows.
                if (documentListBean.getData().size() < pageNum) {
                    ToastUtil.toast(ctx, "已经没有了哦~");
                }
                listBean.setTimestamp(documentListBean.getTimestamp());
                listBean.getData().addAll(documentListBean.getData());
                netListener.onOtherSuccess(true);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(true);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(true);
                break;
            case FRIST_RESULT_NULL:
                listBean.setTimestamp(-1L);
                listBean.getData().clear();
                netListener.onFirstReturnNull(true);
                break;
            case OTHER_RESULT_NULL:
                ToastUtil.toast(ctx, "已经没有了哦~");
                // After an empty later page the cursor becomes -1, but the items already loaded
                // are kept.
                listBean.setTimestamp(-1L);
                netListener.onOtherReturnNull(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
            default:
                break;
        }
    }

}

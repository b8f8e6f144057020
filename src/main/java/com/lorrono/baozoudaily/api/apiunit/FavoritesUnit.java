/*
 * Loads the user's favorites one page at a time and merges each page into a FavoritesBean the
 * caller supplies. The timestamp is the page cursor: 0 asks for the first page, and any other
 * value asks for a later page. getDataFromNet sends the request through ApiManager, and each
 * callback turns the outcome into a private state code. response(int, FavoritesBean) then updates
 * the shared bean and calls the matching listener method. The isLoading flag stops a second
 * request while one is in flight, and both callbacks clear it.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.FavoritesBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.ToastUtil;

import java.util.Hashtable;

public class FavoritesUnit extends BaseApiUnit {

    /**
     * These codes are used only to pick a branch in response(), so they only need to be distinct
     * from each other.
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

    private Context ctx;
    private MultiPageListRequestListener<Integer> netListener;
    private FavoritesBean favoritesBean;
    /**
     * Set before the request is sent and cleared at the end of onResponse or onErrorResponse.
     * While it is true, another call reports onTaskCancel and returns without sending a request.
     */
    boolean isLoading;


    /**
     * The bean is kept and changed in place by response(), so the caller reads the results from
     * its own object once the listener fires.
     */
    public FavoritesUnit(Context ctx, FavoritesBean favoritesBean) {
        this.ctx = ctx;
        this.favoritesBean = favoritesBean;
    }

    /**
     * Every branch of response() calls the listener without a null check, so this must be called
     * before getDataFromNet.
     */
    public void setListener(MultiPageListRequestListener<Integer> netListener) {
        this.netListener = netListener;
    }

    @Override
    public void cancelRequest() {
    }

    public void getDataFromNet(final boolean isPull, final long timestamp) {
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        } else {
            isLoading = true;
        }

        // onStart fires only for a first-page load that is not a pull-to-refresh. Pulls and later
        // pages give no start signal.
        if (!isPull && timestamp == 0) {
            response(START_LOAD);
        }

        Hashtable<String, String> paramMap = new Hashtable<>();
        paramMap.put("timestamp", timestamp + "");

        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, "https://api.newsapp.example/api/v31/documents/favorites?", paramMap,
                FavoritesBean.class, new ApiManager.ResponseListener<FavoritesBean>() {
                    @Override
                    public void onAsyncResponse(DecoratorResponse<FavoritesBean> response) {

                    }

                    @Override
                    public void onResponse(DecoratorResponse<FavoritesBean> response) {
                        // For the first page, a non-empty result replaces the list. An empty
                        // result counts as null only when it did not come from the cache, so an
                        // empty cached response fires no listener call, but isLoading is still
                        // cleared.
                        if (timestamp == 0) {
                            if (response.result.data.size() > 0) {
                                response(FRIST_SUCCESS, response.result);
                            } else if (!response.isDataFromCahce) {
                                response(FRIST_RESULT_NULL);
                            }
                        } else {
                            if (response.result.data.size() > 0) {
                                response(OTHER_SUCCESS, response.result);
                            } else {
                                response(OTHER_RESULT_NULL);
                            }
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // For the first page, a pull failure leaves the current list alone, while
                        // a non-pull failure clears it (see FRIST_FAILED). A failure on a later
                        // page always maps to OTHER_FAILED.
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
                });
    }


    public void response(int state) {
        response(state, null);
    }

    /**
     * The parameter hides the field, so this.favoritesBean is the caller's bean and favoritesBean
     * is the incoming page. It is null for states that carry no data.
     */
    public void response(int state, FavoritesBean favoritesBean) {
        switch (state) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case FRIST_SUCCESS:
                // Clearing before addAll replaces the list instead of adding to it. Copying the
                // timestamp stores the cursor for the next page.
                this.favoritesBean.data.clear();
                this.favoritesBean.data.addAll(favoritesBean.data);
                this.favoritesBean.setTimestamp(favoritesBean.getTimestamp());
                netListener.onFirstSuccess(null);
                break;
            case FRIST_FAILED:
                this.favoritesBean.data.clear();
                this.favoritesBean.setTimestamp(0);
                netListener.onFirstFail(null);
                break;
            case OTHER_SUCCESS:
                // A page with fewer than 10 items still gets appended below. The toast is only a
                // notice.
                if (favoritesBean.data.size() < 10) ToastUtil.toast(ctx, "已经没有了哟");
                // A page is appended only when its timestamp differs from the stored cursor. For
                // example, with 500 stored, a reply stamped 500 appends nothing and shows the
                // toast, while a reply stamped 420 is appended and moves the cursor to 420.
                if (this.favoritesBean.getTimestamp() != favoritesBean.getTimestamp()) {
                    this.favoritesBean.data.addAll(favoritesBean.data);
                    this.favoritesBean.setTimestamp(favoritesBean.getTimestamp());
                } else {
                    ToastUtil.toast(ctx, "已经没有了哟");
                }
                netListener.onOtherSuccess(null);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(null);
                break;
            case FRIST_RESULT_NULL:
                // An empty first page resets both the cursor and the list, which matches the
                // first-page failure case.
                this.favoritesBean.setTimestamp(0);
                this.favoritesBean.data.clear();
                netListener.onFirstReturnNull(null);
                break;
            case OTHER_RESULT_NULL:
                netListener.onOtherReturnNull(null);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(null);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;

        }
    }

}

/*
 * Fetches a day's news list for offline browsing, merges it into a MainNewsListBean supplied by
 * the caller, and reports the outcome to a MultiPageListRequestListener. getDataFromNet marks the
 * unit busy, builds the URL from the requested date and sends a cached GET request. The
 * asynchronous callbacks clear the busy flag and pass a state code to response(), the one place
 * that changes the shared bean and notifies the listener. A date that is null, empty or "0" asks
 * for the latest list, which replaces the current content. Any other date asks for an older page,
 * which is appended below it.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;
import android.text.TextUtils;

import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.api.bean.MainNewsListBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.core.RequestCacheOption;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.log.MLog;

/**
 * 离线浏览主网络请求封装
 */
public class OfflineBrowseUnit extends BaseApiUnit{


    /**
     * Must be set through setListener before any request, because response() calls it without a
     * null check.
     */
    private MultiPageListRequestListener<String> netListener;

    /**
     * Shared with the caller and changed in place, so whatever holds the same bean sees each
     * merge.
     */
    private MainNewsListBean mainListBean = null;

    /**
     * Set before a request is sent and cleared in both the success and the error callback; it lets
     * only one list request run per unit.
     */
    boolean isloading = false;

    /**
     * Built once in the constructor with source mode 3 and reused for every request.
     */
    private RequestCacheOption cacheOption;

    /**
     * State codes passed to response(); each branch there is picked by matching one of these
     * values.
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

    public OfflineBrowseUnit(Context ctx, MainNewsListBean bean){
        this.ctx = ctx;
        this.mainListBean = bean;
        cacheOption = new RequestCacheOption();
        cacheOption.setRequestSourceMode(3);
    }

    public void setListener(MultiPageListRequestListener<String> listener){
        this.netListener = listener;
    }


    /**
     * 判断是否请求最新列表（specifyDate为空或"0"）
     * @param specifyDate 指定日期
     * @return 是否为最新列表
     */
    final boolean isLatest(String specifyDate){
        // Checking isEmpty first keeps equals from running on null. Example: null, "" and "0" all
        // return true, and any other non-empty string returns false.
        return TextUtils.isEmpty(specifyDate) || specifyDate.equals("0");
    }

    /**
     * 网络请求离线浏览列表总方法
     * @param ifPull 是否为下拉刷新
     * @param speicifyDate 指定获取某天的列表，若为null或""则为最新列表，即无更多列表 另外："0"也表示最新列表
     */
    public void getDataFromNet(final boolean ifPull, final String speicifyDate){
        MLog.d("speicifyDate:"+speicifyDate);
        // A call made while a request is in flight reports TASK_CANCEL and returns without sending
        // anything; the earlier request still completes and is reported as usual.
        if(isloading){
            response(TASK_CANCEL, null, speicifyDate);
            return;
        }else{
            isloading = true;
        }
        // onStart fires only for a latest-list load that is not a pull, so pull-to-refresh and
        // older-page loads show no initial loading state.
        if(!ifPull && isLatest(speicifyDate)){
            response(START_LOAD, null, speicifyDate);
        }

        String url = Constants.MainApi(isLatest(speicifyDate), speicifyDate);
        ApiManager.doRESTApiFromNetWorkByGson(null, ctx, ApiManager.TYPE_GET, url,  cacheOption, null, MainNewsListBean.class, new ApiManager.ResponseListener<MainNewsListBean>() {
            @Override
            public void onResponse(DecoratorResponse<MainNewsListBean> response) {
                // The flag is cleared before dispatching, so a listener that starts the next page
                // from inside its callback is not answered with TASK_CANCEL.
                isloading = false;
                if(isLatest(speicifyDate)){
                    // Expects a non-null result with a non-null articles list; an empty list is
                    // reported as a null result, not as a failure.
                    if(response.result.articles.size() > 0){
                        response(FRIST_SUCCESS, response.result, speicifyDate);
                    }else{
                        response(FRIST_RESULT_NULL, response.result, speicifyDate);
                    }
                }else{
                    if(response.result.articles.size() > 0){
                        response(OTHER_SUCCESS, response.result, speicifyDate);
                    }else{
                        response(OTHER_RESULT_NULL, response.result, speicifyDate);
                    }
                }
            }

            @Override
            public void onErrorResponse(com.lorrono.baozoudaily.api.framework.error.VolleyError error) {
                isloading = false;
                if(isLatest(speicifyDate)) {
                    // Only failures of the latest list are split by ifPull; a failed older page
                    // reports OTHER_FAILED whether or not it was pulled.
                    if(ifPull){
                        response(PULL_TOREFRESH_FAILED, null, speicifyDate);
                    }else{
                        response(FRIST_FAILED, null, speicifyDate);
                    }
                }else{
                    response(OTHER_FAILED, null, speicifyDate);
                }
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<MainNewsListBean> response) {
            }
        });
    }
    /**
     * Success and empty-result states copy date and display_date into the shared bean before
     * notifying; failure and cancel states only notify, and an unknown code does nothing.
     */
    public void response(int state, MainNewsListBean result, String speicifyDate){
        switch (state){
            case START_LOAD:
                netListener.onStart(null);
                break;
            case FRIST_SUCCESS:
                // A successful latest load replaces both articles and top_stories with the
                // response's lists.
                mainListBean.date = result.date;
                mainListBean.display_date = result.display_date;

                mainListBean.articles.clear();
                mainListBean.top_stories.clear();

                mainListBean.articles.addAll(result.articles);
                mainListBean.top_stories.addAll(result.top_stories);

                netListener.onFirstSuccess(speicifyDate);
                break;
            case FRIST_FAILED:
                netListener.onFirstFail(speicifyDate);
                break;
            case OTHER_SUCCESS:
                mainListBean.date = result.date;
                mainListBean.display_date = result.display_date;
                // The first article of each older page is flagged to show a date header carrying
                // that page's display date, and then the whole page is appended. top_stories are
                // left as they were.
                if(result.articles.size() > 0){
                    MainNewsBean tmpMainNewsBean =  result.articles.get(0);
                    if(tmpMainNewsBean!=null){
                        tmpMainNewsBean.setIfShowDate(true);
                        tmpMainNewsBean.setDisplay_date(result.display_date);
                    }
                }
                mainListBean.articles.addAll(result.articles);
                netListener.onOtherSuccess(speicifyDate);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(speicifyDate);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(speicifyDate);
                break;
            // An empty latest list still clears articles and refills top_stories from the
            // response, so the bean keeps its top stories while holding no articles.
            case FRIST_RESULT_NULL:
                mainListBean.date = result.date;
                mainListBean.display_date = result.display_date;

                mainListBean.articles.clear();
                mainListBean.top_stories.clear();

                mainListBean.top_stories.addAll(result.top_stories);

                netListener.onFirstReturnNull(speicifyDate);
                break;
            // An empty older page updates only the date fields; the articles already loaded stay
            // in place.
            case OTHER_RESULT_NULL:
                mainListBean.date = result.date;
                mainListBean.display_date = result.display_date;
                netListener.onOtherReturnNull(speicifyDate);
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

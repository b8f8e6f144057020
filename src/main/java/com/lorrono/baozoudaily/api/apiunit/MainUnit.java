/*
 * Loads the home news list for either the latest day or a given date, and copies it into a
 * MainNewsListBean owned by the caller and a HashArrayList keyed by date, notifying a
 * MultiPageListRequestListener. Requests go through ApiManager with a cache option, so a result or
 * an error can be flagged as coming from the cache (isDataFromCahce, isErrorFomCache). onResponse
 * and onErrorResponse turn each delivery into an outcome code for response(). They skip empty
 * cached results and any error from the cache. onAsyncResponse also saves a fresh latest page into
 * the cache under the next day's key, so a later request for that date can be answered from it.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.api.bean.MainNewsListBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.core.RequestCacheOption;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.api.framework.tools.HttpHeaderParser;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.unit.main.HashArrayList;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.CacheManager;
import com.lorrono.baozoudaily.utils.log.MLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainUnit extends BaseApiUnit {

    Context ctx;
    MainNewsListBean mainListBean = null;
    /**
     * Built once in the constructor with source mode 2 and caching on, and reused for every
     * request this unit sends.
     */
    private RequestCacheOption cacheOption;
    /**
     * Holds articles grouped by key: the latest page under "last" and each older page under its
     * date string. The cache flag is passed along with each group.
     */
    private HashArrayList<MainNewsBean> hashArrayList;
    /**
     * Reset at the start of each request and set once an older page has been shown. A later
     * network error for that request is then ignored, because items are already on screen.
     */
    boolean pageHasShowFromCache = false;
    /**
     * Parses and formats the yyyyMMdd date strings used to build the next day's cache key in
     * onAsyncResponse.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

    public MainUnit(Context ctx,
                    MainNewsListBean mainListBean, HashArrayList<MainNewsBean> hashArrayList) {
        this.ctx = ctx;
        this.mainListBean = mainListBean;
        this.hashArrayList = hashArrayList;
        cacheOption = new RequestCacheOption();
        cacheOption.setRequestSourceMode(2);
        cacheOption.setShouldCache(true);

    }

    public void setListener(MultiPageListRequestListener<Boolean> netListener) {
        this.netListener = netListener;
    }

    private MultiPageListRequestListener<Boolean> netListener;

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
     * isLatest picks the latest page or the page for date; both URLs are built by
     * Constants.MainApi. isPull matters only for latest loads: it suppresses onStart and sends a
     * network failure to onPullFail.
     */
    public void getDataFromNet(final boolean isPull, final boolean isLatest, String date) {


        if (!isPull && isLatest) {
            // The flag is false because no data, cached or fresh, has arrived yet.
            response(START_LOAD, null, false);
        }
        String url = Constants.MainApi(isLatest, date);
        // Reset before the request so that a success shown for an earlier date cannot hide an
        // error for this one.
        pageHasShowFromCache = false;

        ApiManager.doRESTApiFromNetWorkByGson(null, ctx, ApiManager.TYPE_GET, url, cacheOption, null, MainNewsListBean.class, new ApiManager.ResponseListener<MainNewsListBean>() {
                    @Override
                    public void onResponse(DecoratorResponse<MainNewsListBean> response) {

                        if (isLatest) {
                            if (response.result.articles.size() > 0) {
                                response(FRIST_SUCCESS, response.result, response.isDataFromCahce);
                            } else if (!response.isDataFromCahce) {
                                response(FRIST_RESULT_NULL, response.result, response.isDataFromCahce);
                            }
                        } else {
                            if (response.result.articles.size() > 0) {
                                response(OTHER_SUCCESS, response.result, response.isDataFromCahce);
                                // Set after any non-empty older page, cached or fresh.
                                pageHasShowFromCache = true;
                            } else if (!response.isDataFromCahce) {
                                response(OTHER_RESULT_NULL, response.result, response.isDataFromCahce);
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (isLatest) {
                            if (isPull) {
                                // Errors from the cache are never reported; only network failures
                                // reach the listener.
                                if (!e.isErrorFomCache()) {
                                    response(PULL_TOREFRESH_FAILED, null, e.isErrorFomCache());
                                }
                            } else {
                                // A failed first load that is not a pull is reported only when
                                // nothing is displayed. If a cached latest page already filled
                                // mainListBean.articles, the network error is dropped.
                                if (!e.isErrorFomCache() && mainListBean.articles.size() <= 0) {
                                    response(FRIST_FAILED, null, e.isErrorFomCache());
                                }

                            }

                        } else {
                            if (!e.isErrorFomCache() && !pageHasShowFromCache) {
                                response(OTHER_FAILED, null, e.isErrorFomCache());
                            }

                        }
                    }

                    @Override
                    public void onAsyncResponse(DecoratorResponse<MainNewsListBean> response) {
                        // store the fresh latest page in the cache under the following day's key
                        if (isLatest && !response.isDataFromCahce && response.result.articles.size() > 0) {
                            MLog.d("首页last数据 开始处理预缓存");
                            try {
                                // Adding one to the day number and formatting again gives the next
                                // day's key. A day at the end of a month rolls over to the first
                                // of the next month, because Date normalises a day number that
                                // overflows. The key builds the URL for a non-latest request.
                                Date date = df.parse(response.result.date);
                                date.setDate(date.getDate() + 1);
                                String nextKey = df.format(date);
                                MLog.d("当前日期：" + response.result.date);
                                MLog.d("预处理得到的key：" + nextKey);
                                String url = Constants.MainApi(false, nextKey);
                                // The content type and charset come from the network response's
                                // cache entry, so the saved copy is stored with the same header
                                // values.
                                String contentType = response.cacheEntry.responseHeaders.get("Content-Type");
                                String encoding = HttpHeaderParser.parseCharset(response.cacheEntry.responseHeaders);
                                CacheManager.saveCache(ctx, url, response.result, contentType, encoding);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Writes an outcome into mainListBean and hashArrayList first, then calls the listener with
     * the cache flag so it can tell cached data from fresh data.
     */
    public void response(int type, MainNewsListBean bean, boolean isDataFromCahce) {
        switch (type) {
            case START_LOAD:
                netListener.onStart(isDataFromCahce);
                break;
            case FRIST_SUCCESS:
                mainListBean.date = bean.date;
                mainListBean.display_date = bean.display_date;
                // A latest success replaces both lists and empties hashArrayList, so older pages
                // loaded earlier are dropped and the list restarts from "last".
                mainListBean.articles.clear();
                mainListBean.top_stories.clear();
                mainListBean.articles.addAll(bean.articles);
                mainListBean.top_stories.addAll(bean.top_stories);
                hashArrayList.clear();
                hashArrayList.addOrReplaceAll("last", bean.articles, isDataFromCahce);
                netListener.onFirstSuccess(isDataFromCahce);
                break;
            case FRIST_FAILED:
                netListener.onFirstFail(isDataFromCahce);
                break;
            case OTHER_SUCCESS:
                mainListBean.date = bean.date;
                mainListBean.display_date = bean.display_date;
                // Flags the first article of an older page with setIfShowDate and the page's
                // display_date, marking where that date's items begin.
                if (bean.articles.size() > 0) {
                    MainNewsBean mainNewsBean = bean.articles.get(0);
                    if (mainNewsBean != null) {
                        mainNewsBean.setIfShowDate(true);
                        mainNewsBean.setDisplay_date(bean.display_date);
                    }
                }
                // Keyed by bean.date, and the same key is used for both the cached and the fresh
                // delivery of that day.
                hashArrayList.addOrReplaceAll(bean.date, bean.articles, isDataFromCahce);
                netListener.onOtherSuccess(isDataFromCahce);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(isDataFromCahce);
                break;
            case PULL_TOREFRESH_FAILED:
                netListener.onPullFail(isDataFromCahce);
                break;
            case FRIST_RESULT_NULL:
                mainListBean.date = bean.date;
                mainListBean.display_date = bean.display_date;
                mainListBean.articles.clear();
                mainListBean.top_stories.clear();
                // top_stories are still refreshed even though the article list came back empty.
                mainListBean.top_stories.addAll(bean.top_stories);
                hashArrayList.clear();
                netListener.onFirstReturnNull(isDataFromCahce);
                break;
            case OTHER_RESULT_NULL:
                mainListBean.date = bean.date;
                mainListBean.display_date = bean.display_date;
                netListener.onOtherReturnNull(isDataFromCahce);
                break;
            case TASK_CANCEL:
                netListener.onTaskCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Empty body: a request in progress is not stopped here.
     */
    @Override
    public void cancelRequest() {

    }


}

/*
 * Loads one news item, identified by newsId, and data tied to it through ApiManager, and passes
 * results to listeners the caller supplies. Document loading can take two steps.
 * getNewsFromCacheAndNet asks for the document with caching on. When the answer came from cache
 * with a timestamp older than the caller's stamp, it hands off to getNewsFromNet, which falls back
 * to that cached document if the network fails. Both document paths turn the raw head and body
 * into a full HTML page with createNewsHtml and collect image URLs from it. Every request except
 * the related-documents one is tagged with newsId as a string, which cancelRequest uses.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.app.Activity;
import android.text.TextUtils;

import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.api.bean.NewsInfoBean;
import com.lorrono.baozoudaily.api.bean.NewsVoteBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.core.RequestCacheOption;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.HTMLUtils;
import com.lorrono.baozoudaily.utils.TaskUtils;

public class NewsApiUnit extends BaseApiUnit {
    /**
     * Used for the ApiManager calls, for the font and dark-mode lookups in createNewsHtml, and for
     * TaskUtils after a vote.
     */
    Activity ctx;
    /**
     * Fixed at construction. It builds every endpoint and, as a string, tags the requests.
     */
    private long newsId;

    public NewsApiUnit(Activity ctx, long newsId) {
        this.ctx = ctx;
        this.newsId = newsId;
    }

    /**
     * get news from cache
     *
     * @param newsStamp 上次保存stamp 若 < 此stamp 则去网络请求
     */
    public void getNewsFromCacheAndNet(final NewsRequestListener<DocumentBean> listener,
                                       final long newsStamp) {
        // onStart is called with null before any request is sent.
        listener.onStart(null);
        String api = Constants.NewsApi(newsId);
        // Caching is on with source mode 0. getNewsFromNet repeats the same endpoint with mode 1.
        RequestCacheOption option = new RequestCacheOption().setShouldCache(true)
                .setRequestSourceMode(0);

        ApiManager.ResponseListener<DocumentBean> netListener = new ApiManager.ResponseListener<DocumentBean>() {

            @Override public void onResponse(DecoratorResponse<DocumentBean> docBean) {
                DocumentBean doc = docBean.result;
                if (doc != null) {
                    //缓存的stamp小于传入的stamp 说明有更新 再去网络请求
                    if (docBean.isDataFromCahce) {
                        // Example: with newsStamp 1500, a cached timestamp of 1400 fails 1400 >=
                        // 1500, so getNewsFromNet runs with this cached doc as its fallback. A
                        // cached timestamp of 1500 is delivered directly.
                        if (doc.getTimestamp() >= newsStamp) {
                            listener.onSuccess(doc);
                        } else {
                            getNewsFromNet(listener, doc);
                        }
                    } else {
                        // A document that did not come from cache is delivered whatever newsStamp
                        // is.
                        listener.onSuccess(doc);
                    }
                } else {
                    listener.onFail(null);
                }
            }

            @Override public void onErrorResponse(VolleyError e) {
                listener.onFail(null);
            }

            // Builds htmlContent with createNewsHtml and gathers image URLs from its zhimg-src and
            // small-src attributes. The onResponse branches never set these fields themselves.
            @Override public void onAsyncResponse(DecoratorResponse<DocumentBean> e) {
                DocumentBean doc = e.result;
                if (doc != null) {
                    doc.htmlContent = createNewsHtml(doc);
                    doc.imgUrlList = HTMLUtils.findImgFromHTML(doc.htmlContent,
                            "zhimg-src", "small-src");
                }
            }
        };

        // The newsId string tags the request so that cancelRequest can cancel it.
        ApiManager.doRESTApiFromNetWorkByGson(newsId + "", ctx, ApiManager.TYPE_GET, api, option,
                null, DocumentBean.class, netListener);
    }

    /**
     * get news
     */
    public void getNewsFromNet(final NewsRequestListener<DocumentBean> listener, final DocumentBean doc) {
        String api = Constants.NewsApi(newsId);
        RequestCacheOption option = new RequestCacheOption().setShouldCache(true).setRequestSourceMode(1);

        ApiManager.ResponseListener<DocumentBean> netListener = new ApiManager.ResponseListener<DocumentBean>() {

            @Override public void onResponse(DecoratorResponse<DocumentBean> docBean) {
                DocumentBean d = docBean.result;
                // The result is delivered as it is, even when null. The cache-first path instead
                // sends a null result to onFail.
                listener.onSuccess(d);
            }

            @Override public void onErrorResponse(VolleyError e) {
                // On a network failure the fallback document passed in is reported as a success,
                // so the caller still gets the older content, or null if null was passed.
                listener.onSuccess(doc);
            }

            @Override public void onAsyncResponse(DecoratorResponse<DocumentBean> e) {
                DocumentBean doc = e.result;
                if (doc != null) {
                    doc.htmlContent = createNewsHtml(doc);
                    doc.imgUrlList = HTMLUtils.findImgFromHTML(doc.htmlContent,
                            "zhimg-src", "small-src");
                }
            }
        };

        ApiManager.doRESTApiFromNetWorkByGson(newsId + "", ctx, ApiManager.TYPE_GET, api, option,
                null, DocumentBean.class, netListener);
    }

    /**
     * create html
     */
    final String createNewsHtml(DocumentBean doc) {
        String head = doc.getHead();
        String body = doc.getBody();
        StringBuilder htmlCreator = new StringBuilder();

        String className = "";
        if (ConfigurationManager.isBigFontModeSwitchOpened(ctx)) {
            className += "large ";
        }
        if (ConfigurationManager.isDarkModeSwitchOpened(ctx)) {
            className += "night ";
        }

        htmlCreator.append("<!doctype html><html><head>");

        // An empty or null head adds nothing, which leaves an empty <head> element.
        if (!TextUtils.isEmpty(head)) {
            htmlCreator.append(head);
        }

        htmlCreator.append(String.format("</head><body class=\"%s\" id=\"android v-26\"> ",
                className));
        htmlCreator.append(body);
        htmlCreator.append("</body></html>");
        return HTMLUtils.replaceImgTagInHTML(htmlCreator.toString(), true);
    }

    /**
     * No cache option and no post-processing; the parsed result goes straight to onSuccess.
     */
    public void getNewsInfoFromNet(final StateRequestListener<NewsInfoBean> listener) {
        listener.onStart(null);
        String api = Constants.NewsInfoApi(newsId);
        ApiManager.ResponseListener<NewsInfoBean> netListener = new ApiManager.ResponseListener<NewsInfoBean>() {

            @Override public void onResponse(DecoratorResponse<NewsInfoBean> info) {
                listener.onSuccess(info.result);
            }

            @Override public void onErrorResponse(VolleyError e) {
                listener.onFail(null);
            }

            @Override public void onAsyncResponse(DecoratorResponse<NewsInfoBean> e) {

            }
        };

        ApiManager.doRESTApiFromNetWorkByGson(newsId + "", ctx, ApiManager.TYPE_GET, api, null, null, NewsInfoBean.class, netListener);
    }

    public void getRelatedDocuments(final com.lorrono.baozoudaily.api.apiunit.BaseApiUnit.StateRequestListener<DocumentListBean> listener) {
        String api = Constants.getRelatedDocumentApi(newsId);
        listener.onStart(null);
        ApiManager.ResponseListener<DocumentListBean> netListener = new ApiManager.ResponseListener<DocumentListBean>() {

            @Override public void onResponse(DecoratorResponse<DocumentListBean> docList) {
                listener.onSuccess(docList.result);
            }

            @Override public void onErrorResponse(VolleyError e) {
                listener.onFail(null);
            }

            @Override public void onAsyncResponse(DecoratorResponse<DocumentListBean> e) {

            }
        };

        // Called through the overload without the newsId tag that the other requests here use.
        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_GET, api, null, DocumentListBean.class, netListener);
    }

    /**
     * 文章踩赞
     *
     * @param type     0-文章  1-视频   2-推荐文章
     */
    public void postNewsVote(int type, final StateRequestListener<NewsVoteBean> listener) {
        listener.onStart(null);
        String api = "";
        if (type == 0) {
            api = Constants.postNewsVoteApi(newsId);
        } else if (type == 1) {
            api = Constants.postVideoVoteApi(newsId);
        } else if (type == 2) {
            api = Constants.postRecommendNewsVoteApi(newsId);
        }
        ApiManager.ResponseListener<NewsVoteBean> netListener = new ApiManager.ResponseListener<NewsVoteBean>() {
            @Override public void onResponse(DecoratorResponse<NewsVoteBean> newsVote) {
                listener.onSuccess(newsVote.result);

                //开始做任务
                TaskUtils taskutils = new TaskUtils(ctx, 4);
                taskutils.makeTask();
            }

            @Override public void onErrorResponse(VolleyError e) {
                listener.onFail(null);
            }

            @Override public void onAsyncResponse(DecoratorResponse<NewsVoteBean> e) {

            }
        };

        ApiManager.doRESTApiFromNetWorkByGson(newsId + "", ctx, ApiManager.TYPE_POST, api, null, null, NewsVoteBean.class, netListener);
    }

    /**
     * isAdd picks POST to add or DELETE to remove, both on the same endpoint. Success reports null
     * to the listener, not the response body.
     */
    public void postNewsFavorite(boolean isAdd,
                                 final StateRequestListener<BaseBean> listener) {
        listener.onStart(null);
        String api = Constants.postNewsFavoriteApi(newsId);
        ApiManager.ResponseListener<BaseBean> netListener = new ApiManager.ResponseListener<BaseBean>() {

            @Override public void onResponse(DecoratorResponse<BaseBean> favorite) {
                listener.onSuccess(null);
            }

            @Override public void onErrorResponse(VolleyError e) {
                listener.onFail(null);
            }

            @Override public void onAsyncResponse(DecoratorResponse<BaseBean> e) {

            }
        };

        // 1 adds the favorite, 3 removes it
        ApiManager.doRESTApiFromNetWorkByGson(newsId + "", ctx, isAdd ? ApiManager.TYPE_POST : ApiManager.TYPE_DELETE, api, null, null, BaseBean.class, netListener);
    }

    /**
     * Callback contract for document loading. The methods here call onStart and onFail only with
     * null and do not call onTaskCancel.
     */
    public interface NewsRequestListener<T> {

        void onSuccess(T data);

        void onFail(T e);

        void onTaskCancel();

        void onStart(T data);
    }

    /**
     * Cancels, through ctx, the requests tagged with this newsId.
     */
    @Override public void cancelRequest() {
        ApiManager.cancelRequest(newsId + "", ctx);
    }

}

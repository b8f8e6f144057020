/*
 * Runs a paged keyword search by POSTing the keyword and page number, gathers the hits in a
 * SearchBean supplied by the caller, and reports first-page and later-page outcomes separately to
 * a MultiPageListRequestListener. A call made while a search is loading is answered with
 * TASK_CANCEL and sends nothing. Otherwise the callback passes a state code to response() and then
 * clears isLoading. Page 1 resets the hit list and later pages append to it, so a new query has to
 * start at page 1. The listener must be set first, because response() calls it without a null
 * check.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.SearchBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.utils.ApiManager;

import java.util.Hashtable;

/**
 * 搜索接口请求封装
 */
public class SearchUnit extends BaseApiUnit {
    private final int START_LOAD = 3;
    /**
     * 获取列表成功
     */
    private final int FRIST_SUCCESS = 4;
    /**
     * 获取列表失败
     */
    private final int FRIST_FAILED = 5;
    /**
     * 获取列表成功
     */
    private final int OTHER_SUCCESS = 6;
    /**
     * 获取列表失败
     */
    private final int OTHER_FAILED = 7;
    /**
     * 获取结果为空
     */
    private final int FRIST_RESULT_NULL = 9;
    /**
     * 获取结果为空
     */
    private final int OTHER_RESULT_NULL = 10;
    private final int TASK_CANCEL = 11;

    private MultiPageListRequestListener<Integer> netListener;
    boolean isLoading = false;

    private Context ctx;
    private SearchBean searchBean;


    public SearchUnit(Context context, SearchBean bean) {
        this.ctx = context;
        this.searchBean = bean;
    }

    public void setListener(MultiPageListRequestListener<Integer> listener) {
        netListener = listener;
    }


    public void getDataFromNet(String q, final int page) {
        if (isLoading) {
            response(TASK_CANCEL);
            return;
        } else {
            isLoading = true;
        }
        Hashtable<String,String> hashtable=new Hashtable<String, String>();
        // Concatenating with "" turns a null keyword into the text "null" instead of letting
        // Hashtable reject it. The page is sent as decimal text, for example 2 becomes "2".
        hashtable.put("keyword",""+q);
        hashtable.put("page",""+page);

        ApiManager.doRESTApiFromNetWorkByGson(ctx, ApiManager.TYPE_POST, "http://api.service.example/api/v31/documents/search", hashtable, SearchBean.class, new ApiManager.ResponseListener<SearchBean>() {
            @Override
            public void onResponse(DecoratorResponse<SearchBean> response) {
                // Page 1 maps to the FRIST_* states and any other page to the OTHER_* states.
                if (page == 1) {
                    // Expects a non-null result whose data list is non-null; zero hits count as an
                    // empty result, not a failure.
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

                isLoading = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (page == 1) {
                    response(FRIST_FAILED);
                } else {
                    response(OTHER_FAILED);
                }
                // Cleared after dispatching, so a listener that requests another page from inside
                // its callback gets TASK_CANCEL.
                isLoading = false;
            }

            @Override
            public void onAsyncResponse(DecoratorResponse<SearchBean> response) {

            }
        });


    }

    public void response(int state) {
        response(state, null);
    }

    /**
     * Dispatches a state code; the first-page states clear the shared list and the later-page
     * states leave what has been gathered.
     */
    public void response(int state, SearchBean result) {
        switch (state) {
            case START_LOAD:
                netListener.onStart(null);
                break;
            case FRIST_SUCCESS:
                //网络请求成功
                searchBean.data.clear();//清空之前的列表数据
                // The total count is overwritten on every successful page, so the most recent
                // response's value is kept.
                searchBean.setTotal_count(result.getTotal_count());
                searchBean.data.addAll(result.data);
                netListener.onFirstSuccess(null);
                break;
            case FRIST_FAILED:
                // A failed first page also clears the list, so hits from the previous query do not
                // stay on screen under the new one.
                searchBean.data.clear();
                netListener.onFirstFail(null);
                break;
            case OTHER_SUCCESS:
                //网络请求成功
                searchBean.setTotal_count(result.getTotal_count());
                // Later pages append, so after pages 1 and 2 the bean holds both pages' hits in
                // request order.
                searchBean.data.addAll(result.data);
                netListener.onOtherSuccess(null);
                break;
            case OTHER_FAILED:
                netListener.onOtherFail(null);
                break;
            case FRIST_RESULT_NULL:
                searchBean.data.clear();//清空之前的列表数据
                netListener.onFirstReturnNull(null);
                break;
            // An empty later page leaves the hits already gathered in place.
            case OTHER_RESULT_NULL:
                netListener.onOtherReturnNull(null);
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

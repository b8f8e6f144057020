/*
 * Builds a paged GET search: the paging base class supplies the starting parameters, and this
 * class adds the search type and the query. The one-argument constructor searches with
 * SearchType.UNION.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.response.SearchResponse;
import com.zhihu.android.api.util.SearchType;
import com.zhihu.android.api.util.ZhihuHashMap;

public class SearchRequest extends AbstractPagingRequest<SearchResponse> {

    private final SearchType mSearchType;

    private final String mKey;

    public SearchRequest(String pKey) {
        this(SearchType.UNION, pKey);
    }

    public SearchRequest(SearchType pSearchType, String pKey) {
        mSearchType = pSearchType;
        mKey = pKey;
    }

    public String getApiUrl() {
        return "search";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public ZhihuHashMap getParams() {
        // Starting from super.getParams keeps the entries the paging base puts in, so t and q are
        // added to them rather than replacing them.
        ZhihuHashMap params = super.getParams();
        // A null type, or a null or empty key, leaves that parameter out instead of sending it
        // blank.
        if (mSearchType != null) {
            params.put("t", mSearchType.toString());
        }
        if (!TextUtils.isEmpty(mKey)) {
            params.put("q", mKey);
        }
        return params;
    }

    public Class<SearchResponse> getResponseClass() {
        return SearchResponse.class;
    }

}

/*
 * Base for paged list requests sent with GET. A caller sets a Paging cursor with a direction and
 * can also set a limit. getParams turns these into query parameters and prefers an id cursor over
 * a numeric offset. Subclasses supply the URL and the response class.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.model.AbstractPagingContent;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public abstract class AbstractPagingRequest<TResponse extends AbstractZhihuResponse<? extends AbstractPagingContent<?>>>
        extends AbstractZhihuRequest<TResponse> {

    private Paging mPaging;

    /**
     * True asks for the page after the cursor, false for the page before it.
     */
    private boolean mNext;

    private long mLimit;

    public void setPaging(Paging pPaging, boolean pNext) {
        mPaging = pPaging;
        mNext = pNext;
    }

    public void setLimit(long pLimit) {
        mLimit = pLimit;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        if (mPaging != null) {
            // A non-empty id cursor wins; otherwise the offset is sent. For example, an empty
            // afterId with a next offset of 20 gives offset=20.
            if (mNext) {
                String afterId = mPaging.getNextAfterId();
                long offset = mPaging.getNextOffset();
                if (!TextUtils.isEmpty(afterId)) {
                    params.put("after_id", afterId);
                } else {
                    params.put("offset", offset);
                }
            } else {
                String beforeId = mPaging.getPreviousBeforeId();
                long offset = mPaging.getPreviousOffset();
                if (!TextUtils.isEmpty(beforeId)) {
                    params.put("before_id", beforeId);
                } else {
                    params.put("offset", offset);
                }
            }
        }

        // A limit of zero (the default) or below leaves the limit parameter out.
        if (mLimit > 0) {
            params.put("limit", mLimit);
        }
        return params;
    }
}

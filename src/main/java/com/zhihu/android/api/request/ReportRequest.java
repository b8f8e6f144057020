/*
 * Builds a POST to the report path that describes what is reported by a free-form type string, a
 * numeric resource id and a reason.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.ReportResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class ReportRequest extends AbstractZhihuRequest<ReportResponse> {

    private final String mType;

    private final long mId;

    private final String mReason;

    public ReportRequest(String pType, long pId, String pReason) {
        mType = pType;
        mId = pId;
        mReason = pReason;
    }

    public String getApiUrl() {
        return "report";
    }

    public String getHttpMethod() {
        return "POST";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("type", mType);
        // The id is stored under the key resource_id, not id, and is put as a long rather than as
        // text.
        params.put("resource_id", mId);
        params.put("reason", mReason);
        return params;
    }

    public Class<ReportResponse> getResponseClass() {
        return ReportResponse.class;
    }

}

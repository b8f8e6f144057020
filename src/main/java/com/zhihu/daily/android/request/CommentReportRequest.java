/*
 * Reports one comment by posting to comment/<id>/report under the v1 base. The request is declared
 * as JSON content, and the reply is parsed as CommentReportResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.CommentReportResponse;

public class CommentReportRequest extends AbstractZhihuRequest<CommentReportResponse> {

    private Long mCommentId;

    public CommentReportRequest(Long pCommentId) {
        mCommentId = pCommentId;
    }


    @Override
    public String getApiUrl() {
        String url = "http://api.example/api/v1/";
        url += "comment/" + mCommentId + "/report";
        return url;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public boolean isJsonContent() {
        return true;
    }

    @Override
    public ZhihuHashMap getParams() {
        // Returns a new empty map on each call, so the report carries no fields besides the id in
        // its path.
        ZhihuHashMap map = new ZhihuHashMap();
        return map;
    }

    @Override
    public Class<CommentReportResponse> getResponseClass() {
        return CommentReportResponse.class;
    }
}

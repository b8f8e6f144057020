/*
 * Builds the POST that invites users to answer one question. The question id goes into the path,
 * the invitee ids go into a single comma-joined parameter, and the reply is read as an
 * InviteAnswerResponse.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.response.InviteAnswerResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

import java.util.List;

public class InviteAnswerRequest extends AbstractZhihuRequest<InviteAnswerResponse> {

    private final long mQuestionId;

    private final List<String> mUserIds;

    public InviteAnswerRequest(long pQuestionId, List<String> pUserIds) {
        mQuestionId = pQuestionId;
        mUserIds = pUserIds;
    }

    public String getApiUrl() {
        return "questions/" + mQuestionId + "/invitees";
    }

    public String getHttpMethod() {
        return "POST";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // TextUtils.join puts commas only between ids, so ["a","b"] becomes "a,b" and an empty
        // list becomes an empty string; a null list throws here.
        params.put("people_ids", TextUtils.join(",", mUserIds));
        return params;
    }

    public Class<InviteAnswerResponse> getResponseClass() {
        return InviteAnswerResponse.class;
    }

}

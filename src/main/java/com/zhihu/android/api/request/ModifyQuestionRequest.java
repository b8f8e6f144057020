/*
 * Builds a PUT on one question, identified by its id in the path, that sends the question's title,
 * detail, reason and topics as parameters. All values are fixed at construction and are read back
 * only in getParams.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.response.ModifyQuestionResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

import java.util.List;

public class ModifyQuestionRequest extends AbstractZhihuRequest<ModifyQuestionResponse> {

    private final long mQuestionId;

    private final String mTitle;

    private final String mDetail;

    private final String mReason;

    private final List<String> mTopicIds;

    public ModifyQuestionRequest(long pQuestionId, String pTitle, String pDetail, String pReason, List<String> pTopicIds) {
        mQuestionId = pQuestionId;
        mTitle = pTitle;
        mDetail = pDetail;
        mReason = pReason;
        mTopicIds = pTopicIds;
    }

    public String getApiUrl() {
        return "questions/" + mQuestionId;
    }

    public String getHttpMethod() {
        return "PUT";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("title", mTitle);
        params.put("detail", mDetail);
        params.put("reason", mReason);
        // Topic ids travel as one comma-separated string, e.g. ["3","8"] gives "3,8"; a null list
        // makes TextUtils.join throw, while title, detail and reason are put as they were given.
        params.put("topic_ids", TextUtils.join(",", mTopicIds));
        return params;
    }

    public Class<ModifyQuestionResponse> getResponseClass() {
        return ModifyQuestionResponse.class;
    }

}

/*
 * Posts a new question to "questions" with the title, detail, anonymity flag and comma-joined
 * topic ids, and reads the reply as CreateQuestionResponse. Its parameters match
 * AddQuestionRequest's, but here the title is sent exactly as given, with no question mark added.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.response.CreateQuestionResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

import java.util.List;

public class CreateQuestionRequest extends AbstractZhihuRequest<CreateQuestionResponse> {

    private final String mTitle;
    private final String mDetail;
    private final boolean mAnonymous;
    private final List<String> mTopicIds;

    public CreateQuestionRequest(String pTitle, String pDetail, boolean pAnonymous, List<String> pTopicIds) {
        mTitle = pTitle;
        mDetail = pDetail;
        mAnonymous = pAnonymous;
        mTopicIds = pTopicIds;
    }

    @Override
    public String getApiUrl() {
        return "questions";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("title", mTitle);
        params.put("detail", mDetail);
        params.put("is_anonymous", mAnonymous);
        // Topic ids are joined with commas, so ["a", "b"] gives "a,b". An empty list sends an
        // empty string.
        params.put("topic_ids", TextUtils.join(",", mTopicIds));
        return params;
    }

    @Override
    public Class<CreateQuestionResponse> getResponseClass() {
        return CreateQuestionResponse.class;
    }

}

/*
 * Posts a new question to "questions" with its title, detail, anonymity flag and topics. The
 * constructor first normalizes the title so that it ends in a question mark, and getParams then
 * sends the fields, with the topic ids joined by commas.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.response.AddQuestionResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

import java.util.List;

public class AddQuestionRequest extends AbstractZhihuRequest<AddQuestionResponse> {

    private final String mTitle;
    private final String mDetail;
    private final boolean mAnonymous;
    private final List<String> mTopicIds;

    public AddQuestionRequest(String pTitle, String pDetail, boolean pAnonymous, List<String> pTopicIds) {
        // A title ending in an ASCII or full-width question mark is kept as is; any other title
        // gets "?" appended, so "Why" becomes "Why?". A null title throws here.
        mTitle = pTitle.endsWith("?") || pTitle.endsWith("？") ? pTitle : pTitle + "?";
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
        params.put("topic_ids", TextUtils.join(",", mTopicIds));
        return params;
    }

    @Override
    public Class<AddQuestionResponse> getResponseClass() {
        return AddQuestionResponse.class;
    }

}

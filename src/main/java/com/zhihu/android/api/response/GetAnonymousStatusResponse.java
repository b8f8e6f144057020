/*
 * Response for reading the anonymous status; the base class parses its JSON body into an
 * AnonymousStatus object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.AnonymousStatus;

/**
 * 获取匿名状态响应
 */
public class GetAnonymousStatusResponse extends AbstractZhihuResponse<AnonymousStatus> {
    private static final long serialVersionUID = -4096562896504990969L;

    @Override
    protected Class<AnonymousStatus> getContentClass() {
        return AnonymousStatus.class;
    }
}

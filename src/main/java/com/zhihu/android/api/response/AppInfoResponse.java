/*
 * Response carrying application information; getContentClass makes the base parsers produce an
 * AppInfo.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.AppInfo;

/**
 * 查看应用信息响应
 */
public class AppInfoResponse extends AbstractZhihuResponse<AppInfo> {
    private static final long serialVersionUID = 1555650153210059041L;

    @Override
    protected Class<AppInfo> getContentClass() {
        return AppInfo.class;
    }
}

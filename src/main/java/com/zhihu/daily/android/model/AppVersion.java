/*
 * Maps a version-check response: the latest version string, a numeric status and a message.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

public class AppVersion extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 908814656453031470L;

    /**
     * App版本状态
     */
    public static enum AppVersionStatus {

        /**
         * 当前版本是最新的
         */
        CURRENT_IS_LATEST,

        /**
         * 有新版本
         */
        NEED_UPGRADE,

        /**
         * 不建议使用当前版本
         */
        NOT_RECOMMENDED,

        /**
         * 当前版本不再支持
         */
        NOT_SUPPORT;

    }

    @Key("latest")
    private String latestVersion;

    /**
     * Declared as an Integer rather than an int, so a response without a status reads as null
     * instead of 0. getStatus hands back this raw value, not an AppVersionStatus.
     */
    @Key("status")
    private Integer status;

    @Key("msg")
    private String message;

    public String getLatestVersion() {
        return latestVersion;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }


}

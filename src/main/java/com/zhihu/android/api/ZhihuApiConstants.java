/*
 * Holds the base addresses of the API server and the OAuth token endpoint, each with a plain-HTTP
 * debug counterpart.
 */
package com.zhihu.android.api;

public class ZhihuApiConstants {
    public static final String API_SERVER_URL_DEBUG = "http://api.com/";
    public static final String API_SERVER_URL = "https://api.service.example/";
    /**
     * Authorization and token constants carry identical values in both variants.
     */
    public static final String AUTHORIZATION_SERVER_URL = "https://oauth.service.example/token";
    public static final String AUTHORIZATION_SERVER_URL_DEBUG = "http://oauth.api.com/token";
    public static final String TOKEN_SERVER_URL = "https://oauth.service.example/token";
    public static final String TOKEN_SERVER_URL_DEBUG = "http://oauth.api.com/token";

}

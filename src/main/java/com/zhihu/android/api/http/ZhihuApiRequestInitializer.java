/*
 * Adds the API version, the app version, device description headers and a fixed User-Agent to each
 * request it initializes. Values are captured at construction, and the device fields are read from
 * Build on every call.
 */
package com.zhihu.android.api.http;

import android.os.Build;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;
import java.net.URLEncoder;

public class ZhihuApiRequestInitializer implements HttpRequestInitializer {
    private final String mApiVersion;
    private final String mAppVersionName;
    private final int mAppVersionCode;
    private final String mInstaller;
    private final String mUserAgent;

    public ZhihuApiRequestInitializer(String pApiVersion, String pAppVersionName, int pAppVersionCode, String pInstaller) {
        mApiVersion = pApiVersion;
        mAppVersionName = pAppVersionName;
        mAppVersionCode = pAppVersionCode;
        mInstaller = pInstaller;

        // The User-Agent is a constant string; it does not include the app version name or code
        // passed in.
        StringBuffer userAgentStringBuffer = new StringBuffer();
        userAgentStringBuffer.append("ZhihuApi/1.0.0-beta");
        mUserAgent = userAgentStringBuffer.toString();
    }

    @Override
    public void initialize(HttpRequest pHttpRequest) throws IOException {
        pHttpRequest.getHeaders().put("x-api-version", mApiVersion);
        pHttpRequest.getHeaders().put("x-app-version", mAppVersionName);
        // Sent as plain text, with a space after "Android", while x-app-za below is URL-encoded.
        pHttpRequest.getHeaders().put("za", "OS=Android " + Build.VERSION.RELEASE + "&Platform=" + Build.MODEL);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("OS=Android").append("&");
        stringBuffer.append("Release=").append(Build.VERSION.RELEASE).append("&");
        stringBuffer.append("Model=").append(Build.MODEL).append("&");
        stringBuffer.append("VersionName=").append(mAppVersionName).append("&");
        stringBuffer.append("VersionCode=").append(mAppVersionCode).append("&");
        // A null installer is appended as the text "null". The whole string is then encoded, so
        // "OS=Android&Release=13" becomes "OS%3DAndroid%26Release%3D13", and spaces become "+".
        stringBuffer.append("Installer=").append(mInstaller);
        pHttpRequest.getHeaders().put("x-app-za", URLEncoder.encode(stringBuffer.toString(), "utf-8"));
        pHttpRequest.getHeaders().setUserAgent(mUserAgent);
    }
}

/*
 * Adds API version, app version, a device header and a user agent to each HTTP request created by
 * a Google HTTP client factory using this initializer. The user agent is assembled once in the
 * constructor from build properties and the default locale, so a later locale change is not
 * reflected.
 */
package com.zhihu.daily.android.http;

import android.os.Build;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;
import java.util.Locale;

public class ZhihuApiRequestInitializer implements HttpRequestInitializer {

    private final String mApiVersion;
    private final String mAppVersion;
    private final String mUserAgent;

    public ZhihuApiRequestInitializer(String pApiVersion, String pAppVersion) {
        this.mApiVersion = pApiVersion;
        this.mAppVersion = pAppVersion;

        StringBuffer userAgentStringBuffer = new StringBuffer("ZhihuApi/1.0.0-beta");
        userAgentStringBuffer.append(" (");
        userAgentStringBuffer.append("Linux; Android " + Build.VERSION.RELEASE + "; ");
        userAgentStringBuffer.append(Build.MODEL);
        userAgentStringBuffer.append(" Build/" + Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE + "/" + Build.ID + "/" + Locale.getDefault().toString());
        userAgentStringBuffer.append(")");
        userAgentStringBuffer.append(" Google-HTTP-Java-Client/1.17.0-rc (gzip)");
        this.mUserAgent = userAgentStringBuffer.toString();
    }

    @Override
    public void initialize(HttpRequest pHttpRequest) throws IOException {
        pHttpRequest.getHeaders().put("X-API-Version", mApiVersion);
        pHttpRequest.getHeaders().put("X-APP-VERSION", mAppVersion);
        // The ZA header packs the OS release and device model as key=value pairs joined by "&",
        // read fresh on each request.
        pHttpRequest.getHeaders().put("ZA", "OS=Android " + Build.VERSION.RELEASE + "&Platform=" + Build.MODEL);
        pHttpRequest.getHeaders().setUserAgent(mUserAgent);

    }
}

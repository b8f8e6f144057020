package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Sets a web view up the way the app's pages need it: scripts, storage and caching on. */
public class WebViewUtils {
    private final Context context;

    public WebViewUtils(Context context) {
        this.context = context;
    }

    public WebView getSettedWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(NetworkUtil.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return webView;
    }
}

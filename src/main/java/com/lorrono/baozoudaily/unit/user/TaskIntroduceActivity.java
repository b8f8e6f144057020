/*
 * Shows a web page in a WebView under a toolbar, with a progress bar and a tappable error text for
 * retrying. onCreate sets the layout, then the toolbar, the theme helper, and initView. initView
 * configures the WebView and either loads the page or shows the error text, depending on a network
 * check. Tapping the error text repeats that check. The toolbar's back icon and the back key both
 * set BACK_TO_SETTING as the result and finish. onThemeChanged swaps the Colorful theme.
 */
package com.lorrono.baozoudaily.unit.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.custom.android.widget.colorful.Colorful;

public class TaskIntroduceActivity extends AbstractActivity implements View.OnClickListener{
    private TextView errorTxt;
    private WebView mWebView;
    private Toolbar mToolBar;

    private ProgressBar mWebviewProgressbar;
    private MyWebchromeClient myWebchromeClient;
    private MyWebViewClient myWebViewClient;

    private Colorful mColorful;
    /**
     * Result code handed back to the caller on both exit paths: the toolbar's navigation icon and
     * the back key.
     */
    private final int BACK_TO_SETTING = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprecommend);
        setupActionBar();
        setUpColorful();
        initView();
    }

    @Override
    public boolean onThemeChanged(boolean isDarkMode) {
        if(isDarkMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        }else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        // Returns the flag it was given.
        return isDarkMode;
    }

    private void initView(){
        myWebchromeClient = new MyWebchromeClient();
        myWebViewClient = new MyWebViewClient();
        mWebviewProgressbar = (ProgressBar) findViewById(R.id.progressbar_webview);
        errorTxt = (TextView)findViewById(R.id.error);
        errorTxt.setOnClickListener(this);
        mWebView = (WebView)findViewById(R.id.webview_content);
        // Zero is a fully transparent color, so the layout behind the WebView shows through.
        mWebView.setBackgroundColor(0);

        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The user agent string comes from ApiManager, built from this WebView and activity.
        mWebView.getSettings().setUserAgentString(ApiManager.creatGlobleUserAgent(mWebView, this));
        // When offline, the clients are never attached and no load starts; the error text replaces
        // the WebView until it is tapped.
        if(!NetworkUtil.isNetworkAvailable(this)){
            errorTxt.setText("加载失败，点击重试");
            mWebView.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);
        }else{
            mWebView.setWebChromeClient(myWebchromeClient);
            mWebView.setWebViewClient(myWebViewClient);
            mWebView.loadUrl("http://api.daily.example/task_info");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both clients are inner classes that hold this activity; detaching them and dropping the
        // field removes those links once the activity is destroyed.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        mWebView = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.error:
                // Repeats initView's network check on each tap. Offline, it also shows a toast.
                if(!NetworkUtil.isNetworkAvailable(this)){
                    errorTxt.setText("加载失败，点击重试");
                    mWebView.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    ToastUtil.toast(this, "请检查网络连接后再试");
                }else{
                    // Online, it swaps the error text for the WebView and reattaches both clients
                    // before reloading the page.
                    errorTxt.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.setWebChromeClient(myWebchromeClient);
                    mWebView.setWebViewClient(myWebViewClient);
                    mWebView.loadUrl("http://api.daily.example/task_info");
                }
                break;
        }
    }

    /**
     * Init the toolbar of the activity ,change the color and text of it;
     */
    private void setupActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if(mToolBar!=null){
            mToolBar.setTitle("任务介绍");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(Color.WHITE);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(BACK_TO_SETTING);
                    finish();
                }
            });
        }
    }

    /**
     * Init the theme helper,to change the bg ,text color..
     */
    private void setUpColorful() {
        mColorful = new Colorful.Builder(this).backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
                .textColor(R.id.error,R.attr.news_text_color)
                .create();
    }

    /**
     * intercept the click of back button, enable to set the result before finishing the activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result as the navigation icon and finishes; all other keys go
        // to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            setResult(BACK_TO_SETTING);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }


    public class MyWebchromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar appears at 0 and hides at 100. A value such as 45 only moves the bar.
            if (newProgress == 0) {
                mWebviewProgressbar.setVisibility(View.VISIBLE);
            }
            mWebviewProgressbar.setProgress(newProgress);
            if (newProgress == 100) {
                mWebviewProgressbar.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Every link is loaded in this same WebView, and returning true tells WebView the app
            // has handled the navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }


    }

}

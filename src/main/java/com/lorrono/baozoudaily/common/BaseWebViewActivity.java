/*
 * Shows one of two web pages, chosen by an int intent extra, in a WebView under a toolbar with a
 * back button. With no network it hides the WebView and shows a tappable error text that retries
 * the load. A chrome client drives the progress bar, and theme changes repaint the action bar and
 * error text through Colorful. Leaving through the toolbar or the back key sets result code 2
 * before finishing.
 */
package com.lorrono.baozoudaily.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.WebViewUtils;
import com.custom.android.widget.colorful.Colorful;

/**
 * 显示任务介绍、复制说明等网页的界面
 */
public class BaseWebViewActivity extends AbstractActivity implements View.OnClickListener {

    private Toolbar mToolBar;

    /**
     * Intent extra key read in onCreate; its value selects PAGE_TASK_INTRODUCE or
     * PAGE_HOW_TO_COPY.
     */
    public static final String PAGE_TYPE = "pagetype";

    public static final int PAGE_TASK_INTRODUCE = 1;
    public static final int PAGE_HOW_TO_COPY = 2;

    private int pageType;
    private String toolbarTitle;
    private String url;

    private ProgressBar mWebviewProgressbar;
    private TextView errorTxt;

    private WebView mWebView;
    private Colorful mColorful;

    private MyWebchromeClient myWebchromeClient;
    private MyWebViewClient myWebViewClient;

    /**
     * Result code passed to setResult whenever the page is left by toolbar navigation or the back
     * key.
     */
    private final int BACK_TO_SETTING = 2;

    @Override
    public boolean onThemeChanged(boolean newDarkModeSwitch) {
        if (newDarkModeSwitch){
            mColorful.setTheme(R.style.Night_DarkTheme);
        }
        else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        return newDarkModeSwitch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprecommend);

        // A missing extra reads as 0, which matches no case and leaves both the title and the url
        // null.
        pageType = getIntent().getIntExtra(PAGE_TYPE, 0);
        switch (pageType) {
            case PAGE_TASK_INTRODUCE:
                toolbarTitle = "任务介绍";
                url = "http://api.daily.example/task_info";
                break;
            case PAGE_HOW_TO_COPY:
                toolbarTitle="如何复制";
                url = "http://api.daily.example/faq?category_id=1";
                break;
        }
        // The title and url must be set before these calls, which use them for the toolbar and for
        // loading.
        setupActionBar();
        setUpColorful();
        initView();
    }

    private void initView() {
        myWebchromeClient = new MyWebchromeClient();
        myWebViewClient = new MyWebViewClient();
        mWebviewProgressbar = (ProgressBar) findViewById(R.id.progressbar_webview);
        errorTxt = (TextView) findViewById(R.id.error);
        errorTxt.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webview_content);
        // 0 is fully transparent, so the themed layout behind the WebView shows until the page
        // paints.
        mWebView.setBackgroundColor(0);
        // Replaced by the WebView that WebViewUtils returns after configuring it.
        mWebView = new WebViewUtils(this).getSettedWebView(mWebView);
        // The clients are attached only when a load starts; the retry path in onClick attaches
        // them as well.
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            errorTxt.setText("加载失败，点击重试");
            mWebView.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);
        } else {
            mWebView.setWebChromeClient(myWebchromeClient);
            mWebView.setWebViewClient(myWebViewClient);
            mWebView.loadUrl(url);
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
        // Detaching the clients stops callbacks into the progress bar of this destroyed activity.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        mWebView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error:
                // Retrying with no network keeps the error shown and adds a toast; otherwise the
                // WebView is restored and the same url is reloaded.
                if (!NetworkUtil.isNetworkAvailable(this))
                {
                    errorTxt.setText("加载失败，点击重试");
                    mWebView.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    ToastUtil.toast(this,"请检查网络连接后再试");
                } else {
                    errorTxt.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.setWebChromeClient(myWebchromeClient);
                    mWebView.setWebViewClient(myWebViewClient);
                    mWebView.loadUrl(url);
                }
                break;

            default:
                break;
        }

    }

    private void setupActionBar() {
        mToolBar = (Toolbar)findViewById(R.id.toolbar);
        if (mToolBar != null) {
            //设置标题
            mToolBar.setTitle(toolbarTitle);
            setSupportActionBar(mToolBar);
            //设置导航缩略图
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(Color.WHITE);
            //设置点击导航事件
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(BACK_TO_SETTING);
                    BaseWebViewActivity.this.finish();
                }
            });
        }
    }
    private void setUpColorful(){
        mColorful=new Colorful.Builder(this).backgroundColor(R.id.action_bar_root,R.attr.common_actionbar)
                .textColor(R.id.error,R.attr.news_text_color).create();
    }


    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links load in this WebView instead of going to another app; returning true tells
            // WebView the load is already handled.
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

    public class MyWebchromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 0 shows the bar and 100 hides it, so it is visible only during a load;
            // values in between only move it.
            if (newProgress == 0) {
                mWebviewProgressbar.setVisibility(View.VISIBLE);
            }
            mWebviewProgressbar.setProgress(newProgress);
            if (newProgress == 100) {
                mWebviewProgressbar.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            setResult(BACK_TO_SETTING);
            this.finish();
            // Back always finishes the activity with result 2, so the WebView's own history is
            // never navigated back.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Shows a coin page in a WebView under a toolbar, with a tappable error text as the fallback view.
 * onCreate sets the layout, then the toolbar, then the theme helper, and finally initView.
 * initView builds the page URL, adding the loaded user's access token when there is one, and then
 * either loads it or shows the error text when no network is reported. Tapping the error text
 * repeats the network check and the load. The toolbar's back arrow and the hardware back key both
 * set result code 2 and finish.
 */
package com.lorrono.baozoudaily.unit.user;

import android.graphics.Bitmap;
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
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.baozoudaily.utils.WebViewUtils;
import com.custom.android.widget.colorful.Colorful;

public class MyCoinsActivity extends AbstractActivity implements View.OnClickListener {

    private Toolbar mToolBar; // 顶部toolbar
    private TextView errorTxt;
    private WebView mWebView;
    private ProgressBar mWebviewProgressbar;
    private MyWebViewClient myWebViewClient;
    private MyWebchromeClient myWebchromeClient;
    /**
     * Result code passed to setResult on both exit paths, so the calling screen receives 2 however
     * this screen is left.
     */
    private final int BACK_TO_SETTING = 2;
    private String url;
    private Colorful mColorful;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar, progressbar_webview, error, webview_content and
        // action_bar_root ids, because each is looked up or bound by id later.
        setContentView(R.layout.activity_apprecommend);
        setupActionBar();
        // onThemeChanged uses mColorful without a null check, so it is built here before initView.
        setUpColorful();
        initView();

    }

    @Override
    public boolean onThemeChanged(boolean isNight) {
        if (isNight) {
            // Switches the views bound in setUpColorful between the night and day styles, then
            // returns the same flag it received.
            mColorful.setTheme(R.style.Night_DarkTheme);
        }else{
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        return isNight;
    }

    private void initView() {
        // 初始化 myWebViewClient,用于接收错误信息之类的东西
        myWebViewClient = new MyWebViewClient();
        // 初始化 myWebChromeClient,用于监听网页处理进度
        myWebchromeClient = new MyWebchromeClient();
        // 初始化 webview，进度条，和图示
        mWebviewProgressbar = (ProgressBar) findViewById(R.id.progressbar_webview);
        errorTxt = (TextView) findViewById(R.id.error);
        errorTxt.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webview_content);
        mWebView.setBackgroundColor(0); //设置背景为透明色
        mWebView = new WebViewUtils(this).getSettedWebView(mWebView); //设置mWebView的一些通用属性
        // A null user gives a URL with no token value; otherwise loadUser is called a second time
        // to read the token.
        if(UserManager.getInstance(this).loadUser() == null){
            url = "https://api.example/coin?";
        }else{
            url = "https://api.example/coin?token="+UserManager.getInstance(this).loadUser().getAccess_token();
        }
        // When offline, the clients are not attached and nothing is loaded, so the error text
        // stays until it is tapped.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            errorTxt.setText("加载失败，点击重试");
            mWebView.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);
        } else {
            mWebView.setWebViewClient(myWebViewClient);
            mWebView.setWebChromeClient(myWebchromeClient);
            mWebView.loadUrl(url);
        }
    }

    // 监听网页加载进度
    public class MyWebchromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // At 0 the bar is shown and at 100 it is hidden with INVISIBLE, which keeps its layout
            // space. For example, progress 0 shows the bar, 45 moves it to 45, and 100 hides it.
            if (newProgress == 0) {
                mWebviewProgressbar.setVisibility(View.VISIBLE);
            }

            mWebviewProgressbar.setProgress(newProgress);
            if (newProgress == 100) {
                mWebviewProgressbar.setVisibility(View.INVISIBLE);
            }
        }

    }

    // 网页加载回调，链接在当前 WebView 中打开
    public class MyWebViewClient extends WebViewClient {

        /**
         * Loads every link navigated to inside this same WebView and returns true, so the link is
         * not handed to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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

        // Detaches both clients and drops the reference after super.onDestroy; any later use of
        // mWebView would meet null.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        mWebView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error:
                // Retry path: it repeats the offline check and adds a toast. On success it swaps
                // the visibility back, reattaches the clients that initView skipped when offline,
                // and reloads the stored url.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    errorTxt.setText("加载失败，点击重试");
                    mWebView.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    ToastUtil.toast(this, "请检查网络连接后再试");
                } else {
                    errorTxt.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);

                    mWebView.setWebViewClient(myWebViewClient);
                    mWebView.setWebChromeClient(myWebchromeClient);
                    mWebView.loadUrl(url);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 自定义ActionBar.
     */
    private void setupActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("我的金币");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            // Opaque white in ARGB form.
            mToolBar.setTitleTextColor(0xffffffff);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(BACK_TO_SETTING);
                    finish();
                }
            });
        }

    }

    private void setUpColorful() {
        // Binds the background of action_bar_root to the common_actionbar attribute, so a theme
        // switch recolours it.
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
                .create();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by setting the result, finishing, and returning false; every other key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(BACK_TO_SETTING);
            this.finish();
        } else
            return super.onKeyDown(keyCode, event);
        return false;
    }
}

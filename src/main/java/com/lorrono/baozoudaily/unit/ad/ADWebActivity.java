/*
 * Shows an ad's landing page in a WebView and reports the ad click at most once. The static start
 * method packs the click-report URLs, target URL and slot index into an Intent, and onCreate reads
 * them back. It then builds the toolbar and theme mapping, and either loads the page or shows a
 * tap-to-retry message when there is no network. The WebViewClient sends the one click report on
 * the first http or https navigation; the shared adClickPost flag blocks any further reports for
 * the life of the activity.
 */
package com.lorrono.baozoudaily.unit.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.utils.AdUtils;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.WebViewUtils;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.colorful.Colorful;

public class ADWebActivity extends AbstractActivity implements View.OnClickListener {

    public static final String TAG = ADWebActivity.class.getSimpleName();
    /**
     * Slot indices compared against adPos in adClickPost; each one selects its own statistics code
     * ID.
     */
    private static final int AD_BANNER_01 = 0, AD_INFO_01 = 1, AD_FULLSCREEN_01 = 2;

    /**
     * 带参数启动Activity
     *
     * @param context        上下文
     * @param clickUrl       点击上报url
     * @param targetUrl      目标地址
     * @param adPos          广告位置
     */
    public static void start(Context context, String[] clickUrl, String targetUrl, int adPos) {
        // The extra keys "clickUrl", "url" and "ad_pos" must match the keys read in onCreate, or
        // the values arrive as null or -1.
        Intent i = new Intent(context, ADWebActivity.class);
        i.putExtra("clickUrl", clickUrl);
        i.putExtra("url", targetUrl);
        i.putExtra("ad_pos", adPos);
        context.startActivity(i);
    }

    private Toolbar mToolBar;
    private String toolbarTitle;
    private Colorful mColorful;

    private String url ;  //要加载的url
    /**
     * Stays -1 when the Intent has no slot index; then no slot constant matches, so only the click
     * URLs are reported and no statistics call is made.
     */
    private int    adPos   = -1;//广告位置
    private String[] clickUrl = new String[0];// 点击上报链接
    private boolean adClickPost = false;//只允许上报一次点击,防止重复上报

    private WebView mWebView;
    private ProgressBar mWebviewProgressbar;
    private MyWebViewClient myWebViewClient;
    private MyWebchromeClient myWebchromeClient;
    private TextView errorTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_web);
        // Arms the one-shot click report for this activity instance before any page can navigate.
        adClickPost = true;
        adPos = getIntent().getIntExtra("ad_pos", -1);
        // Replaces the empty default with whatever array the Intent carries, which is null if the
        // extra is absent.
        clickUrl = getIntent().getStringArrayExtra("clickUrl");
        url = getIntent().getStringExtra("url");
        toolbarTitle = "广告";
        setupActionBar();
        // Builds mColorful, which onThemeChanged depends on, so it has to run during onCreate.
        setUpColorful();

        initView();
    }

    @Override
    public boolean onThemeChanged(boolean isNightMode) {

        // Swaps the whole mapping built in setUpColorful to the night or day style and echoes the
        // flag back to the caller.
        if (isNightMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }

        return isNightMode;

    }

    private void initView() {
        myWebchromeClient = new MyWebchromeClient();
        myWebViewClient = new MyWebViewClient();

        mWebviewProgressbar = findViewById(R.id.progressbar_webview);

        errorTxt = findViewById(R.id.error);
        errorTxt.setOnClickListener(this);
        mWebView = findViewById(R.id.webview_content);
        // Zero is a fully transparent colour, so the themed background behind the WebView shows
        // through.
        mWebView.setBackgroundColor(0); // 设置背景色
        // From here on the field holds whatever view WebViewUtils returns, and that is the
        // instance that gets the clients and loads the URL.
        mWebView = new WebViewUtils(this).getSettedWebView(mWebView);

        // When offline, the clients are never attached and nothing loads; the error text becomes
        // the only way to retry, through onClick.
        if (!NetworkUtil.isNetworkAvailable(ADWebActivity.this)) {
            //判断网络连接
            errorTxt.setText("加载失败，点击重试");
            mWebView.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);
        } else {
            mWebView.setWebChromeClient(myWebchromeClient);
            mWebView.setWebViewClient(myWebViewClient);
            mWebView.setDownloadListener(new MyWebViewDownLoadListener());
            mWebView.loadUrl(url);
        }

    }

    /**
     * 广告点击上报并且做广告统计 (本方法内部已经做了防止重复点击上报)
     */
    private void adClickPost() {
        // The flag is cleared before the report is sent, so later http or https navigations in the
        // same page never post a second click.
        if (adClickPost) {
            adClickPost = false;
            AdUtils.doPostTouTiaoADClick(clickUrl);
            // For example, adPos 1 matches AD_INFO_01 and sends the info code ID; a value outside
            // 0 to 2 sends only the click URLs.
            if (adPos == AD_BANNER_01){
                AdUtils.doPostTouTiaoClickStatistics("YOUR_TOUTIAO_APP_ID", "YOUR_BANNER_CODE_ID", this);
            }else if (adPos == AD_INFO_01){
                AdUtils.doPostTouTiaoClickStatistics("YOUR_TOUTIAO_APP_ID", "YOUR_INFO_CODE_ID", this);
            }else if (adPos == AD_FULLSCREEN_01){
                AdUtils.doPostTouTiaoClickStatistics("YOUR_TOUTIAO_APP_ID", "YOUR_FULLSCREEN_CODE_ID", this);
            }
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
        // Detaches both inner clients, which hold references to this activity, and drops the
        // WebView field.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        mWebView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the whole screen instead of stepping back through WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error:
                // Repeats the network check from initView; on success it attaches the clients and
                // loads the stored url again.
                if (!NetworkUtil.isNetworkAvailable(ADWebActivity.this)) {
                    //判断网络连接
                    errorTxt.setText("加载失败，点击重试");
                    mWebView.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    ToastUtil.toast(ADWebActivity.this,"请检查网络连接后再试");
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

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Hands the download URL to whatever app handles ACTION_VIEW, then closes this screen.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            finish();
        }

    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            MLog.i("shouldOverrideUrlLoading url = " + url);
            // Only http and https links count as a click: they trigger the one-time report and
            // fall through to the default handling, which lets the WebView load them.
            if (url.startsWith("http:") ||
                    url.startsWith("https:")){
                adClickPost();
                return super.shouldOverrideUrlLoading(view, url);
            }else{
                MLog.i(TAG, "shouldOverrideUrlLoading url not http or https so return");
            }

            // Returning true stops the WebView from loading the URL, so a link such as "tel:123"
            // is only logged.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // start load
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // load finish
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // error dealing
            super.onReceivedError(view, request, error);

        }
    }

    public class MyWebchromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 0 shows the bar again for a new load; at 100 it becomes INVISIBLE, which
            // keeps its layout space so the page does not shift.
            if (newProgress == 0) {
                mWebviewProgressbar.setVisibility(View.VISIBLE);
            }
            mWebviewProgressbar.setProgress(newProgress);
            if (newProgress == 100) {
                mWebviewProgressbar.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        // The layout may have no toolbar view, in which case the title and back button are simply
        // skipped.
        if (mToolBar != null) {
            mToolBar.setTitle(toolbarTitle);
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(Color.WHITE);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }


    private void setUpColorful() {
        // Ties the action bar background and the error text colour to theme attributes, so
        // setTheme in onThemeChanged can recolour them.
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
                .textColor(R.id.error, R.attr.news_text_color)
                .create();
    }
}

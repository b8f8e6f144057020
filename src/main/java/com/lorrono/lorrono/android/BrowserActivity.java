/*
 * Shows a web page, whose address arrives as the "url" intent extra, in an embedded WebView with a
 * toolbar of refresh, back, forward and share buttons. onCreate wires each button straight to the
 * WebView. It hands the title view, progress bar and navigation buttons to a static WebViewClient,
 * which keeps them in step with every page load. URLs starting with "http" stay in the WebView,
 * while other schemes and any downloads go to an installed app that views the URI. Lifecycle
 * callbacks forward pause and resume to the WebView and to the analytics agents, and onDestroy
 * closes the client cache.
 */
package com.lorrono.lorrono.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.system.SystemUtils;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.utils.ShareUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * JavaScript is switched on in onCreate, so the lint warning for setJavaScriptEnabled is
 * suppressed for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BrowserActivity extends AbstractActivity {

    private ImageButton mRefreshButton;

    private ImageButton mBackButton;

    private ImageButton mForwardButton;

    private ImageButton mShareButton;

    private TextView mTopbarTitle;

    private ProgressBar mProgressBar;

    private WebView mWebView;

    /**
     * Read from the launching intent's "url" extra and loaded once, at the end of onCreate.
     */
    private String mUrl;

    /**
     * Rebuilt on every share tap from the page currently shown.
     */
    private News mNews;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // The window progress feature has to be requested before setContentView, which follows.
        // The built-in bar is then hidden because the layout's own ProgressBar is used.
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        this.setProgressBarVisibility(false);

        this.setContentView(R.layout.activity_browser);

        // Configure progress bar
        mProgressBar = (ProgressBar) findViewById(R.id.browser_progressbar);
        // Stays hidden until the WebViewClient's onPageStarted shows it.
        mProgressBar.setVisibility(View.GONE);

        mTopbarTitle = (TextView) findViewById(R.id.browser_title);

        final Bundle bundle = this.getIntent().getExtras();
        // The launching intent must carry extras, and this value goes unchanged to loadUrl at the
        // end of onCreate.
        mUrl = bundle.getString("url");

        mRefreshButton = (ImageButton) findViewById(R.id.browser_refresh);
        mRefreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pV) {
                // mWebView is assigned further down in onCreate. The listener reads the field only
                // at click time, so it is set by then.
                mWebView.reload();
            }
        });

        mBackButton = (ImageButton) findViewById(R.id.browser_back);
        mBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pV) {
                mWebView.goBack();
            }
        });
        // Back and forward start disabled, and onPageFinished enables each one by canGoBack and
        // canGoForward.
        mBackButton.setEnabled(false);

        mForwardButton = (ImageButton) findViewById(R.id.browser_forward);
        mForwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pV) {
                mWebView.goForward();
            }
        });
        mForwardButton.setEnabled(false);

        mShareButton = (ImageButton)findViewById(R.id.browser_share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // The shared item is the page on screen: its title and address.
                mNews = new News();
                mNews.setTitle(mWebView.getTitle());
                mNews.setBody(mWebView.getTitle());
                mNews.setShareUrl(mWebView.getUrl());
                ShareUtils.shareNews(BrowserActivity.this, mNews);
            }
        });
        mWebView = (WebView) findViewById(R.id.browser_webview);
        final WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // setDisplayZoomControls exists only from API 11, hence the guard. Pinch zoom stays on
        // while the on-screen zoom buttons are hidden.
        if (SystemUtils.SDK_VERSION_HONEYCOMB_OR_LATER) {
            settings.setDisplayZoomControls(false);
        }
        // DOM storage and JavaScript are enabled so that script-driven pages work.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // The client is a static nested class with no access to this activity's fields, so it gets
        // the views it updates passed in.
        mWebView.setWebViewClient(new BrowserWebViewClient(this, mTopbarTitle, mProgressBar, mBackButton, mForwardButton));
        mWebView.setWebChromeClient(new BrowserWebChromeViewClient());
        mWebView.setDownloadListener(new BrowserDownloadListener(this));
        // Loading starts only after the clients are attached, so the first page already goes
        // through onPageStarted and onPageFinished.
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the cache of the client returned by getClient, then flushes the analytics SDK
        // with the application context.
        getClient().closeCache();
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }

    @Override
    public boolean onThemeChanged(final boolean pIsNightMode) {
        // Returns the flag unchanged, and nothing on this screen is restyled.
        return pIsNightMode;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView work that onPause paused. The null check skips a WebView that was
        // never found.
        if (this.mWebView != null) {
            this.mWebView.onResume();
        }
        MobclickAgent.onResume(BrowserActivity.this);

        // The analytics SDK is initialised on every resume and flushed in onDestroy.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();

        if (this.mWebView != null) {
            this.mWebView.onPause();
        }
        MobclickAgent.onPause(BrowserActivity.this);
    }

    @Override
    protected void onPostRefresh(final AbstractZhihuGenericJson pContent) {
    }

    /**
     * Keeps the top bar in step with page loads. It shows the progress bar when a page starts;
     * when the page finishes it sets the title, hides the bar and enables back and forward from
     * the WebView's history.
     */
    private static class BrowserWebViewClient extends WebViewClient {

        private Activity activity;

        private TextView textView;

        private ProgressBar progressBar;

        private ImageButton backButton;

        private ImageButton forwardButton;

        public BrowserWebViewClient(final Activity pActivity, TextView textView, ProgressBar progressBar, ImageButton backButton, ImageButton forwardButton) {
            this.activity = pActivity;
            this.textView = textView;
            this.progressBar = progressBar;
            this.backButton = backButton;
            this.forwardButton = forwardButton;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView pView, final String pUrl) {
            // Any URL beginning with "http", which includes "https", loads in this WebView. Every
            // other scheme, for example "tel:" or "mailto:", goes to an external app through
            // ACTION_VIEW.
            if (pUrl.startsWith("http") || pUrl.startsWith("https")) {
                pView.loadUrl(pUrl);
            } else {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));

                try {
                    // If no installed app handles the scheme, the exception is swallowed and the
                    // tap does nothing.
                    activity.startActivity(intent);
                } catch (final ActivityNotFoundException ignored) {
                }
            }
            // Returning true in both branches tells the WebView the URL was handled here, so it
            // does not load it a second time itself.
            return true;
        }

        @Override
        public void onPageStarted(final WebView pView, final String pUrl, final Bitmap pFavicon) {
            super.onPageStarted(pView, pUrl, pFavicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(final WebView pView, final String pUrl) {
            super.onPageFinished(pView, pUrl);
            // The title is read only once the page has finished, when the document title is
            // available.
            textView.setText(pView.getTitle());
            progressBar.setVisibility(View.GONE);
            if (pView.canGoForward()) {
                forwardButton.setEnabled(true);
            } else {
                forwardButton.setEnabled(false);
            }
            if (pView.canGoBack()) {
                backButton.setEnabled(true);
            } else {
                backButton.setEnabled(false);
            }
        }
    }

    /**
     * Adds nothing to WebChromeClient's default behaviour.
     */
    private static class BrowserWebChromeViewClient extends WebChromeClient {
    }

    /**
     * Sends any download the page starts to an external app that views the URL. The user agent,
     * content disposition, MIME type and length are all ignored.
     */
    private static class BrowserDownloadListener implements DownloadListener {

        private Activity activity;

        public BrowserDownloadListener(final Activity pActivity) {
            this.activity = pActivity;
        }

        @Override
        public void onDownloadStart(final String pUrl, final String pUserAgent,
                                    final String pContentDisposition, final String pMimetype, final long pContentLength) {
            final Uri uri = Uri.parse(pUrl);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // An address that no installed app views is dropped.
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The failure is only printed, and the user sees no message.
                e.printStackTrace();
            }
        }
    }

}

/*
 * Shows a help page in a WebView, and when no network is available it shows a tappable error text
 * in place of the page. onCreateView inflates and initializes the layout only once per fragment
 * instance, caches it, and returns the same view on later calls. initView attaches the two client
 * objects, checks connectivity, and either loads the url or shows the retry text. Tapping that
 * text repeats the same check. The chrome client drives the progress bar from the page's load
 * progress.
 */
package com.lorrono.baozoudaily.unit.feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 反馈和帮助。
 */

public class FaqFragment extends Fragment{

    /**
     * Assigned in initView and read again by the retry click handler; taps can only arrive after
     * initView has returned, so it is always set by then.
     */
    String url;
    private View rootView;
    MyWebViewClient myWebViewClient;
    MyWebchromeClient myWebchromeClient;
    private ProgressBar mWebviewProgressbar;
    TextView errorTxt;
    WebView mWebView ;
    Activity act;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and starts the page load; later calls reuse
        // rootView, so the loaded page survives while the fragment instance lives.
        if (rootView == null) {
            act=getActivity();
            rootView = inflater.inflate(R.layout.activity_normal_question, container, false);
            initView(rootView);
        }else{
            // A view can have only one parent, so the cached root is detached from its previous
            // container first; returning it while still attached would make the framework throw
            // IllegalStateException when adding it.
            if (rootView.getParent() != null) {
                ViewGroup viewGroup =(ViewGroup)rootView.getParent();
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }
    private void initView(View view){
        myWebViewClient=new MyWebViewClient();
        myWebchromeClient=new MyWebchromeClient();
        mWebviewProgressbar=(ProgressBar)view.findViewById(R.id.progressbar_webview);
        errorTxt=(TextView) view.findViewById(R.id.error);
        // The listener reads mWebView, which is assigned further down; this works because onClick
        // cannot run before initView finishes.
        errorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline: keep the page hidden, show the retry text and a toast. Online: swap the
                // views back, reattach both clients and reload the url.
                if(!NetworkUtil.isNetworkAvailable(act)){
                    errorTxt.setText("加载失败，点击重试");
                    mWebView.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                    ToastUtil.toast(act, "请检查网络连接后再试");
                }else{
                    errorTxt.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.setWebViewClient(myWebViewClient);
                    mWebView.setWebChromeClient(myWebchromeClient);
                    mWebView.loadUrl(url);
                }
            }
        });
        mWebView=(WebView) view.findViewById(R.id.webview_content);
        // Zero is a fully transparent ARGB color, so the layout's background shows through the
        // WebView.
        mWebView.setBackgroundColor(0);
        // The WebView returned by getSettedWebView replaces the field, and every later call goes
        // to that returned instance.
        mWebView = new WebViewUtils(act).getSettedWebView(mWebView);
        url = "http://www.faqhelp.example/faq";

        // Same check as the retry handler, so starting offline shows the retry text instead of a
        // failed page load.
        if(!NetworkUtil.isNetworkAvailable(act)){
            errorTxt.setText("加载失败，点击重试");
            mWebView.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);
        }else{
            mWebView.setWebViewClient(myWebViewClient);
            mWebView.setWebChromeClient(myWebchromeClient);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        // Both clients are detached so the destroyed fragment's objects get no further callbacks,
        // and the field is cleared.
        super.onDestroy();
        //清空webview释放空间
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        mWebView=null;
    }

    public class MyWebViewClient extends WebViewClient {

        /**
         * Every navigation is loaded in this same WebView; returning true stops the system from
         * handing the url elsewhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            webView.loadUrl(s);

            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }
    public class MyWebchromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if(i==0){
                mWebviewProgressbar.setVisibility(View.VISIBLE);
            }
            mWebviewProgressbar.setProgress(i);
            if(i==100){
                mWebviewProgressbar.setVisibility(View.GONE);
            }
        }


    }
}

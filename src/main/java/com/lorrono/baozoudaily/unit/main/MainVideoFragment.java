/*
 * Shows one home tab as a web page. onCreateView reads the tab's Data from the arguments under
 * MainRootFragment.TAG_DATA, builds apiUrl with Common.initUrl and calls initView once. initView
 * hides the layout's toolbar, configures the WebView and loads the page, or shows the retry text
 * when there is no network. onClick handles both the retry text and the back button.
 * MyWebViewClient sends app-scheme links to other apps and stops other non-http schemes,
 * MyWebchromeClient drives the progress bar, and downloads are handed off as a view intent.
 */
package com.lorrono.baozoudaily.unit.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.MainTabBean;
import com.lorrono.baozoudaily.common.AbstractFragment;
import com.lorrono.baozoudaily.utils.Common;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.WebViewUtils;
import com.lorrono.baozoudaily.utils.log.MLog;

public class MainVideoFragment extends AbstractFragment implements View.OnClickListener{

	public static final String TAG = MainVideoFragment.class.getSimpleName();

	private WebView mWebView;
	private WebSettings webSettings;
	private MyWebchromeClient myWebchromeClient;
	private MyWebViewClient myWebViewClient;
    private View rootView;

	private TextView errorTxt;
	private ProgressBar mWebviewProgressbar;
    private RelativeLayout backRl;



	/**
	 * Replaced from the arguments in onCreateView; if the argument is null, apiUrl and apiName
	 * stay "".
	 */
	private MainTabBean.Data data = new MainTabBean().new Data();
	private String apiUrl="";
	private String apiName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Same cached-view pattern as MainRootFragment, so the page is loaded once per instance
		// unless the retry text is clicked.
		if (rootView==null){
			rootView = inflater.inflate(R.layout.activity_ad_web,container,false);
			data = (MainTabBean.Data) getArguments().getSerializable(MainRootFragment.TAG_DATA);
			if (data!=null){
				apiUrl = Common.initUrl(data.getH5_url(),getActivity());
				apiName = data.getName();
			}
			initView(rootView);
		}else{
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * Empty override: the visibility hint is neither stored nor passed to the superclass.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	}

	private void initView(View view){
		myWebchromeClient = new MyWebchromeClient();
		myWebViewClient = new MyWebViewClient();

		mWebviewProgressbar = (ProgressBar) view.findViewById(R.id.progressbar_webview);

		backRl = (RelativeLayout) view.findViewById(R.id.backRl);
		view.findViewById(R.id.back).setOnClickListener(this);
		errorTxt = (TextView) view.findViewById(R.id.error);
		view.findViewById(R.id.toolbar).setVisibility(View.GONE);



		errorTxt.setOnClickListener(this);
		mWebView = (WebView) view.findViewById(R.id.webview_content);
        mWebView.setBackgroundColor(0);
		// The WebView returned by WebViewUtils is the one used from here on; the settings below
		// are applied on top of it.
		mWebView = new WebViewUtils(getActivity()).getSettedWebView(mWebView);
		// The settings and client block runs only when the network is available at creation time;
		// offline, just the retry text is shown.
		if (!NetworkUtil.isNetworkAvailable(getActivity())){
			errorTxt.setText("加载失败，点击重试");
			mWebView.setVisibility(View.GONE);
			errorTxt.setVisibility(View.VISIBLE);
		}else{
			webSettings = mWebView.getSettings();
			// LOAD_NO_CACHE always fetches from the network instead of serving cached responses.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setAppCacheEnabled(true);
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			mWebView.setDownloadListener(new MyWebViewDownLoadListener());
			mWebView.requestFocus();
			String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
			webSettings.setAppCachePath(appCachePath);
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			mWebView.setVerticalScrollBarEnabled(false);
			mWebView.setHorizontalFadingEdgeEnabled(false);
			mWebView.setWebChromeClient(myWebchromeClient);
			mWebView.setWebViewClient(myWebViewClient);
			mWebView.setDownloadListener(new MyWebViewDownLoadListener());
			// Loads whatever initUrl produced, or "" when no tab data was given.
			mWebView.loadUrl(apiUrl);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mWebView.setWebViewClient(null);
		mWebView.setWebChromeClient(null);
		mWebView = null;
	}
	public class MyWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MLog.i("shouldOverrideUrlLoading url = " + url);
			// If no installed app handles the scheme, startActivity throws, and returning false
			// lets the WebView handle the url itself.
			try {
				// App schemes (payment, chat, intents) are handed to external apps
				if (url.startsWith("weixin://")
						|| url.startsWith("alipays://")
						|| url.startsWith("intent://")
						|| url.startsWith("mqqapi://")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					return true;
				}
			} catch (Exception e) {
				return false;
			}
			// Any other scheme, for example a tel: link, returns true, so the WebView does not
			// load it and nothing else happens.
			if (!(url.startsWith("http:") || url.startsWith("https:"))) {
				MLog.i(TAG, "shouldOverrideUrlLoading url not http or https so return");
				return true;
			}

			// Plain http and https links fall through to the default handling and load inside this
			// WebView.
			return super.shouldOverrideUrlLoading(view, url);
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
		public void onReceivedError(WebView view, WebResourceRequest request,
									WebResourceError error) {
			super.onReceivedError(view, request, error);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.error:
				// Retry checks the network again; when it is back, it reattaches both clients and
				// reloads apiUrl from scratch.
				if (!NetworkUtil.isNetworkAvailable(getActivity())){
					errorTxt.setText("加载失败，点击重试");
					mWebView.setVisibility(View.GONE);
					errorTxt.setVisibility(View.VISIBLE);
					ToastUtil.toast(getActivity(),"请检查网络连接后再试");
				}else{
					errorTxt.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
					mWebView.setWebChromeClient(myWebchromeClient);
					mWebView.setWebViewClient(myWebViewClient);
					mWebView.loadUrl(apiUrl);
				}
				break;
			case R.id.back:
				// Back only walks this WebView's own history; the progress bar shown here is
				// hidden again by onProgressChanged at 100.
				if (mWebView != null && mWebView.canGoBack()){
					mWebviewProgressbar.setVisibility(View.VISIBLE);
					mWebView.goBack();
				}
				break;
			default:
				break;
		}
	}
	public class MyWebchromeClient extends WebChromeClient{

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// For example, progress 0 shows the bar, 40 moves it, and 100 hides it with INVISIBLE,
			// so it keeps its space in the layout.
			if (newProgress==0){
				mWebviewProgressbar.setVisibility(View.VISIBLE);
			}
			mWebviewProgressbar.setProgress(newProgress);
			if (newProgress == 100){
				mWebviewProgressbar.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * The two shorter overloads fill the missing arguments with "" and end here; the picker is
		 * started from the activity, so its result goes to the activity's onActivityResult with
		 * request code 100.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			try {
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				getActivity().startActivityForResult(Intent.createChooser(i,"完成操作需要使用"), 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			openFileChooser(uploadMsg, acceptType, "");
		}
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype,
									long contentLength) {
			// Passes the download url to any app that handles ACTION_VIEW for it, instead of
			// downloading inside the WebView.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
	}

}

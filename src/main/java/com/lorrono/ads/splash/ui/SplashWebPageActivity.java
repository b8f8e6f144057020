package com.lorrono.ads.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web page of a splash ad whose ad_type is 0: shows the ad's target URL, with the ad's name as
 * the title.
 */
public class SplashWebPageActivity extends Activity {
	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";

	public static void startActivity(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, SplashWebPageActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}
}

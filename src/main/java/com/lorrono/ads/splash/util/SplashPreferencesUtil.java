/*
 * Lazily created singleton that keeps the splash ad list as one JSON string in the
 * splash_preferences file. setSplashData serializes a SplashListBean and writes it. getSplashData
 * reads that string back and parses it into a new bean.
 */
package com.lorrono.ads.splash.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lorrono.ads.splash.bean.SplashListBean;

/**
 * 缓存工具
 */
public class SplashPreferencesUtil {

	private static final String PREFERENCES_NAME = "splash_preferences";
	private static final String SPLASH_DATA_KEY = "splash_data";
	private static SplashPreferencesUtil preferencesUtil;
	private SharedPreferences sharedPreferences;

	public static SplashPreferencesUtil getInstance(Context context) {
		if (preferencesUtil == null) {
			// Only the Context from the first call is used; later calls return this instance and
			// ignore their argument.
			preferencesUtil = new SplashPreferencesUtil(context);
		}
		return preferencesUtil;
	}

	private SplashPreferencesUtil(Context context) {
		sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	private void save(SharedPreferences.Editor editor) {
		// apply, added in API 9, writes to disk in the background without blocking; older devices
		// fall back to commit, which blocks the caller.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	public void setSplashData(SplashListBean splashListBean) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String jsonstr = splashListBean.beanToJson();
		editor.putString(SPLASH_DATA_KEY, jsonstr);
		save(editor);
	}

	public SplashListBean getSplashData() {
		// Before any save, this passes the empty default string to jsonToBean.
		String jsonstr = sharedPreferences.getString(SPLASH_DATA_KEY, "");
		SplashListBean splashListBean = new SplashListBean();
		splashListBean = splashListBean.jsonToBean(jsonstr);
		return splashListBean;
	}

}

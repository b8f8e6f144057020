/*
 * Sends ad tracking reports over HTTP and only logs the outcome. Two methods send a GET to each
 * URL in an array the caller supplies. The other two POST a fixed map of ad position, media id and
 * the device's Android ID to a statistics endpoint. None of them returns a value or retries, so
 * the results show up only in MLog output.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.HttpError;
import com.lorrono.baozoudaily.utils.log.MLog;

import java.util.HashMap;
import java.util.Map;

public class AdUtils {
	/**
	 * 上报今日头条广告曝光量
     */
	public static void doPostTouTiaoADImp(String[] urls) {
		// A null array sends nothing, and each element gets its own GET, so one failed URL does
		// not stop the rest.
		if (urls != null) {
			for (int i = 0;i < urls.length;i++) {
				HttpUtil.doGet(urls[i], new HttpUtil.DataCallBack() {
					@Override
					public void onSuccess(String result) {
						MLog.i("今日头条广告曝光上报 result = " + result);
					}

					@Override
					public void onError(HttpError error) {
						MLog.i("今日头条广告曝光上报 result = " + error);
					}
				});
			}
		}
	}

	/**
	 * 上报今日头条广告点击量
     */
	public static void doPostTouTiaoADClick(String[] urls) {
		if (urls != null) {
			for (int i = 0;i < urls.length;i++) {
				HttpUtil.doGet(urls[i], new HttpUtil.DataCallBack() {
					@Override
					public void onSuccess(String result) {
						MLog.i("今日头条广告点击上报 result = " + result);
					}

					@Override
					public void onError(HttpError error) {
						MLog.i("今日头条广告点击上报 result = " + error);
					}
				});
			}
		}
	}

	/** 上报头条广告曝光量 **/
	public static void doPostTouTiaoShowStatistics(String mediaId, String adPosition, Context context) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ad_position", adPosition);
		map.put("media_id", mediaId);
		// The Android ID is read again on every call rather than cached here.
		map.put("android_id", Common.getAndroidID(context));
		HttpUtil.doPost("http://api.news.example/api/v31/daily/android/shown", map, new HttpUtil.DataCallBack() {
			@Override
			public void onSuccess(String result) {
				MLog.i("头条广告曝光量统计 result = " + result);
			}

			// Errors are dropped without logging here, unlike the URL-array reports above, which
			// log them.
			@Override
			public void onError(HttpError error) {
			}
		});
	}

	/** 上报头条广告点击量 **/
	public static void doPostTouTiaoClickStatistics(String mediaId, String adPosition, Context context) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ad_position", adPosition);
		map.put("media_id", mediaId);
		map.put("android_id", Common.getAndroidID(context));
		HttpUtil.doPost("http://api.news.example/api/v31/daily/android/hit", map, new HttpUtil.DataCallBack() {
			@Override
			public void onSuccess(String result) {
				MLog.i("头条广告点击量统计 result = " + result);
			}

			@Override
			public void onError(HttpError error) {
			}
		});
	}
}

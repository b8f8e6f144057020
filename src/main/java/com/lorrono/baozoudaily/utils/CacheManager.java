package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.framework.core.Cache;
import com.lorrono.baozoudaily.api.framework.tools.MyVolley;
import com.lorrono.baozoudaily.utils.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

public class CacheManager {
	public final static String CONTENT_TYPE_KEY = "Content-Type";
	
	public static void saveCache(Context context, String cacheKey, BaseBean data, String contentType, String charset) {
		MLog.d("cachekey:" + cacheKey);
		Cache.Entry entry = new Cache.Entry();
		try {
			// If the charset name is unknown, the bytes fall back to the platform default
			// encoding.
			entry.data = data.beanToGson().getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			entry.data = data.beanToGson().getBytes();
		}
		entry.serverDate = System.currentTimeMillis();
		// A ttl of Long.MAX_VALUE means the entry never counts as expired.
		entry.ttl = Long.MAX_VALUE;
		if (!TextUtils.isEmpty(contentType)) {
			Map<String, String> responseHeaders = new TreeMap<String, String>();
			responseHeaders.put(CONTENT_TYPE_KEY, contentType);// 设置contentTypeHeader
			entry.responseHeaders = responseHeaders;
		}
		try {
			// Cache write errors are swallowed; the data is simply not cached. Requests are cached
			// under their URL with the common query, so the entry goes under that too.
			MyVolley.getInstance(context).getRequestQueue().getCache().put(Common.initUrl(cacheKey, context), entry);// 写入
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

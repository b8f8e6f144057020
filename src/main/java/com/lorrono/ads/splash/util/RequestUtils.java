package com.lorrono.ads.splash.util;

import android.content.Context;
import android.os.Build;

import com.lorrono.ads.libs.AdsSign;
import com.lorrono.ads.log.ADSLog;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Hashtable;

public class RequestUtils {

	/**
	 * GET请求
	 * @param ctx 全局上下文
	 * @param pTable 参数
	 * @param pUrl 请求的url
	 * @return HttpRequest
	 * @throws Exception Exception
	 */
	public static HttpRequest GET(Context ctx, Hashtable<String, String> pTable,
			String pUrl) throws Exception {
		// The same timestamp is used both in the signature and in the header, so they must match.
		long timestamp = System.currentTimeMillis();// 获取时间戳
		HashMap<String, String> requestHeader = creatGlobleUserHeader(timestamp,
				getSignByGloableParams(ctx, timestamp, pTable));// 设置请求报文头
		// The reassigned pUrl is the one used in the request.
		pUrl = HttpRequest.append(pUrl, pTable);
		ADSLog.d("请求的url为：" + pUrl);
		HttpRequest request = new HttpRequest(pUrl, "GET");
		request.headers(requestHeader);
		return request;
	}

	/**
	 * 设置请求报文头
	 * @param timestamp 时间戳
	 * @param sign 签名
	 * @return HashMap
	 */
	public static HashMap<String, String> creatGlobleUserHeader(
			long timestamp, String sign) {
		HashMap<String, String> headermap = new HashMap<String, String>();
		headermap.put("timestamp", timestamp + "");// 时间戳
		// The + "" turns a null sign into the text "null" rather than leaving the header absent.
		headermap.put("Sign", sign + "");
		headermap.put("SDK-VERSION", "1.0");
		headermap.put("SDK-VERSION_CODE", "1");
		String android_version = Build.VERSION.RELEASE;
		String mType = Build.MODEL;
		// Produces, for example, "OS=Android 10&Platform=Pixel 4".
		headermap.put("SDK-PLATFORM", "OS=Android " + android_version
				+ "&Platform=" + mType);
		return headermap;
	}

	/**
	 * 构造签名字段
	 * @param ctx 全局上下文
	 * @param timestamp 时间戳
	 * @param pairs 参数
	 * @return 签名
	 */
	private static String getSignByGloableParams(Context ctx, long timestamp,
			Hashtable<String, String> pairs) {
		// Copied so the caller's table does not gain the timestamp key; a Hashtable throws on null
		// keys or values.
		Hashtable<String, String> table = new Hashtable<>(pairs);
		table.put("timestamp", timestamp + "");
		String sign = AdsSign.getApiSign(ctx, table, ctx.getPackageName());
		return sign;
	}

}

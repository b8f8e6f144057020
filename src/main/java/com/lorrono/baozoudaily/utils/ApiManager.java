/*
 * Builds signed REST calls, puts them on the shared MyVolley request queue, and decodes replies
 * into a class the caller gives through GsonRequest. Both request methods follow one path: map the
 * TYPE_ constant to a Volley method, turn null params into an empty table, and take one timestamp.
 * They then compute a sign over the params plus that timestamp, expand the URL with
 * Common.initUrl, append the params to the URL for GET and DELETE, and attach headers carrying the
 * same timestamp and sign. The async form reports through a ResponseListener, while the Future
 * form blocks until it has the result.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrono.baozoudaily.DailyApplication;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.core.Request;
import com.lorrono.baozoudaily.api.framework.core.RequestCacheOption;
import com.lorrono.baozoudaily.api.framework.core.Response;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.api.framework.request.GsonRequest;
import com.lorrono.baozoudaily.api.framework.tools.MyVolley;
import com.lorrono.baozoudaily.api.framework.tools.RequestFuture;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.libs.ApiParametersSign;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class ApiManager {
	/**
	 * These are the request kinds callers pass in; the request methods translate them to
	 * Request.Method values, and any other int throws before a request is built.
	 */
	public static final int TYPE_GET = 0; //get请求
    public static final int TYPE_POST = 1; //post请求
    public static final int TYPE_PUT = 2; //put请求
    public static final int TYPE_DELETE = 3; //delete请求

	/**
	 * This shortcut passes no tag and no cache option, so cancelRequest cannot target the request
	 * and it is queued with a null RequestCacheOption.
	 */
	public static <T> Request<T> doRESTApiFromNetWorkByGson(Context context, int type, String url, Hashtable<String, String> params, Class<T> mClass, ResponseListener<T> listener){
		return doRESTApiFromNetWorkByGson(null, context, type, url, null, params, mClass, listener);
	}


	/**
     * 用于GSON来决定返回数据
     * @param tag volley队列标识符 取消请求是用来取消指定队列标识符
     * @param context 上下文
     * @param type 请求类型 TYPE_GET/TYPE_POST/TYPE_PUT/TYPE_DELETE
     */
    public static <T> Request<T> doRESTApiFromNetWorkByGson(String tag,
															Context context, int type, String url, RequestCacheOption requestCacheOption,
															Hashtable<String, String> params, Class<T> mClass,
															ResponseListener<T> listener){
		// From here on everything, including the MyVolley singleton lookup and the signing,
		// receives the application context instead of the caller's context.
		context = context.getApplicationContext();
		int method;
		switch (type) {
		case TYPE_GET:
			method = Request.Method.GET;
			break;
		case TYPE_POST:
			method = Request.Method.POST;
			break;
		case TYPE_PUT:
			method = Request.Method.PUT;
			break;
		case TYPE_DELETE:
			method = Request.Method.DELETE;
			break;
		default:
			throw new RuntimeException("Http Method Error! ");
		}

		Hashtable<String, String> mTable;
        // A table the caller gives is used as is and is later handed to GsonRequest as the request
        // params; only null gets a fresh empty table.
        if (params == null) {
            mTable = new Hashtable<String, String>();
        } else {
            mTable = params;
        }
        // This one reading feeds both the sign and the Timestamp header, so the two always match.
        long time = System.currentTimeMillis();
        String sign = getSignByGloableParams(context, time, mTable);

		// Common.initUrl gets the context from DailyApplication, not the context argument.
		String request_url = Common.initUrl(url, DailyApplication.getContext());

        //参数写到地址里
		if(type == TYPE_GET || type == TYPE_DELETE) {
			String paramsToString = getParametersToString(mTable);
			if(!TextUtils.isEmpty(paramsToString)){
				request_url += "&";
				request_url += paramsToString;
			}
			logUrl(type, request_url);
		}

		if(request_url.startsWith("test://")){
		}

		// Each callback checks the listener for null, so a null listener still sends the request
		// and throws the results away. onAsyncCache is forwarded as onAsyncResponse.
		GsonRequest<T> request = new GsonRequest<T>(
				method, creatGlobleUserHeader(context, time, sign), request_url, mClass, mTable,
				new Response.Listener<T>() {
					@Override
					public void onResponse(DecoratorResponse<T> response) {
						if(listener != null){
							listener.onResponse(response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(listener != null){
							listener.onErrorResponse(error);
						}
					}

				}, new GsonRequest.AsyncCacheListener<T>() {

					@Override
					public void onAsyncCache(DecoratorResponse<T> response) {
						if(listener != null){
							listener.onAsyncResponse(response);
						}
					}
				});
        // The tag is set only when it is non-empty, which matches cancelRequest ignoring empty
        // tags.
        if(!TextUtils.isEmpty(tag)){
        	request.setTag(tag);
        }

		request.setRESTFulRequest(true);
		request.setRequestCacheOption(requestCacheOption);
		MyVolley.getInstance(context).getRequestQueue().add(request);
		return request;
	}

	/**
	 *
	 * @Title:         doRESTApiFromNetWorkByGsonFuture
	 * @Description:   同步请求，阻塞等待返回结果
	 * @Return DecoratorResponse<T> 返回类型，请求失败时为null
	 */
	public static <T> DecoratorResponse<T> doRESTApiFromNetWorkByGsonFuture(Context context, int type, String url,
            RequestCacheOption requestCacheOption,
            Hashtable<String, String> params, Class<T> mClass){
		context = context.getApplicationContext();
		int method;
		switch (type) {
		case TYPE_GET:
			method = Request.Method.GET;
			break;
		case TYPE_POST:
			method = Request.Method.POST;
			break;
		case TYPE_PUT:
			method = Request.Method.PUT;
			break;
		case TYPE_DELETE:
			method = Request.Method.DELETE;
			break;
		default:
			throw new RuntimeException("Http Method Error! ");
		}

		Hashtable<String, String> mTable;
        if (params == null) {
            mTable = new Hashtable<String, String>();
        } else {
            mTable = params;
        }
        long time = System.currentTimeMillis();
        String sign = getSignByGloableParams(context, time, mTable);
        String request_url = Common.initUrl(url, DailyApplication.getContext());

        //参数写到地址里
		if(type == TYPE_GET || type == TYPE_DELETE) {
			String paramsToString = getParametersToString(mTable);
			if(!TextUtils.isEmpty(paramsToString)){
				request_url += "&";
				request_url += paramsToString;
			}
			logUrl(type, request_url);
		}

		// The future acts as both the success listener and the error listener, setRequest links it
		// to the request, and no async cache listener is given.
		RequestFuture<DecoratorResponse<T>> future = RequestFuture.newFuture();
		GsonRequest<T> request = new GsonRequest<T>(
				method,  creatGlobleUserHeader(context, time, sign), request_url, mClass, mTable,
				future, future, null);

		future.setRequest(request);

		request.setRESTFulRequest(true);
		request.setRequestCacheOption(requestCacheOption);
		MyVolley.getInstance(context).getRequestQueue().add(request);

		DecoratorResponse<T> response = null;
		try{
			// This blocks the calling thread until the queue delivers a result or an error. An
			// interrupt or an ExecutionException is printed and leaves response null, so callers
			// must check for null.
			response = future.get();
		}catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return response;
	}

	private static void logUrl(int type, String request_url) {
		switch (type) {
			case TYPE_GET:
				MLog.i("API GET request_url：" + request_url);
				break;
			case TYPE_POST:
				MLog.i("API POST request_url：" + request_url);
				break;
			case TYPE_PUT:
				MLog.i("API PUT request_url：" + request_url);
				break;
			case TYPE_DELETE:
				MLog.i("API DEL request_url：" + request_url);
				break;
		}
	}

	/**
	 * A null or empty tag does nothing.
	 */
	public static void cancelRequest(String tag, Context context){
		if(!TextUtils.isEmpty(tag)){
			MyVolley.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll(tag);
		}
	}

	private static String getSignByGloableParams(Context context, long time,
                                                 Hashtable<String, String> mTable) {
		// 全局的参数
		Hashtable<String, String> all_params = new Hashtable<String, String>(mTable);
        all_params.put("timestamp", time + "");

        return ApiParametersSign.a(context, all_params, context.getPackageName());
	}

	/**
	 * This is the callback contract for the async request. onAsyncResponse receives whatever
	 * GsonRequest passes to its AsyncCacheListener; RawDataThread calls it from a worker thread
	 * before it posts onResponse.
	 */
	public static abstract class ResponseListener<T> {
		public abstract void onResponse(DecoratorResponse<T> response);
		public abstract void onAsyncResponse(DecoratorResponse<T> response);
		public abstract void onErrorResponse(VolleyError error);
	}

	/**
	 * Builds a bracketed agent string from the OS release, model, build fields, locale, a fixed
	 * app marker, the version name, the version code and the channel, in that order.
	 */
	public static String creatGlobleUserAgent(WebView webview, Context context) {
		PackageHelper pkgHelper = new PackageHelper(context);
		StringBuffer agentBuffer = new StringBuffer();
		agentBuffer.append("(");// User-Agent规范，起始
		agentBuffer.append("Linux; Android " + Build.VERSION.RELEASE + "; ");
		agentBuffer.append(Build.MODEL);
		agentBuffer.append(" Build/" + Build.BRAND + "/" + Build.PRODUCT + "/"
				+ Build.DEVICE + "/" + Build.ID + "/" + Locale.getDefault().toString());
		agentBuffer.append("; baozouribao_android_app");
		agentBuffer.append("; " + pkgHelper.getLocalVersionName());// 版本号
		agentBuffer.append("; " + pkgHelper.getLocalVersionCode());// 版本号Code
		agentBuffer.append("; " + pkgHelper.getUmengChannel(context));// channal
		agentBuffer.append(")");// User-Agent规范，结束


		String defaultAgent = agentBuffer.toString();
		// 获取源生agent
		String newAgent = "";
		// With a WebView, its current agent is kept if it already contains the built string, so
		// repeated calls do not append it twice; otherwise the built string is joined after a '/'.
		// Without a WebView, the built string alone is returned.
		if (webview != null) {
			String oldAgent = webview.getSettings().getUserAgentString();
			MLog.d("oldAgent:" + oldAgent);
			if (oldAgent.contains(defaultAgent)) {
				newAgent = oldAgent;
			} else {
				newAgent = oldAgent + "/" + defaultAgent;
				MLog.d("newAgent:" + newAgent);
			}
		} else {
			newAgent = agentBuffer.toString();
		}

		return newAgent;
	}

	/**
	 * This convenience form signs an empty parameter set at the current time.
	 */
	public static HashMap<String, String> creatGlobleUserHeader(Context context){
		long time = System.currentTimeMillis();
        String sign = getSignByGloableParams(context, time, new Hashtable<String, String>());
		return creatGlobleUserHeader(context, time, sign);
	}

	public static HashMap<String, String> creatGlobleUserHeader(Context context, long time,String sign){
		HashMap<String, String> text = new HashMap<String, String>();
		// Authorization is added only when a stored user has a non-empty token; otherwise the
		// header is left out entirely rather than sent empty.
		UserBean userBean = UserManager.getInstance(context).loadUser();
		String access_token = "";
		if(userBean != null){
			access_token = userBean.getAccess_token();
		}
		if (!TextUtils.isEmpty(access_token)) {
			text.put("Authorization", "Bearer " + access_token);
		}

		PackageHelper pkgHelper = new PackageHelper(context);

		text.put("Timestamp", time + "");
		text.put("Sign", sign + "");

		text.put("X-APP-VERSION", pkgHelper.getLocalVersionName());
		text.put("X-APP-VERSION_CODE", pkgHelper.getLocalVersionCode() + "");
		text.put("X-APP-CHANNAL", pkgHelper.getUmengChannel(context));
		//ZA
		text.put("ZA", "OS=Android " + Build.VERSION.RELEASE + "&Platform=" + Build.MODEL);
		//User-Agent
		text.put("User-Agent",creatGlobleUserAgent(null, context));
		return text;
	}

	/**
	 * Keys are appended as they are and values are URL-encoded as UTF-8, with each pair followed
	 * by '&'. The order follows the Hashtable's enumeration, not the insertion order. An empty
	 * table gives an empty string, which callers check before appending.
	 */
	public static String getParametersToString(Hashtable<String, String> mTable) {
		Enumeration<String> enumeration = mTable.keys();
		StringBuffer stringBuffer = new StringBuffer();
		String key;
		try {
			while(enumeration.hasMoreElements()){
				key = enumeration.nextElement();
				stringBuffer.append(key + "=" + URLEncoder.encode(mTable.get(key), "UTF-8")  + "&");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return stringBuffer.toString();
	}

	// 从assets中读取测试数据
	static String getTestInfoFromRaw(Context context, String fileName) throws IOException {
		return MLog.convertStreamToString(context.getAssets().open(fileName));
	}

}

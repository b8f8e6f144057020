/*
 * Sends API requests over google-http-client and turns their JSON replies into typed response
 * objects. Every request built by the transport's factory passes through initialize, which
 * attaches the JSON parser, the inherited timeout and API initializers, and an optional
 * authorization initializer. execute builds the request in buildRequest from the request's method,
 * URL, params and parts, and sends it. A non-success status becomes a ZhihuApiException carrying a
 * parsed ApiError; otherwise a new instance of the request's response class is filled. An optional
 * listener is told the elapsed time after each attempt that passes the null and empty-method
 * checks.
 */
package com.zhihu.daily.android.http;

import android.text.TextUtils;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpMethods;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.zhihu.android.api.http.MultipartFormDataContent;
import com.zhihu.android.api.http.callback.IOnExecuteListener;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.request.IZhihuRequest;
import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.android.api.util.ZhihuHttp;
import com.zhihu.android.api.util.ZhihuJson;
import com.zhihu.android.base.util.debug.DebugLevel;
import com.zhihu.android.base.util.debug.DebugTimer;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.model.ApiError;
import com.zhihu.daily.android.request.UserAvatarUpdateRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 默认客户端实现
 * 
 */
public class DefaultDailyClient extends AbstractZhihuClient implements HttpRequestInitializer {
	/**
	 * Shared by every request from this client; mJsonFactory is also used by subclasses, and the
	 * cached client parses stored bodies with it.
	 */
	protected final HttpTransport mHttpTransport = ZhihuHttp.newCompatibleTransport();
	protected final JsonFactory mJsonFactory = ZhihuJson.newCompatibleJsonFactory();
	/**
	 * Null means requests go out with no authorization step.
	 */
	private ZhihuAuthorizationInitializer mAuthorizationInitializer;
	private IOnExecuteListener mOnExecuteListener;

	/**
	 * @see AbstractZhihuClient#AbstractZhihuClient(String, String,
	 *      String,String)
	 */
	public DefaultDailyClient(String pServerUrl, String pClientId, String pClientSecret, String pAppVersion) {
		super(pServerUrl, pClientId, pClientSecret, pAppVersion);
	}

	/**
	 * @see AbstractZhihuClient#AbstractZhihuClient(String, String, String,
	 *      String, String)
	 */
	public DefaultDailyClient(String pServerUrl, String pClientId, String pClientSecret, String pAppVersion, String pUuid) {
		super(pServerUrl, pClientId, pClientSecret, pAppVersion, pUuid);
	}

	/**
	 * @see AbstractZhihuClient#AbstractZhihuClient(String, String, String,
	 *      String, String, int, int)
	 */
	public DefaultDailyClient(String pServerUrl, String pClientId, String pClientSecret, String pAppVersion, String pUuid, int pConnectionTimeout, int pReadTimeout) {
		super(pServerUrl, pClientId, pClientSecret, pAppVersion, pUuid, pConnectionTimeout, pReadTimeout);
	}

	public ZhihuAuthorizationInitializer getAuthorizationInitializer() {
		return mAuthorizationInitializer;
	}

	public void setAuthorizationInitializer(

	ZhihuAuthorizationInitializer pAuthorizationInitializer) {
		mAuthorizationInitializer = pAuthorizationInitializer;
	}

	@Override
	public void initialize(HttpRequest pHttpRequest) throws IOException {
		// The parser is set first so parseAs on the response, including ApiError on failures,
		// reads JSON.
		pHttpRequest.setParser(new JsonObjectParser(mJsonFactory));

		mTimeOutRequestInitializer.initialize(pHttpRequest);
		mZhihuApiRequestInitializer.initialize(pHttpRequest);

		// Authorization runs last, after the timeout and API initializers.
		if (null != mAuthorizationInitializer) {
			mAuthorizationInitializer.initialize(pHttpRequest);
		}
	}

	/**
	 * 设置执行请求监听器
	 * 
	 * @param pOnExecuteListener
	 */
	public void setOnExecuteListener(

	IOnExecuteListener pOnExecuteListener) {
		mOnExecuteListener = pOnExecuteListener;
	}

	/**
	 * @see AbstractZhihuClient#execute(IZhihuRequest)
	 */
	@Override
	public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> TResponse execute(IZhihuRequest<TResponse> pRequest) throws ZhihuApiException {
		if (pRequest == null) {
			throw new ZhihuApiException("pRequest must not be null!");
		}

		TResponse response = null;

		// Start time for the elapsed value given to the listener; for example, a start of 1000 and
		// a finish of 1250 report 250 ms.
		long executeTime = System.currentTimeMillis(); // 请求耗时

		String httpMethod = pRequest.getHttpMethod();
		DebugTimer debugTimer = new DebugTimer(DebugLevel.DEBUG, "Execute request:[" + httpMethod + ":" + pRequest.getApiUrl() + "]");

		// Checked after the timer is built and before the try, so an empty method throws without
		// reaching the listener.
		if (TextUtils.isEmpty(httpMethod)) {
			throw new ZhihuApiException("httpMethod must not be empty!");
		}

		try {
			HttpRequest httpRequest;
			HttpResponse httpResponse;

			debugTimer.begin("BuildRequest");
			httpRequest = buildRequest(pRequest, httpMethod, debugTimer);
			// Non-2xx replies come back as a response instead of an exception, so the status
			// branch below can parse the error body.
			httpRequest.setThrowExceptionOnExecuteError(false);
			debugTimer.split(httpRequest.getRequestMethod() + ":" + httpRequest.getUrl().toString());
			debugTimer.end();

			debugTimer.begin("Execute");
			httpResponse = httpRequest.execute();
			debugTimer.end();

			try {
				debugTimer.begin("ParseResponse");
				int statusCode = httpResponse.getStatusCode();
				String statusMessage = httpResponse.getStatusMessage();
				debugTimer.split(new StringBuilder().append("Response:").append(statusCode).append(" | ").append(!TextUtils.isEmpty(statusMessage) ? statusMessage : "").toString());
				debugTimer.end();

				if (!httpResponse.isSuccessStatusCode()) {
					try {
						// The error body is read as ApiError; an NPE during that parse is wrapped
						// too, so callers see ZhihuApiException either way.
						ApiError apiError = httpResponse.parseAs(ApiError.class);
						throw new ZhihuApiException(apiError);
					} catch (NullPointerException e) {
						throw new ZhihuApiException(e);
					}
				}

				debugTimer.begin("ParseAsResponse");
				// The response class needs an accessible no-arg constructor; reflection failures
				// are wrapped by the catches below.
				response = pRequest.getResponseClass().newInstance();
				response.setApiUrl(pRequest.getApiUrl());
				response.setHttpMethod(pRequest.getHttpMethod());
				response.onParseContent(httpResponse);
				debugTimer.end();
			} finally {
				// The connection is released whether parsing succeeded or threw.
				httpResponse.disconnect();
			}
		} catch (HttpResponseException e) {
			throw new ZhihuApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ZhihuApiException(e);
		} catch (InstantiationException e) {
			throw new ZhihuApiException(e);
		} catch (IllegalAccessException e) {
			throw new ZhihuApiException(e);
		} catch (IllegalArgumentException e) {
			throw new ZhihuApiException(e);
		} finally {
			// Runs on success and on every exception after the method check, with the time spent
			// so far.
			if (null != mOnExecuteListener) {
				mOnExecuteListener.onExecuteCompleted(pRequest, System.currentTimeMillis() - executeTime);
			}
		}

		return response;
	}

	/**
	 * 构建请求
	 * 
	 * @param pRequest
	 * @param pHttpMethod
	 * @return
	 * @throws IOException
	 * @throws ZhihuApiException
	 */
	private <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> HttpRequest buildRequest(IZhihuRequest<TResponse> pRequest, String pHttpMethod, DebugTimer pDebugTimer) throws IOException, ZhihuApiException {
		// Passing this client makes initialize run for each request created by the factory.
		HttpRequestFactory httpRequestFactory = mHttpTransport.createRequestFactory(this);

		GenericUrl genericUrl;

		// A relative path is appended raw to mServerUrl, so news/latest becomes the server path
		// plus news/latest; a full http or https URL is used as given.
		if (!pRequest.getApiUrl().startsWith("http://") && !pRequest.getApiUrl().startsWith("https://")) {
			genericUrl = new GenericUrl(mServerUrl);
			genericUrl.appendRawPath(pRequest.getApiUrl());
		} else {
			genericUrl = new GenericUrl(pRequest.getApiUrl());
		}

		HttpRequest httpRequest;

		if (pHttpMethod.equals(HttpMethods.POST)) {
			// Params are copied into a plain map for the content classes; with null params the
			// body map is empty.
			HashMap<String, Object> postData = new HashMap<>();

			if (null != pRequest.getParams()) {
				postData.putAll(pRequest.getParams());
			}

			List<MultipartFormDataContent.Part> parts = pRequest.getParts();

			InputStream inputStream = null;

			// Only this request type supplies a raw stream, and that stream is used only when
			// there are no parts.
			if (pRequest instanceof UserAvatarUpdateRequest) {
				inputStream = ((com.zhihu.daily.android.request.UserAvatarUpdateRequest) pRequest).getInputStream();
			}

			// Body priority is parts first, then the raw stream, then JSON or form-encoded params.
			if (null != parts && parts.size() > 0) {
				MultipartFormDataContent content = new MultipartFormDataContent();

				Iterator<MultipartFormDataContent.Part> it = parts.iterator();
				while (it.hasNext()) {
					content.addPart(it.next());
				}

				httpRequest = httpRequestFactory.buildPostRequest(genericUrl, content);
			} else if (null != inputStream) {
				InputStreamContent inputStreamContent = new InputStreamContent(null, inputStream);
				inputStreamContent.setType("application/octet-stream");
				// The length comes from available(), the bytes readable without blocking at build
				// time.
				inputStreamContent.setLength(inputStream.available());
				httpRequest = httpRequestFactory.buildPostRequest(genericUrl, inputStreamContent);
			} else {
				httpRequest = pRequest.isJsonContent() ? httpRequestFactory.buildPostRequest(genericUrl, new JsonHttpContent(mJsonFactory, postData)) : httpRequestFactory.buildPostRequest(genericUrl, new UrlEncodedContent(postData));
			}
		} else if (pHttpMethod.equals(HttpMethods.PUT)) {
			HashMap<String, Object> postData = new HashMap<>();

			if (null != pRequest.getParams()) {
				postData.putAll(pRequest.getParams());
			}

			List<MultipartFormDataContent.Part> parts = pRequest.getParts();

			if (null != parts && parts.size() > 0) {
				MultipartFormDataContent content = new MultipartFormDataContent();

				Iterator<MultipartFormDataContent.Part> it = parts.iterator();
				while (it.hasNext()) {
					content.addPart(it.next());
				}

				httpRequest = httpRequestFactory.buildPutRequest(genericUrl, content);
			} else {
				httpRequest = pRequest.isJsonContent() ? httpRequestFactory.buildPutRequest(genericUrl, new JsonHttpContent(mJsonFactory, postData)) : httpRequestFactory.buildPutRequest(genericUrl, new UrlEncodedContent(postData));
			}
		} else if (pHttpMethod.equals(HttpMethods.GET)) {
			// For GET and DELETE the params become query parameters on the URL instead of a body.
			if (null != pRequest.getParams()) {
				genericUrl.putAll(pRequest.getParams());
			}

			httpRequest = httpRequestFactory.buildGetRequest(genericUrl);
		} else if (pHttpMethod.equals(HttpMethods.DELETE)) {
			if (null != pRequest.getParams()) {
				genericUrl.putAll(pRequest.getParams());
			}

			httpRequest = httpRequestFactory.buildDeleteRequest(genericUrl);
		} else {
			// Methods other than POST, PUT, GET and DELETE are rejected before anything is sent.
			throw new ZhihuApiException("HTTP Method [" + pHttpMethod + "] is not support!");
		}

		return httpRequest;
	}
}

/*
 * Sends API requests through the Google HTTP client and turns each reply into either a typed
 * response object or an exception. execute asks buildRequest for an HttpRequest, and the request
 * factory there calls back into initialize, which attaches the JSON parser, the token header, the
 * optional credential, the timeouts and the common headers. The request is then run. A 2xx reply
 * is parsed by a fresh instance of the request's response class; any other status is parsed as an
 * ApiError and thrown. The transport, the JSON factory and the access method are fixed at
 * construction, while the credential and the listener are set later and read on every call.
 */
package com.zhihu.android.api.http;

import android.text.TextUtils;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.zhihu.android.api.auth.OAuthToken;
import com.zhihu.android.api.exception.UnauthorizedException;
import com.zhihu.android.api.exception.ZhihuApiException;
import com.zhihu.android.api.http.callback.IOnExecuteListener;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.request.IZhihuRequest;
import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.android.api.util.ZhihuHttp;
import com.zhihu.android.api.util.ZhihuJson;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.android.base.util.debug.DebugLevel;
import com.zhihu.android.base.util.debug.DebugTimer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class DefaultZhihuClient extends AbstractZhihuClient implements HttpRequestInitializer {

    /**
     * Transport and JSON factory are shared by every request this client builds; the JSON factory
     * also backs the response parser and JSON request bodies.
     */
    protected final HttpTransport mHttpTransport;
    protected final JsonFactory mJsonFactory;

    /**
     * Optional and replaceable at any time through setCredential; when null, requests carry only
     * the header added by mOAuthToken, and refreshToken returns false.
     */
    private Credential mCredential;
    private final Credential.AccessMethod mOAuthToken;

    /**
     * Optional callback told how long each execute call took; null means no reporting.
     */
    private IOnExecuteListener mOnExecuteListener;

    /**
     * All three constructors differ only in what they pass to the superclass, and each creates its
     * own transport, JSON factory and access method.
     */
    public DefaultZhihuClient(String pServerUrl, String pClientId, String pClientSecret, String pAppVersionName, int pAppVersionCode, String pInstaller) {
        super(pServerUrl, pClientId, pClientSecret, pAppVersionName, pAppVersionCode, pInstaller);
        mHttpTransport = ZhihuHttp.newCompatibleTransport();
        mJsonFactory = ZhihuJson.newCompatibleJsonFactory();
        mOAuthToken = OAuthToken.authorizationHeaderAccessMethod();
    }

    public DefaultZhihuClient(String pServerUrl, String pClientId, String pClientSecret, String pAppVersionName, int pAppVersionCode, String pInstaller, String pUuid) {
        super(pServerUrl, pClientId, pClientSecret, pAppVersionName, pAppVersionCode, pInstaller, pUuid);
        mHttpTransport = ZhihuHttp.newCompatibleTransport();
        mJsonFactory = ZhihuJson.newCompatibleJsonFactory();
        mOAuthToken = OAuthToken.authorizationHeaderAccessMethod();
    }

    public DefaultZhihuClient(String pServerUrl, String pClientId, String pClientSecret, String pAppVersionName, int pAppVersionCode, String pInstaller, String pUuid, int pConnectionTimeout, int pReadTimeout) {
        super(pServerUrl, pClientId, pClientSecret, pAppVersionName, pAppVersionCode, pInstaller, pUuid, pConnectionTimeout, pReadTimeout);
        mHttpTransport = ZhihuHttp.newCompatibleTransport();
        mJsonFactory = ZhihuJson.newCompatibleJsonFactory();
        mOAuthToken = OAuthToken.authorizationHeaderAccessMethod();
    }

    public void setCredential(Credential pCredential) {
        mCredential = pCredential;
    }

    public Credential getCredential() {
        return mCredential;
    }

    /**
     * Runs once for every request built by the factory in buildRequest, so every call gets the
     * same parser, headers and timeouts. The client id is handed to the access method as the token
     * value. Credential.initialize registers the credential as the request's interceptor and
     * unsuccessful-response handler, so its own handling applies when the request executes. The
     * common headers are applied last.
     */
    @Override
    public void initialize(HttpRequest pHttpRequest) throws IOException {
        // 设置解析器
        pHttpRequest.setParser(new JsonObjectParser(mJsonFactory));
        // 添加OAuth的Access Token
        mOAuthToken.intercept(pHttpRequest, mClientId);
        // 添加OAuth的Refresh Token（如果有）
        if (mCredential != null) {
            mCredential.initialize(pHttpRequest);
        }
        // 添加超时处理器
        mTimeOutRequestInitializer.initialize(pHttpRequest);
        // 添加Zhihu Api通用的Header
        mZhihuApiRequestInitializer.initialize(pHttpRequest);
    }

    public void setOnExecuteListener(IOnExecuteListener pOnExecuteListener) {
        mOnExecuteListener = pOnExecuteListener;
    }

    @SuppressWarnings({"unchecked", "ThrowFromFinallyBlock"})
    @Override
    public <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> TResponse execute(final IZhihuRequest<TResponse> pRequest) throws ZhihuApiException {
        // A null request or an empty method is rejected before the try block, so the listener is
        // not notified for these two cases.
        if (pRequest == null) {
            throw new ZhihuApiException("pRequest must not be null!");
        }
        final long startTime = System.currentTimeMillis();

        TResponse response;
        ApiError apiError;

        HttpRequest httpRequest;
        HttpResponse httpResponse;

        String httpMethod = pRequest.getHttpMethod();

        // The timer is split into the BuildRequest, Execute, ParseResponse and ParseAsResponse
        // phases, each opened with begin and closed with end.
        DebugTimer debugTimer = new DebugTimer(DebugLevel.DEBUG, "Execute request:[" + httpMethod + ":" + pRequest.getApiUrl() + "]");
        if (TextUtils.isEmpty(httpMethod)) {
            throw new ZhihuApiException("httpMethod must not be empty!");
        }
        try {
            debugTimer.begin("BuildRequest");
            httpRequest = buildRequest(pRequest, httpMethod, debugTimer);
            // 401单独抛出，可以让调用方进行相应的处理
            // 取消默认的Exception，不然会在checkResponse里面抛出一个HttpResponseException
            httpRequest.setThrowExceptionOnExecuteError(false);
            debugTimer.split(httpRequest.getRequestMethod() + ":" + httpRequest.getUrl().toString());
            debugTimer.end();

            debugTimer.begin("Execute");
            httpResponse = httpRequest.execute();
            debugTimer.end();
            // The inner finally disconnects only after the body has been consumed, so
            // onParseContent and parseAs must read all they need before returning.
            try {
                debugTimer.begin("ParseResponse");
                int statusCode = httpResponse.getStatusCode();
                String statusMessage = httpResponse.getStatusMessage();
                debugTimer.split("Response:" + statusCode + " | " + (TextUtils.isEmpty(statusMessage) ? "" : statusMessage));
                debugTimer.end();
                if (httpResponse.isSuccessStatusCode()) {
                    debugTimer.begin("ParseAsResponse");
                    // The response class is created reflectively, so it needs an accessible
                    // no-argument constructor; otherwise InstantiationException or
                    // IllegalAccessException is caught below and wrapped.
                    response = pRequest.getResponseClass().newInstance();
                    response.setApiUrl(pRequest.getApiUrl());
                    response.setHttpMethod(pRequest.getHttpMethod());
                    response.onParseContent(httpResponse);
                    debugTimer.end();
                    return response;
                } else {
                    try {
                        // Error bodies are read with the JsonObjectParser set in initialize. For
                        // example, status 401 becomes UnauthorizedException carrying the parsed
                        // ApiError, and 404 or 500 becomes a plain ZhihuApiException.
                        apiError = httpResponse.parseAs(ApiError.class);
                        if (httpResponse.getStatusCode() == 401) {
                            throw new UnauthorizedException(apiError);
                        } else {
                            throw new ZhihuApiException(apiError);
                        }
                    } catch (NullPointerException e) {
                        // A NullPointerException raised while parsing or wrapping the error body
                        // is rethrown as a ZhihuApiException.
                        throw new ZhihuApiException(e);
                    }
                }
            } finally {
                httpResponse.disconnect();
            }
        } catch (HttpResponseException pE) {
            throw new ZhihuApiException(pE);
        } catch (IOException pE) {
            throw new ZhihuApiException(pE);
        } catch (InstantiationException pE) {
            throw new ZhihuApiException(pE);
        } catch (IllegalAccessException pE) {
            throw new ZhihuApiException(pE);
        } catch (IllegalArgumentException pE) {
            throw new ZhihuApiException(pE);
        } finally {
            // Runs whether execute returns or throws, after the inner disconnect. It reports
            // wall-clock milliseconds measured from just after the null check.
            if (mOnExecuteListener != null) {
                mOnExecuteListener.onExecuteCompleted(pRequest, System.currentTimeMillis() - startTime);
            }
        }
    }

    /**
     * Builds the HTTP request without executing it. The method name is compared case-sensitively,
     * so only "POST", "PUT", "GET" and "DELETE" are accepted; "get" falls through to the
     * exception.
     */
    @SuppressWarnings("unchecked")
    private <TResponse extends AbstractZhihuResponse<? extends AbstractZhihuGenericJson>> HttpRequest buildRequest(IZhihuRequest<TResponse> pRequest, String pHttpMethod, DebugTimer pDebugTimer) throws IOException, ZhihuApiException {
        HttpRequest httpRequest;

        // A new factory is made per request with this client as initializer, so the credential and
        // headers current at build time are applied.
        HttpRequestFactory factory = mHttpTransport.createRequestFactory(this);
        GenericUrl genericUrl = new GenericUrl(mServerUrl);
        // The request's path is appended raw to the server URL, so it must already be
        // percent-encoded.
        genericUrl.appendRawPath(pRequest.getApiUrl());
        if (pHttpMethod.equals("POST")) {
            // Copies the parameters into a new map so the request's own map is not handed to the
            // body content.
            HashMap<String, Object> params = new HashMap<>();
            if (pRequest.getParams() != null) {
                params.putAll(pRequest.getParams());
            }

            List<MultipartFormDataContent.Part> parts = pRequest.getParts();
            // With no parts, the body is the parameter map, sent as JSON or as form-encoded data.
            // With parts, the body is multipart and the copied parameters are not sent at all.
            if (parts == null || parts.size() <= 0) {
                httpRequest = pRequest.isJsonContent() ?
                        factory.buildPostRequest(genericUrl, new JsonHttpContent(mJsonFactory, params)) :
                        factory.buildPostRequest(genericUrl, new UrlEncodedContent(params));
            } else {
                MultipartFormDataContent multipartContent = new MultipartFormDataContent();
                for (MultipartFormDataContent.Part part : parts) {
                    multipartContent.addPart(part);
                }
                httpRequest = factory.buildPostRequest(genericUrl, multipartContent);
            }


        } else if (pHttpMethod.equals("PUT")) {
            // Same body rules as POST, only built with PUT.
            HashMap<String, Object> params = new HashMap<>();
            if (pRequest.getParams() != null) {
                params.putAll(pRequest.getParams());
            }
            List<MultipartFormDataContent.Part> parts = pRequest.getParts();
            if (parts == null || parts.size() <= 0) {
                httpRequest = pRequest.isJsonContent() ?
                        factory.buildPutRequest(genericUrl, new JsonHttpContent(mJsonFactory, params)) :
                        factory.buildPutRequest(genericUrl, new UrlEncodedContent(params));
            } else {
                MultipartFormDataContent multipartContent = new MultipartFormDataContent();
                for (MultipartFormDataContent.Part part : parts) {
                    multipartContent.addPart(part);
                }
                httpRequest = factory.buildPutRequest(genericUrl, multipartContent);
            }
        } else if (pHttpMethod.equals("GET")) {
            if (pRequest.getParams() != null) {
                // For GET and DELETE the parameters become query parameters; for example, a map
                // holding limit=10 yields "?limit=10" on the URL.
                genericUrl.putAll(pRequest.getParams());
            }
            httpRequest = factory.buildGetRequest(genericUrl);
        } else if (pHttpMethod.equals("DELETE")) {
            if (pRequest.getParams() != null) {
                genericUrl.putAll(pRequest.getParams());
            }
            httpRequest = factory.buildDeleteRequest(genericUrl);
        } else {
            throw new ZhihuApiException("HTTP Method [" + pHttpMethod + "] is not support!");
        }

        return httpRequest;
    }

    /**
     * Returns false when no credential is set or when the refresh throws IOException, which is
     * logged; otherwise it returns the credential's own result.
     */
    public boolean refreshToken() {
        if (mCredential != null) {
            try {
                return mCredential.refreshToken();
            } catch (IOException e) {
                Debug.e(e);
            }
        }
        return false;
    }
}

package com.lorrono.baozoudaily.api.framework.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrono.baozoudaily.api.framework.core.Cache;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.core.Request;
import com.lorrono.baozoudaily.api.framework.core.Response;
import com.lorrono.baozoudaily.api.framework.tools.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;

/** A request whose JSON answer Gson reads into a T; its params are the form body of a POST or PUT. */
public class GsonRequest<T> extends Request<T> {

    /** Receives the parsed answer on the worker thread, before the listener gets it. */
    public interface AsyncCacheListener<T> {
        void onAsyncCache(DecoratorResponse<T> response);
    }

    private static final Gson GSON = new Gson();

    private final Map<String, String> mHeaders;
    private final Class<T> mClass;
    private final Hashtable<String, String> mParams;
    private final Response.Listener<T> mListener;
    private final AsyncCacheListener<T> mAsyncCacheListener;
    private boolean mRESTFulRequest;

    public GsonRequest(int method, Map<String, String> headers, String url, Class<T> clazz,
                       Hashtable<String, String> params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, AsyncCacheListener<T> asyncCacheListener) {
        super(method, url, errorListener);
        mHeaders = headers;
        mClass = clazz;
        mParams = params;
        mListener = listener;
        mAsyncCacheListener = asyncCacheListener;
    }

    /** A RESTful GET or DELETE carries its params in the URL, not in a body. */
    public void setRESTFulRequest(boolean restFulRequest) {
        mRESTFulRequest = restFulRequest;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        boolean inUrl = getMethod() == Method.GET || getMethod() == Method.DELETE;
        return mRESTFulRequest && inUrl ? null : mParams;
    }

    @Override
    protected com.android.volley.Response<DecoratorResponse<T>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            return com.android.volley.Response.success(
                    new DecoratorResponse<T>(GSON.fromJson(json, mClass), entry, false), entry);
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return com.android.volley.Response.error(new ParseError(e));
        }
    }

    @Override
    protected void onParsed(DecoratorResponse<T> response) {
        if (mAsyncCacheListener != null) {
            mAsyncCacheListener.onAsyncCache(response);
        }
    }

    @Override
    protected void deliverResponse(DecoratorResponse<T> response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}

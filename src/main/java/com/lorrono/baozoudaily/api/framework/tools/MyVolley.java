package com.lorrono.baozoudaily.api.framework.tools;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.lorrono.baozoudaily.api.framework.core.Request;
import com.lorrono.baozoudaily.api.framework.core.RequestQueue;
import com.lorrono.baozoudaily.api.framework.error.AuthFailureError;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

/** The app's one request queue, over HttpURLConnection. */
public class MyVolley {
    private static MyVolley sInstance;

    private final RequestQueue mRequestQueue;

    private MyVolley(Context context) {
        final HurlStack hurlStack = new HurlStack();
        mRequestQueue = Volley.newRequestQueue(context, new HttpStack() {
            @Override
            public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
                    throws IOException, AuthFailureError {
                try {
                    return hurlStack.performRequest(request, additionalHeaders);
                } catch (com.android.volley.AuthFailureError e) {
                    throw new AuthFailureError(e.getMessage());
                }
            }
        });
    }

    public static synchronized MyVolley getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MyVolley(context.getApplicationContext());
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}

/*
 * Wraps xUtils3 HTTP calls behind one DataCallBack: GET, POST with or without headers, PUT and
 * DELETE. Each call sends its request asynchronously and reports either the response body as a
 * string or an HttpError. init must run before any request because it sets up the x library with
 * the Application. Every method builds HttpError the same way: an HttpException keeps its response
 * code, error code, message and result, and any other throwable becomes code -1 with its message
 * and empty strings. Cancellation and completion reach the caller through neither callback.
 */
package com.lorrono.baozoudaily.utils;

import android.app.Application;
import android.net.Uri;

import com.lorrono.baozoudaily.api.bean.HttpError;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Sets up xUtils with the Application context; debug turns on the library's debug logging.
     */
    public static void init(Application context, boolean debug) {
        x.Ext.init(context);
        x.Ext.setDebug(debug); //输出debug日志
    }

    /**
     * Receives the outcome of one request: the raw response text on success, or an HttpError built
     * from the failure.
     */
    public interface DataCallBack {
        void onSuccess(String json);

        void onError(HttpError throwable);
    }

    /**
     * get
     */
    public static void doGet(String url, final DataCallBack db) {
        // The URL is used exactly as given; the doGet overload that takes a map builds the query
        // string first and then calls this method.
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The body is passed on as plain text; any parsing is left to the callback.
                db.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The HttpException branch carries the server's status and body. Any other
                // throwable, such as a connection failure, is printed and reported with code -1.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String errorCode = httpEx.getErrorCode();
                    String responseMsg = httpEx.getMessage(); //错误信息
                    String errorResult = httpEx.getResult();

                    HttpError err = new HttpError(responseCode, errorCode, responseMsg, errorResult);
                    db.onError(err);
                } else {
                    ex.printStackTrace();
                    HttpError err = new HttpError(-1, "", ex.getMessage(), "");
                    db.onError(err);
                }
            }

            // Left empty, so a cancelled request calls neither onSuccess nor onError.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * post
     */
    public static void doPost(String url, Map<String, String> params, final DataCallBack db) {
        // Each map entry becomes a body parameter; with a null map the POST goes out with no body
        // parameters.
        RequestParams rp = new RequestParams(url);
        if (params != null) {
            Set<String> set = params.keySet();
            for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                rp.addBodyParameter(key, params.get(key));
            }
        }
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                db.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Builds the same HttpError fields as doGet does.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String errorCode = httpEx.getErrorCode();
                    String responseMsg = httpEx.getMessage(); //错误信息
                    String errorResult = httpEx.getResult();

                    HttpError err = new HttpError(responseCode, errorCode, responseMsg, errorResult);
                    db.onError(err);
                } else {
                    ex.printStackTrace();
                    HttpError err = new HttpError(-1, "", ex.getMessage(), "");
                    db.onError(err);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * POST 带Header
     */
    public static void doPost(String url, Map<String, String> header, Map<String, String> params, final DataCallBack db) {
        // Works like the other doPost, except that each header map entry is also added as a
        // request header; either map may be null.
        RequestParams rp = new RequestParams(url);
        if (params != null) {
            Set<String> set = params.keySet();
            for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                rp.addBodyParameter(key, params.get(key));
            }
        }

        if (header != null) {
            Set<String> set = header.keySet();
            for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                rp.addHeader(key, header.get(key));
            }
        }
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                db.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String errorCode = httpEx.getErrorCode();
                    String responseMsg = httpEx.getMessage(); //错误信息
                    String errorResult = httpEx.getResult();

                    HttpError err = new HttpError(responseCode, errorCode, responseMsg, errorResult);
                    db.onError(err);
                } else {
                    ex.printStackTrace();
                    HttpError err = new HttpError(-1, "", ex.getMessage(), "");
                    db.onError(err);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * GET 带参数
     */
    public static void doGet(String url, Map<String, String> params, DataCallBack db) {
        // Appends the pairs as a query string, with "?" before the first and "&" before the rest,
        // and key and value passed through Uri.encode. For example, {a=1, b="x y"} gives
        // "?a=1&b=x%20y", in the map's iteration order.
        if (params != null) {
            StringBuffer param = null;
            Set<String> set = params.keySet();
            for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = params.get(key);
                if (param == null) {
                    param = new StringBuffer();
                    param.append("?");
                } else {
                    param.append("&");
                }
                param.append(Uri.encode(key));
                param.append("=");
                param.append(Uri.encode(value));
            }
            // An empty map leaves param null, so the URL is passed on unchanged.
            if (param != null) {
                url += param.toString();
            }
        }
        doGet(url, db);
    }

    /**
     * PUT
     */
    public static void doPut(String url, Map<String, String> params, final DataCallBack db) {
        // Sends the map entries as body parameters with the PUT method; errors are mapped as in
        // doGet.
        RequestParams rp = new RequestParams(url);
        if (params != null) {
            Set<String> set = params.keySet();
            for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                rp.addBodyParameter(key, params.get(key));
            }
        }
        x.http().request(HttpMethod.PUT, rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                db.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String errorCode = httpEx.getErrorCode();
                    String responseMsg = httpEx.getMessage(); //错误信息
                    String errorResult = httpEx.getResult();

                    HttpError err = new HttpError(responseCode, errorCode, responseMsg, errorResult);
                    db.onError(err);
                } else {
                    ex.printStackTrace();
                    HttpError err = new HttpError(-1, "", ex.getMessage(), "");
                    db.onError(err);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * DELETE
     */
    public static void doDelete(String url, Map<String, String> params, final DataCallBack db) {
        // DELETE also sends the entries as body parameters rather than in the URL.
        RequestParams rp = new RequestParams(url);
        if (params != null) {
            Set<String> set = params.keySet();
            for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                rp.addBodyParameter(key, params.get(key));
            }
        }
        x.http().request(HttpMethod.DELETE, rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                db.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String errorCode = httpEx.getErrorCode();
                    String responseMsg = httpEx.getMessage(); //错误信息
                    String errorResult = httpEx.getResult();

                    HttpError err = new HttpError(responseCode, errorCode, responseMsg, errorResult);
                    db.onError(err);
                } else {
                    ex.printStackTrace();
                    HttpError err = new HttpError(-1, "", ex.getMessage(), "");
                    db.onError(err);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}

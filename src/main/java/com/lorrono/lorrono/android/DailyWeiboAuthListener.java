/*
 * Callbacks for a Weibo authorization flow: the start of web-view auth, then success with the
 * authorization, an error message, or cancellation.
 */
package com.lorrono.lorrono.android;

import com.zhihu.daily.android.model.WeiboAuthorization;

public interface DailyWeiboAuthListener {
    void onStartWebViewAuth();
    void onAuthComplete(WeiboAuthorization pAuthorization);
    void onAuthError(String error);
    void onAuthCancel();
}

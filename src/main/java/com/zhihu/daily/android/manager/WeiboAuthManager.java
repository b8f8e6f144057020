/*
 * Starts the Tencent weibo authorization from an Activity. The app key, secret and listener are
 * registered with the SDK's AuthHelper, then the SDK's Authorize screen is launched for a result.
 */
package com.zhihu.daily.android.manager;

import android.app.Activity;
import android.content.Intent;

import com.lorrono.lorrono.android.Constants;
import com.lorrono.lorrono.android.SinaTencentWeiboAuthListener;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

public class WeiboAuthManager {
    public static final Integer SINA_ACTIVITY_RESULT = 10001;
    public static final Integer TENCENT_ACTIVITY_RESULT = 10002;

    private static WeiboAuthManager sInstance;

    private final Activity mActivity;

    /**
     * Each call builds a new manager bound to pActivity and overwrites sInstance, so only the most
     * recent Activity is held.
     */
    public static WeiboAuthManager getInstance(Activity pActivity) {
        sInstance = new WeiboAuthManager(pActivity);
        return sInstance;
    }

    private WeiboAuthManager(Activity pActivity) {
        mActivity = pActivity;
    }

    public void tencentWeiboAuth(SinaTencentWeiboAuthListener pTencentWeiboAuthListener) {
        AuthHelper.register(mActivity, Constants.TENCENT_WEIBO_APP_KEY,
                Constants.TENCENT_WEIBO_APP_SECRET, pTencentWeiboAuthListener);
        Intent intent = new Intent(mActivity, Authorize.class);
        // The outcome comes back to mActivity's onActivityResult with request code
        // TENCENT_ACTIVITY_RESULT (10002).
        mActivity.startActivityForResult(intent, TENCENT_ACTIVITY_RESULT);
    }
}

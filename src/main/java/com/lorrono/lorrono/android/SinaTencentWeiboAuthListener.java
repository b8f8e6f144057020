package com.lorrono.lorrono.android;

import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;

/**
 * The user page's Tencent Weibo sign-on listener. Binding goes through the Authorize screen's
 * result (UserActivity.onActivityResult); the sign-on helper reports nothing else here.
 */
public class SinaTencentWeiboAuthListener implements OnAuthListener {

    public SinaTencentWeiboAuthListener(UserActivity pActivity) {
    }
}

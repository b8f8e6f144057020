/*
 * Stand-in for the Umeng social SDK 4.x's WXCallbackActivity (not served by any registry): the
 * activity WeChat calls back with a share's result. Sharing is a plain stand-in here and no WeChat
 * app answers, so there is no result to pass on: it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public abstract class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

/*
 * Stand-in for the Umeng social SDK 6.0's WBShareCallBackActivity (not served by any registry):
 * the activity Weibo calls back with a share's result. Sharing is a plain stand-in here and no
 * Weibo app answers, so there is no result to pass on: it closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public abstract class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

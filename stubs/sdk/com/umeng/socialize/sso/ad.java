/*
 * Stand-in for the old (4.x) UMeng social SDK's sign-in handler (UMSsoHandler, obfuscated as ad);
 * a(int,int,Intent) = authorizeCallBack. Sign-in is unavailable: the result is ignored.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class ad {
    public void a(int requestCode, int resultCode, Intent data) {
    }
}

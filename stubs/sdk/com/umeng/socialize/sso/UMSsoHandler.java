/*
 * Stand-in for the old (4.x) UMeng social SDK's sign-in handler, by its plain name
 * (authorizeCallBack). Sign-in is unavailable: the result is ignored.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Stand-in for the old (4.x) UMeng social SDK's single-sign-on handler, by its plain name (not
 * served by any registry). No platform app is here, so there is no sign-in result to take.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

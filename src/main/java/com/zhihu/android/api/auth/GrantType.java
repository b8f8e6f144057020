/*
 * Lists OAuth grant types whose string form is the lowercase constant name, so CLIENT_CREDENTIALS
 * prints as client_credentials.
 */
package com.zhihu.android.api.auth;

import android.annotation.SuppressLint;

public enum GrantType {

    AUTHORIZATION_CODE,

    PASSWORD,

    CLIENT_CREDENTIALS,

    REFRESH_TOKEN;

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }
}

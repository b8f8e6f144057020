/*
 * Copies one OAuth credential's access token, refresh token and expiry into JSON-serializable
 * fields with store, and writes them back into a Credential with load. The @Key names are the JSON
 * property names; set and clone are overridden only so they return this type.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public class SharedPreferencesCredential extends GenericJson {

    @Key("access_token")
    private String mAccessToken;

    @Key("refresh_token")
    private String mRefreshToken;

    /**
     * Boxed Long because getExpirationTimeMilliseconds can return null when no expiry is known,
     * and that null is kept through store and load.
     */
    @Key("expiration_time_millis")
    private Long mExpirationTimeMillis;

    void store(Credential pCredential) {
        mAccessToken = pCredential.getAccessToken();
        mRefreshToken = pCredential.getRefreshToken();
        mExpirationTimeMillis = pCredential.getExpirationTimeMilliseconds();
    }

    void load(Credential pCredential) {
        pCredential.setAccessToken(mAccessToken);
        pCredential.setRefreshToken(mRefreshToken);
        pCredential.setExpirationTimeMilliseconds(mExpirationTimeMillis);
    }

    @Override
    public SharedPreferencesCredential set(String pFieldName, Object pValue) {
        return (SharedPreferencesCredential)super.set(pFieldName, pValue);
    }

    @Override
    public SharedPreferencesCredential clone() {
        return (SharedPreferencesCredential)super.clone();
    }
}

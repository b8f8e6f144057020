/*
 * Sends a signature-based token request. The member_hash, signature and uuid @Key fields, plus the
 * inherited ZhihuTokenRequest fields, are form-encoded into a POST to the token server. execute
 * creates the request through a factory with this object as its initializer. So initialize applies
 * the configured request initializer and chains client authentication behind any existing
 * interceptor. A success status is parsed into ZhihuTokenResponse; otherwise the body is parsed as
 * ApiError and thrown inside ZhihuAuthException.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.util.Key;
import com.zhihu.android.api.exception.ZhihuAuthException;
import com.zhihu.android.api.model.ApiError;

import java.io.IOException;
import java.util.Collection;

public class ZhihuAuthorizationSignatureTokenRequest extends
        ZhihuTokenRequest implements HttpRequestInitializer {

    @Key("member_hash")
    private String mMemberHash;

    @Key("signature")
    private String mSignature;

    @Key("uuid")
    private String mUuid;

    public ZhihuAuthorizationSignatureTokenRequest(HttpTransport pTransport,
            JsonFactory pJsonFactory, String pTokenServerUrl,
            String pMemberHash, String pSignature, String pUuid) {
        // The grant type comes from GrantType.PASSWORD; either setGrantType overload can replace
        // it before execute.
        super(pTransport, pJsonFactory, new GenericUrl(pTokenServerUrl),
                GrantType.PASSWORD.toString());
        setMemberHash(pMemberHash);
        setSignature(pSignature);
        setUuid(pUuid);
    }

    @Override
    public ZhihuAuthorizationSignatureTokenRequest setRequestInitializer(
            HttpRequestInitializer pRequestInitializer) {
        return (ZhihuAuthorizationSignatureTokenRequest) super.setRequestInitializer(pRequestInitializer);
    }

    @Override
    public ZhihuAuthorizationSignatureTokenRequest setTokenServerUrl(
            GenericUrl pTokenServerUrl) {
        return (ZhihuAuthorizationSignatureTokenRequest) super.setTokenServerUrl(pTokenServerUrl);
    }

    @Override
    public ZhihuAuthorizationSignatureTokenRequest setScopes(
            Collection<String> pScopes) {
        return (ZhihuAuthorizationSignatureTokenRequest) super.setScopes(pScopes);
    }

    /**
     * Converts the enum with toString and hands the result to the base setGrantType.
     */
    public ZhihuAuthorizationSignatureTokenRequest setGrantType(
            GrantType pGrantType) {
        return (ZhihuAuthorizationSignatureTokenRequest) super.setGrantType(pGrantType.toString());
    }

    @Override
    public ZhihuAuthorizationSignatureTokenRequest setGrantType(
            String pGrantType) {
        return (ZhihuAuthorizationSignatureTokenRequest) super.setGrantType(pGrantType);
    }

    @Override
    public ZhihuAuthorizationSignatureTokenRequest setClientAuthentication(
            HttpExecuteInterceptor pClientAuthentication) {
        return (ZhihuAuthorizationSignatureTokenRequest) super.setClientAuthentication(pClientAuthentication);
    }

    @Override
    public void initialize(final HttpRequest pRequest) throws IOException {
        // The configured initializer runs before the interceptor is read, so any interceptor it
        // installs is kept and chained rather than replaced.
        if (getRequestInitializer() != null) {
            getRequestInitializer().initialize(pRequest);
        }

        // Make sure we don't overwrite the set interceptor
        final HttpExecuteInterceptor interceptor = pRequest.getInterceptor();
        // Client authentication runs after the earlier interceptor. It is looked up on each call,
        // so a later setClientAuthentication still takes effect.
        pRequest.setInterceptor(new HttpExecuteInterceptor() {
            @Override
            public void intercept(HttpRequest pRequest) throws IOException {
                if (interceptor != null) {
                    interceptor.intercept(pRequest);
                }
                if (getClientAuthentication() != null) {
                    getClientAuthentication().intercept(pRequest);
                }
            }
        });

    }

    @Override
    public ZhihuTokenResponse execute() throws IOException {
        // Using this object as the initializer makes every request from the factory pass through
        // initialize.
        HttpRequestFactory factory = getTransport().createRequestFactory(this);
        // The body is built from this object's @Key fields, so member hash, signature and uuid are
        // sent form-encoded.
        HttpRequest request = factory.buildPostRequest(getTokenServerUrl(),
                new UrlEncodedContent(this));
        request.setParser(new JsonObjectParser(getJsonFactory()));
        // Turns off the exception for non-success statuses so the error body can be parsed as
        // ApiError below.
        request.setThrowExceptionOnExecuteError(false);

        HttpResponse response = request.execute();
        // Any status outside 200 to 299 is treated as an authentication failure and surfaces as
        // ZhihuAuthException.
        if (!response.isSuccessStatusCode()) {
            ApiError error = response.parseAs(ApiError.class);
            throw new ZhihuAuthException(error);
        }

        return response.parseAs(ZhihuTokenResponse.class);
    }

    public final String getMemberHash() {
        return mMemberHash;
    }

    public ZhihuAuthorizationSignatureTokenRequest setMemberHash(String pMemberHash) {
        mMemberHash = pMemberHash;
        return this;
    }

    public final String getSignature() {
        return mSignature;
    }
    
    public ZhihuAuthorizationSignatureTokenRequest setSignature(String pSignature) {
        mSignature = pSignature;
        return this;
    }
    
    public final String getUuid() {
        return mUuid;
    }

    public ZhihuAuthorizationSignatureTokenRequest setUuid(String pUuid) {
        mUuid = pUuid;
        return this;
    }
}

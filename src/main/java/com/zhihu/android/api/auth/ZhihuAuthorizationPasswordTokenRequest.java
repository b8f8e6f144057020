/*
 * Sends a password-grant token request. The email, password and uuid @Key fields, together with
 * the fields inherited from ZhihuTokenRequest, are form-encoded into a POST body for the token
 * server. execute builds that request through a factory that uses this object as its initializer.
 * So initialize runs first: it applies any configured request initializer, then chains client
 * authentication after whatever interceptor is already set. A success status is parsed as
 * ZhihuTokenResponse. Any other status is parsed as ApiError and thrown inside ZhihuAuthException.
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

/**
 * <p>Zhihu API OAuth2.0 Scheme Password Flow
 * 
 */
public class ZhihuAuthorizationPasswordTokenRequest extends ZhihuTokenRequest implements HttpRequestInitializer {
    @Key("email")
    private String mEmail;

    @Key("password")
    private String mPassword;

    @Key("uuid")
    private String mUuid;

    public ZhihuAuthorizationPasswordTokenRequest(HttpTransport pTransport,
                                                  JsonFactory pJsonFactory,
                                                  String pTokenServerUrl,
                                                  String pEmail,
                                                  String pPassword,
                                                  String pUuid) {
        // The grant type is set from GrantType.PASSWORD at construction; either setGrantType
        // overload can change it before execute.
        super(pTransport, pJsonFactory, new GenericUrl(pTokenServerUrl), GrantType.PASSWORD.toString());
        setEmail(pEmail);
        setPassword(pPassword);
        setUuid(pUuid);
    }

    @Override
    public ZhihuAuthorizationPasswordTokenRequest setRequestInitializer(HttpRequestInitializer pRequestInitializer) {
        return (ZhihuAuthorizationPasswordTokenRequest)super.setRequestInitializer(pRequestInitializer);
    }

    @Override
    public ZhihuAuthorizationPasswordTokenRequest setTokenServerUrl(GenericUrl pTokenServerUrl) {
        return (ZhihuAuthorizationPasswordTokenRequest)super.setTokenServerUrl(pTokenServerUrl);
    }

    @Override
    public ZhihuAuthorizationPasswordTokenRequest setScopes(Collection<String> pScopes) {
        return (ZhihuAuthorizationPasswordTokenRequest)super.setScopes(pScopes);
    }

    /**
     * Overload that takes the enum; it passes the enum's toString form on as the String grant
     * type.
     */
    public ZhihuAuthorizationPasswordTokenRequest setGrantType(GrantType pGrantType) {
        return (ZhihuAuthorizationPasswordTokenRequest)super.setGrantType(pGrantType.toString());
    }

    @Override
    public ZhihuAuthorizationPasswordTokenRequest setGrantType(String pGrantType) {
        return (ZhihuAuthorizationPasswordTokenRequest)super.setGrantType(pGrantType);
    }

    @Override
    public ZhihuAuthorizationPasswordTokenRequest setClientAuthentication(HttpExecuteInterceptor pClientAuthentication) {
        return (ZhihuAuthorizationPasswordTokenRequest)super.setClientAuthentication(pClientAuthentication);
    }

    @Override
    public void initialize(final HttpRequest pRequest) throws IOException {
        if (getRequestInitializer() != null) {
            getRequestInitializer().initialize(pRequest);
        }

        // Make sure we don't overwrite the set interceptor
        final HttpExecuteInterceptor interceptor = pRequest.getInterceptor();
        // The wrapper runs the earlier interceptor first, then client authentication.
        // getClientAuthentication is read when the request is intercepted, so a value set after
        // initialize still applies.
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
        // Passing this as the initializer is what makes initialize, and so the interceptor chain,
        // run for the request built next.
        HttpRequestFactory factory = getTransport().createRequestFactory(this);
        // UrlEncodedContent serializes this object's @Key fields, so email, password and uuid
        // travel in the request body, not the URL.
        HttpRequest request = factory.buildPostRequest(getTokenServerUrl(), new UrlEncodedContent(this));
        // Both parseAs calls below need this parser to read the JSON body.
        request.setParser(new JsonObjectParser(getJsonFactory()));
        // Without this, a non-success status would make execute throw before the error body could
        // be read as ApiError.
        request.setThrowExceptionOnExecuteError(false);

        HttpResponse response = request.execute();
        if (!response.isSuccessStatusCode()) {
            ApiError error = response.parseAs(ApiError.class);
            throw new ZhihuAuthException(error);
        }

        return response.parseAs(ZhihuTokenResponse.class);
    }

    public final String getEmail() {
        return mEmail;
    }

    public ZhihuAuthorizationPasswordTokenRequest setEmail(String pEmail) {
        mEmail = pEmail;
        return this;
    }

    public final String getPassword() {
        return mPassword;
    }

    public ZhihuAuthorizationPasswordTokenRequest setPassword(String pPassword) {
        mPassword = pPassword;
        return this;
    }

    public final String getUuid() {
        return mUuid;
    }

    public ZhihuAuthorizationPasswordTokenRequest setUuid(String pUuid) {
        mUuid = pUuid;
        return this;
    }
}

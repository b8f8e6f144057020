/*
 * Sets up the password-based authorization flow. The constructors pass the shared OAuth settings
 * to AuthorizationFlow and keep the email, password and device uuid. The two factory methods then
 * build the authorization URL and a token request from them. Each newTokenRequest call returns a
 * fresh ZhihuAuthorizationPasswordTokenRequest carrying the flow's credentials, client
 * authentication, request initializer and scope, so the caller only has to execute it. The scope
 * setting is a single string, wrapped in a one-element collection in both methods.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialRefreshListener;
import com.google.api.client.auth.oauth2.StoredCredential;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Clock;
import com.google.api.client.util.store.DataStore;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @see ZhihuTokenRequest
 *
 */
public class ZhihuAuthorizationPasswordFlow extends AuthorizationFlow {
    /**
     * These three values become the email, password and uuid form fields of every token request
     * this flow builds. They are final, so changing them means building a new flow.
     */
    private final String mEmail;
    private final String mPassword;
    private final String mUuid;

    /**
     * Convenience form that fills the remaining arguments with the system clock and null for the
     * created listener and the refresh listener collection.
     */
    protected ZhihuAuthorizationPasswordFlow(Credential.AccessMethod pMethod,
                                             HttpTransport pTransport,
                                             JsonFactory pJsonFactory,
                                             String pTokenServerUrl,
                                             HttpExecuteInterceptor pClientAuthentication,
                                             String pClientId,
                                             String pEmail,
                                             String pPassword,
                                             String pUuid,
                                             String pAuthorizationServerEncodedUrl,
                                             DataStore<StoredCredential> pCredentialDataStore,
                                             HttpRequestInitializer pRequestInitializer,
                                             String pScopes) {
        this(pMethod,
             pTransport, 
             pJsonFactory,
             pTokenServerUrl,
             pClientAuthentication,
             pClientId,
             pEmail,
             pPassword,
             pUuid,
             pAuthorizationServerEncodedUrl,
             pCredentialDataStore,
             pRequestInitializer,
             pScopes,
             Clock.SYSTEM,
             null,
             null);
    }

    protected ZhihuAuthorizationPasswordFlow(Credential.AccessMethod pMethod,
                                             HttpTransport pTransport,
                                             JsonFactory pJsonFactory,
                                             String pTokenServerUrl,
                                             HttpExecuteInterceptor pClientAuthentication,
                                             String pClientId,
                                             String pEmail,
                                             String pPassword,
                                             String pUuid,
                                             String pAuthorizationServerEncodedUrl,
                                             DataStore<StoredCredential> pCredentialDataStore,
                                             HttpRequestInitializer pRequestInitializer,
                                             String pScopes,
                                             Clock pClock,
                                             CredentialCreatedListener pCredentialCreatedListener,
                                             Collection<CredentialRefreshListener> pRefreshListeners) {
        // Only the token server URL is wrapped in GenericUrl here; the authorization server URL is
        // passed on as a string.
        super(pMethod,
              pTransport,
              pJsonFactory,
              new GenericUrl(pTokenServerUrl),
              pClientAuthentication,
              pClientId,
              pAuthorizationServerEncodedUrl,
              pCredentialDataStore,
              pRequestInitializer,
              pScopes,
              pClock,
              pCredentialCreatedListener,
              pRefreshListeners);
        mEmail = pEmail;
        mPassword = pPassword;
        mUuid = pUuid;
    }

    @Override
    public ZhihuAuthorizationPasswordRequestUrl newAuthorizationUrl() {
        // The URL's setScopes rejects an empty collection. This list always holds exactly one
        // element, so that check passes.
        Collection<String> scopes = new ArrayList<String>();
        scopes.add(getScopes());
        return new ZhihuAuthorizationPasswordRequestUrl(getAuthorizationServerEncodedUrl(), getClientId()).setScopes(scopes);
    }

    @Override
    public ZhihuAuthorizationPasswordTokenRequest newTokenRequest() {
        // Passes the flow's encoded token URL string, which the request's constructor turns back
        // into a GenericUrl.
        ZhihuAuthorizationPasswordTokenRequest tokenRequest = new ZhihuAuthorizationPasswordTokenRequest(
                getTransport(), getJsonFactory(), getTokenServerEncodedUrl(), mEmail, mPassword, mUuid);
        // Client authentication and the request initializer are copied from the flow so the
        // request's initialize and intercept steps apply them when it executes.
        tokenRequest.setClientAuthentication(getClientAuthentication());
        tokenRequest.setRequestInitializer(getRequestInitializer());
        // A new list is made on each call, so no two token requests share a scope list.
        Collection<String> scopes = new ArrayList<String>();
        scopes.add(getScopes());
        tokenRequest.setScopes(scopes);
        return tokenRequest;
    }
}

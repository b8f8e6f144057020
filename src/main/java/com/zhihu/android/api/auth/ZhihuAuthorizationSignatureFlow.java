/*
 * Sets up the signature-based authorization flow, which works like ZhihuAuthorizationPasswordFlow
 * but identifies the user by a member hash and signature instead of an email and password. The
 * constructors hand the shared OAuth settings to AuthorizationFlow and keep the member hash,
 * signature and device uuid. newAuthorizationUrl and newTokenRequest then build the URL and a
 * fresh token request from them. Each token request carries the flow's client authentication,
 * request initializer and scope, wrapped in a one-element list.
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

public class ZhihuAuthorizationSignatureFlow extends AuthorizationFlow {
    
    /**
     * These three values become the member_hash, signature and uuid form fields of each token
     * request. They are final, so new values need a new flow.
     */
    private final String mMemberHash;

    private final String mSignature;
    
    private final String mUuid;
    
    
    /**
     * Delegates with the system clock and null for both the created listener and the refresh
     * listener collection.
     */
    protected ZhihuAuthorizationSignatureFlow(Credential.AccessMethod pMethod,
                                              HttpTransport pTransport,
                                              JsonFactory pJsonFactory,
                                              String pTokenServerUrl,
                                              HttpExecuteInterceptor pClientAuthentication,
                                              String pClientId,
                                              String pMemberHash,
                                              String pSignature,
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
             pMemberHash,
             pSignature,
             pUuid,
             pAuthorizationServerEncodedUrl,
             pCredentialDataStore,
             pRequestInitializer,
             pScopes,
             Clock.SYSTEM,
             null,
             null);
    }

    protected ZhihuAuthorizationSignatureFlow(Credential.AccessMethod pMethod,
                                              HttpTransport pTransport,
                                              JsonFactory pJsonFactory,
                                              String pTokenServerUrl,
                                              HttpExecuteInterceptor pClientAuthentication,
                                              String pClientId,
                                              String pMemberHash,
                                              String pSignature,
                                              String pUuid,
                                              String pAuthorizationServerEncodedUrl,
                                              DataStore<StoredCredential> pCredentialDataStore,
                                              HttpRequestInitializer pRequestInitializer,
                                              String pScopes,
                                              Clock pClock,
                                              CredentialCreatedListener pCredentialCreatedListener,
                                              Collection<CredentialRefreshListener> pRefreshListeners) {
        // Only the token server URL becomes a GenericUrl; the authorization server URL stays a
        // string for newAuthorizationUrl.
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
        mMemberHash = pMemberHash;
        mSignature = pSignature;
        mUuid = pUuid;
    }
    
    @Override
    public ZhihuAuthorizationSignatureRequestUrl newAuthorizationUrl() {
        // One element is always added, which satisfies the non-empty check in
        // ZhihuAuthorizationSignatureRequestUrl.setScopes.
        Collection<String> scopes = new ArrayList<String>();
        scopes.add(getScopes());
        return new ZhihuAuthorizationSignatureRequestUrl(getAuthorizationServerEncodedUrl(), getClientId()).setScopes(scopes);
    }

    @Override
    public ZhihuAuthorizationSignatureTokenRequest newTokenRequest() {
        // The encoded token URL string is turned back into a GenericUrl by the request's
        // constructor.
        ZhihuAuthorizationSignatureTokenRequest tokenRequest = new ZhihuAuthorizationSignatureTokenRequest(
                getTransport(), getJsonFactory(), getTokenServerEncodedUrl(), mMemberHash, mSignature, mUuid);
        // Without copying these two settings, execute would run with no client authentication and
        // no custom request initialization.
        tokenRequest.setClientAuthentication(getClientAuthentication());
        tokenRequest.setRequestInitializer(getRequestInitializer());
        // A new list is made on each call, so requests never share one scope list.
        Collection<String> scopes = new ArrayList<String>();
        scopes.add(getScopes());
        tokenRequest.setScopes(scopes);
        return tokenRequest;
    }
    
}

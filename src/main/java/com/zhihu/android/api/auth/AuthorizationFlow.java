/*
 * Holds the OAuth2 settings shared by concrete flows and turns them into ZhihuCredential objects,
 * while subclasses supply the token request and authorization URL. createAndStoreCredential fills
 * a credential from a token response, saves it under the user id in the optional store and then
 * notifies the optional creation listener; loadCredential rebuilds one from the stored tokens.
 * Both go through newCredential, which wires in transport, JSON factory, token URL, client
 * authentication, clock and refresh listeners. Settings are fixed at construction and exposed
 * through final getters.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.AuthorizationRequestUrl;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialRefreshListener;
import com.google.api.client.auth.oauth2.DataStoreCredentialRefreshListener;
import com.google.api.client.auth.oauth2.StoredCredential;
import com.google.api.client.auth.oauth2.TokenRequest;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Clock;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.store.DataStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class AuthorizationFlow {

    public interface CredentialCreatedListener {
        /**
         * Called after a new credential has been created.
         *
         * @param credential credential model
         * @param tokenResponse token response from the token server
         * @throws IOException I/O exception
         */
        void onCredentialCreated(Credential credential, TokenResponse tokenResponse) throws IOException;
    }

    private final Credential.AccessMethod mAccessMethod;
    private final HttpTransport mHttpTransport;
    private final JsonFactory mJsonFactory;
    private final String mTokenServerEncodedUrl;
    private final HttpExecuteInterceptor mClientAuthentication;
    private final String mClientId;
    private final String mAuthorizationServerEncodedUrl;
    private final DataStore<StoredCredential> mCredentialDataStore;
    private final HttpRequestInitializer mRequestInitializer;
    private final String mScopes;
    private final CredentialCreatedListener mCredentialCreatedListener;
    private final Clock mClock;
    private final Collection<CredentialRefreshListener> mRefreshListeners;

    protected AuthorizationFlow(
            Credential.AccessMethod pAccessMethod,
            HttpTransport pHttpTransport, JsonFactory pJsonFactory,
            GenericUrl pTokenServerUrl,
            HttpExecuteInterceptor pClientAuthentication, String pClientId,
            String pAuthorizationServerEncodedUrl,
            DataStore<StoredCredential> pCredentialDataStore,
            HttpRequestInitializer pRequestInitializer,
            String pScopes,
            Clock pClock,
            CredentialCreatedListener pCredentialCreatedListener,
            Collection<CredentialRefreshListener> pRefreshListeners) {

        // Access method, transport, JSON factory, token URL, client id, authorization URL and
        // clock are required, and Preconditions throws NullPointerException for a null one; client
        // authentication, data store, request initializer, scopes and creation listener may be
        // null.
        mAccessMethod = Preconditions.checkNotNull(pAccessMethod);
        mHttpTransport = Preconditions.checkNotNull(pHttpTransport);
        mJsonFactory = Preconditions.checkNotNull(pJsonFactory);
        // build() yields the encoded URL string that the credential builder takes.
        mTokenServerEncodedUrl = Preconditions.checkNotNull(pTokenServerUrl).build();
        mClientAuthentication = pClientAuthentication;
        mClientId = Preconditions.checkNotNull(pClientId);
        mAuthorizationServerEncodedUrl = Preconditions.checkNotNull(pAuthorizationServerEncodedUrl);
        mCredentialDataStore = pCredentialDataStore;
        mRequestInitializer = pRequestInitializer;
        mClock = Preconditions.checkNotNull(pClock);
        mScopes = pScopes;
        mCredentialCreatedListener = pCredentialCreatedListener;
        // A null collection becomes an empty one so newCredential can always addAll; the read-only
        // wrapper still reflects later changes the caller makes to its own collection.
        if (pRefreshListeners != null) {
            mRefreshListeners = Collections.unmodifiableCollection(pRefreshListeners);
        } else {
            mRefreshListeners = Collections.unmodifiableCollection(new ArrayList<CredentialRefreshListener>());
        }
    }

    /**
     * Subclasses build the request that ClientLogin executes to obtain a token response.
     */
    public abstract TokenRequest newTokenRequest();

    public abstract AuthorizationRequestUrl newAuthorizationUrl();

    public ZhihuCredential createAndStoreCredential(TokenResponse pTokenResponse,
                                              String pUserId) throws IOException {
        // The credential is saved before the listener runs, so the listener always sees an already
        // persisted entry.
        ZhihuCredential credential = newCredential(pUserId).setFromTokenResponse(pTokenResponse);
        if (mCredentialDataStore != null) {
            // Keyed by user id; a later call with the same id replaces the entry.
            mCredentialDataStore.set(pUserId, new StoredCredential(credential));
        }
        if (mCredentialCreatedListener != null) {
            // An IOException from the listener reaches the caller even though the credential is
            // already stored.
            mCredentialCreatedListener.onCredentialCreated(credential, pTokenResponse);
        }
        return credential;
    }

    public ZhihuCredential loadCredential(String pUserId) throws IOException {
        // Null when there is no store or no entry for the id.
        if (mCredentialDataStore == null) {
            return null;
        }
        ZhihuCredential credential = newCredential(pUserId);
        StoredCredential stored = mCredentialDataStore.get(pUserId);
        if (stored == null) {
            return null;
        }

        // Only the two tokens and the expiry come from storage; transport, token URL, client
        // authentication and listeners come from this flow.
        credential.setAccessToken(stored.getAccessToken());
        credential.setRefreshToken(stored.getRefreshToken());
        credential.setExpirationTimeMilliseconds(stored.getExpirationTimeMilliseconds());
        return credential;
    }

    private ZhihuCredential newCredential(String pUserId) {
        Credential.Builder builder = new Credential.Builder(mAccessMethod);
        builder.setTransport(mHttpTransport);
        builder.setJsonFactory(mJsonFactory);
        builder.setTokenServerEncodedUrl(mTokenServerEncodedUrl);
        builder.setClientAuthentication(mClientAuthentication);
        builder.setRequestInitializer(mRequestInitializer);
        builder.setClock(mClock);
        // With a store, a DataStoreCredentialRefreshListener for this id is added, which the
        // library uses to write refreshed tokens back under the same key.
        if (mCredentialDataStore != null) {
            DataStoreCredentialRefreshListener listener = new DataStoreCredentialRefreshListener(pUserId, mCredentialDataStore);
            builder.addRefreshListener(listener);
        }
        // getRefreshListeners is the builder's own list, so the shared listeners land after the
        // store listener.
        builder.getRefreshListeners().addAll(mRefreshListeners);
        return new ZhihuCredential(builder);
    }

    public final Credential.AccessMethod getMethod() {
        return mAccessMethod;
    }

    public final HttpTransport getTransport() {
        return mHttpTransport;
    }

    public final JsonFactory getJsonFactory() {
        return mJsonFactory;
    }

    public final String getTokenServerEncodedUrl() {
        return mTokenServerEncodedUrl;
    }

    public final HttpExecuteInterceptor getClientAuthentication() {
        return mClientAuthentication;
    }

    public final String getClientId() {
        return mClientId;
    }

    public final String getAuthorizationServerEncodedUrl() {
        return mAuthorizationServerEncodedUrl;
    }

    public final DataStore<StoredCredential> getCredentialDataStore() {
        return mCredentialDataStore;
    }

    public final HttpRequestInitializer getRequestInitializer() {
        return mRequestInitializer;
    }

    public final String getScopes() {
        return mScopes;
    }

    /**
     * Read-only view; changing it throws UnsupportedOperationException.
     */
    public final Collection<CredentialRefreshListener> getRefreshListeners() {
        return mRefreshListeners;
    }

    public final Clock getClock() {
        return mClock;
    }

}

/*
 * Logs in by email and password or by member hash and signature, and keeps the resulting
 * credentials in a file-backed store under one fixed store id. Each authorize and loadCredentialBy
 * call records the id and installs a matching flow in mCredentialId and mAuthorizationFlow;
 * loadCredential, refreshToken and deleteCredential then act on whichever id was set last. The
 * authorize methods, loadCredential, refreshToken and deleteCredential run under mLock, and auth
 * failures reach callers as ZhihuAuthException.
 */
package com.zhihu.android.api.auth;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.StoredCredential;
import com.google.api.client.auth.oauth2.TokenRequest;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.store.DataStore;
import com.google.api.client.util.store.DataStoreFactory;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.zhihu.android.api.exception.ZhihuAuthException;
import com.zhihu.android.api.util.ZhihuHttp;
import com.zhihu.android.api.util.ZhihuJson;
import com.zhihu.android.base.util.debug.Debug;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ClientLogin {

    /**
     * Every email and member hash shares this one store, keyed only by that id.
     */
    private static final String DEFAULT_DATA_STORE_ID = "credential";

    private final String mTokenServerUrl;
    private final String mAuthorizationServerUrl;
    private final String mClientId;
    private final String mClientSecret;
    private final HttpTransport mHttpTransport = ZhihuHttp.newCompatibleTransport();
    private final JsonFactory mJsonFactory = ZhihuJson.newCompatibleJsonFactory();
    private final DataStoreFactory mDataStoreFactory;
    private final HttpExecuteInterceptor mClientAuthentication;

    /**
     * Set by every authorize and load-by call, even when authorization then fails; while it is
     * null or empty the other methods return null or do nothing.
     */
    private String mCredentialId;
    private AuthorizationFlow mAuthorizationFlow;

    /**
     * Reentrant because refreshToken holds it while calling loadCredential, which locks again.
     */
    private final Lock mLock = new ReentrantLock();

    public ClientLogin(Context pContext,
                       String pTokenServerUrl, String pAuthorizationServerUrl,
                       String pClientId, String pClientSecret, File pCredentialDataDirectory) throws IOException {
        mTokenServerUrl = pTokenServerUrl;
        mAuthorizationServerUrl = pAuthorizationServerUrl;
        mClientId = pClientId;
        mClientSecret = pClientSecret;
        // Adds the client id and secret as request parameters on the token and refresh requests
        // the flows make.
        mClientAuthentication = new ClientParametersAuthentication(pClientId, pClientSecret);
        // Can throw IOException, which this constructor passes on to the caller.
        mDataStoreFactory = new FileDataStoreFactory(pCredentialDataDirectory);
    }

    public ZhihuCredential authorizeByEmail(String pEmail, String pPassword, String pUuid) throws ZhihuAuthException {
        return authorizeByEmail(pEmail, pPassword, pUuid, "");
    }

    public ZhihuCredential loadCredentialByEmail(String pEmail) throws IOException {
        // Installs a password flow holding only the email, with empty password, uuid and scopes,
        // then reads the credential stored for it.
        mCredentialId = pEmail;
        Credential.AccessMethod method = BearerToken.authorizationHeaderAccessMethod();
        DataStore<StoredCredential> dataStore = mDataStoreFactory.getDataStore(DEFAULT_DATA_STORE_ID);
        mAuthorizationFlow = new ZhihuAuthorizationPasswordFlow(method, mHttpTransport,
                mJsonFactory, mTokenServerUrl, mClientAuthentication,
                mClientId, pEmail , ""
                ,"",mAuthorizationServerUrl, dataStore,null, "");
        return loadCredential();
    }

    public ZhihuCredential loadCredentialByMemberHash(String pMemberHash) throws IOException {
        // Same as loadCredentialByEmail, but with a signature flow keyed by member hash.
        mCredentialId = pMemberHash;
        Credential.AccessMethod method = BearerToken.authorizationHeaderAccessMethod();
        DataStore<StoredCredential> dataStore = mDataStoreFactory.getDataStore(DEFAULT_DATA_STORE_ID);
        mAuthorizationFlow = new ZhihuAuthorizationSignatureFlow(method, mHttpTransport,
                mJsonFactory, mTokenServerUrl, mClientAuthentication,
                mClientId, pMemberHash, ""
                ,"",mAuthorizationServerUrl, dataStore,null, "");
        return loadCredential();
    }

    public ZhihuCredential authorizeByEmail(String pEmail, String pPassword, String pUuid, String pScopes) throws ZhihuAuthException {
        mLock.lock();
        ZhihuCredential credential = null;
        // Recorded before the request, so the id stays set even if authorization fails.
        mCredentialId = pEmail;

        Credential.AccessMethod method = BearerToken.authorizationHeaderAccessMethod();
        try {
            DataStore<StoredCredential> dataStore = mDataStoreFactory.getDataStore(DEFAULT_DATA_STORE_ID);
            mAuthorizationFlow = new ZhihuAuthorizationPasswordFlow(method, mHttpTransport,
                    mJsonFactory, mTokenServerUrl, mClientAuthentication,
                    mClientId, pEmail, pPassword, pUuid, mAuthorizationServerUrl, dataStore,
                    null, pScopes);
            // The response is cast to ZhihuTokenResponse and the credential built from it is
            // stored under the email.
            TokenRequest tokenRequest = mAuthorizationFlow.newTokenRequest();
            ZhihuTokenResponse tokenResponse = (ZhihuTokenResponse) tokenRequest.execute();
            credential = mAuthorizationFlow.createAndStoreCredential(tokenResponse, mCredentialId);
        } catch (IllegalArgumentException e) {
            Debug.e(e);
            throw new ZhihuAuthException(e);
        } catch (IOException e) {
            Debug.e(e);
            // ZhihuAuthException is itself an IOException, so one raised inside the flow is
            // rethrown unchanged rather than wrapped again.
            if (e instanceof ZhihuAuthException) {
                throw (ZhihuAuthException) e;
            } else {
                throw new ZhihuAuthException(e);
            }
        } finally {
            mLock.unlock();
        }
        return credential;
    }

    public ZhihuCredential authorizeByMemberHash(String pMemberHash, String pSignature, String pUuid) throws ZhihuAuthException {
        return authorizeByMemberHash(pMemberHash, pSignature, pUuid,"");
    }
    /**
     * Mirrors the email variant, with a signature flow and the member hash as store key.
     */
    public ZhihuCredential authorizeByMemberHash(String pMemberHash, String pSignature, String pUuid, String pScopes) throws ZhihuAuthException {
        mLock.lock();
        ZhihuCredential credential = null;
        mCredentialId = pMemberHash;

        Credential.AccessMethod method = BearerToken.authorizationHeaderAccessMethod();
        try {
            DataStore<StoredCredential> dataStore = mDataStoreFactory.getDataStore(DEFAULT_DATA_STORE_ID);
            mAuthorizationFlow = new ZhihuAuthorizationSignatureFlow(method, mHttpTransport,
                    mJsonFactory, mTokenServerUrl, mClientAuthentication,
                    mClientId, pMemberHash, pSignature, pUuid, mAuthorizationServerUrl, dataStore,
                    null, pScopes);
            TokenRequest tokenRequest = mAuthorizationFlow.newTokenRequest();
            ZhihuTokenResponse tokenResponse = (ZhihuTokenResponse) tokenRequest.execute();
            credential = mAuthorizationFlow.createAndStoreCredential(tokenResponse, mCredentialId);
        } catch (IllegalArgumentException e) {
            Debug.e(e);
            throw new ZhihuAuthException(e);
        } catch (IOException e) {
            Debug.e(e);
            if (e instanceof ZhihuAuthException) {
                throw (ZhihuAuthException) e;
            } else {
                throw new ZhihuAuthException(e);
            }
        } finally {
            mLock.unlock();
        }
        return credential;
    }

    /**
     * Reloads the stored credential for the current id and asks it to refresh; returns null when
     * no id is set, nothing is stored, the refresh reports false or an IOException occurs.
     */
    public ZhihuCredential refreshToken() {
        ZhihuCredential credential = null;
        mLock.lock();
        try {
            if (TextUtils.isEmpty(mCredentialId)) {
                return null;
            }
            // Locks mLock a second time; the reentrant lock allows this.
            credential = loadCredential();
            if (credential == null) {
                return null;
            } else if (!credential.refreshToken()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            mLock.unlock();
        }
        return credential;
    }

    public ZhihuCredential loadCredential() {
        ZhihuCredential credential = null;
        mLock.lock();
        try {
            if (TextUtils.isEmpty(mCredentialId)) {
                return null;
            }
            // Uses whichever flow the last by-id call installed; an IOException from the store
            // gives null.
            credential = mAuthorizationFlow.loadCredential(mCredentialId);
        } catch (IOException e) {
            return null;
        } finally {
            mLock.unlock();
        }
        return credential;
    }

    public void deleteCredential() {
        mLock.lock();
        try {
            // Removes only the current id's entry; the id and flow stay in memory, and store
            // errors are ignored.
            if (!TextUtils.isEmpty(mCredentialId)) {
                DataStore<StoredCredential> dataStore = mDataStoreFactory.getDataStore(DEFAULT_DATA_STORE_ID);
                dataStore.delete(mCredentialId);
            }
        } catch (IOException e) {
        } finally {
            mLock.unlock();
        }
    }
}

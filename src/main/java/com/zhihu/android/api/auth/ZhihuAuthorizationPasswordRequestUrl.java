/*
 * Builds the authorization URL for the password flow with the response type fixed to password, and
 * narrows each setter's return type so calls can be chained. Two setters add checks before the
 * base class runs: a null redirect URI throws NullPointerException, and an empty scope collection
 * throws IllegalArgumentException.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.AuthorizationRequestUrl;
import com.google.api.client.util.Preconditions;

import java.util.Collection;
import java.util.Collections;

/**
 * @see ZhihuAuthorizationPasswordTokenRequest
 *
 */
public class ZhihuAuthorizationPasswordRequestUrl extends AuthorizationRequestUrl {

    public ZhihuAuthorizationPasswordRequestUrl(String pAauthorizationServerEncodedUrl,
                                               String pClientId) {
        // The response types are fixed here as a single-value set; setResponseTypes can still
        // replace them later.
        super(pAauthorizationServerEncodedUrl, pClientId, Collections.singleton("password"));
    }

    @Override
    public ZhihuAuthorizationPasswordRequestUrl setResponseTypes(Collection<String> pResponseTypes) {
        return (ZhihuAuthorizationPasswordRequestUrl)super.setResponseTypes(pResponseTypes);
    }
    
    @Override
    public ZhihuAuthorizationPasswordRequestUrl setRedirectUri(String pRedirectUri) {
        Preconditions.checkNotNull(pRedirectUri);
        return (ZhihuAuthorizationPasswordRequestUrl)super.setRedirectUri(pRedirectUri);
    }
    
    @Override
    public ZhihuAuthorizationPasswordRequestUrl setScopes(Collection<String> pScopes) {
        // Because iterator() is called first, a null collection throws NullPointerException rather
        // than IllegalArgumentException.
        Preconditions.checkArgument(pScopes.iterator().hasNext());
        return (ZhihuAuthorizationPasswordRequestUrl)super.setScopes(pScopes);
    }
    
    @Override
    public ZhihuAuthorizationPasswordRequestUrl setClientId(String pClientId) {
        return (ZhihuAuthorizationPasswordRequestUrl)super.setClientId(pClientId);
    }
    
    @Override
    public ZhihuAuthorizationPasswordRequestUrl setState(String pState) {
        return (ZhihuAuthorizationPasswordRequestUrl)super.setState(pState);
    }
}

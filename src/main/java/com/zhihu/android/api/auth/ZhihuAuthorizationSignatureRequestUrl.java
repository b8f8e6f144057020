/*
 * Builds the authorization URL for the signature flow with the response type fixed to
 * member_hash_signature. The overridden setters only narrow the return type for chaining, except
 * two: setRedirectUri rejects null with NullPointerException, and setScopes rejects an empty
 * collection with IllegalArgumentException.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.AuthorizationRequestUrl;
import com.google.api.client.util.Preconditions;

import java.util.Collection;
import java.util.Collections;

public class ZhihuAuthorizationSignatureRequestUrl extends
        AuthorizationRequestUrl {

    public ZhihuAuthorizationSignatureRequestUrl(
            String pAauthorizationServerEncodedUrl, String pClientId) {
        // A single-element set, so the response type parameter carries only this value unless
        // setResponseTypes replaces it.
        super(pAauthorizationServerEncodedUrl, pClientId,
                Collections.singleton("member_hash_signature"));
    }

    @Override
    public ZhihuAuthorizationSignatureRequestUrl setResponseTypes(
            Collection<String> pResponseTypes) {
        return (ZhihuAuthorizationSignatureRequestUrl) super.setResponseTypes(pResponseTypes);
    }

    @Override
    public ZhihuAuthorizationSignatureRequestUrl setRedirectUri(
            String pRedirectUri) {
        Preconditions.checkNotNull(pRedirectUri);
        return (ZhihuAuthorizationSignatureRequestUrl) super.setRedirectUri(pRedirectUri);
    }

    @Override
    public ZhihuAuthorizationSignatureRequestUrl setScopes(
            Collection<String> pScopes) {
        // For example, an empty list fails here before the base class sees it, while a null
        // collection fails earlier, with NullPointerException from iterator().
        Preconditions.checkArgument(pScopes.iterator().hasNext());
        return (ZhihuAuthorizationSignatureRequestUrl) super.setScopes(pScopes);
    }

    @Override
    public ZhihuAuthorizationSignatureRequestUrl setClientId(String pClientId) {
        return (ZhihuAuthorizationSignatureRequestUrl) super.setClientId(pClientId);
    }

    @Override
    public ZhihuAuthorizationSignatureRequestUrl setState(String pState) {
        return (ZhihuAuthorizationSignatureRequestUrl) super.setState(pState);
    }
}

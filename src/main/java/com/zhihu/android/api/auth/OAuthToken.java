/*
 * Provides three Credential.AccessMethod strategies that put an OAuth access token into an
 * outgoing request and read it back: as the access_token query parameter, as an access_token field
 * of a URL-encoded form body, or as an Authorization header prefixed with "oauth ". Each factory
 * returns a new instance, and each getAccessTokenFromRequest reverses its own intercept, returning
 * null when the token is absent.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.util.Data;
import com.google.api.client.util.Preconditions;

import java.io.IOException;
import java.util.Map;

public class OAuthToken {

    public static final String PARAM_NAME = "access_token";

    public static Credential.AccessMethod authorizationHeaderAccessMethod() {
        return new AuthorizationHeaderAccessMethod();
    }

    public static Credential.AccessMethod formEncodedBodyAccessMethod() {
        return new FormEncodedBodyAccessMethod();
    }

    public static Credential.AccessMethod queryParameterAccessMethod() {
        return new QueryParameterAccessMethod();
    }

    public static final class QueryParameterAccessMethod implements Credential.AccessMethod {

        @Override
        public void intercept(HttpRequest pHttpRequest, String pAccessToken) throws IOException {
            pHttpRequest.getUrl().set(PARAM_NAME, pAccessToken);
        }

        @Override
        public String getAccessTokenFromRequest(HttpRequest pHttpRequest) {
            Object accessToken = pHttpRequest.getUrl().get(PARAM_NAME);
            // URL parameters are held as Object, so the value is turned into a string.
            return accessToken == null ? null : accessToken.toString();
        }
    }

    public static final class FormEncodedBodyAccessMethod implements Credential.AccessMethod {

        @Override
        public void intercept(HttpRequest pHttpRequest, String pAccessToken) throws IOException {
            // Form placement needs a request body, so GET is rejected with
            // IllegalArgumentException before anything changes.
            Preconditions.checkArgument(
                    !"GET".equals(pHttpRequest.getRequestMethod()), "HTTP GET method is not supported");
            getData(pHttpRequest).put(PARAM_NAME, pAccessToken);
        }

        @Override
        public String getAccessTokenFromRequest(HttpRequest pHttpRequest) {
            Object accessToken = getData(pHttpRequest).get(PARAM_NAME);
            return accessToken == null ? null : accessToken.toString();
        }

        private static Map<String, Object> getData(HttpRequest pHttpRequest) {
            // Views the request's URL-encoded content data as a map keyed by field name; intercept
            // puts the token into that map.
            return Data.mapOf(UrlEncodedContent.getContent(pHttpRequest).getData());
        }
    }

    public static final class AuthorizationHeaderAccessMethod implements Credential.AccessMethod {

        public static final String HEADER_PREFIX = "oauth ";

        @Override
        public String getAccessTokenFromRequest(HttpRequest pHttpRequest) {
            String header = pHttpRequest.getHeaders().getAuthorization();
            if (header != null && header.startsWith(HEADER_PREFIX)) {
                // Prefix match is case-sensitive: a header of oauth abc yields abc, while one
                // starting with OAuth yields null.
                return header.substring(HEADER_PREFIX.length());
            }
            return null;
        }

        @Override
        public void intercept(HttpRequest pHttpRequest, String pAccessToken) throws IOException {
            pHttpRequest.getHeaders().setAuthorization(HEADER_PREFIX + pAccessToken);
        }
    }
}

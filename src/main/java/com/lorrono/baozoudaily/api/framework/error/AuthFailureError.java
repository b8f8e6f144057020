package com.lorrono.baozoudaily.api.framework.error;

/** The request could not be authenticated. */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(String message) {
        super(message);
    }
}

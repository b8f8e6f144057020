/*
 * Stand-in for the old (4.x) UMeng social SDK's error type (not served by any registry).
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}

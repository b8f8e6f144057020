package com.lorrono.baozoudaily.api.bean;

/** A failed plain HTTP call: status code, error code, message and the answer's body. */
public class HttpError {
    public final int code;
    public final String errorCode;
    public final String msg;
    public final String result;

    public HttpError(int code, String errorCode, String msg, String result) {
        this.code = code;
        this.errorCode = errorCode;
        this.msg = msg;
        this.result = result;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + code + ", errorCode=" + errorCode + ", msg=" + msg + ", result=" + result + "}";
    }
}

package com.lorrono.baozoudaily.api.bean;

/** The answer to a comment report; code 1 means it was taken. */
public class CommentReportBean extends BaseBean {
    private int code;

    public int getCode() {
        return code;
    }
}

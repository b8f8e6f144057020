package com.lorrono.baozoudaily.api.bean;

/** The answer to adding or removing a favourite; code 1 means it was done. */
public class NewsFavoriteBean extends BaseBean {
    private int code;

    public int getCode() {
        return code;
    }
}

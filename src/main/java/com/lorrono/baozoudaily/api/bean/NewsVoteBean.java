package com.lorrono.baozoudaily.api.bean;

/** The answer to a like: the new count, a status ("1000" is done) and the text to show. */
public class NewsVoteBean extends BaseBean {
    private String status = "";
    private int count;
    private String alertDesc = "";

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }

    public String getAlertDesc() {
        return alertDesc;
    }
}

package com.lorrono.baozoudaily.api.bean;

/** The answer to the install report: the address the server saw the device at. */
public class CollectBean extends BaseBean {
    private String ip;

    public String getIp() {
        return ip;
    }
}

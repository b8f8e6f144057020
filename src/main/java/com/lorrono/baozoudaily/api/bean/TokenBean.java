package com.lorrono.baozoudaily.api.bean;

/** When the signed-in user's token expires (epoch seconds). */
public class TokenBean extends BaseBean {
    private long expire_time;

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }
}

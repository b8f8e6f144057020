package com.lorrono.baozoudaily.api.bean;

/** The answer to an avatar upload: the address of the new avatar. */
public class UserAvatar extends BaseBean {
    private String avatar = "";

    public String getAvatar() {
        return avatar;
    }
}

package com.lorrono.baozoudaily.common;

/** Names of the analytics events the app reports. */
public class UmengPoints {
    public static final String 点击首页右上角投稿按钮 = "点击首页右上角投稿按钮";
}

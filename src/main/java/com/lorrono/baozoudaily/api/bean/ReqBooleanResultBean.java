package com.lorrono.baozoudaily.api.bean;

/**
 * 返回状态为 true or false 布尔值
 */
public class ReqBooleanResultBean extends BaseBean {
    public boolean result = false;
}

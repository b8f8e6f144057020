package com.lorrono.baozoudaily.api.bean;

/** The answer to the push token upload (nothing of it is read). */
public class PushBean extends BaseBean {
}

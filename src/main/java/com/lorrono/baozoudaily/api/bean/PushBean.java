package com.lorrono.baozoudaily.api.bean;

/** The answer to a push registration. */
public class PushBean extends BaseRespStatusResultBean {
}

/*
 * Status, description and alert text returned by the server; subclasses add their payload.
 */
package com.lorrono.baozoudaily.api.bean;

public class BaseRespStatusResultBean extends BaseBean {
    public int status = 0;
    public String desc = "";
    public String alertDesc = "";
}

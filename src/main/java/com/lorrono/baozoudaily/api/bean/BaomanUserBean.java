/*
 * Holds one user's login data parsed from JSON: id, avatar, access token and name, plus detail and
 * error strings for server-side error text. Every field starts as an empty string, so a freshly
 * built bean returns "" rather than null from each getter.
 */
package com.lorrono.baozoudaily.api.bean;

/**
 * des: 爆炸侠 信息
 */

public class BaomanUserBean extends BaseBean {

    /**
     * user_id : 10001
     * user_avatar : http://cdn.daily-news.example/avatar
     * access_token : <ACCESS_TOKEN>
     * user_name : <USER_NAME>
     * detail : missing required fields: phone_number
     * error : full authentication is required to access this resource
     */

    private String user_id = "";
    /**
     * Field names are snake_case because Gson maps them directly to the JSON keys; renaming a
     * field stops that key from being read or written.
     */
    private String user_avatar = "";
    private String access_token = "";
    private String user_name = "";
    private String detail = "";
    private String error = "";

    public String getUser_id() {
        return user_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getDetail() {
        return detail;
    }

    public String getError() {
        return error;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setError(String error) {
        this.error = error;
    }
}

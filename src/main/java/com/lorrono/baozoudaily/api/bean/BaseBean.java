package com.lorrono.baozoudaily.api.bean;

import com.google.gson.Gson;

/**
 * 接口基类 Bean
 */

public class BaseBean {
    /**
     * 统一 处理bean类 .转出json
     * 过滤转出为null的字符串.防止闪退
     *
     * @return string
     */
    public String beanToGson() {
        Gson gson = new Gson();
        // Gson writes "null" for a null value; both null and that text are turned into an empty
        // string so callers can store or parse the result without a null check.
        String json = gson.toJson(this);//bean to json
        return (json == null || json.equals("null")) ? "" : json;
    }

    /**
     * 统一处理string 转换为bean
     *
     * @param json  json
     * @param clazz clazz
     * @param <T>   extend BaseBean
     * @return bean
     */
    public static <T extends BaseBean> T gsonToBean(String json, Class<T> clazz) {
        Gson gson = new Gson();
        // Returns null for null or empty input as Gson does, so callers must still check the
        // result.
        return gson.fromJson(json, clazz);
    }


}

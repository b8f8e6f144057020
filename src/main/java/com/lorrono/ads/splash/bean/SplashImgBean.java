/*
 * Holds one image variant of a splash ad: its URL, format code and format description.
 */
package com.lorrono.ads.splash.bean;

/**
 * 闪屏对应的图片列表bean
 *
 */
public class SplashImgBean extends BaseBean {

    public String img_src = "";
    public String img_format = "";
    public String format_desc = "";

    @Override
    public BaseBean jsonToBean(String json) {
        return null;
    }

    @Override
    public String beanToJson() {
        return null;
    }
}

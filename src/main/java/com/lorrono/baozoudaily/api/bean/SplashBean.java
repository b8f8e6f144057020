package com.lorrono.baozoudaily.api.bean;

/** The start screen's picture and text. */
public class SplashBean extends BaseBean {
    private String img = "";
    private String text = "";

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

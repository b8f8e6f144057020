package com.zhihu.daily.android.model;

/**
 * A comment face (表情) of the face list: its list version, name, image address, the code that
 * stands for it in comment text (e.g. "[smile]") and its id.
 */
public class Biaoqing {

    private int version;
    private String title;
    private String url;
    private String code;
    private int id;

    public void setVersion(int pVersion) {
        version = pVersion;
    }

    public void setTitle(String pTitle) {
        title = pTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String pUrl) {
        url = pUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String pCode) {
        code = pCode;
    }

    public void setId(int pId) {
        id = pId;
    }
}

package com.lorrono.baozoudaily.api.bean;

/** The payload of a push message: its type, text, the document it opens and a count. */
public class GetuiBean extends BaseBean {
    private int type;
    private String title = "";
    private String description = "";
    private long document_id;
    private int count;
    private String penetrate;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getDocument_id() {
        return document_id;
    }

    public int getCount() {
        return count;
    }

    /** "1" when the message goes through while the app is in front, "0" otherwise. */
    public String getPenetrate() {
        return penetrate;
    }
}

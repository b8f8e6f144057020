package com.lorrono.baozoudaily.api.bean;

/** The answer to a recommended link: the id of the document made from it. */
public class LinkRecommendBean extends BaseBean {
    private long document_id;

    public long getDocument_id() {
        return document_id;
    }

    public void setDocument_id(long document_id) {
        this.document_id = document_id;
    }
}

package com.lorrono.baozoudaily.api.bean;

/** A document in the read history and in share reports, known by its id. */
public class NewsBean extends DocumentBean {
    public long getId() {
        return getDocumentId();
    }
}

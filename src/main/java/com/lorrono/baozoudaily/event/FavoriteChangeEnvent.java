package com.lorrono.baozoudaily.event;

import com.lorrono.baozoudaily.api.bean.DocumentBean;

/** Posted when a document's favourite state has changed on the server. */
public class FavoriteChangeEnvent {
    public DocumentBean documentBean;

    public FavoriteChangeEnvent(DocumentBean documentBean) {
        this.documentBean = documentBean;
    }
}

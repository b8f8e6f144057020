/*
 * Ranked document list, stored in the field named data so that Gson reads it from the JSON key
 * data.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

public class RankingsBean extends BaseBean {

    private List<DocumentBean> data = new ArrayList<>();


    public List<DocumentBean> getDocumentList() {
        return data;
    }

    /**
     * Passing null makes getDocumentList return null afterwards.
     */
    public void setDocumentList(List<DocumentBean> data) {
        this.data = data;
    }



}

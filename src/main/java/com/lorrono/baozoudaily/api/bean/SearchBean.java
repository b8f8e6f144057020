package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of search results and the number of all matches. */
public class SearchBean extends BaseBean {
    public List<DocumentBean> data = new ArrayList<DocumentBean>();
    private int total_count;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}

package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of the channel index. */
public class ChannelListBean extends BaseBean {
    private List<ChannelBean> data = new ArrayList<ChannelBean>();
    private int page;
    private int total_pages;

    public List<ChannelBean> getData() {
        return data;
    }

    public void setData(List<ChannelBean> data) {
        this.data = data;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }
}

/*
 * Wraps a list of SectionBean entries, which starts empty and can be replaced as a whole through
 * setData.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

public class SectionListBean extends BaseBean {

    private List<SectionBean> data = new ArrayList<SectionBean>();

    public List<SectionBean> getData() {
        return data;
    }

    public void setData(List<SectionBean> data) {
        this.data = data;
    }
}

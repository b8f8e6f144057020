package com.lorrono.baozoudaily.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tabs. Data is an inner (non-static) class, built as new MainTabBean().new Data() and
 * put into a Bundle as Serializable, so the outer bean is Serializable too.
 */
public class MainTabBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long version;
    private List<Data> data = new ArrayList<Data>();

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<Data> getData() {
        return data;
    }

    public class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name = "";
        private String url = "";
        private String h5_url = "";

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getH5_url() {
            return h5_url;
        }
    }
}

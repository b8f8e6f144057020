package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of the articles the user sent in, each with its review status. */
public class UserPublishedListBean extends BaseBean {
    private List<UserPublishedBean> data = new ArrayList<UserPublishedBean>();
    private long timestamp;

    public List<UserPublishedBean> getData() {
        return data;
    }

    public void setData(List<UserPublishedBean> data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** status: 1 in review, 0 refused (reason_text says why), 2 published. */
    public static class UserPublishedBean extends DocumentBean {
        private int status;
        private String hit_count = "";
        private String created_at = "";
        private String reason_text = "";


        public int getStatus() {
            return status;
        }

        public String getHitCount() {
            return hit_count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getReason_text() {
            return reason_text;
        }
    }
}

package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of recommended outside links with the timestamp that asks for the next page. */
public class MainRecommendBean extends BaseBean {
    private List<recommendation> recommendations = new ArrayList<recommendation>();
    private long timestamp;

    public List<recommendation> getRecommendations() {
        return recommendations;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class recommendation extends BaseBean {
        private long id;
        private String link = "";
        private String title = "";
        private String thumbnail = "";
        private String source_name = "";
        private String hit_count = "";
        private List<Recommender> recommenders = new ArrayList<Recommender>();

        public long getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getSource_name() {
            return source_name;
        }

        public String getHit_count() {
            return hit_count;
        }

        public List<Recommender> getRecommenders() {
            return recommenders;
        }

        public static class Recommender {
            private String name = "";
            private String avatar = "";

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}

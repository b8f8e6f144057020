/*
 * Ad switches for two providers, each with open flags, feed and banner positions and a display
 * time.
 */
package com.lorrono.baozoudaily.api.bean;

public class ConfigMenu {
    public Toutiao toutiao_ad = new Toutiao();
    public Xunfei xunfei_ad = new Xunfei();

    /**
     * Non-static inner class, so each instance belongs to an enclosing ConfigMenu; creating one
     * elsewhere needs that outer object.
     */
    public class Xunfei {
        public boolean is_open = false;
        public boolean is_kaiping_open = false;

        public int ad_info_position = 2;
        public int ad_banner_position = 1;
        public int open_time=3;//开屏广告显示时间
    }

    public class Toutiao {
        public boolean is_open = false;
        public boolean is_kaiping_open=false;
        public int ad_info_position = 2;
        public int ad_banner_position = 1;
        public int open_time=3;//开屏广告显示时间
    }
}

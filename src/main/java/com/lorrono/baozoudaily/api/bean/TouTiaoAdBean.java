/*
 * Parsed ad response: a list of ads, each with a creative that holds an image, arrays of click and
 * show tracking URLs, a title, and download and target URLs.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.List;

public class TouTiaoAdBean {

    /**
     * No field here is initialised, so ads, creative, image and the URL arrays are null whenever
     * the JSON leaves them out; callers must check each level.
     */
    public List<TouTiaoAds> ads;

    public static class TouTiaoAds {
        public Creative creative;
    }

    public static class Creative {
        public Image image;
        public String[] click_url;
        public String[] show_url;
        public String title;
        public String download_url;
        public String target_url;
    }

    public static class Image {
        /**
         * url : http://img.toutiao.com/pub/image/1471503225663488
         * width : 480
         * height : 209
         */

        public String url;
        public int width;
        public int height;
    }
}

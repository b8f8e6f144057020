/*
 * Offline package: several days of news lists plus key/value pairs in head_replace.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;

public class OfflineBean extends BaseBean{

    public ArrayList<MainNewsListBean> newslist = new ArrayList<>();
    public ArrayList<HeadReplaceBean> head_replace = new ArrayList<>();



    public static class HeadReplaceBean extends BaseBean{
        public String key = "";
        public String value = "";
    }

}

/*
 * Holds a list of recommended apps, empty by default, together with a timestamp that starts at 0.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;

public class RecommendListBean extends BaseBean {
    public ArrayList<RecommendBean> recommend_apps = new ArrayList<RecommendBean>();
    public long timestamp = 0;
}

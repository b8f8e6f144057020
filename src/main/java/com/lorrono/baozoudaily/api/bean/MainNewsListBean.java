/*
 * One day of main news: its date, whether it is today, its display date, and the top stories and
 * articles lists.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;

public class MainNewsListBean extends BaseBean {
    public String date = "";//日期
    public boolean is_today = true;//是否为今天
    public String display_date = "";//日报显示日期
    public ArrayList<MainNewsBean> top_stories = new ArrayList<MainNewsBean>();//头条
    public ArrayList<MainNewsBean> articles = new ArrayList<MainNewsBean>();//日头条

}

/*
 * Holds a user's coin balance, counters for favorites, comments, article reads and contributions,
 * and the list of daily tasks. Counters start at zero and daily_tasks as an empty list, so a bean
 * built from JSON that lacks those keys still yields usable values.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;

public class CoinsBean extends BaseBean {

    private int balance = 0;
    private int favorite_count = 0;
    private int comment_count = 0;
    private int article_read_count = 0;
    private int contribute_count = 0;
    private ArrayList<DailyTask> daily_tasks = new ArrayList<>();

    public int getBalance() {
        return balance;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getArticle_read_count() {
        return article_read_count;
    }

    public void setArticle_read_count(int article_read_count) {
        this.article_read_count = article_read_count;
    }

    public int getContribute_count() {
        return contribute_count;
    }

    public void setContribute_count(int contribute_count) {
        this.contribute_count = contribute_count;
    }

    public ArrayList<DailyTask> getDaily_tasks() {
        return daily_tasks;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * Stores whatever list is passed, including null, so getDaily_tasks returns null after a null
     * is set.
     */
    public void setDaily_tasks(ArrayList<DailyTask> daily_tasks) {
        this.daily_tasks = daily_tasks;
    }



}

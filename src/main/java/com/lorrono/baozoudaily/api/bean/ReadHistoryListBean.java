/*
 * Holds one page of reading-history articles together with paging counters: total pages, items per
 * page, current page and total count. The list starts empty and every counter starts at 0 until it
 * is set.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;

public class ReadHistoryListBean extends BaseBean {
	private ArrayList<NewsBean> articles=new ArrayList<NewsBean>();
	private int total_pages=0;
	private int per_page=0;
	private int page=0;
	private int total_count=0;
	
	public ArrayList<NewsBean> getArticles() {
		return articles;
	}
	public int getTotal_pages() {
		return total_pages;
	}
	public int getPer_page() {
		return per_page;
	}
	public int getPage() {
		return page;
	}
	public int getTotal_count() {
		return total_count;
	}
	/**
	 * Replaces the list reference itself, so code holding the old list will not see later changes.
	 */
	public void setArticles(ArrayList<NewsBean> articles) {
		this.articles = articles;
	}
	public void setTotal_pages(int total_pages) {
		this.total_pages = total_pages;
	}
	public void setPer_page(int per_page) {
		this.per_page = per_page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
}

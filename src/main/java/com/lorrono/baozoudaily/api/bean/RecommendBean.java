/*
 * A recommended item with name, description, summary, image, file size, heat, id, and separate
 * links for Android, iOS, wechat and wp. It has plain getters and setters and does not extend
 * BaseBean.
 */
package com.lorrono.baozoudaily.api.bean;

public class RecommendBean {
	/**
	 * Fields are package-private and start as empty strings or zero, so getters return null only
	 * if a setter or the parser stores null.
	 */
	String android_url = "";
	String description = "";
	int file_size = 0;
	int heat = 0;
	int id = 0;
	String image = "";
	String ios_url = "";
	String name = "";
	String summary = "";
	String wechat_url = "";
	String wp_url = "";

	public String getAndroid_url() {
		return android_url;
	}

	public String getDescription() {
		return description;
	}

	public int getFile_size() {
		return file_size;
	}

	public int getHeat() {
		return heat;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getIos_url() {
		return ios_url;
	}

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}

	public String getWechat_url() {
		return wechat_url;
	}

	public String getWp_url() {
		return wp_url;
	}

	public void setAndroid_url(String android_url) {
		this.android_url = android_url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFile_size(int file_size) {
		this.file_size = file_size;
	}

	public void setHeat(int heat) {
		this.heat = heat;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIos_url(String ios_url) {
		this.ios_url = ios_url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setWechat_url(String wechat_url) {
		this.wechat_url = wechat_url;
	}

	public void setWp_url(String wp_url) {
		this.wp_url = wp_url;
	}

}

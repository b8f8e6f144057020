/*
 * Maps one section entry (numeric id, name, description and thumbnail URL) through the Key
 * annotations, and toString lists all four fields.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

/**
 * 知乎日报API: InnerSection 的定义
 */
public class InnerSection extends AbstractZhihuGenericJson {

	private static final long serialVersionUID = -1830055106893627523L;

	/**
	 * Declared as a long, so an entry without an id reads as 0.
	 */
	@Key("id")
	private long id;

	@Key("name")
	private String name;

	@Key("description")
	private String description;

	@Key("thumbnail")
	private String thumbnailUrl;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}


	public String getDescription() {
		return description;
	}


	/**
	 * @return the thumbnailUrl
	 */
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}


	@Override
	public String toString() {
		return "InnerSection [id=" + id + ", name=" + name + ", description="
				+ description + ", thumbnailUrl=" + thumbnailUrl + "]";
	}


}

/*
 * Event that carries the article bean being added to or removed from favorites.
 */
package com.lorrono.baozoudaily.event;

import com.lorrono.baozoudaily.api.bean.NewsInfoBean;

/**
 * 文章收藏／取消收藏
 *
 */
public class FavoirteEvent {

	public NewsInfoBean newsBean;

	public FavoirteEvent(NewsInfoBean newsBean) {
		this.newsBean = newsBean;
	}

}

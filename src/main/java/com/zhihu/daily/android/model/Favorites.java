/*
 * Maps a favorites response whose data key holds the saved items as SimpleNews entries.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.List;

/**
 * 知乎日报API: Favorites(收藏) 的定义
 *
 */
public class Favorites extends AbstractZhihuGenericJson {

	private static final long serialVersionUID = 9210036282986786146L;

	@Key("data")
	private List<SimpleNews> data;

	public List<SimpleNews> getData() {
		return data;
	}

}

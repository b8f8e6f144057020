/*
 * Maps one page of comments along with the paging counts: total count, total pages, page size and
 * current page number. The list is read from the JSON key comments, although the field and getter
 * are named latest.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 知乎日报API: Comments 的定义
 *
 */
public class Comments extends AbstractZhihuGenericJson {

	private static final long serialVersionUID = 7671397740755201718L;

	@Key("comments")
	private List<Comment> latest;

	@Key("total_count")
	private int totalCount;

	@Key("total_pages")
	private int totalPages;
	@Key("per_page")
	private int perPage;
	@Key("page")
	private int page;

	public List<Comment> getLatest() {
		// When the response has no comments list, a new empty list is returned on each call and is
		// not stored, so items added to it are lost.
		return latest == null ? new ArrayList<Comment>() : latest;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getPerPage() {
		return perPage;
	}

	public int getPage() {
		return page;
	}

}

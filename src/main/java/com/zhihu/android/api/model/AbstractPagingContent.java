package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * One page of a list: its items under "data" and, under "paging", where the next and previous
 * pages start.
 */
public abstract class AbstractPagingContent<T> extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 4512402371458092154L;

    @Key("data")
    private List<T> mData;

    @Key("paging")
    private Paging mPaging;

    public List<T> getData() {
        return mData;
    }

    public Paging getPaging() {
        return mPaging;
    }
}

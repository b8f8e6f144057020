package com.zhihu.android.api.model;

/**
 * Whether the caller has an answer in a collection.
 */
public class FavoriteStatus extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -2696520972948776063L;
}

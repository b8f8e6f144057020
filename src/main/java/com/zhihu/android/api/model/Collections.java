package com.zhihu.android.api.model;

/**
 * A page of collections.
 */
public class Collections extends AbstractPagingContent<Collection> {

    private static final long serialVersionUID = -1123518417094040091L;
}

package com.zhihu.android.api.model;

/**
 * A page of search results of any content type.
 */
public class GlobalContents extends AbstractPagingContent<GlobalContent> {

    private static final long serialVersionUID = 2259913507661493353L;
}

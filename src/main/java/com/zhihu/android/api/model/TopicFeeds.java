/*
 * Binds AbstractPagingContent to TopicFeed as the element type of a parsed page.
 */
package com.zhihu.android.api.model;

public class TopicFeeds extends AbstractPagingContent<TopicFeed>
{
    private static final long serialVersionUID = -1905669255071087241L;
}

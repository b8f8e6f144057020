/*
 * Binds AbstractPagingContent to UserFeed as the element type of a parsed page.
 */
package com.zhihu.android.api.model;

public class UserFeeds extends AbstractPagingContent<UserFeed>
{
    private static final long serialVersionUID = -5861997180160957119L;
}

/*
 * Binds AbstractPagingContent to User as the element type of a parsed page.
 */
package com.zhihu.android.api.model;

public class Users extends AbstractPagingContent<User>
{
    private static final long serialVersionUID = 8225_953_6365777542_52L;
}

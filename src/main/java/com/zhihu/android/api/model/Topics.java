/*
 * Binds AbstractPagingContent to Topic as the element type of a parsed page.
 */
package com.zhihu.android.api.model;

public class Topics extends AbstractPagingContent<Topic>
{
    private static final long serialVersionUID = 7348241491238810174L;
}

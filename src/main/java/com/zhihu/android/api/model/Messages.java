package com.zhihu.android.api.model;

/**
 * A page of private messages.
 */
public class Messages extends AbstractPagingContent<Message> {

    private static final long serialVersionUID = -719628463180611224L;
}

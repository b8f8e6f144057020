package com.zhihu.android.api.model;

/**
 * A page of drafts.
 */
public class Drafts extends AbstractPagingContent<Draft> {

    private static final long serialVersionUID = -3469140499825772921L;
}

package com.zhihu.android.api.model;

/**
 * Whether the caller follows a collection, person, question or topic.
 */
public class FollowStatus extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -659637344629700703L;
}

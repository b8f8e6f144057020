package com.zhihu.android.api.model;

/**
 * The caller's push settings; a set request sends all of its keys.
 */
public class PushSettings extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 219810870497431890L;
}

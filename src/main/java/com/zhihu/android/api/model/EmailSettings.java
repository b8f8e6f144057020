package com.zhihu.android.api.model;

/**
 * The caller's e-mail settings; a set request sends all of its keys.
 */
public class EmailSettings extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 3915486730613743041L;
}

package com.zhihu.android.api.model;

/**
 * Information about the app.
 */
public class AppInfo extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -2191065561701062901L;
}

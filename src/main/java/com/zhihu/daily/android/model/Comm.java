package com.zhihu.daily.android.model;

import com.zhihu.android.api.model.AbstractZhihuGenericJson;

/**
 * Answer to a new comment (CommentAddRequest): the stored comment as the server gives it; the
 * caller only waits for it, so its fields stay in the generic map.
 */
public class Comm extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -6270113934426417095L;
}

package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

/**
 * Where the pages around the current one start: an id cursor, or an offset when the id is empty.
 */
public class Paging extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -1420398620939405624L;

    @Key("next_after_id")
    private String mNextAfterId;

    @Key("next_offset")
    private long mNextOffset;

    @Key("previous_before_id")
    private String mPreviousBeforeId;

    @Key("previous_offset")
    private long mPreviousOffset;

    public String getNextAfterId() {
        return mNextAfterId;
    }

    public long getNextOffset() {
        return mNextOffset;
    }

    public String getPreviousBeforeId() {
        return mPreviousBeforeId;
    }

    public long getPreviousOffset() {
        return mPreviousOffset;
    }
}

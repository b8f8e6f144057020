/*
 * Reads a vote state and an up-vote count from JSON.
 */
package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

public class Voting extends AbstractZhihuGenericJson
{
    private static final long serialVersionUID = 166042847656934561L;

    @Key("voting")
    private int mVoting;

    @Key("voteup_count")
    private long mVoteUpCount;

    /**
     * Any nonzero value counts: 1 is up and -1 is down, while a value such as 2 makes isVoting
     * true but leaves both isVoteUp and isVoteDown false.
     */
    public boolean isVoting()
    {
        return mVoting != 0;
    }

    public boolean isVoteUp()
    {
        return mVoting == 1;
    }

    public boolean isVoteDown()
    {
        return mVoting == -1;
    }

    public long getVoteUpCount()
    {
        return mVoteUpCount;
    }
}

package com.lorrono.baozoudaily.unit.comments;

import com.lorrono.baozoudaily.common.AbstractActivity;

/** The comments of a document ("newsId"); its page comes with CommentsFragment. */
public class CommentsActivity extends AbstractActivity {

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

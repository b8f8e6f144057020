package com.lorrono.baozoudaily.unit.message;

import com.lorrono.baozoudaily.common.AbstractActivity;

/** The messages screen (replies, likes, notices); its pages come with the message fragments. */
public class MessageActivity extends AbstractActivity {

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

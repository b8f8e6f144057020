/*
 * Enumerates notification verbs and resolves a name to its constant, using UNKNOWN when no
 * constant matches.
 */
package com.zhihu.android.api.util;

public enum NotificationVerbs {

    UNKNOWN, QUESTION_CREATE_ASK_ABOUT, QUESTION_ASK_PEOPLE_ANSWER, ANSWER_CREATE, QUESTION_EDIT_DETAIL, QUESTION_EDIT_TITLE,
    QUESTION_REDIRECT, ANSWER_VOTE_UP, ANSWER_THANKS, MEMBER_FOLLOW, COMMENT_CREATE_IN_ANSWER, COMMENT_CREATE_IN_QUESTION,
    COMMENT_CREATE_IN_FAVLIST;

    public static NotificationVerbs getByString(String pName) {
        try {
            // The match is case-sensitive, so "ANSWER_VOTE_UP" resolves but "answer_vote_up" gives
            // UNKNOWN.
            return valueOf(pName);
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

}

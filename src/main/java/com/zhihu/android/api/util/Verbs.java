package com.zhihu.android.api.util;

/**
 * Enumerates verb constants and resolves a name to one of them, using UNKNOWN when no exact,
 * case-sensitive name matches.
 */
public enum Verbs {

    UNKNOWN, TOPIC_BIND, QUESTION_CREATE, QUESTION_FOLLOW, ANSWER_CREATE, ANSWER_VOTE_UP, MEMBER_FOLLOW_FAVLIST,
    ARTICLE_CREATE, ARTICLE_VOTE_UP;

    public static Verbs getByString(String pName) {
        try {
            return valueOf(pName);
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

}

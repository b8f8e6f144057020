package com.zhihu.android.api.util;

import android.text.TextUtils;

/**
 * Converts search kinds to and from the strings used for them, with UNION as the fallback in both
 * directions.
 */
public enum SearchType {
    GLOBAL, UNION, PEOPLE, QUESTION, QUESTION_ANSWER, TOPIC;

    @Override
    public String toString() {
        String typeStr;
        switch (this) {
            case GLOBAL:
                typeStr = "global";
                break;
            case UNION:
                typeStr = "union";
                break;
            case PEOPLE:
                typeStr = "people";
                break;
            case QUESTION:
                typeStr = "question";
                break;
            case QUESTION_ANSWER:
                // QUESTION_ANSWER is the only constant whose string differs from its lowercase
                // name.
                typeStr = "qa";
                break;
            case TOPIC:
                typeStr = "topic";
                break;
            default:
                typeStr = "union";
                break;
        }
        return typeStr;
    }

    /**
     * Null or empty input gives UNION. Otherwise the input is compared, ignoring case, against
     * each constant's toString value, not its name, so "QA" gives QUESTION_ANSWER while
     * "question_answer" matches nothing and falls through to UNION.
     */
    public static SearchType getByString(String pString) {
        if (TextUtils.isEmpty(pString)) {
            return UNION;
        } else if (pString.equalsIgnoreCase(GLOBAL.toString())) {
            return GLOBAL;
        }  else if (pString.equalsIgnoreCase(UNION.toString())) {
            return UNION;
        } else if (pString.equalsIgnoreCase(PEOPLE.toString())) {
            return PEOPLE;
        } else if (pString.equalsIgnoreCase(QUESTION.toString())) {
            return QUESTION;
        } else if (pString.equalsIgnoreCase(QUESTION_ANSWER.toString())) {
            return QUESTION_ANSWER;
        } else if (pString.equalsIgnoreCase(TOPIC.toString())) {
            return TOPIC;
        }
        return UNION;
    }
}

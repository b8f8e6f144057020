/*
 * Maps content kinds to and from lowercase strings: toString gives "answer" for ANSWER,
 * getByString upper-cases its input, and unmatched names become UNKNOWN.
 */
package com.zhihu.android.api.util;

public enum ContentType {

    UNKNOWN, PEOPLE, ANSWER, QUESTION, TOPIC, COLLECTION, COLUMN, ARTICLE;

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }

    public static ContentType getByString(String pName) {
        try {
            return valueOf(pName.toUpperCase());
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

}

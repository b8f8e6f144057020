/*
 * Stand-in for an unidentified login SDK (obfuscated as com.a.a.a_2; no registry serves it) that
 * the card game asks for its token and user id: here no user is signed in, so both are empty.
 */
package com.a.a;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    /** The signed-in user's token. */
    public String b() {
        return "";
    }

    /** The signed-in user's id. */
    public String c() {
        return "";
    }
}

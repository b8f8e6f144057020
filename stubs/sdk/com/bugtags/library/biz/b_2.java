/*
 * Stand-in for the Bugtags SDK's location collector (obfuscated as biz.b_2; no registry serves the
 * SDK): starting it collects nothing.
 */
package com.bugtags.library.biz;

public class b_2 {
    private static final b_2 instance = new b_2();

    public static b_2 a() {
        return instance;
    }

    public void e() {
    }
}

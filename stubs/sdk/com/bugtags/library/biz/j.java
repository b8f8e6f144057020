/*
 * Stand-in for the Bugtags SDK's settings (obfuscated as biz.j; no registry serves the SDK):
 * whether the permissions were asked for already (kept for this run), location collection (off),
 * and the reading of the phone's state once allowed (nothing is collected or sent).
 */
package com.bugtags.library.biz;

public class j {
    private static boolean permissionsAsked;

    public static boolean x() {
        return permissionsAsked;
    }

    public static void e(boolean asked) {
        permissionsAsked = asked;
    }

    public static boolean d() {
        return false;
    }

    public static void o() {
    }
}

/*
 * Stand-in for an unidentified traffic SDK that no registry serves: the app only starts it with
 * its app key, and here starting it does nothing.
 */
package b.a.a.a;

import android.content.Context;

public class a_2 {
    public static void a(Context context, String appKey) {
    }
}

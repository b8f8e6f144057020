/*
 * Stand-in for the Bugtags SDK's base activity with a stack of report screens (obfuscated as
 * activity.a_2; no registry serves the SDK): the report screens are not here, so a pushed screen
 * is not shown and the stack never empties by itself.
 */
package com.bugtags.library.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bugtags.library.base.g;

public abstract class a_2 extends Activity {

    protected void pushFragmentToPushStack(Class<?> fragment, Bundle args, boolean addToBackStack, int animation) {
    }

    public void onStackEmpty(g frame) {
    }
}

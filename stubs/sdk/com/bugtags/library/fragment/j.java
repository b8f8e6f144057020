/*
 * Stand-in for one of the Bugtags SDK's report screens (obfuscated as fragment.j; no registry
 * serves the SDK): an empty fragment.
 */
package com.bugtags.library.fragment;

import android.app.Fragment;

public class j extends Fragment {
}

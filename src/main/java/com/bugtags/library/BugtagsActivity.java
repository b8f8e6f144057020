/*
 * Hosts a stack of fragments on one layout. On a fresh launch it chooses the first fragment from
 * the "type" extra, and it finishes itself once the stack empties. Every onCreate then calls
 * askPermission. On API 23 and up, unless j.x() is true, that method calls j.e(true) and requests
 * any of the listed permissions not yet granted. The result callback calls b_2 and j for a granted
 * location or phone-state permission.
 */
package com.bugtags.library;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.bugtags.library.activity.a_2;
import com.bugtags.library.base.g;
import com.bugtags.library.biz.b_2;
import com.bugtags.library.biz.j;
import com.bugtags.library.fragment.d;

import java.util.ArrayList;
import java.util.List;

public class BugtagsActivity extends a_2 {
    private static final boolean DEBUG = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btg_activity);
        // The initial fragment is pushed only when there is no saved state, so recreation does not
        // push a second one.
        if(savedInstanceState == null && getIntent() != null) {
            // A missing extra defaults to 100, which pushes fragment.j with the intent's extras.
            // Any value other than 100 or 300 pushes nothing.
            int type = getIntent().getIntExtra("type", 100);
            if(type == 100) {
            	pushFragmentToPushStack(com.bugtags.library.fragment.j.class, getIntent().getExtras(), false, 0);
            } else if(type == 300) {
            	pushFragmentToPushStack(d.class, null, false, 0);
            }
        }
        askPermission();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onStackEmpty(g frame) {
        super.onStackEmpty(frame);
        finish();
    }




    // Runtime permissions (Android 6.0+)
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Adds only permissions not yet granted. It is reached only after askPermission's API 23
     * check, since checkSelfPermission needs API 23.
     */
    private void addPermission(List list, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            list.add(permission);
        }
    }

    private void askPermission() {
        // Below API 23 permissions come with install, so nothing is asked. The method also returns
        // early when j.x() is true.
        if (Build.VERSION.SDK_INT < 23 || j.x()) {
            return;
        }

        // Called before the list is built, even if nothing ends up being requested.
        j.e(true);
        List permissions = new ArrayList();
        if (j.d()) {
            addPermission(permissions, Manifest.permission.ACCESS_COARSE_LOCATION);
            addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
        addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // No request is made when every permission is already granted.
        if (permissions.size() > 0){
            requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {

                // The permissions and grantResults arrays are parallel. Index i pairs a name with
                // its result.
                for (int i = 0 ; i < permissions.length ; i++) {
                    String permission = permissions[i];
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

                    // Granting either location permission calls b_2.a().e() when j.d() is true. If
                    // both are granted, it is called twice.
                    if (j.d() && ((permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) && granted) || (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) && granted))) {
                        b_2.a().e();
                    }
                    if (permission.equals(Manifest.permission.READ_PHONE_STATE) && granted) {
                        j.o();
                    }
                }
            }
        }
    }
}

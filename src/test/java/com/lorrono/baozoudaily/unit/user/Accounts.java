package com.lorrono.baozoudaily.unit.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.LoginApiUnit;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Signs seed users in and out the way the login screen does, and waits for background work. */
public final class Accounts {

    private Accounts() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Signs in as the seed user with this third-party id (u1001 Reader One, u1003 Bo Critic). */
    public static UserBean signIn(Activity act, String uid) throws InterruptedException {
        signOut(act);
        UserBean user = new UserBean();
        final boolean[] ok = new boolean[1];
        LoginApiUnit unit = new LoginApiUnit(act, user);
        unit.setListener(new Done<Integer>() {
            public void onSuccess(Integer e) { ok[0] = true; }
        });
        unit.getDataFromNet("weibo", uid, "third-party-token", "refresh", "3600");
        await(() -> ok[0]);
        UserManager.getInstance(act).saveUser(user);
        return user;
    }

    public static void signOut(Activity act) {
        if (UserManager.getInstance(act).isUserLogin()) {
            UserManager.getInstance(act).logout();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of one view in each data row that the list's adapter makes now. */
    public static List<String> texts(ListView list, int textId) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                out.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
            }
        }
        return out;
    }

    /** A state listener that ignores everything but what a test overrides. */
    public static class Done<T> implements BaseApiUnit.StateRequestListener<T> {
        public void onStart(T e) { }
        public void onSuccess(T e) { }
        public void onFail(T e) { }
        public void onTaskCancel() { }
    }
}

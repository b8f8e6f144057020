package com.lorrono.baozoudaily.unit.membership;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

/** Buying a membership: the order is signed by the server, the payment answers unpaid, nothing is granted. */
@RunWith(RobolectricTestRunner.class)
public class MemberShipActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Field instance = UserManager.class.getDeclaredField("sInstance"); // drop an earlier test app's sign-in
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void purchaseEndsUnpaidAndGrantsNothing() throws Exception {
        MemberShipActivity act = Robolectric.buildActivity(MemberShipActivity.class).setup().get();
        UserBean user = new UserBean();
        user.setUser_id("1001");
        user.setAccess_token("token-1001");
        UserManager.getInstance(act).saveUser(user);
        Object before = server.received("alipay.charge");

        act.findViewById(R.id.membership_diamond_item_layout).performClick();
        act.findViewById(R.id.pay_button).performClick();
        await(() -> server.received("alipay.charge") != before && "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> charge = server.received("alipay.charge");
        assertTrue(charge.get("biz_content").contains("\"total_amount\":\"30\""));
        assertEquals("token-1001", charge.get("access_token"));
        assertNull(server.received("alipay.confirm"));
    }

    @Test
    public void signedOutPurchaseOpensSignInAndChargesNothing() throws Exception {
        MemberShipActivity act = Robolectric.buildActivity(MemberShipActivity.class).setup().get();
        Object before = server.received("alipay.charge");
        act.findViewById(R.id.pay_button).performClick();

        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(before == server.received("alipay.charge"));
    }
}

package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lorrono.baozoudaily.unit.user.Accounts;
import com.pelranor.hkddz.AppActivity;
import com.pelranor.hkddz.lorrono.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Engine.Sdk.class)
public class ThirdPaymentDlgTest {

    /** A pay call as the engine makes it (pay code, user, extra, pay type, price). */
    private static Dialog pay() {
        AndroidApiSdk.sdkPay("1", "player", "extra", "0", "6");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePayCallShowsTheDialogAndTheChosenButtonSetsItsPayTypeAndGoesOnToPay() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(AppActivity.class, launch).setup();

        Dialog dlg = pay();
        assertTrue(dlg instanceof ThirdPaymentDlg && dlg.isShowing());
        dlg.findViewById(R.id.dialog_2).performClick();
        assertFalse(dlg.isShowing());
        assertEquals(AndroidApiSdk.INFULL_TYPE_YEEPAY, AndroidApiSdk.m_iInFullType);
        assertTrue(AndroidApiSdk.handlerMsg.hasMessages(AndroidApiSdk.INNER_PAY_MSG));
        // The order request it leads to goes to the engine's native side, which is not here.
        AndroidApiSdk.handlerMsg.removeMessages(AndroidApiSdk.INNER_PAY_MSG);

        // With a WeChat app id, WeChat comes first.
        AndroidApiSdk.m_strWXAppId = "wx0123456789";
        pay().findViewById(R.id.dialog_1).performClick();
        assertEquals(AndroidApiSdk.INFULL_TYPE_WX, AndroidApiSdk.m_iInFullType);
        AndroidApiSdk.handlerMsg.removeMessages(AndroidApiSdk.INNER_PAY_MSG);
    }

    /** Alipay signs the order with agent.txt's key and reaches PayTask, whose cancel goes to the engine. */
    @Test
    public void anAlipayOrderIsSignedAndPaidAndItsCancelReachesTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Engine.calls.clear();
        pay().findViewById(R.id.dialog_1).performClick();
        Accounts.await(() -> !Engine.calls.isEmpty());
        assertEquals(List.of("pay -1 取消充值 " + AndroidApiSdk.INFULL_TYPE_ZFB), Engine.calls);
    }

    @Test
    public void closingTheDialogCancels() {
        List<String> calls = new ArrayList<>();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPaymentDlg dlg = new ThirdPaymentDlg(act, "123", "", new ThirdPaymentDlg.PayDlgListener() {
            public void OnBtnCancle() { calls.add("cancel"); }
            public void OnBtnPay(int paytype) { calls.add("pay " + paytype); }
        });
        dlg.show();
        dlg.findViewById(R.id.dialog_close).performClick();
        assertEquals(List.of("cancel"), calls);
        assertFalse(dlg.isShowing());
    }
}

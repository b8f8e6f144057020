package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelranor.hkddz.lorrono.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPaymentDlgTest {
    private final List<Integer> sent = new ArrayList<>();

    private Dialog choose(String wxAppId) {
        AndroidApiSdk.m_MainContext = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidApiSdk.handlerMsg = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.what);
            }
        };
        AndroidApiSdk.m_strWXAppId = wxAppId;
        AndroidApiSdk.showThirdPayDialog("请选择支付方式");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theChosenButtonSetsItsPayTypeAndGoesOnToPay() {
        Dialog dlg = choose("");
        dlg.findViewById(R.id.dialog_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dlg.isShowing());
        assertEquals(AndroidApiSdk.INFULL_TYPE_YEEPAY, AndroidApiSdk.m_iInFullType);
        assertEquals(List.of(AndroidApiSdk.INNER_PAY_MSG), sent);

        // With a WeChat app id, WeChat comes first.
        choose("wx0123456789").findViewById(R.id.dialog_1).performClick();
        assertEquals(AndroidApiSdk.INFULL_TYPE_WX, AndroidApiSdk.m_iInFullType);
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

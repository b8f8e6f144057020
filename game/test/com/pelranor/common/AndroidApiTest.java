package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AndroidApiTest {

    @Test
    public void anOsMessageFromTheGameShowsAsAnAlert() {
        AndroidApi.IniAndroidApi(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get());
        AndroidApi.ShowOSMsg("提示", "金币不足", "确定", "");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(alert).getTitle().toString());
        assertEquals("金币不足", shadowOf(alert).getMessage().toString());
        assertEquals("确定", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}

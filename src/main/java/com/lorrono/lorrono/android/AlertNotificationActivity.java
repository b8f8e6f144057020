/*
 * A screen that closes itself in onCreate, so it never stays visible.
 */
package com.lorrono.lorrono.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * 创建后立即关闭自身的页面
 */
public class AlertNotificationActivity extends Activity{

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        finish();
    }
}

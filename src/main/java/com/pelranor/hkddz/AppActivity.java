package com.pelranor.hkddz;

import android.os.Bundle;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start activity (the cocos2d-x project's own activity): hands itself to the Java bridge
 * and the pay SDK, and hands on the lifecycle calls that the pay SDK uses.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApi.IniAndroidApi(this);
        AndroidApiSdk.Ini(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidApiSdk.onResume();
    }
}

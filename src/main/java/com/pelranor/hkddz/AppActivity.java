package com.pelranor.hkddz;

import android.content.Intent;
import android.os.Bundle;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GlobalMethod;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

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
        handNotice(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handNotice(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidApiSdk.onResume();
    }

    // Requests 1 (gallery) and 2 (camera) are AndroidApi's; the engine reads the picture from tmp.jpg.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AndroidApiSdk.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 || requestCode == 2) {
            boolean caught = resultCode == RESULT_OK && (requestCode == 2 || savePicked(data));
            AndroidApi.nativeCallBackImageTake(caught ? 1 : 0);
        }
    }

    private boolean savePicked(Intent data) {
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(GlobalMethod.GetSDResPath(this) + "tmp.jpg")) {
            byte[] buffer = new byte[4096];
            int iLen;
            while ((iLen = in.read(buffer)) != -1) {
                out.write(buffer, 0, iLen);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // A notice that PokerService showed opens the game with its tag, address and the saved user.
    private void handNotice(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey("push_Count")) {
            return;
        }
        AndroidApi.nativeCallBackIntentMsg(extras.getString("push_Msg", ""), "", extras.getString("push_IniUrl", ""));
        if (extras.containsKey("push_UserName")) {
            AndroidApi.nativeSendSetUserNameAndPwdReq(extras.getString("push_UserName"), extras.getString("push_PassWd", ""));
        }
    }
}

/*
 * Shows a transparent tips dialog inviting the user to share the app, with a dismiss button and a
 * share button. Closing it by any route runs ShareTipsDismissListener. The share button also opens
 * an app-share menu whose actions go through the socialService that openShareMenu creates.
 */
package com.custom.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;

public class ShareTipsDialog extends AlertDialog{

    private Button dismissButton;
    private Button shareButton;
    private ImageView tipsImage;
    private Activity activity;
    /**
     * Package-visible for ShareTipsMenu, which calls it on every share action. It is null until
     * openShareMenu runs.
     */
    MyUMSocialService socialService;

    public ShareTipsDialog(Activity context) {
        super(context, R.style.dialog_transparent);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_share_tips);

        initViews();
    }

    //  - - - - - - - - - - - - 私有方法 - - - - - - - - - - - -
    private void initViews(){

        setContentView(R.layout.dialog_app_share_tips);
        tipsImage = (ImageView) findViewById(R.id.img);

        dismissButton = (Button) findViewById(R.id.btn_jujue);
        dismissButton.setOnClickListener(new DismissTipsClickListener(this));

        shareButton = (Button) findViewById(R.id.btn_fenxiang);
        shareButton.setOnClickListener(new ShareTipsShareClickListener(this));

        setOnDismissListener(new ShareTipsDismissListener(this));
    }


    final void openShareMenu(){
        socialService = new MyUMSocialService(activity);
        // A new service is created on each call. No document is passed; the menu is an APPSHARE
        // menu whose actions use the app share methods of socialService.
        ShareDialog shareDialog = new ShareTipsMenu(this, activity, null, socialService, ShareDialog.ShareType.APPSHARE);
        shareDialog.show();
    }
}

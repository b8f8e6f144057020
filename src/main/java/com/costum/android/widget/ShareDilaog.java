/*
 * Shows a grid of eight share targets and turns a click on any of them into a call to the matching
 * abstract method. A subclass implements those methods to do the actual sharing. Views are looked
 * up only when the dialog is created: onCreate sets share_dialog as the content and then runs
 * initView. Until then every view field is null. chageShareTheme recolors the eight labels and
 * swaps the root background, so it can only be used after creation.
 */
package com.costum.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

public abstract class ShareDilaog extends AlertDialog implements
		android.view.View.OnClickListener {
	private View mShareRootView;
	private RelativeLayout weChat;
	private TextView weChatText;
	private RelativeLayout weChatFriendship;
	private TextView weChatFriendshipText;
	private RelativeLayout sinaShare;
	private TextView sinaShareText;
	private RelativeLayout tencentWeiboShare;
	private TextView tencentWeiboShareText;
	private RelativeLayout qzoneShare;
	private TextView qzoneShareText;
	private RelativeLayout qqShare;
	private TextView qqShareText;
	private RelativeLayout messageShare;
	private TextView messageShareText;
	private RelativeLayout linkShare;
	private TextView linkShareText;

	/**
	 * Protected, so only subclasses that supply the eight handlers can create the dialog.
	 */
	protected ShareDilaog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content must be set before initView, because its findViewById calls search the
		// content set here.
		setContentView(R.layout.share_dialog);
		initView();
	}

	/**
	 * For each target, the clickable container gets this class as its listener, and its label is
	 * kept only for theming. onClick matches on the container ids.
	 */
	public void initView() {
		weChat = (RelativeLayout) findViewById(R.id.share_weixin_img);
		weChatText = (TextView) findViewById(R.id.share_weixin_text);
		weChat.setOnClickListener(this);
		weChatFriendship = (RelativeLayout) findViewById(R.id.share_weixin_friends_img);
		weChatFriendshipText = (TextView) findViewById(R.id.share_weixin_friends_text);
		weChatFriendship.setOnClickListener(this);
		qqShare = (RelativeLayout) findViewById(R.id.share_qq_img);
		qqShareText = (TextView) findViewById(R.id.share_qq_text);
		qqShare.setOnClickListener(this);
		qzoneShare = (RelativeLayout) findViewById(R.id.share_qzone_img);
		qzoneShareText = (TextView) findViewById(R.id.share_qqzone_text);
		qzoneShare.setOnClickListener(this);
		sinaShare = (RelativeLayout) findViewById(R.id.share_sinaweibo_img);
		sinaShareText = (TextView) findViewById(R.id.share_sina_text);
		sinaShare.setOnClickListener(this);
		tencentWeiboShare = (RelativeLayout) findViewById(R.id.share_tencent_img);
		tencentWeiboShareText = (TextView) findViewById(R.id.share_tencentweibo_text);
		tencentWeiboShare.setOnClickListener(this);
		messageShare = (RelativeLayout) findViewById(R.id.share_message_img);
		messageShareText = (TextView) findViewById(R.id.share_msg_text);
		messageShare.setOnClickListener(this);
		linkShare = (RelativeLayout) findViewById(R.id.share_copy_link_img);
		linkShareText = (TextView) findViewById(R.id.share_link_text);
		linkShare.setOnClickListener(this);
		mShareRootView = findViewById(R.id.share_dialog_root_view);
	}
	
	/**
	 * Precondition: the dialog has been created, for example through show(). Before that, the
	 * label and root fields are null.
	 */
	public void chageShareTheme(boolean isNightMode){
		if(isNightMode){
			// All eight labels are passed as one varargs array and recolored in a single loop.
			chageTextNightColor(weChatText,weChatFriendshipText,qqShareText,qzoneShareText,sinaShareText,tencentWeiboShareText,messageShareText,linkShareText);
			mShareRootView.setBackgroundResource(R.drawable.menu_pop_night_bg);
		}else {
			chageTextDayColor(weChatText,weChatFriendshipText,qqShareText,qzoneShareText,sinaShareText,tencentWeiboShareText,messageShareText,linkShareText);
			mShareRootView.setBackgroundResource(R.drawable.menu_pop_bg);
		}
	}
	
	private void chageTextNightColor(TextView...textViews){
		for (int i = 0; i < textViews.length; i++) {
			// Opaque white. The day loop below uses 0x85000000, black at alpha 133 of 255, about
			// 52% opacity.
			textViews[i].setTextColor(0xffffffff);
		}
	}
	
	private void chageTextDayColor(TextView...textViews){
		for (int i = 0; i < textViews.length; i++) {
			textViews[i].setTextColor(0x85000000);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through with no action.
		switch (v.getId()) {
		case R.id.share_weixin_img:
			clickWechatShare();
			break;
		case R.id.share_weixin_friends_img:
			clickFriendshipShare();
			break;
		case R.id.share_qq_img:
			clickQQShare();
			break;
		case R.id.share_qzone_img:
			clickQQSpaceShare();
			break;
		case R.id.share_sinaweibo_img:
			clickSinaWeiboShare();
			break;
		case R.id.share_tencent_img:
			clickTencentWeiboShare();
			break;
		case R.id.share_message_img:
			clickMessageShare();
			break;
		case R.id.share_copy_link_img:
			clickCopyLink();
			break;
		}
	}

	public abstract void clickWechatShare();

	public abstract void clickFriendshipShare();

	public abstract void clickQQSpaceShare();

	public abstract void clickSinaWeiboShare();

	public abstract void clickTencentWeiboShare();

	public abstract void clickQQShare();

	public abstract void clickMessageShare();

	public abstract void clickCopyLink();

}

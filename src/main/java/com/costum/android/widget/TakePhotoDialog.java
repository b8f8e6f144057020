/*
 * Shows a dialog with take-photo and choose-photo buttons and forwards each button's click to its
 * own abstract method. The views are looked up in onCreate, so changeDialogTheme works only after
 * the dialog has been created. It recolors the buttons and the title and swaps the root
 * background.
 */
package com.costum.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

public abstract class TakePhotoDialog extends AlertDialog implements android.view.View.OnClickListener {
	private TextView takePhoto;
	private TextView choosePhoto;
	private TextView title;
	private View dialogRootView;
	public TakePhotoDialog(Context context) {
		super(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content must be set first, because the lookups below search it.
		setContentView(R.layout.choose_photo_dialog);
		takePhoto = (TextView) findViewById(R.id.take_photo_btn);
		choosePhoto = (TextView) findViewById(R.id.choose_photo_btn);
		title = (TextView) findViewById(R.id.choose_photo_title);
		dialogRootView = findViewById(R.id.choose_photo_layout);
		takePhoto.setOnClickListener(this);
		choosePhoto.setOnClickListener(this);
	}
	
	public void changeDialogTheme(boolean isNight){
		if (isNight) {
			takePhoto.setTextColor(0xffffffff);
			choosePhoto.setTextColor(0xffffffff);
			// The title is kept dimmer than the buttons. At night it is 70% white against opaque
			// white buttons. By day it is 0x8a000000, about 54% black, against 87% black buttons.
			title.setTextColor(0xb3ffffff);
			dialogRootView.setBackgroundResource(R.drawable.menu_pop_night_bg);
		} else {
			takePhoto.setTextColor(0xde000000);
			choosePhoto.setTextColor(0xde000000);
			title.setTextColor(0x8a000000);
			dialogRootView.setBackgroundResource(R.drawable.menu_pop_bg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo_btn:
			clickTakePhoto();
			break;
		case R.id.choose_photo_btn:
			clickChoosePhoto();
			break;
		}
	}

	public abstract void clickTakePhoto();

	public abstract void clickChoosePhoto();
}

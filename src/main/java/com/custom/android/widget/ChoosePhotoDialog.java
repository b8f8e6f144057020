/*
 * Shows a transparent-styled dialog with two tappable options and routes each tap to an abstract
 * hook that subclasses implement. The layout is inflated and its views bound in onCreate, so the
 * listeners exist only once the dialog is first created. The optional title replaces the layout's
 * own text only when it is non-empty.
 */
package com.custom.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

public abstract class ChoosePhotoDialog extends AlertDialog implements View.OnClickListener{

    private TextView takePhoto;
    private TextView choosePhoto;
    private View dialogRootView;
    private TextView tv_title;
    private String title = "";

    public ChoosePhotoDialog(Context context, String title) {
        super(context, R.style.dialog_transparent);
        this.title = title;
    }
    public ChoosePhotoDialog(Context context) {
        // An empty title leaves whatever title text the layout defines.
        this(context,"");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_photo);

        takePhoto = (TextView) findViewById(R.id.take_photo_btn);
        choosePhoto = (TextView) findViewById(R.id.choose_photo_btn);
        tv_title = (TextView)findViewById(R.id.choose_photo_title);
        dialogRootView = findViewById(R.id.choose_photo_layout);

        takePhoto.setOnClickListener(this);
        choosePhoto.setOnClickListener(this);
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }

    }

    @Override
    public void onClick(View v) {
        // Taps on any other view id are ignored.
        switch (v.getId()) {
            case R.id.take_photo_btn:
                clickTakePhoto();
                break;
            case R.id.choose_photo_btn:
                clickChoosePhoto();
                break;
            default:
                break;
        }
    }

    public abstract void clickTakePhoto();

    public abstract void clickChoosePhoto();
}

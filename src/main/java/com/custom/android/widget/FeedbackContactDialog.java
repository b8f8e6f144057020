/*
 * Lets the user edit a QQ number and a phone number, prefilled from stored preferences, and hands
 * validated values to the subclass's saveUser. onCreate binds the views, themes them through
 * Colorful, and wires the save and cancel buttons to SaveClickListener and CancelClickListener,
 * which read the edit texts and mContext directly. changeCurrentTheme uses mColorful, so it can
 * only be called after onCreate has run.
 */
package com.custom.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.custom.android.widget.colorful.Colorful;

public abstract class FeedbackContactDialog extends Dialog implements View.OnClickListener {

    /**
     * context object
     */
    Activity mContext;

    /**
     * Package-private so SaveClickListener can read the current input.
     */
    EditText qqEditText;
    EditText phoneEditText;

    private String qqInfo;
    private String phoneInfo;

    private TextView saveBtn;
    private TextView cancelBtn;
    private Colorful mColorful;

    public FeedbackContactDialog(Activity context) {
        super(context, R.style.dialog_transparent);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback_contact);

        setUpColorful();

        qqEditText = (EditText) findViewById(R.id.feedback_dialog_qq_edittext);
        phoneEditText = (EditText) findViewById(R.id.feedback_dialog_phone_edittext);

        qqInfo = PreferencesUtil.getInstance(mContext).getUserQQ();
        phoneInfo = PreferencesUtil.getInstance(mContext).getUserPhone();

        qqEditText.setText(qqInfo);
        // Moves the cursor to the end of the prefilled text, e.g. with 10 stored characters the
        // selection is placed at 10.
        qqEditText.setSelection(qqEditText.getText().length());

        phoneEditText.setText(phoneInfo);
        phoneEditText.setSelection(phoneEditText.getText().length());


        saveBtn = (TextView) findViewById(R.id.feedback_save);
        cancelBtn = (TextView) findViewById(R.id.feedback_cancel);

        saveBtn.setOnClickListener(new SaveClickListener(this));
        cancelBtn.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Clicks are handled by the dedicated listeners attached in onCreate rather than here.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Called by SaveClickListener after both fields pass validation and just before the dialog is
     * dismissed; either argument may be an empty string.
     */
    public abstract void saveUser(String qq, String phone);

    /**
     * true selects the night theme, false the day theme.
     */
    public void changeCurrentTheme(boolean b) {
        if (b) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
    }

    private void setUpColorful() {
        // Maps each view id to the theme attribute for its background, text or hint color, so
        // switching themes recolors the title, both inputs, the hint and both buttons.
        mColorful = new Colorful.Builder(mContext)
                .backgroundColor(R.id.feedback_dialog_layout, R.attr.feedback_dialog_bg)
                .textColor(R.id.feedback_dialog_title, R.attr.feedback_dialog_title)
                .textColor(R.id.feedback_dialog_qq_edittext, R.attr.feedback_dialog_content)
                .hintTextColor(R.id.feedback_dialog_qq_edittext, R.attr.news_comment_input_text_hint_color)
                .textColor(R.id.feedback_dialog_phone_edittext, R.attr.feedback_dialog_content)
                .hintTextColor(R.id.feedback_dialog_phone_edittext, R.attr.news_comment_input_text_hint_color)
                .textColor(R.id.feedback_dialog_hint, R.attr.feedback_dialog_hint)
                .textColor(R.id.feedback_save, R.attr.feedback_dialog_save_btn)
                .textColor(R.id.feedback_cancel, R.attr.feedback_dialog_cancel_btn)
                .create();
    }

}

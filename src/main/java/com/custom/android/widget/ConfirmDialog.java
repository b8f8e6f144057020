/*
 * Shows a transparent-background confirm dialog whose title and positive action come from a
 * ConfirmCallback. onCreate inflates the layout, fills the title from the callback and sends
 * positive clicks to ConfirmPositiveClickListener, which calls back through the callback field.
 */
package com.custom.android.widget;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

public class ConfirmDialog extends AlertDialog{

    private TextView titleView;
    private TextView positiveButton;
    private TextView negativeButton;
    /**
     * Package-visible so ConfirmPositiveClickListener can reach it. It must be set with
     * setCallback before the dialog is first shown, because onCreate calls setTitle on it.
     */
    ConfirmCallback callback;

    public ConfirmDialog(FragmentActivity context){
        // 透明 Dialog 背景
        super(context, R.style.dialog_transparent);
    }

    public void setCallback(ConfirmCallback callback){
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText("" + callback.setTitle());

        positiveButton = (TextView) findViewById(R.id.positive_btn);
        negativeButton = (TextView) findViewById(R.id.nagitive_btn);
        positiveButton.setOnClickListener(new ConfirmPositiveClickListener(this));
        negativeButton.setOnClickListener((new DismissClickListener(this)));
    }

    public interface ConfirmCallback{
        String setTitle();
        void postiveClick();
    }
}

/*
 * An action provider for the editing toolbar. It inflates a submit button and a more icon, and
 * both forward clicks to the one listener from setClickListener, which receives the clicked view
 * and can check its id.
 */
package com.custom.android.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrono.lorrono.android.R;

public class MenuProviderPublish extends ActionProvider implements View.OnClickListener {

    private View.OnClickListener clickListener;

    private View submitButton;
    private View moreButton;

    private Context context;

    public MenuProviderPublish(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(context).inflate(R.layout.actionbar_article, null);
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        moreButton = view.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        return view;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // There is no null check here, so setClickListener must be called before either button can
        // be clicked.
        clickListener.onClick(v);
    }
}

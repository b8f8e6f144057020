/*
 * An action provider for the read-history toolbar. It inflates a delete icon and a more icon, and
 * both forward their clicks to the one listener from setClickListener.
 */
package com.custom.android.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lorrono.lorrono.android.R;

public class MenuProviderReadHistory extends ActionProvider implements View.OnClickListener {

    private View.OnClickListener clickListener;

    public ImageView deleteIcon;
    public ImageView moreIcon;

    private Context context;

    public MenuProviderReadHistory(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(context).inflate(R.layout.actionbar_read_history, null);
        deleteIcon = (ImageView) view.findViewById(R.id.history_delete);
        deleteIcon.setOnClickListener(this);
        moreIcon = (ImageView) view.findViewById(R.id.history_more);
        moreIcon.setOnClickListener(this);
        return view;
    }

    public void setClickListener(final View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // There is no null check here, so the listener must be set before either icon can be
        // clicked. The view passed on lets the listener tell delete from more by id.
        clickListener.onClick(v);
    }
}

package com.custom.android.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

/**
 * Ranking toolbar item: a label (R.id.current_mode) showing the current period; a click on it
 * goes to the listener set through setOnModeClickListener.
 */
public class RankingActionProvider extends ActionProvider {

    private final Context context;
    private View.OnClickListener modeClickListener;

    public RankingActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        TextView modeText = new TextView(context);
        modeText.setId(R.id.current_mode);
        modeText.setGravity(Gravity.CENTER);
        modeText.setText("今天");
        modeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeClickListener != null) {
                    modeClickListener.onClick(v);
                }
            }
        });
        return modeText;
    }

    public void setOnModeClickListener(View.OnClickListener listener) {
        modeClickListener = listener;
    }
}

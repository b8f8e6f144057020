package com.lorrono.baozoudaily.unit.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 长按时按固定间隔重复执行动作的按钮
 */
public class LongClickButton extends Button {

    private static final long REPEAT_INTERVAL = 100;

    public interface LongClickRepeatListener {
        void repeatAction();
    }

    private LongClickRepeatListener repeatListener;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (isPressed() && repeatListener != null) {
                repeatListener.repeatAction();
                postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public LongClickButton(Context context) {
        this(context, null);
    }

    public LongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                post(repeat);
                return true;
            }
        });
    }

    public void setLongClickRepeatListener(LongClickRepeatListener listener) {
        this.repeatListener = listener;
    }
}

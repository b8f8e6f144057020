package com.lorrono.baozoudaily.unit.richeditor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lorrono.lorrono.android.R;

/**
 * 图片编辑：对齐（左、中、右）、放大、缩小（长按连续）、删除
 */
public class DialogImageEdit extends Dialog {

    public DialogImageEdit(Context context, View.OnClickListener onClickListener,
                           LongClickButton.LongClickRepeatListener zoomInRepeat,
                           LongClickButton.LongClickRepeatListener zoomOutRepeat) {
        super(context);
        setContentView(R.layout.dialog_image_edit);
        int[] ids = {R.id.left, R.id.middle, R.id.right, R.id.delete, R.id.zoom_in, R.id.zoom_out};
        for (int id : ids) {
            findViewById(id).setOnClickListener(onClickListener);
        }
        ((LongClickButton) findViewById(R.id.zoom_in)).setLongClickRepeatListener(zoomInRepeat);
        ((LongClickButton) findViewById(R.id.zoom_out)).setLongClickRepeatListener(zoomOutRepeat);
    }
}

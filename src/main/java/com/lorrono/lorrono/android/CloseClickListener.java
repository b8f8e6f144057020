package com.lorrono.lorrono.android;

import android.view.View;
import android.widget.Toast;

/**
 * The zoom screen's save button: writes the shown image as a PNG to the save folder.
 */
class CloseClickListener implements View.OnClickListener {

    private final ZoomImageActivity mActivity;

    CloseClickListener(ZoomImageActivity pActivity) {
        mActivity = pActivity;
    }

    @Override
    public void onClick(View pView) {
        if (mActivity.drawable == null) {
            Toast.makeText(mActivity, "图片尚未加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        String directory = ZoomImageActivity.getSaveDirectory();
        boolean saved = ZoomImageActivity.saveDrawable(mActivity.drawable, directory,
                System.currentTimeMillis() + ".png");
        Toast.makeText(mActivity, saved ? "图片已保存到 " + directory : "图片保存失败", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Hides the face panel with its animation when the registered view is clicked; the clicked view
 * itself is ignored.
 */
package com.custom.android.widget;

import android.view.View;

class FaceViewClickListener implements View.OnClickListener{
    final CustomPublishFaceView view;
    FaceViewClickListener(CustomPublishFaceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View faceView){
        view.hideWithAnimation();
    }
}

package com.custom.android.widget;

import android.view.View;
import android.widget.AdapterView;

import com.lorrono.baozoudaily.api.bean.FaceImageBean;

import java.util.List;

/**
 * A tap on a face in one page's grid: hands that page's faces and the position to the listener.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    final CustomPublishFaceView view;
    final List<FaceImageBean> faces;

    GridItemClickListener(CustomPublishFaceView view, List<FaceImageBean> faces) {
        this.view = view;
        this.faces = faces;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        if (view.itemClickListener != null) {
            view.itemClickListener.itemClick(faces, position);
        }
    }
}

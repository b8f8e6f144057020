package com.custom.android.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorrono.baozoudaily.api.bean.FaceListBean;

/**
 * Pages of CustomPublishFaceView: one four-column grid per eight faces; the view fills the grids.
 */
class FacePagerAdapter extends PagerAdapter {

    private final Context context;
    private FaceListBean faceList;

    FacePagerAdapter(Context context, FaceListBean faceList) {
        this.context = context;
        this.faceList = faceList;
    }

    void setFaceList(FaceListBean faceList) {
        this.faceList = faceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (faceList.images.size() + 7) / 8;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

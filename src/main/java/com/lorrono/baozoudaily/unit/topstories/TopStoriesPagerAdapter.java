package com.lorrono.baozoudaily.unit.topstories;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pages of the daily top stories: one image a story. Taps are read by the host's gesture detector.
 */
public class TopStoriesPagerAdapter extends PagerAdapter {
    private List<MainNewsBean> mTopStoryList;
    private LayoutInflater mInflater;
    private DisplayImageOptions mImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

    public TopStoriesPagerAdapter(AbstractActivity activity, List<MainNewsBean> topStoriesList) {
        mTopStoryList = topStoriesList;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.activity_main_header_topstory_pager, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.topstory_image);
        ImageLoader.getInstance().displayImage(mTopStoryList.get(position).getImage(), image, mImageOptions);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mTopStoryList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

package com.lorrono.lorrono.android;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhihu.daily.android.model.News;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's top stories, one image a page; taps are read by the main screen's gesture detector.
 */
public class TopStoriesPagerAdapter extends PagerAdapter {

    private final AbstractActivity mActivity;
    private List<News> mTopStoryList = new ArrayList<News>();

    public TopStoriesPagerAdapter(AbstractActivity pActivity) {
        mActivity = pActivity;
    }

    public void setData(List<News> pTopStoryList) {
        mTopStoryList = pTopStoryList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_main_header_topstory_pager, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.topstory_image);
        mActivity.imageLoader.displayImage(mTopStoryList.get(position).getImageUrl(), image);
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

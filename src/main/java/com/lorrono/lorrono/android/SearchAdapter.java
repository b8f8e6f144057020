package com.lorrono.lorrono.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.daily.android.model.News;

import java.util.ArrayList;
import java.util.List;

/** Search results: title, thumbnail and hit count of each article found. */
public class SearchAdapter extends BaseAdapter {

    private final SearchActivity mActivity;
    private List<News> mNewsList = new ArrayList<News>();

    public SearchAdapter(SearchActivity pActivity) {
        mActivity = pActivity;
    }

    public void setNewsList(ArrayList<News> pNewsList) {
        mNewsList = pNewsList;
    }

    public List<News> getNewsList() {
        return mNewsList;
    }

    @Override
    public int getCount() {
        return mNewsList.size();
    }

    @Override
    public News getItem(int position) {
        return mNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.daily_search_item, parent, false);
        }
        News news = mNewsList.get(position);
        ((TextView) convertView.findViewById(R.id.main_item_text)).setText(news.getTitle());
        ((TextView) convertView.findViewById(R.id.main_item_hitcount)).setText(news.getHit_count_string());
        mActivity.imageLoader.displayImage(news.getThumbnailUrl(), (ImageView) convertView.findViewById(R.id.main_item_image));
        return convertView;
    }
}

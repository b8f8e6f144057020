package com.lorrono.baozoudaily.unit.channel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.ChannelBean;
import com.lorrono.baozoudaily.common.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the channel list: one name a row; a row opens the channel's documents.
 */
public class ChannelListAdapter extends BaseAdapter {
    private AbstractActivity mActivity;
    private LayoutInflater mInflater;
    private List<ChannelBean> mData = new ArrayList<ChannelBean>();

    public ChannelListAdapter(AbstractActivity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setData(List<ChannelBean> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mData.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapteritem_sections_list, viewGroup, false);
            view.findViewById(R.id.sections_list_item_description).setVisibility(View.GONE);
        }
        final ChannelBean bean = mData.get(i);
        ((TextView) view.findViewById(R.id.sections_list_item_text)).setText(bean.getName());
        view.findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row opens its documents the way the article page's labels do.
                Intent intent = new Intent(mActivity, ChannelActivity.class);
                intent.putExtra("channel_id", bean.getId());
                intent.putExtra("channel_name", bean.getName());
                mActivity.startActivity(intent);
            }
        });
        return view;
    }
}

package com.lorrono.baozoudaily.unit.channel;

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
 * Rows of the channel list: one name a row.
 */
public class ChannelListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ChannelBean> mData = new ArrayList<ChannelBean>();

    public ChannelListAdapter(AbstractActivity activity) {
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
        ((TextView) view.findViewById(R.id.sections_list_item_text)).setText(mData.get(i).getName());
        return view;
    }
}

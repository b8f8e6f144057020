package com.lorrono.baozoudaily.unit.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.SectionBean;
import com.lorrono.baozoudaily.common.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the section list: name and description.
 */
public class SectionListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SectionBean> mData = new ArrayList<SectionBean>();

    public SectionListAdapter(AbstractActivity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    public void setData(List<SectionBean> data) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapteritem_sections_list, viewGroup, false);
        }
        SectionBean bean = mData.get(i);
        ((TextView) view.findViewById(R.id.sections_list_item_text)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.sections_list_item_description)).setText(bean.getDescription());
        return view;
    }
}

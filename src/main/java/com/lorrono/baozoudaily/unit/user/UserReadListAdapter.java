/*
 * Turns the history list into rows that show each document's title. Tapping a row opens that
 * document through NewsActivity. The data comes from setDocumentBean, and getCount reads the list
 * size on each call. Changes made to the shared bean therefore appear once the owner calls
 * notifyDataSetChanged.
 */
package com.lorrono.baozoudaily.unit.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.utils.RippleUtils;

public class UserReadListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Default instance, used until setDocumentBean supplies the activity's list.
     */
    private DocumentListBean bean = new DocumentListBean();
    AbstractActivity activity;

    public UserReadListAdapter(AbstractActivity activity) {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the caller's reference, so later changes made by the caller show up here.
     */
    public void setDocumentBean(DocumentListBean bean) {
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return bean.getData().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated once and reused through the holder. The ripple background is set only
        // when a row is created.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.adapteritem_read_histroy, viewGroup, false);
            holder.histroyArticleTxt = (TextView) view.findViewById(R.id.history_article_txt);
            holder.histroyItem = (RelativeLayout) view.findViewById(R.id.history_item);
            RippleUtils.setRippleDrawable(holder.histroyItem) ;
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        final DocumentBean bean = this.bean.getData().get(i);
        holder.histroyArticleTxt.setText(bean.getTitle());
        // The listener is replaced on every bind, so a reused row opens the document it shows now.
        holder.histroyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity.start(activity, bean, null);
            }
        });
        return view;
    }

    private static class ViewHolder {
        public TextView histroyArticleTxt;
        public RelativeLayout histroyItem;

    }
}

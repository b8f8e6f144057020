/*
 * Binds the articles of a MainNewsListBean to list rows for offline browsing, one row per entry in
 * newslist.articles. getView reuses rows through a ViewHolder kept as the view tag. It then fills
 * in the section, thumbnail, tag, title and author line, and uses the read state in
 * PreferencesReadUtil to pick between the normal and the read-styled title and description views.
 * getColorfulViewGroupSetter maps the same row view ids to theme attributes so the list can be
 * re-themed. Tapping a row opens NewsActivity with the tapped article and the whole article list.
 */
package com.lorrono.baozoudaily.unit.offline;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.api.bean.MainNewsListBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesReadUtil;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OfflineBrowseAdapter extends BaseAdapter {

    AbstractActivity mActivity;
    /**
     * getCount and getView read newslist.articles on every call, so both newslist and its articles
     * list must be non-null for as long as the adapter is attached.
     */
    MainNewsListBean newslist;
    private LayoutInflater mInflater;

    /**
     * The light and dark option sets differ only in their stub, failure and empty-URI drawables;
     * both cache in memory and on disk, and getView picks one for each row.
     */
    private DisplayImageOptions mImageOptionsLight;
    private DisplayImageOptions mImageOptionsDark;

    public OfflineBrowseAdapter(AbstractActivity activity, MainNewsListBean newslist) {
        this.mActivity = activity;
        this.newslist = newslist;
        mInflater = LayoutInflater.from(mActivity);
        mImageOptionsLight = new DisplayImageOptions.Builder().showStubImage(R.drawable.image_small_default).showImageOnFail(R.drawable.image_small_default).showImageForEmptyUri(R.drawable.image_small_default)
                .cacheOnDisk(true).cacheInMemory(true).build();
        mImageOptionsDark = new DisplayImageOptions.Builder().showStubImage(R.drawable.dark_image_small_default).showImageOnFail(R.drawable.dark_image_small_default).showImageForEmptyUri(R.drawable.dark_image_small_default)
                .cacheOnDisk(true).cacheInMemory(true).build();
    }

    @Override
    public int getCount() {
        // The row count follows the live size of articles; if articles is null, this throws.
        return newslist.articles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so no item object is exposed through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated row has its child views looked up and cached; recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapteritem_offline_browse_item, parent, false);
            holder.main_date_text = (TextView) convertView.findViewById(R.id.main_date_text);
            holder.main_item_image = (ImageView) convertView.findViewById(R.id.main_item_image);
            holder.main_item_tag = (TextView) convertView.findViewById(R.id.main_item_tag);
            holder.main_item_section = (TextView) convertView.findViewById(R.id.main_item_section);
            holder.main_item_text = (TextView) convertView.findViewById(R.id.main_item_text);
            holder.main_item_text_read = (TextView) convertView.findViewById(R.id.main_item_text_read);
            holder.main_item_des = (TextView) convertView.findViewById(R.id.main_item_des);
            holder.main_item_des_read = (TextView) convertView.findViewById(R.id.main_item_des_read);
            holder.main_item_line_view = convertView.findViewById(R.id.main_item_line_view);
            holder.clickView = convertView.findViewById(R.id.content_view);
            // The ripple is set once when the row is created, and recycled rows keep it.
            RippleUtils.setRippleDrawable(holder.clickView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DocumentBean bean = newslist.articles.get(position);
        // Only MainNewsBean entries carry a date header.
        if(bean instanceof MainNewsBean) {
                MainNewsBean newsBean = (MainNewsBean) bean;
                // The header shows only when the item asks for it and the row is not the first
                // one, so position 0 hides it even when isIfShowDate() returns true.
                if(newsBean.isIfShowDate() && position != 0)
                {
                        holder.main_date_text.setVisibility(View.VISIBLE);
                        holder.main_date_text.setText(newsBean.getDisplay_date());
                }
                else
                {
                        holder.main_date_text.setVisibility(View.GONE);
                }
        }
        holder.main_item_section.setText(bean.getSectionName());
        // The stored color has no leading '#', so one is prepended: "ff6600" becomes "#ff6600"
        // before parsing.
        if (!TextUtils.isEmpty(bean.getSectionColor())) {
            holder.main_item_section.setTextColor(Color.parseColor("#" + bean.getSectionColor()));
        }
        // Dark mode is checked on every bind, so rows bound after the switch changes get the
        // matching placeholder drawables.
        if(ConfigurationManager.isDarkModeSwitchOpened(mActivity))
                ImageLoader.getInstance().displayImage(bean.getThumbnail(), holder.main_item_image, mImageOptionsDark, null);
        else
                ImageLoader.getInstance().displayImage(bean.getThumbnail(), holder.main_item_image, mImageOptionsLight, null);
        if(!TextUtils.isEmpty(bean.getTagText())) {
            holder.main_item_tag.setVisibility(View.VISIBLE);
            holder.main_item_tag.setText(bean.getTagText());
        }else{
            // INVISIBLE rather than GONE keeps the tag's space, so row layouts stay aligned
            // whether or not a tag is present.
            holder.main_item_tag.setVisibility(View.INVISIBLE);
        }
        holder.main_item_text.setText(bean.getTitle());
        // Both title views get the same text, and the read state below decides which one is shown;
        // the two description views are paired the same way.
        holder.main_item_text_read.setText(bean.getTitle());
        // A read article shows the read-styled title and description; otherwise the normal pair is
        // shown and the read pair is hidden.
        if(PreferencesReadUtil.getInstance().isNewsIdRead(bean.getDocumentId())) {
            holder.main_item_text.setVisibility(View.INVISIBLE);
            holder.main_item_text_read.setVisibility(View.VISIBLE);
            holder.main_item_des.setVisibility(View.GONE);
            holder.main_item_des_read.setVisibility(View.VISIBLE);
        }else{
            holder.main_item_text.setVisibility(View.VISIBLE);
            holder.main_item_text_read.setVisibility(View.GONE);
            holder.main_item_des.setVisibility(View.VISIBLE);
            holder.main_item_des_read.setVisibility(View.GONE);
        }
        // With a hit count, author "Tom" and count "3k" give "Tom | 3k 阅读"; the read-styled copy
        // has two spaces after the bar. Without a count, only the author name is shown.
        if(!TextUtils.isEmpty(bean.getHitCountString())) {
            holder.main_item_des.setText(bean.getAuthorName() + " | " + bean.getHitCountString() + " 阅读");
            holder.main_item_des_read.setText(bean.getAuthorName() + " |  " + bean.getHitCountString() + " 阅读");
        }else {
            holder.main_item_des.setText(bean.getAuthorName());
            holder.main_item_des_read.setText(bean.getAuthorName());
        }
        // The listener is replaced on every bind because it captures this position's bean, and a
        // recycled row would otherwise open its previous article.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity.start(mActivity, bean, newslist.articles);
            }
        });
        return convertView;
    }

    /**
     * Each call builds a new setter that links the row view ids used in getView, plus shadow_view,
     * to theme attributes for their background or text color.
     */
    public ViewGroupSetter getColorfulViewGroupSetter(ListView listView) {
        ViewGroupSetter colorfulSetter = new ViewGroupSetter(listView);
        colorfulSetter.childViewBgColor(R.id.main_date_text, R.attr.root_activity_bg);
        colorfulSetter.childViewTextColor(R.id.main_date_text, R.attr.item_des_text_color);
        colorfulSetter.childViewTextColor(R.id.main_item_text, R.attr.item_title_text_color);
        colorfulSetter.childViewTextColor(R.id.main_item_text_read, R.attr.title_isread_text_color);
        colorfulSetter.childViewTextColor(R.id.main_item_des, R.attr.item_des_text_color);
        colorfulSetter.childViewTextColor(R.id.main_item_des_read, R.attr.title_isread_text_color);
        colorfulSetter.childViewBgColor(R.id.shadow_view, R.attr.root_activity_bg);
        colorfulSetter.childViewBgColor(R.id.main_item_line_view, R.attr.root_activity_bg);
        colorfulSetter.childViewBgColor(R.id.content_view, R.attr.main_bg);
        return colorfulSetter;
    }

    /**
     * Holds the child views found when a row is inflated, so rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        protected TextView main_date_text;
        protected ImageView main_item_image;
        protected TextView main_item_tag;
        protected TextView main_item_section;
        protected TextView main_item_text;
        protected TextView main_item_text_read;
        protected TextView main_item_des;
        protected TextView main_item_des_read;

        protected View main_item_line_view;

        /**
         * The content_view that gets the ripple and the click listener.
         */
        protected View clickView;
    }

}

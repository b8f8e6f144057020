/*
 * Binds a list of DocumentBean items to ListView rows, reusing each inflated row through a
 * ViewHolder stored as the row's tag. getView fills each row in one of two ways, chosen by the
 * bean's display type: type 1 shows a colored section label with author and hit-count text, and
 * any other type shows the first recommender's name and avatar with the source name and hit count.
 * Most text views come in pairs, a normal one and a "read" one. showReadView and showUnreadView
 * pick which view of each pair is visible, based on the read ids in PreferencesReadUtil.
 * getColorfulViewGroupSetter gives the row view ids to the theme switcher so each view of a pair
 * gets its own color.
 */
package com.lorrono.baozoudaily.unit.main;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesReadUtil;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.custom.android.widget.colorful.ViewGroupSetter;

import java.util.List;

public class MainRecommendAllAdapter extends BaseAdapter {
    /**
     * Kept as the reference passed to the constructor, so changes the caller makes to this list
     * show up after notifyDataSetChanged. The whole list is also handed to NewsActivity when a row
     * is clicked.
     */
    List<? extends DocumentBean> newslist;
    AbstractActivity mActivity;
    private LayoutInflater mInflater;
    private DisplayImageOptions mImageOptionsLight;
    private DisplayImageOptions mImageOptionsDark;
    private DisplayImageOptions mImageOptionsAvatar;
    private DisplayImageOptions mImageOptionsTag;

    public MainRecommendAllAdapter(AbstractActivity activity, List<? extends DocumentBean> newslist) {
        this.mActivity = activity;
        this.newslist = newslist;
        mInflater = LayoutInflater.from(mActivity);
        // All four option sets cache in memory and on disk. Thumbnails get a light or dark
        // placeholder for loading, failure and empty URIs, and avatars fall back to the default
        // avatar. The tag options set no placeholder at all.
        mImageOptionsLight = new DisplayImageOptions.Builder().showStubImage(R.drawable.image_small_default).showImageOnFail(R.drawable.image_small_default)
                .showImageForEmptyUri(R.drawable.image_small_default).cacheOnDisk(true).cacheInMemory(true).build();
        mImageOptionsDark = new DisplayImageOptions.Builder().showStubImage(R.drawable.dark_image_small_default).showImageOnFail(R.drawable.dark_image_small_default)
                .showImageForEmptyUri(R.drawable.dark_image_small_default).cacheOnDisk(true).cacheInMemory(true).build();
        mImageOptionsAvatar = new DisplayImageOptions.Builder().showStubImage(R.mipmap.avatar_m).showImageOnFail(R.mipmap.avatar_m).showImageForEmptyUri(R.mipmap.avatar_m).cacheOnDisk(true).cacheInMemory(true)
                .build();
        mImageOptionsTag = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
    }

    @Override
    public int getCount() {
        return newslist.size();
    }

    @Override
    public Object getItem(int position) {
        return newslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups and the ripple background happen only when a row is first inflated. Recycled
        // rows reuse the holder found in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapteritem_recommend_all_list_item, parent, false);
            holder.main_date_text = (TextView) convertView.findViewById(R.id.main_date_text);
            holder.main_item_image = (ImageView) convertView.findViewById(R.id.main_item_image);
            holder.main_item_tag = (TextView) convertView.findViewById(R.id.main_item_tag);
            holder.main_item_section = (TextView) convertView.findViewById(R.id.main_item_section);
            holder.main_item_text = (TextView) convertView.findViewById(R.id.main_item_text);
            holder.main_item_text_read = (TextView) convertView.findViewById(R.id.main_item_text_read);
            holder.main_item_des = (TextView) convertView.findViewById(R.id.main_item_des);
            holder.main_item_des_read = (TextView) convertView.findViewById(R.id.main_item_des_read);
            holder.main_item_line_view = convertView.findViewById(R.id.main_item_line_view);
            holder.main_item_recommend_pic = (ImageView) convertView.findViewById(R.id.main_item_recommend_pic);
            holder.main_item_recommend_name = (TextView) convertView.findViewById(R.id.main_item_recommend_name);
            holder.main_item_recommend_name_read = (TextView) convertView.findViewById(R.id.main_item_recommend_name_read);
            holder.main_item_recommend_txt_read = (TextView) convertView.findViewById(R.id.main_item_recommend_txt_read);
            holder.main_item_recommend_txt = (TextView) convertView.findViewById(R.id.main_item_recommend_txt);
            holder.image_original_tag = (ImageView) convertView.findViewById(R.id.image_original_tag);
            // content_view is the area that gets the ripple and, further down, the click listener.
            holder.clickView=convertView.findViewById(R.id.content_view);
            RippleUtils.setRippleDrawable(holder.clickView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DocumentBean bean = newslist.get(position);
        // Only MainNewsBean items carry date-header data. The header is hidden on the first row
        // even when the bean asks for it: position 0 with isIfShowDate true still takes the GONE
        // branch.
        if(bean instanceof MainNewsBean){
            MainNewsBean bn=(MainNewsBean)bean;
            if (!bn.isIfShowDate()||position==0){
                holder.main_date_text.setVisibility(View.GONE);
            } else {
                holder.main_date_text.setVisibility(View.VISIBLE);
                holder.main_date_text.setText(bn.getDisplay_date());
            }
        }
        if (bean.getDisplayType() == 1) {
            holder.main_item_section.setVisibility(View.VISIBLE);
            holder.main_item_section.setText(bean.getSectionName());
            // The section color must be hex digits without '#'. For example "ff6600" becomes
            // "#ff6600". Color.parseColor throws IllegalArgumentException on a string it cannot
            // parse.
            if (!TextUtils.isEmpty(bean.getSectionColor())) {
                holder.main_item_section.setTextColor(Color.parseColor("#" + bean.getSectionColor()));
            }
            // Three cases: author and count give "author | N 阅读", only a count gives "N 阅读", and
            // anything else gives the author name alone, which may be empty. Both views of the
            // pair get the text so the read toggle never has to reset it.
            if (!TextUtils.isEmpty(bean.getHitCountString()) && !TextUtils.isEmpty(bean.getAuthorName())) {
                holder.main_item_des.setText(bean.getAuthorName() + " | " + bean.getHitCountString() + " 阅读");
                holder.main_item_des_read.setText(bean.getAuthorName() + " |  " + bean.getHitCountString() + " 阅读");
            } else if (TextUtils.isEmpty(bean.getAuthorName()) && !TextUtils.isEmpty(bean.getHitCountString())) {
                holder.main_item_des.setText(bean.getHitCountString() + " 阅读");
                holder.main_item_des_read.setText(bean.getHitCountString() + " 阅读");
            } else {
                holder.main_item_des.setText(bean.getAuthorName());
                holder.main_item_des_read.setText(bean.getAuthorName());
            }
            // Read state is looked up by document id on every bind, so a new bind picks up ids
            // marked read since the last one.
            if(PreferencesReadUtil.getInstance().isNewsIdRead(bean.getDocumentId())){
                this.showReadView(holder);
            }else {
                this.showUnreadView(holder);
            }
        } else {
            // Any display type other than 1 uses the recommender layout, with no section label.
            holder.main_item_section.setVisibility(View.GONE);
            // Only the first recommender is shown. With no recommenders the name falls back to
            // "匿名" and the avatar falls back to the default avatar image.
            if (bean.getRecommenders().size() > 0) {
                DocumentBean.Recommender recommender = bean.getRecommenders().get(0);
                if (TextUtils.isEmpty(recommender.getName())) {
                    holder.main_item_recommend_name.setText("匿名");
                    holder.main_item_recommend_name_read.setText("匿名");
                } else {
                    holder.main_item_recommend_name.setText(recommender.getName());
                    holder.main_item_recommend_name_read.setText(recommender.getName());
                }
                ImageLoader.getInstance().displayImage(recommender.getAvatar(), holder.main_item_recommend_pic, mImageOptionsAvatar, null);
            } else {
                holder.main_item_recommend_name.setText("匿名");
                     holder.main_item_recommend_name_read.setText("匿名");
                // A null URI makes the loader show the empty-URI image, the default avatar. It
                // also replaces any avatar left in a recycled row.
                ImageLoader.getInstance().displayImage(null, holder.main_item_recommend_pic, mImageOptionsAvatar, null);
            }
            // With no source name the text is just "N 阅读"; otherwise it is "source | N 阅读".
            if (TextUtils.isEmpty(bean.getSource_name())) {
                holder.main_item_des.setText(bean.getHitCountString() + " 阅读");
                holder.main_item_des_read.setText(bean.getHitCountString() + " 阅读");
            } else {
                holder.main_item_des.setText(bean.getSource_name() + " | " + bean.getHitCountString() + " 阅读");
                holder.main_item_des_read.setText(bean.getSource_name() + " | " + bean.getHitCountString() + " 阅读");
            }
            if(PreferencesReadUtil.getInstance().isNewsIdRead(bean.getDocumentId())){
                this.showReadView(holder);
            }else {
                this.showUnreadView(holder);
            }
        }


        // Dark mode is checked on each bind, so after a theme switch rows get the matching
        // placeholder the next time they are bound.
        if (ConfigurationManager.isDarkModeSwitchOpened(mActivity)) {
            ImageLoader.getInstance().displayImage(bean.getThumbnail(), holder.main_item_image, mImageOptionsDark, null);
        } else {
            ImageLoader.getInstance().displayImage(bean.getThumbnail(), holder.main_item_image, mImageOptionsLight, null);
        }
        // INVISIBLE keeps the tag's layout space, whereas GONE would let neighbours move into it.
        if (!TextUtils.isEmpty(bean.getTagText())) {
            holder.main_item_tag.setVisibility(View.VISIBLE);
            holder.main_item_tag.setText(bean.getTagText());
        } else {
            holder.main_item_tag.setVisibility(View.INVISIBLE);
        }

        // The original tag is an image URL, loaded with the no-placeholder tag options.
        if (!TextUtils.isEmpty(bean.getOriginal_tag())) {
            holder.image_original_tag.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bean.getOriginal_tag(), holder.image_original_tag, mImageOptionsTag, null);
        } else {
            holder.image_original_tag.setVisibility(View.INVISIBLE);
        }
        holder.main_item_text.setText(bean.getTitle());
        holder.main_item_text_read.setText(bean.getTitle());

        // The listener is replaced on every bind because it captures this row's bean. Without
        // that, a recycled row would open the document it was first bound to.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity.start(mActivity, bean, newslist);
            }
        });


        return convertView;
    }
    /**
     * Caches the child views of one inflated row so getView does not call findViewById again on
     * recycled rows.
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
        protected ImageView main_item_recommend_pic;
        protected TextView main_item_recommend_name;
        protected TextView main_item_recommend_name_read;
        protected TextView main_item_recommend_txt;
        protected TextView main_item_recommend_txt_read;
        protected ImageView image_original_tag;
        protected View clickView;

    }
    /**
     * The unread title is made INVISIBLE rather than GONE, so it keeps its layout space. The other
     * unread views are removed from layout while their read counterparts are shown.
     */
    private void showReadView(ViewHolder holder){
        holder.main_item_text.setVisibility(View.INVISIBLE);
        holder.main_item_text_read.setVisibility(View.VISIBLE);
        holder.main_item_des.setVisibility(View.GONE);
        holder.main_item_des_read.setVisibility(View.VISIBLE);
        holder.main_item_recommend_name.setVisibility(View.GONE);
        holder.main_item_recommend_name_read.setVisibility(View.VISIBLE);
        holder.main_item_recommend_txt.setVisibility(View.GONE);
        holder.main_item_recommend_txt_read.setVisibility(View.VISIBLE);
    }
    /**
     * The exact mirror of showReadView. Every bind calls one of the two, so a recycled row never
     * keeps the previous item's read state.
     */
    private void showUnreadView(ViewHolder holder){
        holder.main_item_text.setVisibility(View.VISIBLE);
        holder.main_item_text_read.setVisibility(View.GONE);
        holder.main_item_des.setVisibility(View.VISIBLE);
        holder.main_item_des_read.setVisibility(View.GONE);
        holder.main_item_recommend_name.setVisibility(View.VISIBLE);
        holder.main_item_recommend_name_read.setVisibility(View.GONE);
        holder.main_item_recommend_txt.setVisibility(View.VISIBLE);
        holder.main_item_recommend_txt_read.setVisibility(View.GONE);
    }
    /**
     * Maps row view ids to theme attributes: read views use title_isread_text_color, and normal
     * text uses the title or description color. shadow_view is styled here even though the holder
     * never looks it up.
     */
    public ViewGroupSetter getColorfulViewGroupSetter(ListView listView){
        ViewGroupSetter setter=new ViewGroupSetter(listView);
        setter.childViewBgColor(R.id.main_date_text,R.attr.root_activity_bg);
        setter.childViewTextColor(R.id.main_date_text,R.attr.item_des_text_color);
        setter.childViewTextColor(R.id.main_item_text,R.attr.item_title_text_color);
        setter.childViewTextColor(R.id.main_item_text_read,R.attr.title_isread_text_color);
        setter.childViewTextColor(R.id.main_item_des,R.attr.item_des_text_color);
        setter.childViewTextColor(R.id.main_item_des_read,R.attr.title_isread_text_color);
        setter.childViewBgColor(R.id.shadow_view,R.attr.root_activity_bg);
        setter.childViewBgColor(R.id.main_item_line_view,R.attr.root_activity_bg);
        setter.childViewTextColor(R.id.main_item_recommend_name,R.attr.item_des_text_color);
        setter.childViewTextColor(R.id.main_item_recommend_txt,R.attr.item_des_text_color);
        setter.childViewTextColor(R.id.main_item_recommend_name_read,R.attr.title_isread_text_color);
        setter.childViewTextColor(R.id.main_item_recommend_txt_read,R.attr.title_isread_text_color);
        setter.childViewBgColor(R.id.content_view,R.attr.main_bg);
        return setter;
    }
}

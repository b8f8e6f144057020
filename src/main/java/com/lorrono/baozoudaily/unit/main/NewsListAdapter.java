/*
 * Binds a list of DocumentBean items to ListView rows, inflating each row once and caching its
 * child views in a ViewHolder kept as the row's tag, so recycled rows skip the lookups. For each
 * position, getView picks a row variant by display type: 1 shows author and section, 3 shows a
 * video play count, and any other value shows a recommender header. It then swaps every text
 * between a normal view and a "read" twin using the state in PreferencesReadUtil, and loads images
 * through the shared ImageLoader with placeholder options chosen by dark mode. A click on a row
 * opens NewsActivity with that item and the whole list. getColorfulViewGroupSetter maps row child
 * ids to theme attributes so the rows can be recolored when the theme changes.
 */
package com.lorrono.baozoudaily.unit.main;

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

/**
 * 首页新闻列表适配器
 */
public class NewsListAdapter extends BaseAdapter {
    /**
     * The activity serves as the layout inflater's context, the dark-mode lookup and the launcher
     * for NewsActivity.
     */
    AbstractActivity mActivity;
    /**
     * Held by reference, not copied, so getCount and getView read the caller's list as it stands
     * at each call; it must not be null.
     */
    List<? extends DocumentBean> newslist;
    /**
     * All four option sets are built once in the constructor and reused for every row. Light, dark
     * and avatar options show one placeholder while loading, on failure and for an empty URI; the
     * tag options set no placeholders.
     */
    private DisplayImageOptions mImageOptionsLight;
    private DisplayImageOptions mImageOptionsDark;
    private DisplayImageOptions mImageOptionsAvatar;
    private DisplayImageOptions mImageOptionsTag;
    private LayoutInflater mInflater;

    public NewsListAdapter(AbstractActivity activity, List<? extends DocumentBean> news) {
        mActivity = activity;
        newslist = news;
        mInflater = LayoutInflater.from(mActivity);
        mImageOptionsLight = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.image_small_default)
                .showImageOnFail(R.drawable.image_small_default)
                .showImageForEmptyUri(R.drawable.image_small_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        mImageOptionsDark = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.dark_image_small_default)
                .showImageOnFail(R.drawable.dark_image_small_default)
                .showImageForEmptyUri(R.drawable.dark_image_small_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        mImageOptionsAvatar = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.avatar_m)
                .showImageOnFail(R.mipmap.avatar_m)
                .showImageForEmptyUri(R.mipmap.avatar_m)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        mImageOptionsTag = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public int getCount() {
        // Called by the ListView on each layout pass; an empty list gives zero rows, and getView
        // is then never called.
        return newslist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids are not stable when items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row is free for recycling; only this branch inflates a row and
        // resolves its child ids.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.adapteritem_recommend_all_list_item, viewGroup, false);
            viewHolder.main_date_text = (TextView) view.findViewById(R.id.main_date_text);
            viewHolder.main_item_image = (ImageView) view.findViewById(R.id.main_item_image);
            viewHolder.main_item_text = (TextView) view.findViewById(R.id.main_item_text);
            viewHolder.main_item_text_read = (TextView) view.findViewById(R.id.main_item_text_read);
            viewHolder.main_item_des = (TextView) view.findViewById(R.id.main_item_des);
            viewHolder.main_item_des_read = (TextView) view.findViewById(R.id.main_item_des_read);
            viewHolder.main_item_line_view = view.findViewById(R.id.main_item_line_view);
            viewHolder.main_item_recommend_pic = (ImageView) view.findViewById(R.id.main_item_recommend_pic);
            viewHolder.main_item_recommend_name = (TextView) view.findViewById(R.id.main_item_recommend_name);
            viewHolder.main_item_recommend_name_read = (TextView) view.findViewById(R.id.main_item_recommend_name_read);
            viewHolder.main_item_recommend_txt_read = (TextView) view.findViewById(R.id.main_item_recommend_txt_read);
            viewHolder.main_item_recommend_txt = (TextView) view.findViewById(R.id.main_item_recommend_txt);
            viewHolder.image_original_tag = (ImageView) view.findViewById(R.id.image_original_tag);
            viewHolder.main_item_video_tag = (ImageView) view.findViewById(R.id.main_item_video_tag);
            viewHolder.item_head_view = view.findViewById(R.id.item_head_view);
            viewHolder.main_item_hit_view = view.findViewById(R.id.main_item_hit_view);
            viewHolder.main_item_des_view = view.findViewById(R.id.main_item_des_view);
            viewHolder.main_item_hit_count = (TextView) view.findViewById(R.id.main_item_hit_count);

            viewHolder.clickView = view.findViewById(R.id.content_view);

            //Ripple Drawable
            RippleUtils.setRippleDrawable(viewHolder.clickView);

            // Storing the holder as the tag is what lets the else branch below reuse the cached
            // child views.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Declared final because the click listener created below captures it.
        final DocumentBean bean = newslist.get(i);
        if (bean instanceof MainNewsBean) {
            MainNewsBean mainNewsBean = (MainNewsBean) bean;
            // The date header is hidden at position 0 even when the bean asks for it. For example,
            // a flagged item at position 5 shows its display date above the row.
            if (mainNewsBean.isIfShowDate() && i != 0) {
                viewHolder.main_date_text.setVisibility(View.VISIBLE);
                viewHolder.main_date_text.setText(mainNewsBean.getDisplay_date());
            } else {
                viewHolder.main_date_text.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(bean.getOriginal_tag())) {
            viewHolder.image_original_tag.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(bean.getOriginal_tag(), viewHolder.image_original_tag, mImageOptionsTag, null);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space in the layout, so rows with and
            // without a tag line up.
            viewHolder.image_original_tag.setVisibility(View.INVISIBLE);
        }

        //if isReadThisNews
        if (PreferencesReadUtil.getInstance().isNewsIdRead(bean.getDocumentId())) {
            showReadView(viewHolder);
        } else {
            showUnreadView(viewHolder);
        }

        // Every visibility in each branch is set explicitly, because a recycled row may still hold
        // another display type's state.
        if (bean.getDisplayType() == 1) {
            if (!TextUtils.isEmpty(bean.getHitCountString())) {
                viewHolder.main_item_hit_view.setVisibility(View.VISIBLE);
                viewHolder.main_item_hit_count.setText(bean.getHitCountString());
            } else {
                viewHolder.main_item_hit_view.setVisibility(View.GONE);
            }
            viewHolder.main_item_video_tag.setVisibility(View.GONE);

            viewHolder.item_head_view.setVisibility(View.GONE);
            viewHolder.main_item_des_view.setVisibility(View.VISIBLE);
            // Worked cases: author "A" and section "S" give "A | S", with two spaces after the bar
            // in the read twin; no author and section "S" give "S"; author "A" alone gives "A";
            // when both are empty, the author value is shown.
            if (TextUtils.isEmpty(bean.getSectionName()) || TextUtils.isEmpty(bean.getAuthorName())) {
                if (TextUtils.isEmpty(bean.getAuthorName()) && !TextUtils.isEmpty(bean.getSectionName())) {
                    viewHolder.main_item_des.setText(bean.getSectionName());
                    viewHolder.main_item_des_read.setText(bean.getSectionName());
                } else {
                    viewHolder.main_item_des.setText(bean.getAuthorName());
                    viewHolder.main_item_des_read.setText(bean.getAuthorName());
                }
            } else {
                viewHolder.main_item_des.setText(bean.getAuthorName() + " | " + bean.getSectionName());
                viewHolder.main_item_des_read.setText(bean.getAuthorName() + " |  " + bean.getSectionName());
            }
        } else if (bean.getDisplayType() == 3) {//视频
            viewHolder.main_item_hit_view.setVisibility(View.GONE);
            viewHolder.main_item_video_tag.setVisibility(View.VISIBLE);

            viewHolder.item_head_view.setVisibility(View.GONE);
            viewHolder.main_item_des_view.setVisibility(View.VISIBLE);
            viewHolder.main_item_des.setText(bean.getPlay_count_string() + " 播放");
            viewHolder.main_item_des_read.setText(bean.getPlay_count_string() + " 播放");
        } else {
            if (!TextUtils.isEmpty(bean.getHitCountString())) {
                viewHolder.main_item_hit_view.setVisibility(View.VISIBLE);
                viewHolder.main_item_hit_count.setText(bean.getHitCountString());
            } else {
                viewHolder.main_item_hit_view.setVisibility(View.GONE);
            }
            viewHolder.main_item_video_tag.setVisibility(View.GONE);

            viewHolder.item_head_view.setVisibility(View.VISIBLE);
            viewHolder.main_item_des_view.setVisibility(View.GONE);
            // Only the first recommender is shown. When the list is empty, the name falls back to
            // "匿名" and the avatar falls back to the default avatar image.
            // getRecommenders() must not return null here.
            if (bean.getRecommenders().size() > 0) {
                DocumentBean.Recommender recommender = bean.getRecommenders().get(0);
                if (TextUtils.isEmpty(recommender.getName())) {
                    viewHolder.main_item_recommend_name.setText("匿名");
                    viewHolder.main_item_recommend_name_read.setText("匿名");
                } else {
                    viewHolder.main_item_recommend_name.setText(recommender.getName());
                    viewHolder.main_item_recommend_name_read.setText(recommender.getName());
                }

                ImageLoader.getInstance().displayImage(recommender.getAvatar(), viewHolder.main_item_recommend_pic, mImageOptionsAvatar, null);
            } else {
                viewHolder.main_item_recommend_name.setText("匿名");
                viewHolder.main_item_recommend_name_read.setText("匿名");
                // Passing a null URI makes ImageLoader use the avatar options' empty-URI image,
                // which also clears any avatar left on a recycled row.
                ImageLoader.getInstance().displayImage(null, viewHolder.main_item_recommend_pic, mImageOptionsAvatar, null);
            }
        }
        
        String imageUrl;
        // Types 1 and 2 load the thumbnail; every other type, video included, loads the full image
        // URL.
        if(bean.getDisplayType() == 1 || bean.getDisplayType() == 2) {//类型1和2用缩略图
	        imageUrl = bean.getThumbnail();
        } else {
        	imageUrl = bean.getImage();
        }
        
        // Dark mode is read on every bind, so rows that are rebound after the switch changes get
        // the matching placeholder drawable.
        if (ConfigurationManager.isDarkModeSwitchOpened(mActivity)) {
            //夜间模式
            ImageLoader.getInstance().displayImage(imageUrl, viewHolder.main_item_image, mImageOptionsDark, null);
        } else {
            ImageLoader.getInstance().displayImage(imageUrl, viewHolder.main_item_image, mImageOptionsLight, null);
        }

        viewHolder.main_item_text.setText(bean.getTitle());
        viewHolder.main_item_text_read.setText(bean.getTitle());

        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // bean it currently shows.
        viewHolder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wildcard list is cast without a check so the whole list can be passed along
                // with the clicked bean.
                NewsActivity.start(mActivity, bean, (List<DocumentBean>) newslist);
            }
        });

        return view;
    }

    /**
     * 显示已经点击过的文章
     *
     * @param viewHolder
     */
    private void showReadView(final ViewHolder viewHolder) {
        //标题
        viewHolder.main_item_text.setVisibility(View.INVISIBLE);
        // The normal title is made INVISIBLE rather than GONE, so it still reserves its space
        // while the read twin is shown; the other pairs use GONE.
        viewHolder.main_item_text_read.setVisibility(View.VISIBLE);
        //Section 介绍显示
        viewHolder.main_item_des.setVisibility(View.GONE);
        viewHolder.main_item_des_read.setVisibility(View.VISIBLE);
        //推荐人名
        viewHolder.main_item_recommend_name.setVisibility(View.GONE);
        viewHolder.main_item_recommend_name_read.setVisibility(View.VISIBLE);
        //推荐语
        viewHolder.main_item_recommend_txt.setVisibility(View.GONE);
        viewHolder.main_item_recommend_txt_read.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showReadView: each text pair ends with exactly one view visible, the normal one
     * here.
     */
    private void showUnreadView(final ViewHolder viewHolder) {
        //标题
        viewHolder.main_item_text.setVisibility(View.VISIBLE);
        viewHolder.main_item_text_read.setVisibility(View.GONE);
        //Section 介绍显示
        viewHolder.main_item_des.setVisibility(View.VISIBLE);
        viewHolder.main_item_des_read.setVisibility(View.GONE);
        //推荐人名
        viewHolder.main_item_recommend_name.setVisibility(View.VISIBLE);
        viewHolder.main_item_recommend_name_read.setVisibility(View.GONE);
        //推荐语
        viewHolder.main_item_recommend_txt.setVisibility(View.VISIBLE);
        viewHolder.main_item_recommend_txt_read.setVisibility(View.GONE);
    }

    /**
     * Caches one row's child views. It is created only when a row is inflated and is reused on
     * every later bind of that row.
     */
    private class ViewHolder {
        protected ImageView main_item_image;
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
        protected TextView main_date_text;
        protected ImageView image_original_tag;
        private ImageView main_item_video_tag;
        private View item_head_view;
        private View main_item_des_view;
        protected View clickView;
        private View main_item_hit_view;
        private TextView main_item_hit_count;
    }

    /**
     * A new setter is built on each call. Each entry pairs a row child id with a theme attribute
     * for that view's text or background color. The shadow view is matched only by its id within
     * the rows and is not cached in the ViewHolder.
     */
    public ViewGroupSetter getColorfulViewGroupSetter(ListView listView) {
        ViewGroupSetter groupSetter = new ViewGroupSetter(listView);
        groupSetter.childViewBgColor(R.id.main_date_text, R.attr.root_activity_bg);
        groupSetter.childViewTextColor(R.id.main_date_text, R.attr.item_des_text_color);
        groupSetter.childViewTextColor(R.id.main_item_text, R.attr.item_title_text_color);
        groupSetter.childViewTextColor(R.id.main_item_text_read, R.attr.title_isread_text_color);
        groupSetter.childViewTextColor(R.id.main_item_des, R.attr.item_des_text_color);
        groupSetter.childViewTextColor(R.id.main_item_des_read, R.attr.title_isread_text_color);
        groupSetter.childViewBgColor(R.id.shadow_view, R.attr.root_activity_bg);
        groupSetter.childViewBgColor(R.id.main_item_line_view, R.attr.root_activity_bg);
        groupSetter.childViewTextColor(R.id.main_item_recommend_name, R.attr.item_des_text_color);
        groupSetter.childViewTextColor(R.id.main_item_recommend_txt, R.attr.item_des_text_color);
        groupSetter.childViewTextColor(R.id.main_item_recommend_name_read, R.attr.title_isread_text_color);
        groupSetter.childViewTextColor(R.id.main_item_recommend_txt_read, R.attr.title_isread_text_color);
        groupSetter.childViewBgColor(R.id.content_view, R.attr.main_bg);
        return groupSetter;
    }
}

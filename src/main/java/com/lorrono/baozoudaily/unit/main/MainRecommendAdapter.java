/*
 * Backs a ListView of recommendations with a MainRecommendBean that the fragment also hands to its
 * API unit, so each call reads the live list inside that bean and the list only redraws after
 * notifyDataSetChanged. getView reuses rows through a ViewHolder kept in the row tag. It binds the
 * thumbnail with a light or dark placeholder set, picked from the dark-mode switch on each bind,
 * then the first recommender's name and avatar, the title and a source/hit-count line. Tapping a
 * row opens RecommendsActivity with that item and the whole list. getColorfulViewGroupSetter maps
 * child view ids to theme attributes for the theme switcher.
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
import com.lorrono.baozoudaily.api.bean.MainRecommendBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.detail.RecommendsActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.custom.android.widget.colorful.ViewGroupSetter;

public class MainRecommendAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    AbstractActivity mContext;
    MainRecommendBean mRecommendBean;
    /**
     * The three option sets differ only in the placeholder drawable, which serves as stub, failure
     * and empty-URI image; all three cache in memory and on disk.
     */
    private DisplayImageOptions mImageOptionsLight, mImageOptionsDark, mImageOptionsAvatar;

    public MainRecommendAdapter(AbstractActivity context,
                                MainRecommendBean recommendBean) {
        super();
        mContext = context;
        mRecommendBean = recommendBean;
        mInflater = LayoutInflater.from(context);

        mImageOptionsLight = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.image_small_default)
                .showImageOnFail(R.drawable.image_small_default)
                .showImageForEmptyUri(R.drawable.image_small_default)
                .cacheOnDisk(true).cacheInMemory(true)
                .build();

        mImageOptionsDark = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.dark_image_small_default)
                .showImageOnFail(R.drawable.dark_image_small_default)
                .showImageForEmptyUri(R.drawable.dark_image_small_default)
                .cacheOnDisk(true).cacheInMemory(true)
                .build();

        mImageOptionsAvatar = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.avatar_m)
                .showImageOnFail(R.mipmap.avatar_m)
                .showImageForEmptyUri(R.mipmap.avatar_m)
                .cacheOnDisk(true).cacheInMemory(true)
                .build();
    }

    @Override
    public int getCount() {
        // Count and items come straight from the bean on each call, so they change as soon as the
        // API unit refills the list, even before the adapter is notified.
        return mRecommendBean.getRecommendations().size();
    }

    @Override
    public Object getItem(int position) {
        return mRecommendBean.getRecommendations().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable across reloads that reorder or prepend
        // items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A row is inflated and its child views looked up only when there is no recycled row;
        // later binds reuse the holder stored as the tag.
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = mInflater.inflate(
                    R.layout.adapteritem_recommend_list_item, parent, false);

            vh.main_item_image = (ImageView) convertView
                    .findViewById(R.id.main_item_image);

            vh.main_item_recommend_name = (TextView) convertView
                    .findViewById(R.id.main_item_recommend_name);
            vh.main_item_text = (TextView) convertView
                    .findViewById(R.id.main_item_text);
            vh.main_item_des = (TextView) convertView
                    .findViewById(R.id.main_item_des);
            vh.main_item_line_view = convertView
                    .findViewById(R.id.main_item_line_view);

            vh.main_item_recommend_pic = (ImageView) convertView
                    .findViewById(R.id.main_item_recommend_pic);

            vh.main_item_recommend_txt = (TextView) convertView
                    .findViewById(R.id.main_item_recommend_txt);

            vh.clickView = convertView.findViewById(R.id.content_view);
            // The ripple is set once per inflated row, not on every bind.
            RippleUtils.setRippleDrawable(vh.clickView);


            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final MainRecommendBean.recommendation recommendationItem = mRecommendBean
                .getRecommendations().get(position);
        // The listener is replaced on every bind so a recycled row never opens the item it showed
        // before; it captures this bind's final item.
        vh.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendsActivity.start(mContext,recommendationItem, mRecommendBean.getRecommendations());
            }
        });
        // The switch is read on every bind, so rows drawn after a theme change and a
        // notifyDataSetChanged get the matching placeholder.
        if (ConfigurationManager.isDarkModeSwitchOpened(mContext)) {

            ImageLoader.getInstance()
                    .displayImage(recommendationItem.getThumbnail(),
                            vh.main_item_image, mImageOptionsDark, null);
        } else {
            ImageLoader.getInstance()
                    .displayImage(recommendationItem.getThumbnail(),
                            vh.main_item_image, mImageOptionsLight, null);

        }

        // Only the first recommender is shown. With none, the name falls back to the anonymous
        // label and the avatar to the default avatar image.
        if (recommendationItem.getRecommenders().size() > 0) {
            MainRecommendBean.recommendation.Recommender item = recommendationItem
                    .getRecommenders().get(0);

            if (TextUtils.isEmpty(item.getName())) {
                vh.main_item_recommend_name.setText("匿名");
            } else {
                vh.main_item_recommend_name.setText(item.getName());
            }

            ImageLoader.getInstance()
                    .displayImage(item.getAvatar(),
                            vh.main_item_recommend_pic, mImageOptionsAvatar, null);
        } else {
            vh.main_item_recommend_name.setText("匿名");
            // A null URI makes the loader show the empty-URI avatar, which also clears an avatar
            // left on a recycled row.
            ImageLoader.getInstance()
                    .displayImage(null,
                            vh.main_item_recommend_pic, mImageOptionsAvatar, null);
        }
        vh.main_item_text.setText(recommendationItem.getTitle());

        // Builds source name, a bar, the hit count and a fixed suffix, e.g. source "abc" with 1200
        // hits gives "abc | 1200 " followed by the suffix.
        vh.main_item_des.setText(recommendationItem.getSource_name() + " | "
                + recommendationItem.getHit_count() + " 阅读");

        return convertView;
    }

    /**
     * Each entry ties a child view id to a theme attribute for background or text color; the
     * fragment passes the returned setter into its Colorful builder, which applies it on theme
     * switches.
     */
    public ViewGroupSetter getColorfulViewGroupSetter(ListView listView) {
        ViewGroupSetter         colorful = new ViewGroupSetter(listView);

        colorful.childViewBgColor(R.id.main_date_text, R.attr.root_activity_bg);
        colorful.childViewTextColor(R.id.main_date_text, R.attr.item_des_text_color);
        colorful.childViewTextColor(R.id.main_item_text, R.attr.item_title_text_color);
        colorful.childViewTextColor(R.id.main_item_des, R.attr.item_des_text_color);
        colorful.childViewTextColor(R.id.main_item_recommend_name, R.attr.item_des_text_color);
        colorful.childViewTextColor(R.id.main_item_recommend_txt, R.attr.item_des_text_color);
        colorful.childViewBgColor(R.id.shadow_view, R.attr.root_activity_bg);
        colorful.childViewBgColor(R.id.main_item_line_view, R.attr.root_activity_bg);
        colorful.childViewBgColor(R.id.content_view, R.attr.main_bg);

        return colorful;
    }

    /**
     * One holder per inflated row, so findViewById runs once per row rather than on every bind.
     */
    private class ViewHolder {
        protected ImageView main_item_image;

        protected ImageView main_item_recommend_pic;
        protected TextView main_item_recommend_name;
        protected TextView main_item_recommend_txt;
        protected TextView main_item_text;
        protected TextView main_item_des;
        protected View main_item_line_view;
        protected View clickView;

    }
}

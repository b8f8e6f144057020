/*
 * Feeds a ListView with one row per SimpleNews entry in the held list. The constructor picks a day
 * or night placeholder image once and builds image options that use it for the loading, failed and
 * empty-URL cases. getView recycles row views through a ViewHolder stored in each row's tag, then
 * fills in the title, its color, the description line, the thumbnail and an optional tag image.
 * setData replaces the list and clearAll empties it; neither one notifies the ListView.
 */
package com.lorrono.lorrono.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhihu.daily.android.model.SimpleNews;
import com.zhihu.daily.android.utils.ConfigurationManager;

import java.util.ArrayList;
import java.util.List;

public class RankingListAdapter extends BaseAdapter implements ListAdapter,SectionIndexer {

	private AbstractActivity mActivity;
	private ImageLoader mImageLoader;
	private List<SimpleNews> mRankingList;
	private LayoutInflater mInflater;
    private DisplayImageOptions mImageOptions;
	
	public RankingListAdapter(AbstractActivity pActivity) {
		this.mActivity = pActivity;
        // Rows load images through the activity's own loader, so they use whatever configuration
        // the activity gave it.
        this.mImageLoader = pActivity.imageLoader;
		this.mRankingList = new ArrayList<SimpleNews>();
		this.mInflater = LayoutInflater.from(mActivity);
        // The placeholder is fixed when the adapter is built, so a later theme switch leaves it
        // unchanged. Title colors, by contrast, are checked again for every row in getView.
        int imageResourceId = R.drawable.image_small_default;
        if (ConfigurationManager.isDarkModeSwitchOpened(mActivity)) {
            imageResourceId = R.drawable.dark_image_small_default;
        }
        this.mImageOptions = new DisplayImageOptions.Builder().showStubImage(imageResourceId)
                .showImageOnFail(imageResourceId)
                .showImageForEmptyUri(imageResourceId).cacheOnDisc(true)
                .cacheInMemory(true).build();
	}

	@Override
	public int getCount() {
		return mRankingList.size();
	}
	
	@Override
	public SimpleNews getItem(int position) {
		return mRankingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a given item's id changes whenever the list is replaced
		// or reordered.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// A null convertView means no row is free to recycle. The new row is inflated with
		// attachToRoot false because the ListView attaches it itself, and its child lookups are
		// cached in the tag so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
                    R.layout.activity_main_list_item, parent, false);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.main_item_text);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.main_item_image);
			viewHolder.ranking_list_item_label = (ImageView) convertView
					.findViewById(R.id.main_item_tag);
            viewHolder.margenView = convertView.findViewById(R.id.margen_view);
            viewHolder.main_item_des = (TextView) convertView.findViewById(R.id.main_item_des);
            viewHolder.dateView = convertView.findViewById(R.id.main_date_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SimpleNews news = mRankingList.get(position);
        // Every row here hides its date view.
        viewHolder.dateView.setVisibility(View.GONE);
		viewHolder.title.setText(news.getTitle());

        // There are four title colors: dark mode read, dark mode unread, light mode read and light
        // mode unread. Every branch sets a color, so a recycled row never keeps the previous row's
        // color.
        if (ConfigurationManager.isDarkModeSwitchOpened(mActivity)) {
            if (news.isRead()) {
                viewHolder.title.setTextColor(mActivity.getResources().getColor(
                        R.color.main_list_item_text_dark_read));
            } else {
                viewHolder.title.setTextColor(mActivity.getResources().getColor(
                        R.color.item_text_tilte_night));
            }
        } else {
            if (news.isRead()) {
                viewHolder.title.setTextColor(mActivity.getResources().getColor(
                        R.color.main_list_item_text_read));
            } else {
                viewHolder.title.setTextColor(mActivity.getResources().getColor(
                        R.color.item_text_title_day));
            }
        }
        // For example, section "Tech" with hit string "1.2k" yields "Tech | 人气 1.2k".
        viewHolder.main_item_des.setText(news.getSection_name()+" | 人气 "+news.getHit_count_string());
		mImageLoader.displayImage(news.getThumbnailUrl(),
				viewHolder.image, mImageOptions, null);
		
		// The tag is loaded as an image URL. A non-empty tag shows the label and keeps the margin
		// view's space with INVISIBLE. Otherwise the margin collapses with GONE and the label
		// stays hidden but still takes up space. Both branches set visibility so recycled rows are
		// reset.
		if (news.getTag() != null && !"".equals(news.getTag())) {
			viewHolder.ranking_list_item_label.setVisibility(View.VISIBLE);
            viewHolder.margenView.setVisibility(View.INVISIBLE);
			mImageLoader.displayImage(news.getTag(),
					viewHolder.ranking_list_item_label, mImageOptions, null);
		} else {
            viewHolder.margenView.setVisibility(View.GONE);
			viewHolder.ranking_list_item_label.setVisibility(View.INVISIBLE);
		}
			
		return convertView;
	}

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Caches one row's child views so binding a recycled row needs no further lookups.
     */
    private static class ViewHolder {
        public View dateView;
        protected TextView title;
		protected ImageView image;
        protected ImageView ranking_list_item_label;
        public View margenView;
        public TextView main_item_des;
	}

    public void clearAll() {
        mRankingList.clear();
    }

	public void setData(List<SimpleNews> pList) {
        // The caller's list is kept by reference, not copied, so clearAll later empties that same
        // list.
        this.mRankingList = pList;
	}
	
	public List<SimpleNews> getData() {
		return mRankingList;
	}
}

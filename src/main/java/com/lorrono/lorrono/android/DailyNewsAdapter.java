/*
 * Feeds a ListView whose first row is a two-slot promotion header and whose other rows are news
 * items flattened from per-day groups. setDailyNewsList turns the groups into one list and marks
 * the first item of each day for a date bar, and setMarketingList supplies the header entries.
 * notifyDataSetChanged rebuilds the image display options from the current dark-mode setting.
 * getView reuses a row's holder from its tag when a recycled view arrives, then binds either the
 * header or one news item, offset by one for the header.
 */
package com.lorrono.lorrono.android;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.android.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhihu.daily.android.model.DailyNews;
import com.zhihu.daily.android.model.Marketing;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.utils.ConfigurationManager;

import java.util.ArrayList;
import java.util.List;

public class DailyNewsAdapter extends BaseAdapter {

    private AbstractActivity mActivity;
    private ImageLoader mImageLoader;
    private LayoutInflater mInflater;
    private DisplayImageOptions mImageOptions;

    private List<DailyNews> mDailyNewsList;
    /**
     * Flattened form of mDailyNewsList, rebuilt by each setDailyNewsList call. Row p of the list
     * shows element p - 1.
     */
    private List<News> mNewsList;
    /**
     * Header entries; only the first two are shown.
     */
    private List<Marketing> mMarketingList;

    /**
     * Uses the activity's own image loader. The lists start empty, so before data arrives getCount
     * is 1 and only the header row exists. mImageOptions stays null until notifyDataSetChanged is
     * first called.
     */
    public DailyNewsAdapter(AbstractActivity pActivity) {
        mActivity = pActivity;
        mImageLoader = pActivity.imageLoader;
        mDailyNewsList = new ArrayList<DailyNews>();
        mNewsList = new ArrayList<News>();
        mMarketingList = new ArrayList<Marketing>();
        mInflater =  LayoutInflater.from(mActivity);
    }

    /**
     * Stores the given list itself, not a copy, and rebuilds mNewsList from it. It does not notify
     * the list view, so callers follow it with notifyDataSetChanged. For two days holding 3 and 2
     * items, mNewsList has 5 entries flagged true, false, false, true, false, and getCount returns
     * 6.
     */
    public void setDailyNewsList(List<DailyNews> data) {
        mDailyNewsList = data;
        mNewsList = new ArrayList<News>();
        for (DailyNews dailyNews : mDailyNewsList) {
            for (int i=0; i<dailyNews.getNewsList().size(); i++) {
                News news = dailyNews.getNewsList().get(i);
                if (i == 0) {
                    news.setIfShowDate(true);
                } else {
                    news.setIfShowDate(false);
                }
                // The back-reference lets getView read the day's display date for the date bar.
                news.setDailyNews(dailyNews);
                mNewsList.add(news);
            }
        }
    }

    public void setMarketingList(List<Marketing> marketings)
    {
        // Kept by reference and must not be null, because getView calls size on it for the header
        // row.
        this.mMarketingList = marketings;
    }

    @Override
    public void notifyDataSetChanged() {
        // The options are rebuilt on every call so the placeholder, failure and empty-URI images
        // follow the current dark-mode switch.
        super.notifyDataSetChanged();
        // This starting value is always replaced by one of the two branches below.
        int imageResourceId = R.drawable.dark_image_small_default;
        if (ConfigurationManager.isDarkModeSwitchOpened(mActivity)) {
            imageResourceId = R.drawable.dark_image_small_default;
        } else {
            imageResourceId = R.drawable.image_small_default;
        }

        mImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(imageResourceId)
                .showImageOnFail(imageResourceId)
                .showImageForEmptyUri(imageResourceId)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header type and every other position is a news row. With
        // getViewTypeCount at 2, the list only passes back a recycled view of the same type, which
        // the tag casts in getView rely on.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // the first row is the marketing header
    @Override
    public int getCount() {
        return mNewsList.size()+1;
    }

    @Override
    public News getItem(int position) {
        return mNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {

        // Works in two passes: first find or create the holder for this row type, then bind data
        // into it.
        int type = getItemViewType(pPosition);
        MarketHolder marketHolder = null;
        ViewHolder viewHolder = null;

        // Inflated with the parent for layout parameters but not attached, as an adapter row must
        // be. The holder is stored as the view's tag so later recycling skips findViewById.
        if (pConvertView == null) {
            switch (type) {
                case 0: {
                    pConvertView = mInflater.inflate(R.layout.activity_main_list_market_item, pParent, false);
                    marketHolder = new MarketHolder();
                    marketHolder.market_item_title_first = (TextView)pConvertView.findViewById(R.id.market_item_title_first);
                    marketHolder.market_item_image_first =(RoundedImageView)pConvertView.findViewById(R.id.market_item_image_first);
                    marketHolder.market_item_issue_first = (TextView)pConvertView.findViewById(R.id.market_item_issue_first);

                    marketHolder.market_item_title_second = (TextView)pConvertView.findViewById(R.id.market_item_title_second);
                    marketHolder.market_item_image_second = (RoundedImageView)pConvertView.findViewById(R.id.market_item_image_second);
                    marketHolder.market_item_issue_second = (TextView)pConvertView.findViewById(R.id.market_item_issue_second);
                    marketHolder.show_marketing_LL = (LinearLayout)pConvertView.findViewById(R.id.show_marketing_LL);
                    marketHolder.no_marketings_view = pConvertView.findViewById(R.id.no_marketings_view);
                    pConvertView.setTag(marketHolder);
                } break;
                case 1: {
                    pConvertView = mInflater.inflate(R.layout.activity_main_list_item, pParent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.title = (TextView)pConvertView.findViewById(R.id.main_item_text);
                    viewHolder.image = (ImageView)pConvertView.findViewById(R.id.main_item_image);
                    viewHolder.main_item_des = (TextView)pConvertView.findViewById(R.id.main_item_des);
                    viewHolder.margenView = pConvertView.findViewById(R.id.margen_view);
                    viewHolder.mainDateView = pConvertView.findViewById(R.id.main_date_view);
                    viewHolder.mainDateText = (TextView)pConvertView.findViewById(R.id.main_date_text);
                    viewHolder.guide = (TextView)pConvertView.findViewById(R.id.main_item_guide);
                    viewHolder.tag = (ImageView)pConvertView.findViewById(R.id.main_item_tag);
                    viewHolder.guide_image = (ImageView)pConvertView.findViewById(R.id.main_item_guide_image);
                    pConvertView.setTag(viewHolder);
                } break;
            }
        } else {
            switch (type) {
                case 0: {
                    marketHolder = (MarketHolder)pConvertView.getTag();
                }break;
                case 1: {
                    viewHolder = (ViewHolder)pConvertView.getTag();
                } break;
            }
        }

        switch (type) {
            case 0:{
                // With fewer than two entries the header row still occupies position 0, but its
                // container is hidden.
                if(mMarketingList.size() >= 2) {
                    marketHolder.show_marketing_LL.setVisibility(View.VISIBLE);
                    final Marketing firstMarketing = mMarketingList.get(0);
                    marketHolder.market_item_title_first.setText(firstMarketing.getSection_name());

                    // The icon is loaded only when its URL is non-empty.
                    if (firstMarketing.getIcon() != null && !"".equals(firstMarketing.getIcon())) {
                        mImageLoader.displayImage(firstMarketing.getIcon(), marketHolder.market_item_image_first, mImageOptions, null);
                    }

                    // A recycled header keeps its earlier listener and issue label, so both are
                    // cleared first. They are set again only for a section-type entry whose id
                    // parses.
                    marketHolder.market_item_image_first.setOnClickListener(null);
                    marketHolder.market_item_issue_first.setVisibility(View.GONE);
                    if ("栏目".equals(firstMarketing.getType())) {
                        // -1 marks an unparseable id, and in that case no click listener is set.
                        long pFirst_section_id = -1;
                        try {
                            // The url field carries the numeric section id here. "12" gives 12,
                            // while "abc" leaves -1, prints the stack trace and leaves the image
                            // without a click action.
                            pFirst_section_id = Long.parseLong(firstMarketing.getUrl());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (pFirst_section_id != -1) {
                            final long firstSec = pFirst_section_id;
                            // When uniq_id is present and differs from what
                            // ConfigurationManager.isSectionHasNew returns for this section, the
                            // episode label is shown (episode 5 gives "第5期") and a tap opens the
                            // latest article in NewsActivity. Otherwise a tap opens the whole
                            // section in SectionActivity.
                            if (firstMarketing.getUniq_id()!=null && !firstMarketing.getUniq_id().equals(ConfigurationManager.isSectionHasNew(mActivity, pFirst_section_id))) {
                                marketHolder.market_item_issue_first.setVisibility(View.VISIBLE);
                                marketHolder.market_item_issue_first.setText("第" + firstMarketing.getSection_episode() + "期");

                                marketHolder.market_item_image_first.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(mActivity, NewsActivity.class);
                                        intent.putExtra("newsId", firstMarketing.getLatest_article_id());
                                        mActivity.startActivity(intent);
                                    }
                                });
                            } else {
                                marketHolder.market_item_issue_first.setVisibility(View.GONE);
                                marketHolder.market_item_image_first.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(mActivity, SectionActivity.class);
                                        intent.putExtra("section_id", firstSec);
                                        mActivity.startActivity(intent);
                                    }
                                });
                            }
                        }
                    } else {
                        marketHolder.market_item_issue_first.setVisibility(View.GONE);
                    }
                    // The second slot repeats the first slot's rules with its own views and
                    // section id.
                    final Marketing secondtMarketing = mMarketingList.get(1);
                    marketHolder.market_item_title_second.setText(secondtMarketing.getSection_name());
                    if (secondtMarketing.getIcon()!=null && !"".equals(secondtMarketing.getIcon())) {
                        mImageLoader.displayImage(secondtMarketing.getIcon(), marketHolder.market_item_image_second, mImageOptions, null);
                    }
                    marketHolder.market_item_image_second.setOnClickListener(null);
                    marketHolder.market_item_issue_second.setVisibility(View.GONE);
                    if ("栏目".equals(secondtMarketing.getType())) {
                        long pSecond_section_id = -1;
                        try {
                            pSecond_section_id = Long.parseLong(secondtMarketing.getUrl());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (pSecond_section_id != -1) {

                            final long secondSec = pSecond_section_id;
                            if (secondtMarketing.getUniq_id()!=null&&!secondtMarketing.getUniq_id().equals(ConfigurationManager.isSectionHasNew(mActivity, pSecond_section_id))) {
                                marketHolder.market_item_issue_second.setVisibility(View.VISIBLE);
                                marketHolder.market_item_issue_second.setText("第" + secondtMarketing.getSection_episode() + "期");

                                marketHolder.market_item_image_second.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(mActivity, NewsActivity.class);
                                        intent.putExtra("newsId", secondtMarketing.getLatest_article_id());
                                        mActivity.startActivity(intent);
                                    }
                                });
                            } else {
                                marketHolder.market_item_issue_second.setVisibility(View.GONE);
                                marketHolder.market_item_image_second.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(mActivity, SectionActivity.class);
                                        intent.putExtra("section_id", secondSec);
                                        mActivity.startActivity(intent);
                                    }
                                });
                            }
                        }
                    } else {
                        marketHolder.market_item_issue_second.setVisibility(View.GONE);
                    }
                }
                else{
                    marketHolder.show_marketing_LL.setVisibility(View.GONE);
                }break;
            }
            case 1: {
                // Shifted by one for the header: position 1 shows mNewsList element 0.
                News news = mNewsList.get(pPosition - 1);

                viewHolder.title.setText(news.getTitle());
                viewHolder.main_item_des.setText(news.getSectionName() + " | 人气 " + news.getHit_count_string());
                // Position 1 is left out because it is the first news row, directly under the
                // header. A later day's first item gets a date bar with its day's display date,
                // for example at position 4 when the first day has 3 items.
                if (news.getIfShowDate()==true && pPosition!=1) {
                    viewHolder.mainDateView.setVisibility(View.VISIBLE);
                    viewHolder.mainDateText.setText(news.getDailyNews().getDisplayDate());
                }else {
                    viewHolder.mainDateView.setVisibility(View.GONE);
                }
                // Read items get the read colour on both title and description; unread ones get a
                // title colour for the current theme.
                if (ConfigurationManager.isDarkModeSwitchOpened(mActivity)) {
                    if (news.isRead()) {
                        viewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.main_list_item_text_dark_read));
                        viewHolder.main_item_des.setTextColor(mActivity.getResources().getColor(R.color.main_list_item_text_dark_read));
                    } else {
                        viewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.item_text_tilte_night));
                    }
                } else {
                    if (news.isRead()) {
                        viewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.main_list_item_text_read));
                        viewHolder.main_item_des.setTextColor(mActivity.getResources().getColor(R.color.main_list_item_text_read));
                    } else {
                        viewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.item_text_title_day));
                    }
                }

                // The switch is set on the shared loader before every thumbnail, so it follows the
                // no-image setting at bind time. With downloads denied, only images already cached
                // can appear.
                if (ConfigurationManager.isNoImageMode(mActivity)) {
                    mImageLoader.denyNetworkDownloads(true);
                } else {
                    mImageLoader.denyNetworkDownloads(false);
                }
                // The thumbnail uses the options built in notifyDataSetChanged, so its placeholder
                // follows dark mode.
                mImageLoader.displayImage(news.getThumbnailUrl(), viewHolder.image, mImageOptions, null);

                // With a tag, the margin view becomes INVISIBLE so it keeps its space beside the
                // tag image; without one, both are GONE.
                if (news.getTag() != null && !"".equals(news.getTag())) {
                    viewHolder.tag.setVisibility(View.VISIBLE);
                    viewHolder.margenView.setVisibility(View.INVISIBLE);
                    mImageLoader.displayImage(news.getTag(), viewHolder.tag, mImageOptions, null);
                } else {
                    viewHolder.tag.setVisibility(View.GONE);
                    viewHolder.margenView.setVisibility(View.GONE);
                }
                // The guide text and image are shown only as a pair, when both are non-empty.
                if (news.getGuide() != null && !"".equals(news.getGuide()) && news.getGuide_image() != null && !"".equals(news.getGuide_image())) {
                    viewHolder.guide.setVisibility(View.VISIBLE);
                    viewHolder.guide_image.setVisibility(View.VISIBLE);

                    viewHolder.guide.setText(news.getGuide() + "");
                    if (news.getGuide_image() != null && !"".equals(news.getGuide_image()))
                        mImageLoader.displayImage(news.getGuide_image(), viewHolder.guide_image, mImageOptions, null);
                } else {
                    viewHolder.guide.setVisibility(View.GONE);
                    viewHolder.guide_image.setVisibility(View.GONE);
                }
            } break;
        }
        return pConvertView;
    }

    /**
     * Null until notifyDataSetChanged has run once.
     */
    public DisplayImageOptions getImageOptions() {
        return mImageOptions;
    }

    /**
     * Empties both news lists but not the marketing list. Because its reference is kept, this also
     * empties the list the caller passed to setDailyNewsList. The list view is not notified.
     */
    public void clearAll() {
        mNewsList.clear();
        mDailyNewsList.clear();
    }

    /**
     * Returns the live list, so changes made by the caller show up in the adapter.
     */
    public List<News> getNewsList() {
        return mNewsList;
    }

    /**
     * Views of one news row, kept in the row's tag.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView guide;
        public TextView mainDateText;
        public ImageView image;
        public ImageView guide_image;
        public TextView main_item_des;
        public View margenView;
        public View mainDateView;
        public ImageView tag;
    }

    private static class HeaderViewHolder {
        TextView leftLabel;
        TextView rightLabel;
    }
    /**
     * Views of the header row's two promotion slots, kept in the row's tag.
     */
    public class MarketHolder {

        TextView market_item_title_first,market_item_issue_first,market_item_title_second,market_item_issue_second;
        RoundedImageView market_item_image_first,market_item_image_second;
        LinearLayout show_marketing_LL;
        View no_marketings_view;
    }
}

/*
 * Feeds the article detail ListView: row 0 is a WebView holding the article HTML, then any rows
 * from mToutiaoADList and mXunfeiADList, then the channel list, related articles and comments,
 * each list starting with a header bean whose show type picks the row layout. Every
 * position-to-list lookup subtracts the sizes of the lists before it, so the setters that replace
 * a list call notifyDataSetChanged to keep counts and lookups in step. Once the page finishes,
 * article images are swapped in from ImageLoader's disk cache through javascript: calls, and
 * sdcardImgMap lets image taps open the photo or video screen. Call setPublishMode before the
 * content row is first built, because ContentHolder reads that flag only once. The hosting screen
 * forwards onPause, onResume and onDestroy to the WebView.
 */
package com.lorrono.baozoudaily.unit.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lorrono.lorrono.android.BrowserActivity;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.CommentEditApiUnit;
import com.lorrono.baozoudaily.api.bean.ChannelBean;
import com.lorrono.baozoudaily.api.bean.CommentBean;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.NewsCommentsBean;
import com.lorrono.baozoudaily.api.bean.NewsImageBean;
import com.lorrono.baozoudaily.photo.GestureDetector;
import com.lorrono.baozoudaily.photo.PhotoActivity;
import com.lorrono.baozoudaily.unit.ad.ADWebActivity;
import com.lorrono.baozoudaily.unit.channel.ChannelActivity;
import com.lorrono.baozoudaily.unit.comments.CommentsActivity;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.AdUtils;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.DisplayUtils;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.ProtectClickListener;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.lorrono.baozoudaily.utils.TaskUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.CommentMenuPopup;
import com.custom.android.widget.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章详情页的Listview的Adapter
 */
public class NewsFragmentListAdapter extends BaseAdapter implements OnClickListener {
    /**
     * Passed to startActivityForResult when an article image opens PhotoActivity, so the host
     * activity can recognise that result.
     */
    public static final int REQUESTCODE_PHOTOACTIVITY = 1;
    public LayoutInflater inflater;
    /**
     * Used for commenter and author avatars: ARGB_8888 with the default avatar shown while
     * loading, for an empty URI and on failure.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888) 
            .showImageOnLoading(R.mipmap.avatar_m)
            .showImageForEmptyUri(R.mipmap.avatar_m)
            .showImageOnFail(R.mipmap.avatar_m)
            .build();
    /**
     * Used for ad, channel and related-article thumbnails: RGB_565 and IN_SAMPLE_INT decoding keep
     * list thumbnails small in memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
    /**
     * Built in the constructor with disk caching only: images fetched for the WebView are read
     * back as disk files, and their decoded bitmaps are recycled at once, so keeping them in
     * memory would serve no purpose.
     */
    private DisplayImageOptions mFakeImageOptions;
    /**
     * While false, images with a small URL may be fetched in their small form (see
     * loadImageForHtml); the value is also passed to PhotoActivity as the "LOADED" extra.
     */
    public boolean loaded = false;
    /**
     * Re-read from preferences and the network state at the start of every loadImageForHtml call,
     * so they match the connection at the time the page finished.
     */
    private boolean isLoadSmallImageWifi = false;
    private boolean isLoadSmallImageMobile = false;
    private boolean isWifi = false;
    NewsActivity mActivity;
    NewsFragment mFragment;
    private MyUMSocialService myUMSocialService;
    HashMap<String, NewsImageBean> sdcardImgMap = new HashMap<String, NewsImageBean>(); // 记录sd卡中图片
    ImageLoader mImageLoader;
    private CommentEditApiUnit commentEditApiUnit;
    private boolean isPublishMode = false;
    /**
     * Each ad list holds at most one bean, because its setter clears the list before adding; a row
     * exists only once a non-null bean has been set.
     */
    ArrayList<DocumentBean> mToutiaoADList = new ArrayList<DocumentBean>();
    ArrayList<DocumentBean> mXunfeiADList =new ArrayList<DocumentBean>();
    /**
     * When non-empty, index 0 is a header bean of show type 7 and the real channels follow, so
     * channel index = position - 1 - ad rows.
     */
    ArrayList<ChannelBean> mChannelList = new ArrayList<ChannelBean>();
    ArrayList<DocumentBean> relateNewsList = new ArrayList<DocumentBean>();
    DocumentBean mNews;
    /**
     * Flattened list: an optional type-2 header followed by the hottest comments, then an optional
     * type-3 header followed by the latest ones.
     */
    List<CommentBean> mCommentList = new ArrayList<CommentBean>();
    private ListView listView;
    /**
     * Created lazily on the first long press of a comment and reused afterwards; setCurrentTheme
     * passes night mode to it once it exists.
     */
    CommentMenuPopup menuPopComment;
    private boolean isNightMode;

    /**
     * The activity must be a NewsActivity, because the cast below fails for any other activity.
     */
    public NewsFragmentListAdapter(Activity activity, NewsFragment fragment, ListView listView,MyUMSocialService myUMSocialService) {
        mActivity = (NewsActivity) activity;
        this.myUMSocialService = myUMSocialService;
        mFragment = fragment;
        commentEditApiUnit = new CommentEditApiUnit(mActivity);
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFakeImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // Shares the hosting NewsActivity's loader, so cached avatars, thumbnails and article
        // images come from one cache.
        mImageLoader = ((NewsActivity)mFragment.getActivity()).imageLoader;
        this.listView = listView;
        
    }

    /**
     * 设置发布模式 <br/>
     * <b>发布模式下，不显示版块回复，分享按钮，作者信息等</b>
     */
    public void setPublishMode(boolean isPublishMode) {
        // Changes the row count at once through getCount, but share, author and section views are
        // hidden only for a ContentHolder created after this call.
        this.isPublishMode = isPublishMode;
    }

    /**
     * Both getHottest and getLatest are dereferenced without null checks, so each must return a
     * list, which may be empty. Example: 2 hottest and 3 latest give 7 entries in this order:
     * header, 2 hot, header, 3 latest.
     */
    public void setComments(NewsCommentsBean bean) {
        mCommentList.clear();
        // An empty section adds neither its header nor any comments, so no header row appears for
        // a section with nothing in it.
        if (bean.getHottest().size() > 0) {
            // Only the last comment of a section loses its divider, so the next header or the end
            // of the list follows without a line.
            bean.getHottest().get(bean.getHottest().size() - 1).hideDivider = true; // 隐藏某一项的分割线
            CommentBean tmpBean = new CommentBean();
            tmpBean.setShowType(2); // 热点回复
            mCommentList.add(tmpBean);
            mCommentList.addAll(bean.getHottest());
        }
        if (bean.getLatest().size() > 0) {
            bean.getLatest().get(bean.getLatest().size() - 1).hideDivider = true;
            CommentBean tmpBean = new CommentBean();
            tmpBean.setShowType(3); // 最新回复
            mCommentList.add(tmpBean);
            mCommentList.addAll(bean.getLatest());

        }
        this.notifyDataSetChanged();
    }

    /**
     * A null news keeps the previous article. If the content row has not been built yet,
     * updateContentView returns early, and getView repeats the update once the row is built.
     */
    public void setNews(DocumentBean news) {
        if (news != null) {
            mNews = news;
            updateContentView();
        }
    }

    /**
     * 设置版块列表
     */
    public void setChannelList(List<ChannelBean> channels) {
        // A null or empty list leaves any earlier channels in place rather than clearing them.
        if (channels != null && channels.size() > 0) {
            mChannelList.clear();
            ChannelBean channelHead = new ChannelBean();
            channelHead.setShowType(7); // 版块列表
            mChannelList.add(channelHead);
            mChannelList.addAll(channels);
            // The last channel hides its divider; with a single channel this is that channel, and
            // the header is never the last entry.
            mChannelList.get(mChannelList.size() - 1).hideDivider = true;
            this.notifyDataSetChanged();
        }
    }
    /**
     * 设置相关推荐
     */
    public void setRelateArticle(List<DocumentBean> articles) {
        // Like setChannelList, a null or empty input keeps the current list;
        // relateNewsList.subList(1, …) in the click handler depends on index 0 always being this
        // header.
        if (articles != null && articles.size() > 0) {
            relateNewsList.clear();
            DocumentBean relateBean = new DocumentBean();
            relateBean.setShowType(5); // 相关推荐
            relateNewsList.add(relateBean);
            relateNewsList.addAll(articles);
            relateNewsList.get(relateNewsList.size() - 1).hideDivider = true;
            this.notifyDataSetChanged();
        }
    }

    /**
     * 设置头条广告
     * @param bean
     */
    public void setToutiaoAd(DocumentBean bean) {
    	// Setting show type 8 on the caller's bean is what routes its row to the ad layout and the
    	// impression reporting in getView.
    	if(bean!=null){
    		mToutiaoADList.clear();
    		bean.setShowType(8);
    		mToutiaoADList.add(bean);
    		notifyDataSetChanged();
    	}
    }
    
    /**
     * 设置讯飞广告
     * @param bean
     */
    public void setXunfeiAd(DocumentBean bean) {
    	// Show type 9 routes the row to the ad layout that forwards clicks, touch coordinates and
    	// exposure to the bean's native ad objects.
    	if(bean!=null){
    		mXunfeiADList.clear();
    		bean.setShowType(9);
    		mXunfeiADList.add(bean);
    		notifyDataSetChanged();
    	}
    }
    /**
     * 总共要显示的view的种类数
     */
    @Override
    public int getViewTypeCount() {
        // Every type returned by getItemViewType must be below this count; getView uses codes 0 to
        // 9 (content, comment, hot header, latest header, related article, related header, channel
        // item, channel header, and the two ad kinds).
        return 10; // 默认是1, 然后getItemViewType就只能返回0
    }

    @Override
    public int getItemViewType(int position) {
    	// Sections follow in a fixed order. Example: one ad of the first kind, none of the second,
    	// channel list size 3 and related list size 4 give position 0 content, 1 ad, 2–4 channels,
    	// 5–8 related, 9+ comments; position 7 maps to relateNewsList index 7-3-1-1-0 = 2.
    	if(position == 0){
    		return 0;
    	}else if(position<mToutiaoADList.size()+1){
    		return mToutiaoADList.get(position-1).getShowType();
    	}else if(position<mToutiaoADList.size()+1+mXunfeiADList.size()){
    		return mXunfeiADList.get(position-1-mToutiaoADList.size()).getShowType();
    	}else if (position < mChannelList.size()+1+mToutiaoADList.size()+mXunfeiADList.size()) {
            return mChannelList.get(position-1-mToutiaoADList.size()-mXunfeiADList.size()).getShowType();
        }else if (position < mChannelList.size()+relateNewsList.size()+1+mToutiaoADList.size()+mXunfeiADList.size()) {
            return relateNewsList.get(position-mChannelList.size()-1-mToutiaoADList.size()-mXunfeiADList.size()).getShowType();
        }else {
            // Whatever falls past the related section is taken as a comment. A position beyond
            // getCount would fail here, which is why getCount must match these sections.
            return mCommentList.get(position-mChannelList.size()-relateNewsList.size()-1-mToutiaoADList.size()-mXunfeiADList.size()).getShowType();
        }
    }

    @Override
    public int getCount() {
        // In publish mode only the content row and ad rows count, so channel, related and comment
        // data may be set but never reach getView.
        return isPublishMode ? mToutiaoADList.size()+1+mXunfeiADList.size() : mToutiaoADList.size()+1+mXunfeiADList.size()+ mChannelList.size()+relateNewsList.size()+ mCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads the backing lists by position directly instead of going through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Shared across calls and filled when row 0 is first inflated. Every WebView operation in this
     * class checks it, so calls made before the content row exists return without effect.
     */
    ContentHolder contentHolder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder commentHolder = null;
        RelateHolder relateHolder = null;
        AdHolder adHolder=null;
        // Recycled rows are handed back only for the same type, so a convertView is always cast to
        // the holder kind that this type created.
        final int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
            case 0:
                // 正文
                convertView = inflater.inflate(R.layout.fragment_news_content, null);
                contentHolder = new ContentHolder(convertView);
                // setNews may have run before this row existed, so the content is applied here as
                // soon as the holder and its WebView are ready.
                updateContentView();
                convertView.setTag(contentHolder);
                break;
            case 8:
            case 9:
                // 头条广告、讯飞广告
                convertView = inflater.inflate(R.layout.adapteritem_ad_item, null);
                adHolder=new AdHolder();
                adHolder.main_item_image=(ImageView) convertView.findViewById(R.id.main_item_image);
                adHolder.main_item_text=(TextView) convertView.findViewById(R.id.main_item_text);
                adHolder.content_view=(RelativeLayout) convertView.findViewById(R.id.content_view);
                convertView.setTag(adHolder);
                break;
            // Header rows (types 2, 3, 5, 7) are static layouts with no holder and no data binding
            // below.
            case 2:
                // 热门评论头部
                convertView = inflater.inflate(R.layout.adapteritem_news_hot, null);
                break;
            case 1:
                // 评论
                convertView = inflater.inflate(R.layout.adapteritem_comments, null);
                commentHolder = new ViewHolder();
                commentHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                commentHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                commentHolder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
                commentHolder.tv_vote_num = (TextView) convertView.findViewById(R.id.tv_vote_num);
                commentHolder.iv_avatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
                commentHolder.iv_vote = (ImageView) convertView.findViewById(R.id.iv_vote);
                commentHolder.layout_comment = (LinearLayout) convertView.findViewById(R.id.layout_comment);
                // Listeners are attached once per inflated row and read the position from the
                // view's tag, which the binding step refreshes on every call, so a recycled row
                // acts on its current item.
                commentHolder.layout_comment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                        } else {
                            int positionView = ((Integer) v.getTag()).intValue();
                            if (UserManager.getInstance(mActivity).loadUser() == null) {
                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                mActivity.startActivity(loginIntent);
                            } else {
                                // Same offset as in getItemViewType; the comment index is the
                                // position minus the content row, the ad rows, the channel list
                                // and the related list.
                                CommentBean comment = mCommentList.get(positionView - mChannelList.size() - relateNewsList.size() - 1
                                        - mToutiaoADList.size() - mXunfeiADList.size());
                                Intent intent = new Intent(mActivity, CommentsActivity.class);
                                intent.putExtra("newsId", mNews.getDocumentId());
                                intent.putExtra("news", mNews.toString());
                                intent.putExtra("comment", comment.beanToGson());
                                intent.putExtra("show_edit", true);
                                mActivity.startActivity(intent);
                            }
                        }
                    }
                });
                commentHolder.layout_vote = (LinearLayout) convertView.findViewById(R.id.layout_vote);
                commentHolder.layout_vote.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                        } else {
                            int positionView = ((Integer) v.getTag()).intValue();
                            if (UserManager.getInstance(mActivity).loadUser() == null) {
                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                mActivity.startActivity(loginIntent);
                            } else {
                                CommentBean comment = mCommentList.get(positionView - mChannelList.size() - relateNewsList.size() - 1
                                        - mToutiaoADList.size() - mXunfeiADList.size());
                                // A comment already liked is not posted again; the liked flag
                                // becomes true only after the server call succeeds.
                                if (!comment.isLiked()) {
                                    postCommentPraiseData(comment);
                                }
                            }
                        }
                    }
                });
                commentHolder.layout_comment_root = convertView.findViewById(R.id.layout_comment_item_root);
                RippleUtils.setRippleDrawable(commentHolder.layout_comment_root);
                commentHolder.layout_comment_root.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The root view uses keyed tags because it stores two values: the position
                        // and the name TextView that anchors the popup.
                        int positionView = ((Integer) v.getTag(R.id.layout_comment_item_root)).intValue();
                        View tv_name = (View) v.getTag(R.id.tv_name);
                        CommentBean comment = mCommentList.get(positionView - mChannelList.size() - relateNewsList.size() - 1
                                - mToutiaoADList.size() - mXunfeiADList.size());
                        // The popup's listener is created only once, so it uses the comment passed
                        // to onItemClick rather than the one captured here, which may belong to an
                        // earlier tap.
                        if (menuPopComment == null) {
                            // 弹窗
                            menuPopComment = new CommentMenuPopup(mActivity, comment, new CommentMenuPopup.CommentMenuListener() {
                                @Override
                                public void onItemClick(int postion, CommentBean comment) {
                                    // Menu item 0 opens the reply screen, 1 likes the comment and
                                    // 2 reports it, each after the same network and login checks
                                    // as the row buttons.
                                    switch (postion) {
                                    case 0: {
                                        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                                            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                                        } else {
                                            if (UserManager.getInstance(mActivity).loadUser() == null) {
                                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                                mActivity.startActivity(loginIntent);
                                            } else {
                                                Intent intent = new Intent(mActivity, CommentsActivity.class);
                                                intent.putExtra("newsId", mNews.getDocumentId());
                                                intent.putExtra("news", mNews.toString());
                                                intent.putExtra("comment", comment.beanToGson());
                                                intent.putExtra("show_edit", true);
                                                mActivity.startActivity(intent);
                                            }
                                        }
                                        break;
                                    }

                                    case 1: {
                                        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                                            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                                        } else {
                                            if (UserManager.getInstance(mActivity).loadUser() == null) {
                                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                                mActivity.startActivity(loginIntent);
                                            } else {
                                                if (!comment.isLiked()) {
                                                    postCommentPraiseData(comment);
                                                }
                                            }
                                        }
                                        break;
                                    }

                                    case 2: {
                                        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                                            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                                        } else {
                                            if (UserManager.getInstance(mActivity).loadUser() == null) {
                                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                                mActivity.startActivity(loginIntent);
                                            } else {
                                                postCommentReportData(comment);
                                            }
                                        }
                                        break;
                                    }
                                    }
                                }
                            });
                        }

                        // setComment is called before every show, so the single reused popup
                        // always acts on the comment just tapped.
                        menuPopComment.setComment(comment);
                        menuPopComment.showNearAnchor(tv_name);
                    }
                });
                commentHolder.divider_comment_item = convertView.findViewById(R.id.divider_comment_item);
                convertView.setTag(commentHolder);
                break;
            case 3:
                // 最新评论头部
                convertView = inflater.inflate(R.layout.adapteritem_news_latest, null);
                break;
            case 7:
                // 版块
                convertView = inflater.inflate(R.layout.adapteritem_news_channel, null);
                break;
            case 4:
                // 相关推荐文章
                convertView = inflater.inflate(R.layout.adapteritem_relate_article, null);
                relateHolder = new RelateHolder();
                relateHolder.layout_relate_item_content = convertView.findViewById(R.id.layout_relate_item_content);
                relateHolder.thumbnailIV = (ImageView) convertView.findViewById(R.id.item_relate_thumbnail);
                relateHolder.titleTv = (TextView) convertView.findViewById(R.id.item_relate_title);
                relateHolder.divider_relate_item = convertView.findViewById(R.id.divider_relate_item);
                RippleUtils.setRippleDrawable(relateHolder.layout_relate_item_content);
                relateHolder.layout_relate_item_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                            ToastUtil.toast(mActivity,"请检查网络连接后再试...");
                        } else {
                            int positionView = ((Integer) v.getTag()).intValue();
                            // The related index skips the content row, ad rows and channel list;
                            // index 0 is the header, which has no clickable content view of type
                            // 4.
                            DocumentBean bean = relateNewsList.get(positionView - mChannelList.size() - 1
                                	-mToutiaoADList.size()-mXunfeiADList.size());

                            // The fragment is told to handle back before the new article opens;
                            // the rest of the related list, without its header, goes along with
                            // it.
                            mFragment.onKeyDown();
                            NewsActivity.start(mActivity, bean, relateNewsList.subList(1, relateNewsList.size()));
                        }
                    }
                });
                convertView.setTag(relateHolder);
                break;
            case 6:
                // 版块列表项
                convertView = inflater.inflate(R.layout.adapteritem_relate_article, null);
                relateHolder = new RelateHolder();
                relateHolder.layout_relate_item_content = convertView.findViewById(R.id.layout_relate_item_content);
                relateHolder.thumbnailIV = (ImageView) convertView.findViewById(R.id.item_relate_thumbnail);
                relateHolder.titleTv = (TextView) convertView.findViewById(R.id.item_relate_title);
                relateHolder.divider_relate_item = convertView.findViewById(R.id.divider_relate_item);
                RippleUtils.setRippleDrawable(relateHolder.layout_relate_item_content);
                relateHolder.layout_relate_item_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                            ToastUtil.toast(mActivity,"请检查网络连接后再试...");
                        } else {
                            int positionView = ((Integer) v.getTag()).intValue();
                            // Channel rows follow the content and ad rows directly, so no other
                            // list's size is subtracted here.
                            ChannelBean bean = mChannelList.get(positionView - 1
                            		-mToutiaoADList.size()-mXunfeiADList.size());
                            Intent intent = new Intent(mActivity, ChannelActivity.class);
                            intent.putExtra("channel_id", bean.getId());
                            intent.putExtra("channel_name", bean.getName());
                            mActivity.startActivity(intent);
                        }
                    }
                });
                convertView.setTag(relateHolder);
                break;
            case 5:
                // 相关推荐 头部
                convertView = inflater.inflate(R.layout.adapteritem_news_relate, null);
                break;
            default:
                break;
            }
        } else {
            switch (type) {
            case 0:
                contentHolder = (ContentHolder) convertView.getTag();
                break;
            case 8:
            case 9:
            	adHolder = (AdHolder) convertView.getTag();
                break;
            case 4:
            case 6:
                relateHolder = (RelateHolder) convertView.getTag();
                break;
            case 1:
                commentHolder = (ViewHolder) convertView.getTag();
                break;
            default:
                break;
            }
        }
		final CommentBean commentBean;
		final DocumentBean bean;
		final ChannelBean channelBean;
        // Binding runs on every getView call, including for recycled rows. Header types and the
        // content row need nothing here, because the content row is refreshed through
        // updateContentView.
        switch (type) {
        case 8:
        	final DocumentBean toutiaoAd=mToutiaoADList.get(position-1);
        	adHolder.main_item_text.setText(toutiaoAd.getTitle());
			ImageLoader.getInstance().displayImage(toutiaoAd.getThumbnail(), adHolder.main_item_image, options, null);
			// Impression and display statistics are posted each time this row is bound, so
			// scrolling the ad back into view reports it again.
			AdUtils.doPostTouTiaoADImp(toutiaoAd.getImp_url());
			AdUtils.doPostTouTiaoShowStatistics("YOUR_TOUTIAO_APP_ID", "YOUR_TOUTIAO_AD_SLOT_ID", mActivity);
			adHolder.content_view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ADWebActivity.start(mActivity, toutiaoAd.getClick_url(), toutiaoAd.getAd_target_url(), 1);
				}
			});
        	break;
        case 9:
        	final DocumentBean xunfeiAd=mXunfeiADList.get(position-1-mToutiaoADList.size());
        	adHolder.main_item_text.setText(xunfeiAd.getTitle());
			ImageLoader.getInstance().displayImage(xunfeiAd.getThumbnail(), adHolder.main_item_image, options, null);
			adHolder.content_view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The click goes to the bean's native item with the list as the parent view;
					// its boolean result is only logged.
					boolean isSuccess = xunfeiAd.getNativeItem().onClicked(parent);
					if (isSuccess) {
						MLog.d("讯飞广告点击成功");
					} else {
						MLog.d("讯飞广告点击失败");
					}
				}
			});
			adHolder.content_view.setOnTouchListener(new View.OnTouchListener() {
	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touch coordinates are stored on the native ad as strings at press and at
					// release, ahead of the click that the same gesture produces.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						xunfeiAd.getNativeAd().setParameter("ACTION_DOWN_X", event.getX() + "");
						xunfeiAd.getNativeAd().setParameter("ACTION_DOWN_Y", event.getY() + "");
						break;
					case MotionEvent.ACTION_UP:
						xunfeiAd.getNativeAd().setParameter("ACTION_UP_X", event.getX() + "");
						xunfeiAd.getNativeAd().setParameter("ACTION_UP_Y", event.getY() + "");
						break;
					}
					// Returning false leaves the touch unconsumed, so the content view's
					// OnClickListener still fires.
					return false;
				}
			});
			// Exposure is reported on every bind, the same as the impression for the other ad
			// kind.
			boolean isSuccess = xunfeiAd.getNativeItem().onExposured(parent);
			if (isSuccess) {
				MLog.d("讯飞广告曝光成功");
			} else {
				MLog.d("讯飞广告曝光失败");
			}
        	break;

        case 4:
            // The position tag written here is what the click listener set at inflation reads.
            relateHolder.layout_relate_item_content.setTag(Integer.valueOf(position));
            bean = relateNewsList.get(position - mChannelList.size() - 1-mToutiaoADList.size()-mXunfeiADList.size());
            mImageLoader.displayImage(bean.getThumbnail(), relateHolder.thumbnailIV, options);
            relateHolder.titleTv.setText(bean.getTitle());
            // A hidden divider is GONE here, freeing its space, while comment rows below use
            // INVISIBLE and keep the height.
            relateHolder.divider_relate_item.setVisibility(bean.hideDivider? View.GONE : View.VISIBLE);
            break;
        case 6:
            relateHolder.layout_relate_item_content.setTag(Integer.valueOf(position));
            channelBean = mChannelList.get(position - 1-mToutiaoADList.size()-mXunfeiADList.size());
            mImageLoader.displayImage(channelBean.getThumbnail(), relateHolder.thumbnailIV, options);
            relateHolder.titleTv.setText(channelBean.getName());
            relateHolder.divider_relate_item.setVisibility(channelBean.hideDivider ? View.GONE : View.VISIBLE);
            break;
        case 1:
            // The root gets two keyed tags (position and name anchor); the reply and vote areas
            // get a plain position tag, matching how each listener reads them.
            commentHolder.layout_comment_root.setTag(R.id.layout_comment_item_root, Integer.valueOf(position));
            commentHolder.layout_comment_root.setTag(R.id.tv_name, commentHolder.tv_name);
            commentHolder.layout_comment.setTag(Integer.valueOf(position));
            commentHolder.layout_vote.setTag(Integer.valueOf(position));
            commentBean = mCommentList.get(position - mChannelList.size() - relateNewsList.size() - 1-mToutiaoADList.size()-mXunfeiADList.size());
            mImageLoader.displayImage(commentBean.getAvatarUrl(), commentHolder.iv_avatar, avatarOptions);
            commentHolder.tv_name.setText(commentBean.getAuthorName());
            // A reply is shown as "回复@name: content" with only the @name part coloured;
            // setText("") clears the recycled text before the appends build it up.
            if (commentBean.getParentName() != null) {
                commentHolder.tv_comment.setText("");
                SpannableString buffer = new SpannableString("@" + commentBean.getParentName());
                buffer.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.main_style_color)), 0,
                        buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentHolder.tv_comment.append("回复");
                commentHolder.tv_comment.append(buffer);
                commentHolder.tv_comment.append(": " + commentBean.getContent());
            } else {
                commentHolder.tv_comment.setText(commentBean.getContent());
            }
            commentHolder.tv_datetime.setText(commentBean.getTimeString());
            commentHolder.tv_vote_num.setText("" + commentBean.getLikeCount());
            commentHolder.iv_vote.setImageResource(commentBean.isLiked() ? R.mipmap.btn_article_like_pre : R.mipmap.btn_article_like_nor);

            // INVISIBLE keeps the divider's space, so every comment row has the same height
            // whether or not it shows a divider.
            commentHolder.divider_comment_item.setVisibility(commentBean.hideDivider ? View.INVISIBLE : View.VISIBLE);
            break;
        case 0:
            break;
        default:
            break;
        }

        return convertView;
    }

    /**
     * On success the like count comes from the server's response, the comment is marked liked and
     * the list is refreshed; start, failure and cancel are ignored.
     */
    final void postCommentPraiseData(final CommentBean comment) {
        commentEditApiUnit.praiseComment("" + comment.getId(), new BaseApiUnit.StateRequestListener<Integer>() {

            @Override
            public void onStart(Integer id) {

            }

            @Override
            public void onSuccess(Integer count) {
                // The count replaces the local value rather than adding one, so the row shows the
                // server's total.
                comment.setLikeCount(count);
                comment.setLiked(true);
                ToastUtil.toast(mActivity, "点赞成功");
                notifyDataSetChanged();
            }

            @Override
            public void onFail(Integer id) {
            }

            @Override
            public void onTaskCancel() {

            }
        });
    }

    final void postCommentReportData(final CommentBean comment) {
        // Only success and failure give feedback, as toasts; the comment itself is left unchanged.
        commentEditApiUnit.reportComment("" + comment.getId(), new BaseApiUnit.StateRequestListener<Integer>() {

            @Override
            public void onStart(Integer object) {

            }

            @Override
            public void onSuccess(Integer object) {
                ToastUtil.toast(mActivity, "举报成功");
            }

            @Override
            public void onFail(Integer object) {
                ToastUtil.toast(mActivity, "举报失败");
            }

            @Override
            public void onTaskCancel() {

            }
        });
    }

    /**
     * Runs from onPageFinished, so the page is already loaded when the javascript: calls are made.
     * A null or empty list, or no content WebView, ends it at once.
     */
    private void loadImageForHtml(List<NewsImageBean> imgUrlList) {
        if (imgUrlList == null || imgUrlList.size() == 0 || contentHolder == null || contentHolder.mWebView == null) {
            return;
        }
        // Network type and both small-image preferences are read once per call and apply to every
        // image in this pass.
        isWifi = NetworkUtil.isWifi(mActivity);
        isLoadSmallImageWifi = PreferencesUtil.getInstance(mActivity).getLoadSmallimageWifi();
        isLoadSmallImageMobile = PreferencesUtil.getInstance(mActivity).getLoadSmallImageMobileData();

        for (final NewsImageBean image : imgUrlList) {
            if (contentHolder.mWebView == null) {
                return;
            }
            final String imageUrl = image.getImageUrl();
            final String smallUrl = image.getSmallImageUrl();
            DisplayImageOptions imageOptions = mFakeImageOptions;
            // Only the full-size URL is looked up, so a cached small version never counts as a hit
            // and the image is fetched again.
            String fileName = mImageLoader.getDiskCache().get(imageUrl).getAbsolutePath();
            if (!TextUtils.isEmpty(fileName) && new File(fileName).exists()) {
                // 如果已经有缓存 直接显示缓存
                String imgPath = "file://" + fileName;
                // A head photo is set as a CSS background through imghead_replace; any other image
                // is swapped by URL through img_replace.
                if (image.isHeadPhoto()) {
                    contentHolder.mWebView.loadUrl("javascript:imghead_replace('" + escapeJsString(createHeadPhotoStyle(imgPath))
                            + "')");
                } else {
                    contentHolder.mWebView.loadUrl("javascript:img_replace('" + escapeJsString(imageUrl) + "', '"
                            + escapeJsString(imgPath) + "')");
                }

                // Recording the local path lets a later tap on this image find its bean; continue
                // skips the download because the file is already there.
                sdcardImgMap.put(imgPath, image);
                continue;
            }
            // 是否加载小图
            final boolean isSmall = !loaded && !TextUtils.isEmpty(smallUrl)
                    && (isWifi?isLoadSmallImageWifi:isLoadSmallImageMobile);

            // isSmall example: on mobile data with the mobile small-image preference on, loaded
            // false and a non-empty small URL, the small URL is fetched and imgsmall_replace is
            // used; on Wi-Fi with the Wi-Fi preference off, the full URL is fetched.
            mImageLoader.loadImage(isSmall?smallUrl:imageUrl, new ImageSize(0, 0), imageOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
                    // A finished activity means the page is going away, so the result is dropped
                    // before touching the WebView.
                    if (mActivity ==null || mActivity.isFinishing()) {
                        return;
                    }
                    // The bitmap is recycled straight away because only the disk-cache file is
                    // used; the page reads that file by path.
                    if (loadedImage != null && !loadedImage.isRecycled()) {
                        loadedImage.recycle();
                    }
                    try {
                        // The disk cache is asked for the URI that was actually loaded, so for a
                        // small image this is the small file's path.
                        String imagePath = "file://" + mImageLoader.getDiskCache().get(imageUri);
                        if (contentHolder.mWebView != null) {
                            if (image.isHeadPhoto()) {
                                contentHolder.mWebView.loadUrl("javascript:imghead_replace('"
                                        + escapeJsString(createHeadPhotoStyle(imagePath)) + "')");
                            } else {
                                if(isSmall){
                                	contentHolder.mWebView.loadUrl("javascript:imgsmall_replace('"
                                            + escapeJsString(imageUri) + "', '" + escapeJsString(imagePath) + "')");
                                }else{
                                	contentHolder.mWebView.loadUrl("javascript:img_replace('"
                                            + escapeJsString(imageUri) + "', '" + escapeJsString(imagePath) + "')");
                                }
                                
                            }
                        }
                        sdcardImgMap.put(imagePath, image);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    final String createHeadPhotoStyle(String imagePath) {
        StringBuilder builder = new StringBuilder();
        builder.append("height: 200px; ");
        builder.append("background:url(");
        builder.append(imagePath).append(") no-repeat left center;");
        builder.append("background-size: 100%;");
        return builder.toString();
    }
    /**
     * Each value is spliced between single quotes in a javascript: URL, so quotes and backslashes
     * must not pass through as they are. A null input returns null, which the concatenation turns
     * into the text "null".
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Callback from PhotoActivity. The page's image is swapped for the local file, and a new bean
     * keyed by that path makes the swapped image tappable again. Any exception, such as from a
     * missing content holder, is printed and ignored.
     */
    public void replaceWebviewImageLocal(String imageUri, String imagePath) {
        try {
            contentHolder.mWebView.loadUrl("javascript:img_replace('" + escapeJsString(imageUri) + "', '"
                    + escapeJsString(imagePath) + "')");

            NewsImageBean imgBean = new NewsImageBean(imageUri,null);
            sdcardImgMap.put(imagePath, imgBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置正文的主题（黑夜模式，大字号模式）
     */
    public void setCurrentTheme(boolean isNightMode) {
        // The flag is stored even when no WebView exists yet, so onPageFinished can apply it
        // later.
        this.isNightMode = isNightMode;
        boolean isBigFontMode = ConfigurationManager.isBigFontModeSwitchOpened(mActivity);

        if (contentHolder!=null && contentHolder.mWebView != null) {
            // Example: night mode with big font sends "night large "; day mode without it sends
            // "day ".
            String mode = (this.isNightMode ? "night " : "day ") + (isBigFontMode ? "large " : "");
            contentHolder.mWebView.loadUrl("javascript:set_content_mode('" + mode + "')");
        }
        if (menuPopComment != null) {
            menuPopComment.applyNightMode(isNightMode);
        }

    }

    /**
     * 更新文章内容，作者的信息等等，请在加载完新闻后调用
     */
    public void updateContentView() {
        // Nothing happens until both the news and the content row's WebView exist; getView and
        // setNews both call this so that whichever comes last applies the content.
        if (contentHolder == null || contentHolder.mWebView == null || mNews == null) {
            return;
        }
        if (!TextUtils.isEmpty(mNews.htmlContent)) {
            // Night mode is re-read from settings here so that the later onPageFinished call to
            // setCurrentTheme uses the current value.
            isNightMode = ConfigurationManager.isDarkModeSwitchOpened(mActivity);
            if (contentHolder != null && contentHolder.mWebView != null) {
                // The asset folder is the base URL, so relative references in the HTML resolve to
                // files bundled with the app.
                contentHolder.mWebView.loadDataWithBaseURL("file:///android_asset/",mNews.htmlContent, "text/html", "UTF-8",null);

            }
        }
        if(!isPublishMode){
        	 // 作者信息
            if (!TextUtils.isEmpty(mNews.getAuthorName())) {
                contentHolder.layout_author.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(mNews.getAuthorAvatar(), contentHolder.mAuthorAvator, avatarOptions);
                contentHolder.mAuthorName.setText(mNews.getAuthorName());
                String summary = mNews.getAuthorSummary();
                // An empty summary shows a placeholder only when getContribute() is 0; otherwise
                // the summary is INVISIBLE, keeping its space.
                if (TextUtils.isEmpty(summary)) {
                    if (mNews.getContribute() == 0) {
                        contentHolder.mAuthorSummary.setVisibility(View.VISIBLE);
                        contentHolder.mAuthorSummary.setText("懒癌晚期，没有简介~");
                    } else {
                        contentHolder.mAuthorSummary.setVisibility(View.INVISIBLE);
                    }
                } else {
                    contentHolder.mAuthorSummary.setVisibility(View.VISIBLE);
                    contentHolder.mAuthorSummary.setText(summary);
                }
            } else {
                contentHolder.layout_author.setVisibility(View.GONE);
            }

            // Channels come from the news only while none are set, so a list set earlier through
            // setChannelList is not replaced.
            if (mChannelList.size() == 0) {
                setChannelList(mNews.getChannels());
            }
        }
       
    }

    /**
     * 用于自定义WebViewClient，实现跳转
     * 
     */
    private class NewsWebViewClient extends WebViewClient {
        @Override
        @SuppressLint("NewApi")
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The image list is read from the current news at the moment the page finishes.
            if (mNews != null) {
                loadImageForHtml(mNews.imgUrlList);
            }
            setCurrentTheme(isNightMode);
            mFragment.setNewsLoading(false);
            if (mActivity != null && !mActivity.getPublishMode()){
            	new TaskUtils(mActivity,2).makeTask();
            }
            // The WebView starts at screen height (set in ContentHolder); switching to
            // WRAP_CONTENT once, then requesting list layout, lets row 0 take the page's real
            // height.
            if(contentHolder.mWebView!=null && contentHolder.mWebView.getLayoutParams().height != LayoutParams.WRAP_CONTENT){
            	contentHolder.mWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            	if(listView!=null){
            		listView.requestLayout();
            	}
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true at the end keeps the WebView from ever navigating by itself; every
            // link is handled here or dropped.
            if (!TextUtils.isEmpty(url)) {
                // WebView里面的举报
                if (url.startsWith("http://m.newsapp.example/report/")) {
                    if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                        ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                    } else {
                        ToastUtil.toast(mActivity, "举报成功,我们会进行复审");
                    }
                } else {

                    // 站内文章链接，跳转内部的详情界面
                    if (url.startsWith("http://newsapp.example/articles/")) {
                        try {
                            // The first run of three or more digits is taken as the article id;
                            // example: ".../articles/12345" opens article 12345. With no match, or
                            // a number too long for a long, it falls through to the browser
                            // screen.
                            Pattern pattern = Pattern.compile("\\d{3,}");
                            Matcher matcher = pattern.matcher(url);
                            if (matcher.find()) {
                                String strId = matcher.group();
                                long index = Long.parseLong(strId);
                                DocumentBean newsBean = new DocumentBean(index);
                                newsBean.setDisplayType(1);
                                NewsActivity.start(mActivity, newsBean, null);
                                return true;

                            }
                        } catch (Exception e) {
                        }
                    }
                    // 跳转浏览器界面
                    Intent intent = new Intent(mActivity, BrowserActivity.class);
                    // Any other non-empty link, including an article link without a usable id,
                    // opens inside BrowserActivity rather than an outside browser.
                    intent.putExtra("url", url);
                    mActivity.startActivity(intent);
                }
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Registered on the content row's share and section views in ContentHolder; the ids tell
        // which one was tapped.
        switch (v.getId()) {
        // 分享到微信朋友圈
        case R.id.layout_share_wechatmoment:
            // The fast-double-click check drops a second tap that comes too quickly, so one press
            // shares once.
            if (mNews != null && mActivity != null && !ProtectClickListener.isFastDoubleClick()) {
                myUMSocialService.shareDocumentWeixinCircle(mNews, null);
            }
            break;
        case R.id.layout_share_qqzone:
            // 分享到QQ空间
            if (mNews != null && mActivity != null && !ProtectClickListener.isFastDoubleClick()) {
                myUMSocialService.shareDocumentQzone(mNews, null);
            }
            break;
        case R.id.layout_share_sinaweibo:
            // 分享到新浪微博
            if (mNews != null && mActivity != null && !ProtectClickListener.isFastDoubleClick()) {
                myUMSocialService.shareDocumentSina(mNews, null);
            }
            break;
        case R.id.layout_share_more:
            // 显示更多的分享
            if (mNews != null && mFragment != null && !ProtectClickListener.isFastDoubleClick()) {
                mFragment.showShareDialog(mNews);
            }
            break;
        // The section link has no double-click guard; it opens the channel screen for the
        // article's section id and name.
        case R.id.section_layout:
            if (mNews != null && mActivity != null) {
                Intent intent = new Intent(mActivity, ChannelActivity.class);
                intent.putExtra("channel_id", mNews.getSectionId());
                intent.putExtra("channel_name", mNews.getSectionName());
                mActivity.startActivity(intent);
            }
            break;
        }
    }

    public void onDestroy() {
        if (contentHolder != null && contentHolder.mWebView != null) {
            ((ViewGroup)contentHolder.mWebView.getParent()).removeView(contentHolder.mWebView);
            // Detaching first, then clearing views, history, clients and the touch listener,
            // leaves the WebView holding no references back to this adapter.
            contentHolder.mWebView.setFocusable(true);
            contentHolder.mWebView.removeAllViews();
            contentHolder.mWebView.clearHistory();
            contentHolder.mWebView.setWebViewClient(null);
            contentHolder.mWebView.setWebChromeClient(null);
            contentHolder.mWebView.setOnTouchListener(null);
            // The user agent is checked for the two vendor strings; on matching devices destroy is
            // skipped and a garbage collection is only requested.
            String userAgent = ApiManager.creatGlobleUserAgent(contentHolder.mWebView, mActivity).toLowerCase();
            if(userAgent.contains("meizu") || userAgent.contains("flyme")){
                // 魅族/Flyme 机型上不调用 destroy
                MLog.d("魅族机器 不调用destory方法");
                System.gc();
            }else{
            	contentHolder.mWebView.destroy();
            }
            // Clearing the reference makes every later WebView operation in this class, including
            // onPause and onResume, skip.
            contentHolder.mWebView = null;
        }
    }

    /**
     * Passes the host's pause to the WebView, if one still exists.
     */
    public void onPause() {
        if (contentHolder != null && contentHolder.mWebView != null) {
        	contentHolder.mWebView.onPause();
        }
    }

    public void onResume() {
        if (contentHolder != null && contentHolder.mWebView != null) {
        	contentHolder.mWebView.onResume();
        }
    }

    /**
     * Views of an ad row, shared by both ad kinds (types 8 and 9).
     */
    private class AdHolder {
		ImageView main_item_image;
		TextView main_item_text;
		RelativeLayout content_view;
	}
	/**
	 * Views of a single comment row; the three clickable areas get their listeners at inflation
	 * and read position tags at click time.
	 */
	private class ViewHolder {
        RoundedImageView iv_avatar;
        LinearLayout layout_vote;
        ImageView iv_vote;
        TextView tv_name;
        TextView tv_comment;
        TextView tv_datetime;
        TextView tv_vote_num;
        LinearLayout layout_comment;
        View layout_comment_root;
        View divider_comment_item;
    }

    /**
     * Used for both related-article rows (type 4) and channel rows (type 6), which share one
     * layout.
     */
    private class RelateHolder {
        View layout_relate_item_content;
        ImageView thumbnailIV;
        TextView titleTv;
        View divider_relate_item;
    }
    /**
     * 内容的view
     *
     */
    public class ContentHolder {
        WebView mWebView;
        private ImageView mAuthorAvator;
        private TextView mAuthorName;
        private TextView mAuthorSummary;
        private LinearLayout section_layout;
        private TextView tv_section;
        private TextView tv_section_head;
        private View layout_share;
        private View layout_share_wechatmoment;
        private View layout_share_qqzone;
        private View layout_share_sinaweibo;
        private View layout_share_more;
        /* 作者信息 */
        private View layout_author;
        private LinearLayout ll_web;
		public ContentHolder(final View view) {
			ll_web = (LinearLayout) view.findViewById(R.id.ll_web);
			// 使用 Application 上下文创建 WebView
			mWebView = new WebView(mActivity.getApplicationContext());
			// The first height is the screen height from DisplayUtils; onPageFinished later
			// changes it to WRAP_CONTENT.
			ll_web.addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT,
					DisplayUtils.getScreenSize(mActivity)[1]));
			// 设置 webview  的背景色
			
			mWebView.setBackgroundColor(0);
			//开启缓存功能
			mWebView.getSettings().setAppCacheEnabled(true);
			String appCachePath = mActivity.getApplicationContext().getCacheDir().getAbsolutePath();
			mWebView.getSettings().setAppCachePath(appCachePath);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.getSettings().setJavaScriptEnabled(true);
			 // 缓存模式
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			// The custom client handles links, image filling and theming; it must be in place
			// before updateContentView loads any HTML.
			mWebView.setWebViewClient(new NewsWebViewClient());

			// Only onSingleTapUp does anything; every other callback returns false or is empty, so
			// those gestures go on to the WebView.
			final GestureDetector gestureDetector = new GestureDetector(
					mActivity, new GestureDetector.OnGestureListener() {

						@Override
						public boolean onDown(MotionEvent arg0) {
							return false;
						}

						@Override
						public boolean onUp(MotionEvent arg0) {
							return false;
						}

						@Override
						public boolean onFling(MotionEvent arg0,
								MotionEvent arg1, float arg2, float arg3) {
							return false;
						}

						@Override
						public void onLongPress(MotionEvent arg0) {
						}

						@Override
						public boolean onScroll(MotionEvent arg0,
								MotionEvent arg1, float arg2, float arg3) {
							return false;
						}

						@Override
						public void onShowPress(MotionEvent arg0) {
						}

						@Override
						public boolean onSingleTapUp(MotionEvent e) {
							// A tap counts only when the hit test reports an image. Its extra is
							// the image URL, which is looked up in sdcardImgMap.
							WebView.HitTestResult hitTestResult = mWebView
									.getHitTestResult();
							
							if (hitTestResult != null
									&& hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
								String imageUrl = hitTestResult.getExtra();
								NewsImageBean imageBean = sdcardImgMap
										.get(imageUrl);
								// Video is checked first: an image marked as video with a
								// non-empty video URL opens the player instead of the photo
								// viewer.
								if (imageBean != null && imageBean.isVideo()
										&& !TextUtils.isEmpty(imageBean.getVideoUrl())) {
									Intent intent = new Intent(mActivity, VideoViewActivity.class);
									intent.putExtra("url", imageBean.getVideoUrl());
									intent.putExtra("id", mNews.getDocumentId());
									intent.putExtra("title", mNews.getTitle());
									mActivity.startActivity(intent);
									return true;
								}
								// Images not in the map, and images marked no-jump, do nothing;
								// the tap returns false and the WebView handles it.
								if (imageBean != null && !imageBean.isNoJump()) {
									Intent intent = new Intent(mActivity,
											PhotoActivity.class);
									intent.putExtra("IMAGES",
											new String[] { imageBean.getImageUrl()});
									intent.putExtra("LOADED", loaded);
									intent.putExtra("newsBean", mNews);
									// Registers the callback before the photo screen starts, so
									// that screen can hand a local file back for the page to show.
									PhotoActivity
											.setIReplaceWebviewImageLocalListener(new PhotoActivity.IReplaceWebviewImageLocal() {

										@Override
										public void replace(String imgPath,
												String localPath) {
											replaceWebviewImageLocal(imgPath,
													localPath);
										}
									});
									mActivity.startActivityForResult(intent,
											REQUESTCODE_PHOTOACTIVITY);
									mActivity
											.overridePendingTransition(
													R.anim.activity_photo_enter_anim,
													R.anim.activity_photo_exit_anim);
									mFragment.changeShareButtonShow(false);
									return true;
								}
							}
							return false;
						}
					});

			mWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// The detector returns true only for a handled image tap, so scrolling and
					// other touches still reach the WebView.
					return gestureDetector.onTouchEvent(arg1);
				}
			});

			layout_author = view.findViewById(R.id.layout_author);
			mAuthorAvator = (ImageView) view.findViewById(R.id.iv_author_photo);
			mAuthorName = (TextView) view.findViewById(R.id.tv_author_name);
			mAuthorSummary = (TextView) view.findViewById(R.id.tv_author_summary);

			// 版块信息
			section_layout = (LinearLayout) view.findViewById(R.id.section_layout);
			// The section and the four share views all route through the adapter's onClick, which
			// tells them apart by id.
			section_layout.setOnClickListener(NewsFragmentListAdapter.this);
			tv_section = (TextView) view.findViewById(R.id.tv_section_name);
			tv_section_head = (TextView) view.findViewById(R.id.tv_section_head);

			// 分享
			layout_share = view.findViewById(R.id.layout_share);
			layout_share_wechatmoment = view.findViewById(R.id.layout_share_wechatmoment); // 微信朋友圈
			layout_share_wechatmoment.setOnClickListener(NewsFragmentListAdapter.this);
			layout_share_qqzone = view.findViewById(R.id.layout_share_qqzone); // QQ空间
			layout_share_qqzone.setOnClickListener(NewsFragmentListAdapter.this);
			layout_share_sinaweibo = view.findViewById(R.id.layout_share_sinaweibo); // 新浪微博
			layout_share_sinaweibo.setOnClickListener(NewsFragmentListAdapter.this);
			layout_share_more = view.findViewById(R.id.layout_share_more); // 更多的分享
			layout_share_more.setOnClickListener(NewsFragmentListAdapter.this);
			// isPublishMode is read only here, when the content row is built, so setPublishMode
			// must come before the first getView.
			if (isPublishMode) {
				// 如果是发布模式，新闻的作者、分享、版块隐藏
				layout_share.setVisibility(View.GONE);
				layout_author.setVisibility(View.GONE);
				section_layout.setVisibility(View.GONE);
			}
		}
	}
}

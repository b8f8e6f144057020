/*
 * Shows the detail page of one video article: a header with the cover, title and play time, a
 * video player that floats over the cover, and a list of hot and latest comments with a footer
 * button to open all comments. Once the page is visible, loadAllData fetches the document, its
 * vote/favorite/comment counts and the two comment lists. Each result updates mNews or the adapter
 * and is passed to the host activity through refreshNewsInfo. The player follows the cover's
 * position on every root layout change, and its state type 1 marks full screen. The onEvent
 * handlers react to comment likes, theme changes, finished shares and logins.
 */
package com.lorrono.baozoudaily.unit.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.CommentEditApiUnit;
import com.lorrono.baozoudaily.api.apiunit.NewsApiUnit;
import com.lorrono.baozoudaily.api.apiunit.NewsCommentApiUnit;
import com.lorrono.baozoudaily.api.bean.CommentBean;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.NewsBean;
import com.lorrono.baozoudaily.api.bean.NewsCommentsBean;
import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.bean.NewsInfoBean;
import com.lorrono.baozoudaily.api.bean.NewsVoteBean;
import com.lorrono.baozoudaily.event.CommentUpdateEvent;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.comments.CommentsActivity;
import com.lorrono.baozoudaily.unit.detail.DocumentBaseFragment;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.GeneralTools;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.CommentMenuPopup;
import com.custom.android.widget.DialogTaskDone;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MoreMenuPopup;
import com.custom.android.widget.RoundedImageView;
import com.custom.android.widget.ScrollMonitorListview;
import com.custom.android.widget.ShareDialog;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Also implements OnTouchListener, but onTouch always returns false, so no touch event that
 * reaches it is consumed.
 */
public class VideoDetailFragment extends DocumentBaseFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Loading and error overlay. It shows loading from onActivityCreated and is hidden when the
     * comment request finishes, or by fading out through setNewsLoading(false).
     */
    MSGView msgView;
    private ListView mListview;
    VideoFragmentListAdapter mAdapter;
    RelativeLayout layout_newsfragment_root;
    ImageView iv_article_share;
    //底部
    private ViewGroup footer;
    //视频详情头部
    private ViewGroup headView;
    private TextView video_item_title;
    private TextView tv_video_play_time;
    //封面视频图片
    ImageView iv_video_img;
    private ImageView iv_video_play;
    /**
     * Built in code rather than from the layout and added to layout_newsfragment_root. It stays
     * invisible until the play icon is tapped. getStateType() == 1 means full screen throughout
     * this class.
     */
    VideoPlayerView videoPlayerView;
    private MoreMenuPopup mMenuPop;

    /**
     * Stays -1 until onActivityCreated copies it from mNews. While it is -1, loadAllData does
     * nothing.
     */
    private long newsId = -1;
    /**
     * Passed to getNewsFromCacheAndNet along with the listener.
     */
    private long newsStamp = 0;

    /**
     * Starts true, so the scroll listener keeps the share button shown until the first document
     * request ends. clickRefresh ignores taps while it is true.
     */
    boolean isNewsLoading = true;
    /**
     * onVisible calls loadAllData whenever this is false.
     */
    boolean isDataGot = false;

    private NewsApiUnit newsApiUnit;
    private NewsCommentApiUnit newsCommentApiUnit;
    /**
     * Handed to the comment API unit when that unit is created. onEvent(CommentUpdateEvent)
     * searches its hottest and latest lists for the liked comment.
     */
    NewsCommentsBean newsCommentsBean = new NewsCommentsBean();


    /**
     * Duration in milliseconds for both the alpha and the scale part of the share button's in and
     * out sets.
     */
    private static final long SHARE_BUTTON_ANIMATION_DURATION = 200;
    /**
     * 分享按钮的显示/隐藏动画
     **/
    AnimationSet animationset_in, animationset_out;

    /**
     * Fades msgView from opaque to clear over 600 ms. Its end listener then hides the view.
     */
    private AlphaAnimation animation_loading_fade_out;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mImageOptionsLight;
    private DisplayImageOptions mImageOptionsDark;

    private Colorful mColorful;


    /**
     * 分享对话框
     **/
    private ShareDialog shareDilaog;

    /**
     * Runs after onCreateView, so every view field used below is already assigned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a document, newsId stays -1 and later loads do nothing.
        if (mNews != null) {
            newsId = mNews.getDocumentId();
            newsStamp = mNews.getTimestamp();
        }

        msgView.showLoading();

        ((ScrollMonitorListview) mListview).setListener(new ScrollMonitorListview.ScrollListener() {
            @Override
            public void onScrollDirectionChange(int direction) {
                // A positive direction shows the share button; zero or negative hides it.
                changeShareButtonShow(direction > 0);
            }
        });
        // Must run after onCreateView, because it wraps headView, mListview and rootview. It must
        // also run before any ThemeChangeEvent, which uses mColorful.
        setUpColorful();
        // If the page is not visible yet, onVisible starts the load later instead.
        if (getIsVisible()) {
            // 加载数据
            loadAllData();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reuses the host activity's image loader instead of creating one.
        mImageLoader = mActivity.imageLoader;
        // The light and dark option sets differ only in the placeholder shown while loading, on
        // failure and for an empty URI. Both cache in memory and on disk.
        mImageOptionsLight = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.image_preview_video).showImageOnFail(R.mipmap.image_preview_video).showImageForEmptyUri(R.mipmap.image_preview_video).cacheOnDisk(true)
                .cacheInMemory(true).build();
        mImageOptionsDark = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.image_night_preview_video).showImageOnFail(R.mipmap.image_night_preview_video).showImageForEmptyUri(R.mipmap.image_night_preview_video).cacheOnDisk(true)
                .cacheInMemory(true).build();

        rootview = (ViewGroup) inflater.inflate(R.layout.fragment_news, container, false);

        layout_newsfragment_root = (RelativeLayout) rootview.findViewById(R.id.layout_newsfragment_root);
        mListview = (ListView) rootview.findViewById(R.id.fragment_news_list_view);
        mAdapter = new VideoFragmentListAdapter();

        // Inflated with no parent. Its all-comments button is handled by this fragment's onClick.
        footer = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.footer_news, null);
        footer.findViewById(R.id.tv_all_comments).setOnClickListener(this);
        mListview.addFooterView(footer);

        // Must come after layout_newsfragment_root is found, because initHeadView adds the player
        // to that layout. The header is also added before setAdapter, which older ListView
        // versions require.
        initHeadView();
        mListview.addHeaderView(headView);
        mListview.setAdapter(mAdapter);
        iv_article_share = (ImageView) rootview.findViewById(R.id.iv_article_share);
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Example: with 6 visible items, the button hides once firstVisibleItem reaches 4,
                // since 4*3=12 >= 6*2=12. The header counts as item 0. While the document is still
                // loading, the else branch always keeps it shown.
                if ((firstVisibleItem * 3 >= visibleItemCount * 2) && (!isNewsLoading)) {
                    changeShareButtonShow(false);
                } else {
                    changeShareButtonShow(true);
                }

            }
        });


        msgView = (MSGView) rootview.findViewById(R.id.msg_view);
        // Retry on the error view reloads only when the network is available. Otherwise it stays
        // in the error state and shows a toast.
        msgView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkUtil.isNetworkAvailable(mActivity)) {
                    msgView.showLoading();
                    loadAllData();
                } else {
                    msgView.showError();
                    ToastUtil.toast(mActivity, "没有网络连接！");
                }
            }
        });

        iv_article_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built only when none is showing, so repeated taps do not stack
                // dialogs.
                if (shareDilaog == null || !shareDilaog.isShowing()) {
                    if (mActivity != null) {
                        shareNews(mNews);
                    }
                }
            }
        });
        // The listeners touch iv_article_share and msgView when they run, so both must be assigned
        // before any animation starts.
        initAnimation();
        return rootview;
    }

    /**
     * Builds the header views and the overlay player, and ties the player's size and position to
     * the cover image.
     */
    private void initHeadView() {
        //初始化视频详情头部
        headView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.view_videohead, null);
        iv_video_play = (ImageView) headView.findViewById(R.id.iv_video_play_icon);
        video_item_title = (TextView) headView.findViewById(R.id.video_item_title);
        tv_video_play_time = (TextView) headView.findViewById(R.id.tv_video_play_time);
        iv_video_img = (ImageView) headView.findViewById(R.id.iv_video_img);
        // Created with a null attribute set, so it uses only its code defaults.
        videoPlayerView = new VideoPlayerView(mActivity, null);
        videoPlayerView.setOnVideoClickListener(new VideoPlayerView.OnVideoClickListener() {
            @Override
            public void onFullscreenClick() {
            }

            @Override
            public void onCloseClick() {
                mActivity.onBackPressed();
            }
        });
        layout_newsfragment_root.addView(videoPlayerView);
        // Any change to the root's bounds, such as rotation, places the player again. In full
        // screen it fills the root; otherwise it sits exactly over the cover image.
        layout_newsfragment_root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (top != oldTop || bottom != oldBottom || left != oldLeft || right != oldRight) {
                    // 屏幕旋转的时候会触发
                    if (videoPlayerView.getStateType() == 1) {
                        setVideoViewFullScreen();
                    } else {
                        setVideoViewLocation(iv_video_img);
                    }
                }
            }
        });

        // Hidden until the play icon is tapped. The cover image and play icon show in its place.
        videoPlayerView.setVisibility(View.INVISIBLE);
        iv_video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback starts muted. setVideoViewVolumeState can later apply the music stream
                // volume. mNews must be non-null when the icon is tapped, since setUp reads its
                // file URL and title.
                videoPlayerView.setVolume(0);
                videoPlayerView.setVisibility(View.VISIBLE);
                iv_video_play.setVisibility(View.GONE);
                videoPlayerView.setUp(mNews.getFile_url(), mNews.getTitle());
                // The player's own image view always gets the light-theme options, whatever the
                // current theme.
                mImageLoader.displayImage(mNews.getImage(), videoPlayerView.getImageView(), mImageOptionsLight);
            }
        });
    }

    /**
     * Builds the share button's show and hide sets and the loading overlay's fade-out. All three
     * are built once and reused on every call.
     */
    private void initAnimation() {

        animationset_in = new AnimationSet(true);
        animationset_out = new AnimationSet(true);

        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0, 1);
        alphaAnimationIn.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        alphaAnimationIn.setFillAfter(true);
        alphaAnimationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The button is made visible when the show set starts, and the hide set makes it
                // GONE when it ends. changeShareButtonShow checks exactly these visibility values.
                iv_article_share.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Scales from 0 to full size around the view's center; 0.5 relative to self is the
        // midpoint on each axis.
        ScaleAnimation scaleAnimation_in = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation_in.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        scaleAnimation_in.setFillAfter(true);
        animationset_in.addAnimation(alphaAnimationIn);
        animationset_in.addAnimation(scaleAnimation_in);

        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1, 0);
        alphaAnimationOut.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        // Fill-after keeps the button at alpha 0 until the end listener removes it with GONE.
        alphaAnimationOut.setFillAfter(true);
        alphaAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_article_share.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Shrinks to zero around the center, the mirror of the show scale.
        ScaleAnimation scaleAnimation_out = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation_out.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        scaleAnimation_out.setFillAfter(true);
        animationset_out.addAnimation(alphaAnimationOut);
        animationset_out.addAnimation(scaleAnimation_out);


        animation_loading_fade_out = new AlphaAnimation(1, 0);
        animation_loading_fade_out.setDuration(600);
        animation_loading_fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                msgView.hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Registers which child views take which theme attributes. The list setter applies to comment
     * row, divider and section header ids inside mListview.
     */
    private void setUpColorful() {
        ViewGroupSetter headColorful = new ViewGroupSetter(headView);
        headColorful.childViewBgColor(R.id.layout_video_head_root, R.attr.news_main_bg);
        headColorful.childViewTextColor(R.id.video_item_title, R.attr.news_title_text_color);

        ViewGroupSetter listColorful = new ViewGroupSetter(mListview);
        listColorful.childViewBgColor(R.id.layout_comment_item_root, R.attr.news_main_bg);
        listColorful.childViewBgColor(R.id.divider_comment_item, R.attr.list_devider_color);
        listColorful.childViewTextColor(R.id.tv_name, R.attr.news_title_text_color);
        listColorful.childViewTextColor(R.id.tv_comment, R.attr.comment_text_color);
        listColorful.childViewTextColor(R.id.tv_datetime, R.attr.news_text_color);
        listColorful.childViewTextColor(R.id.tv_reply, R.attr.news_text_color);
        listColorful.childViewTextColor(R.id.tv_vote_num, R.attr.news_text_color);
        listColorful.childViewBgColor(R.id.layout_news_hot_root, R.attr.news_title_color);
        listColorful.childViewTextColor(R.id.tv_news_hot, R.attr.news_title_text_color);
        listColorful.childViewBgColor(R.id.layout_news_latest_root, R.attr.news_title_color);
        listColorful.childViewTextColor(R.id.tv_news_latest, R.attr.news_title_text_color);


        // Only the root's background is themed here. The header and list setters cover the rest.
        ViewGroupSetter rootColorful = new ViewGroupSetter(rootview);
        rootColorful.childViewBgColor(R.id.layout_newsfragment_root, R.attr.news_bottom_bg);

        // changeCurrentTheme uses this Colorful instance to switch between the night and day
        // styles.
        mColorful = new Colorful.Builder(this)
                .setter(listColorful)
                .setter(headColorful)
                .setter(rootColorful)
                .create();
    }

    /**
     * Applies the chosen style to all registered views, then passes the mode to the menu popup if
     * it exists, to the adapter's comment popup and to msgView.
     */
    private void changeCurrentTheme(boolean isDarkMode) {
        if (isDarkMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }

        if (mMenuPop != null) {
            mMenuPop.applyNightMode(isDarkMode);
        }

        mAdapter.setCurrentTheme(isDarkMode);
        msgView.applyTheme(isDarkMode);
    }

    /**
     * 显示分享的对话框
     */
    public void showShareDialog(DocumentBean news) {
        // Does nothing for a null document or before onCreateView has built the adapter.
        if (news != null && mAdapter != null) {
            if ((shareDilaog == null || !shareDilaog.isShowing()) && mActivity != null) {
                shareNews(news);
            }
        }
    }

    /**
     * Passing false does not hide msgView at once. It starts the 600 ms fade, whose end listener
     * calls hide.
     */
    public void setNewsLoading(boolean isLoading) {
        if (msgView != null) {
            if (isLoading) {
                msgView.showLoading();
            } else {
                msgView.startAnimation(animation_loading_fade_out);
            }
        }
    }

    /**
     * Checking visibility stops a running animation from restarting. During the show animation the
     * button is already VISIBLE, so further true calls do nothing; after the hide ends it is GONE,
     * so further false calls do nothing.
     */
    public void changeShareButtonShow(boolean isScrollDown) {

        if (isScrollDown) {
            if (iv_article_share.getVisibility() == View.GONE) {
                iv_article_share.startAnimation(animationset_in);
            }
        } else {
            if (iv_article_share.getVisibility() == View.VISIBLE) {
                iv_article_share.startAnimation(animationset_out);
            }
        }

    }


    /**
     * Does nothing until mNews exists and the header is inflated. The cover placeholder follows
     * the dark-mode setting at the time of the call.
     */
    final void updateHeadContent() {
        if (mNews != null && headView != null) {
            video_item_title.setText(mNews.getTitle());
            tv_video_play_time.setText(GeneralTools.formatTime(mNews.getPlay_time()));
            if (ConfigurationManager.isDarkModeSwitchOpened(mActivity)) {
                mImageLoader.displayImage(mNews.getImage(), iv_video_img, mImageOptionsDark, null);
            } else {
                mImageLoader.displayImage(mNews.getImage(), iv_video_img, mImageOptionsLight, null);
            }
        }
    }

    /**
     * Moves and resizes the player to cover the given view, using screen positions measured
     * against the root. Example: the cover at screen y 300 and the root at y 80 give the player Y
     * 220.
     */
    final void setVideoViewLocation(View view) {
        int[] location = new int[2];
        int[] location2 = new int[2];
        view.getLocationOnScreen(location);
        layout_newsfragment_root.getLocationOnScreen(location2);
        RelativeLayout.LayoutParams lpn = (RelativeLayout.LayoutParams) videoPlayerView.getLayoutParams();
        int height = view.getHeight();
        int width = view.getWidth();
        // setLayoutParams requests a layout, and this method runs from the root's layout-change
        // listener. Skipping the call when the size is unchanged keeps it from requesting layouts
        // over and over.
        if (lpn.height != height || lpn.width != width) {
            lpn.height = height;
            lpn.width = width;
            videoPlayerView.setLayoutParams(lpn);
        }
        videoPlayerView.setY(location[1] - location2[1]);
    }

    /**
     * The value -1 is MATCH_PARENT. Y is left as is; performFullscreen first sets it to 0 by
     * placing the player on the root itself.
     */
    final void setVideoViewFullScreen() {
        RelativeLayout.LayoutParams lpn = (RelativeLayout.LayoutParams) videoPlayerView.getLayoutParams();
        lpn.width = -1;
        lpn.height = -1;
        videoPlayerView.setLayoutParams(lpn);
    }

    public void setVideoViewVolumeState() {
        // Applies the current music stream volume to the player only while this page is visible.
        if (videoPlayerView != null && getIsVisible()) {
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            videoPlayerView.setVolume(volume);
        }

    }

    /**
     * Makes the video take over the screen. The list and toolbar are hidden, pager swiping is
     * turned off, and the activity is forced to landscape with full-screen, no-limits and
     * keep-screen-on window flags.
     */
    final void performFullscreen() {
        mListview.setVisibility(View.GONE);
        mActivity.statusBarTintColorClear();
        mActivity.setmToolBarVisible(false);
        // The state is set before the layout change caused by rotation, so the root's listener
        // picks the full-screen branch.
        videoPlayerView.setStateType(1);
        mActivity.setViewPagerScrollable(false);
        // Placing the player on the root puts it at Y 0 with the root's current size. After
        // rotation, the layout listener switches it to MATCH_PARENT.
        setVideoViewLocation(layout_newsfragment_root);
        videoPlayerView.showController();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mActivity.getWindow().setAttributes(attrs);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Undoes each step of performFullscreen. It returns to portrait, clears the same three window
     * flags and places the player over the cover again.
     */
    final void exitFullscreen() {
        mListview.setVisibility(View.VISIBLE);
        mActivity.statusBarTintColorChange(false);
        mActivity.setmToolBarVisible(true);
        // Resetting to 0 makes the next root layout change, after rotating back, track the cover
        // instead of filling the screen.
        videoPlayerView.setStateType(0);
        mActivity.setViewPagerScrollable(true);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.getWindow().setAttributes(attrs);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (iv_video_img != null) {
            setVideoViewLocation(iv_video_img);
        }
    }

    /**
     * Releases the player and removes it from layout. Tapping the play icon calls setUp again to
     * start fresh.
     */
    public void destroyVideoView() {
        videoPlayerView.destroy();
        videoPlayerView.setVisibility(View.GONE);
    }

    /**
     * Creates the shared API unit on first use with the current newsId. The same instance serves
     * the info, vote and favorite requests and is cancelled in onDestroy.
     */
    private void getNewsData() {
        if (newsApiUnit == null) {
            newsApiUnit = new NewsApiUnit(mActivity, newsId);
        }
        // Tries the cache and then the network. Each outcome except start clears isNewsLoading,
        // which lets the scroll listener hide the share button and lets clickRefresh run again.
        newsApiUnit.getNewsFromCacheAndNet(new NewsApiUnit.NewsRequestListener<DocumentBean>() {
            @Override
            public void onStart(DocumentBean o) {
                isNewsLoading = true;
            }

            @Override
            public void onFail(DocumentBean o) {
                isNewsLoading = false;
            }

            @Override
            public void onTaskCancel() {
                isNewsLoading = false;
            }

            @Override
            public void onSuccess(DocumentBean response) {
                isNewsLoading = false;
                if (response != null) {
                    // Success replaces mNews with the fetched document. Fields that setExtraNews
                    // copied into the earlier object are not carried over.
                    mNews = response;
                    updateHeadContent();
                    refreshNewsInfo();
                }
            }
        }, newsStamp);
    }

    private void getNewsInfoData() {
        if (newsApiUnit == null) {
            newsApiUnit = new NewsApiUnit(mActivity, newsId);
        }
        // Fetches only the favorite, vote and comment state for the current user. Failure and
        // cancel leave mNews unchanged.
        newsApiUnit.getNewsInfoFromNet(new BaseApiUnit.StateRequestListener<NewsInfoBean>() {
            @Override
            public void onStart(NewsInfoBean o) {
            }

            @Override
            public void onFail(NewsInfoBean o) {
            }

            @Override
            public void onTaskCancel() {
            }

            @Override
            public void onSuccess(NewsInfoBean newsInfoBean) {
                if (newsInfoBean != null) {
                    setExtraNews(newsInfoBean);
                    refreshNewsInfo();
                }
            }
        });
    }

    /**
     * Copies the five per-user fields onto mNews. When no document has been loaded yet, the info
     * is dropped.
     */
    final void setExtraNews(NewsInfoBean newsInfoBean) {
        if (mNews != null) {
            mNews.setFavorited(newsInfoBean.isFavorited());
            mNews.setVoted(newsInfoBean.isVoted());
            mNews.setVoteCount(newsInfoBean.getVotes());
            mNews.setCommented(newsInfoBean.isCommented());
            mNews.setComment_count(newsInfoBean.getComments());
        }
    }

    /**
     * The listener is attached once, when the unit is created. Later calls only request the data
     * again into the same newsCommentsBean.
     */
    private void getCommentHotAndLatestData() {
        if (newsCommentApiUnit == null) {
            newsCommentApiUnit = new NewsCommentApiUnit(mActivity, newsCommentsBean, newsId);
            newsCommentApiUnit.setListener(new BaseApiUnit.SinglePageListRequestListener<NewsCommentsBean>() {
                @Override
                public void onStart(NewsCommentsBean o) {
                }

                @Override
                public void onFail(NewsCommentsBean o) {
                    // Failure, pull failure, a null result and success all remove the loading
                    // overlay at once with GONE, not with the fade.
                    msgView.setVisibility(View.GONE);
                }

                @Override
                public void onPullFail(NewsCommentsBean o) {
                    msgView.setVisibility(View.GONE);
                }

                @Override
                public void onTaskCancel() {
                }

                @Override
                public void onReturnNull(NewsCommentsBean o) {
                    msgView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(NewsCommentsBean commentsBean) {
                    if (commentsBean != null) {
                        //更新评论列表
                        mAdapter.setComments(commentsBean);
                    }
                    msgView.setVisibility(View.GONE);
                }

            });
        }

        newsCommentApiUnit.getDataFromNet();
    }


    /**
     * Pushes this fragment and its document to the host activity. The isAdded check stops
     * callbacks that arrive after detach from reaching the activity.
     */
    public void refreshNewsInfo() {
        if (isAdded() && mActivity != null && mNews != null) {
            mActivity.updateNewsInfo(this, mNews);
        }

    }

    /**
     * Updates the like state of the comment with the event's id. Both lists are searched because
     * one comment can appear in both; each loop stops at its first match.
     */
    public void onEvent(CommentUpdateEvent event) {
        if (newsCommentsBean != null) {
            for (CommentBean bean : newsCommentsBean.getHottest()) {
                if (bean.getId() == event.id) {
                    bean.setLiked(event.liked);
                    bean.setLikeCount(event.likeCount);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
            for (CommentBean bean : newsCommentsBean.getLatest()) {
                if (bean.getId() == event.id) {
                    bean.setLiked(event.liked);
                    bean.setLikeCount(event.likeCount);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }


    /**
     * Switches the whole page theme to match the event's dark-mode flag.
     */
    public void onEvent(ThemeChangeEvent event) {
        changeCurrentTheme(event.isDarkMode);
    }


    /**
     * 分享完毕后，一定要手动关闭对话框，不能让对话框自动关闭
     */
    public void onEvent(DialogTaskDone.TaskDoneEvent event) {
        // Only the visible fragment reacts, because other detail fragments can receive the same
        // event.
        MLog.d("DialogTaskDone.ShareTaskDoneEvent:" + event.shouldRefresh + "  " + this + "  isVisible:" + getIsVisible());
        if (getIsVisible()) {
            // shouldRefresh true closes the dialog through superDismiss. False shows the same
            // dialog again.
            if (event.shouldRefresh) {
                if (shareDilaog != null) {
                    shareDilaog.superDismiss();
                }
            } else {
                if (shareDilaog != null) {
                    shareDilaog.show();
                }
            }
        }
    }

    /**
     * After a login, the document and its per-user info are fetched again so the favorite and vote
     * state match the new user.
     */
    public void onEvent(LoginEvent event) {
        if (getIsVisible()) {
            getNewsData();
            getNewsInfoData();
        }
    }


    /**
     * Votes only once: nothing is sent when mNews is missing or already voted. On success, the
     * voted flag and the server's count are written to mNews and passed to the host.
     */
    private void postNewsVote() {

        if (mNews != null && !mNews.getVoted()) {
            if (newsApiUnit == null) {
                newsApiUnit = new NewsApiUnit(mActivity, newsId);
            }

            newsApiUnit.postNewsVote(0, new BaseApiUnit.StateRequestListener<NewsVoteBean>() {
                @Override
                public void onStart(NewsVoteBean o) {
                }

                @Override
                public void onFail(NewsVoteBean o) {
                }

                @Override
                public void onTaskCancel() {
                }

                @Override
                public void onSuccess(NewsVoteBean newsVoteBean) {
                    if (newsVoteBean != null) {
                        mNews.setVoted(true);
                        mNews.setVoteCount(newsVoteBean.getCount());
                        refreshNewsInfo();
                        ToastUtil.toast(mActivity, "点赞成功");
                    }
                }
            });
        }
    }


    /**
     * On success, the favorite flag is set to isAdd without reading the response, then refreshed
     * on the host and confirmed with a toast.
     */
    private void postNewsFavorite(final boolean isAdd) {
        if (newsApiUnit == null) {
            newsApiUnit = new NewsApiUnit(mActivity, newsId);
        }
        newsApiUnit.postNewsFavorite(isAdd, new BaseApiUnit.StateRequestListener<BaseBean>() {
            @Override
            public void onStart(BaseBean o) {
            }

            @Override
            public void onFail(BaseBean o) {
            }

            @Override
            public void onTaskCancel() {
            }

            @Override
            public void onSuccess(BaseBean newsFavoriteBean) {
                {
                    mNews.setFavorited(isAdd);
                    refreshNewsInfo();
                    if (isAdd) {
                        ToastUtil.toast(mActivity, "收藏成功");

                    } else {
                        ToastUtil.toast(mActivity, "取消收藏成功");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the footer's all-comments button uses this fragment as its click listener here.
        switch (v.getId()) {
            case R.id.tv_all_comments:
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                } else {
                    Intent intent = new Intent(mActivity, CommentsActivity.class);
                    // The comments screen is opened with only the news id, so it lists every
                    // comment.
                    intent.putExtra("newsId", newsId);
                    startActivity(intent);
                }
                break;
        }
    }

    public boolean onKeyDown() {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }


    /**
     * 点击重新加载
     */
    @Override
    public void clickRefresh() {
        // Without network it only shows a toast. A tap while the document is still loading is
        // ignored, so requests do not overlap.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
        } else if (!isNewsLoading) {
            //加载所有数据
            loadAllData();
        }
    }

    /**
     * 点击评论
     */
    @Override
    public void clickComment() {
        // Opens the full comment list for this news id; it needs network.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
        } else {
            Intent intent = new Intent(mActivity, CommentsActivity.class);
            intent.putExtra("newsId", newsId);
            startActivity(intent);
        }
    }

    /**
     * 点击收藏
     */
    @Override
    public void clickFavorite() {
        // Needs network and a logged-in user; otherwise it opens the login screen. It toggles the
        // favorite: a favorited document is removed, any other is added. Nothing happens while
        // mNews is null.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
        } else {
            //获取当前的登录状态，没有登录跳转到登录界面
            if (UserManager.getInstance(mActivity).loadUser() != null) {
                if (mNews != null) {
                    if (mNews.getFavorited()) {
                        postNewsFavorite(false);
                    } else {
                        postNewsFavorite(true);
                    }
                }
            } else {
                //直接跳转到登陆界面
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void clickVote() {
        // Needs network and a logged-in user, otherwise it opens the login screen. postNewsVote
        // itself skips documents already voted.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
        } else {
            //获取当前的登录状态，没有登录跳转到登录界面
            if (UserManager.getInstance(mActivity).loadUser() != null) {
                postNewsVote();
            } else {
                //直接跳转到登陆界面
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
            }
        }

    }

    @Override
    protected void clickMore(Toolbar mToolbar) {
        // The popup is built once and reused. Only the setting and night actions do anything;
        // other action strings are ignored.
        if (mMenuPop == null) {
            mMenuPop = new MoreMenuPopup(mActivity, true);
            mMenuPop.setClickActionListener(new MoreMenuPopup.ClickAction() {
                @Override
                public void onAction(String action) {
                    switch (action) {
                        case "setting":
                            mActivity.goToSettingPage();
                            break;
                        case "night":
                            changeDayNightTheme();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        mMenuPop.show(mToolbar);
    }

    @Override
    public void onPause() {
        // Pauses playback before the fragment leaves the foreground. The player is not released
        // here, only in onInvisible or onDestroy.
        if (videoPlayerView != null) {
            videoPlayerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Cancels pending requests of the shared news API unit, releases the player and closes an open
     * menu popup, all before the base class is destroyed.
     */
    @Override
    public void onDestroy() {
        if (newsApiUnit != null) {
            newsApiUnit.cancelRequest();
        }
        if (videoPlayerView != null) {
            videoPlayerView.destroy();
        }
        if (mMenuPop != null && mMenuPop.isShowing()) {
            mMenuPop.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns true when it handled the back press by leaving full screen. Otherwise it returns
     * false so the caller handles back normally.
     */
    @Override
    public boolean onBackPress() {
        boolean exitedFullScreen = true;
        if (videoPlayerView.getStateType() == 1) {
            exitFullscreen();
        } else {
            exitedFullScreen = false;
        }
        return exitedFullScreen;
    }

    /**
     * Loads while isDataGot is false, and always refreshes the host with the current document.
     */
    @Override
    protected void onVisible() {
        if (!isDataGot) {
            loadAllData();
        }
        refreshNewsInfo();
    }

    /**
     * Does nothing until newsId is known. updateHeadContent runs right after the request starts,
     * so any document already in mNews shows before the network answers.
     */
    protected void loadAllData() {
        if (newsId != -1) {
            //获取新闻文档数据
            getNewsData();
            //刷新头部数据
            updateHeadContent();
            //获取新闻文数据
            getNewsInfoData();
            //获取热评和最新评论数据
            getCommentHotAndLatestData();
        }
    }

    /**
     * Leaving the page releases the player and shows the play icon again, so playback never
     * continues off screen.
     */
    @Override
    protected void onInvisible() {
        if (videoPlayerView != null) {
            destroyVideoView();
            iv_video_play.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Flattens the hottest and latest comments into one list. Show type 1 is a comment row, 2 the
     * hot header and 3 the latest header.
     */
    public class VideoFragmentListAdapter extends BaseAdapter {
        private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnLoading(R.mipmap.avatar_m).showImageForEmptyUri(R.mipmap.avatar_m)
                .showImageOnFail(R.mipmap.avatar_m).build();
        CommentMenuPopup menuPopComment;
        final DocumentBaseFragment fragment = VideoDetailFragment.this;
        List<CommentBean> mCommentList = new ArrayList<CommentBean>();
        /**
         * Uses mActivity when it is built, so the adapter must be created after mActivity is set,
         * as it is in onCreateView.
         */
        private CommentEditApiUnit commentEditApiUnit = new CommentEditApiUnit(mActivity);
        public LayoutInflater inflater;

        public VideoFragmentListAdapter() {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Example: 2 hot and 3 latest give 7 rows: hot header, h1, h2, latest header, l1, l2, l3.
         * The last comment of each group is marked to hide its divider. A group with no comments
         * adds no header.
         */
        public void setComments(NewsCommentsBean newsCommentsBean) {
            mCommentList.clear();
            if (newsCommentsBean.getHottest().size() > 0) {
                newsCommentsBean.getHottest().get(newsCommentsBean.getHottest().size() - 1).hideDivider = true;
                CommentBean tempCommentBean = new CommentBean();
                // 热门评论标题
                tempCommentBean.setShowType(2);
                mCommentList.add(tempCommentBean);

                mCommentList.addAll(newsCommentsBean.getHottest());
            }
            if (newsCommentsBean.getLatest().size() > 0) {
                newsCommentsBean.getLatest().get(newsCommentsBean.getLatest().size() - 1).hideDivider = true;
                CommentBean tempCommentBean = new CommentBean();
                // 最新评论标题
                tempCommentBean.setShowType(3);
                mCommentList.add(tempCommentBean);

                mCommentList.addAll(newsCommentsBean.getLatest());
            }
            notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {
            // Rows from the API are drawn only when their show type is 1; headers are the types 2
            // and 3 added in setComments.
            return mCommentList.get(position).getShowType();
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs every getItemViewType value to be below this count, so show types
            // must stay in 0..3.
            return 4;
        }

        @Override
        public int getCount() {
            return mCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            int type = getItemViewType(position);
            // Only comment rows get a ViewHolder. Header rows are plain inflated layouts that
            // never read their tag.
            if (convertView == null) {

                switch (type) {
                    case 1:
                        convertView = inflater.inflate(R.layout.adapteritem_comments, null);
                        holder = new ViewHolder();
                        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                        holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
                        holder.tv_vote_num = (TextView) convertView.findViewById(R.id.tv_vote_num);
                        holder.iv_avatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
                        holder.iv_vote = (ImageView) convertView.findViewById(R.id.iv_vote);
                        holder.layout_comment = (LinearLayout) convertView.findViewById(R.id.layout_comment);
                        holder.layout_comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position comes from the tag set at bind time, so a recycled
                                // row always opens the comment it shows now.
                                int commentposition = (int) v.getTag();
                                CommentBean bean = mCommentList.get(commentposition);
                                //跳转到评论详情页面
                                Intent intent = new Intent(mActivity, CommentsActivity.class);
                                intent.putExtra("newsId", mNews.getDocumentId());
                                intent.putExtra("comment", bean.beanToGson());
                                startActivity(intent);
                            }
                        });
                        holder.layout_vote = (LinearLayout) convertView.findViewById(R.id.layout_vote);
                        holder.layout_vote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Needs network and a login. A comment that is already liked is
                                // ignored, so a like is sent only once per comment.
                                int voteposition = (int) v.getTag();
                                final CommentBean bean = mCommentList.get(voteposition);

                                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                                    ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                                } else if (UserManager.getInstance(mActivity).loadUser() == null) {
                                    //直接跳转到登陆界面
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    startActivity(intent);
                                } else if (!bean.isLiked()) {
                                    //点赞评论
                                    postCommentPraiseData(bean);
                                }
                            }
                        });

                        holder.layout_comment_root = convertView.findViewById(R.id.layout_comment_item_root);
                        RippleUtils.setRippleDrawable(holder.layout_comment_root);

                        // The root view carries two tags set during binding, the row position and
                        // the name TextView, for this listener.
                        holder.layout_comment_root.setOnClickListener(new VideoCommentClickListener(this));
                        holder.divider_comment_item = convertView.findViewById(R.id.divider_comment_item);

                        convertView.setTag(holder);
                        break;
                    case 2:
                        convertView = inflater.inflate(R.layout.adapteritem_news_hot, null);
                        break;
                    case 3:
                        convertView = inflater.inflate(R.layout.adapteritem_news_latest, null);
                        break;
                    default:
                        break;
                }
            } else {
                switch (type) {
                    case 1:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                    default:
                        break;
                }

            }

            switch (type) {
                case 1:
                    // Tags are set on every bind, not only on inflate, because recycled views move
                    // to new positions.
                    holder.layout_comment_root.setTag(R.id.layout_comment_item_root, position);
                    holder.layout_comment_root.setTag(R.id.tv_name, holder.tv_name);
                    holder.layout_comment.setTag(position);
                    holder.layout_vote.setTag(position);

                    final CommentBean bean = mCommentList.get(position);
                    mImageLoader.displayImage(bean.getAvatarUrl(),holder.iv_avatar, avatarOptions);

                    holder.tv_name.setText(bean.getAuthorName());

                    // A reply shows a prefix, then '@' and the parent's name in the main style
                    // color, then ': ' and the content. The text is cleared first because append
                    // would otherwise add to a recycled row's old text.
                    if (bean.getParentName() != null) {
                        holder.tv_comment.setText("");
                        SpannableString sString = new SpannableString("@" + bean.getParentName());
                        sString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.main_style_color)), 0, sString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_comment.append("回复");
                        holder.tv_comment.append(sString);
                        holder.tv_comment.append(": " + bean.getContent());
                    } else {
                        holder.tv_comment.setText(bean.getContent());
                    }

                    holder.tv_datetime.setText(bean.getTimeString());

                    // Concatenating with an empty string makes the count text. setText with a bare
                    // int would look it up as a resource id.
                    holder.tv_vote_num.setText("" + bean.getLikeCount());
                    holder.iv_vote.setImageResource(bean.isLiked() ? R.mipmap.btn_article_like_pre : R.mipmap.btn_article_like_nor);

                    // INVISIBLE rather than GONE keeps the last row of a group the same height as
                    // the others.
                    holder.divider_comment_item.setVisibility(bean.hideDivider ? View.INVISIBLE : View.VISIBLE);

                    break;
                default:
                    break;

            }

            return convertView;
        }

        final void postCommentPraiseData(final CommentBean bean) {
            // The comment id is sent as a string. The result goes to VideoCommentPraiseListener
            // with this adapter and the bean.
            commentEditApiUnit.praiseComment(bean.getId() + "", new VideoCommentPraiseListener(this, bean));
        }

        final void postCommentReportData(final CommentBean bean) {
            commentEditApiUnit.reportComment(bean.getId() + "", new VideoCommentReportListener(this));
        }


        /**
         * Only affects the comment popup once it exists.
         */
        public void setCurrentTheme(boolean isDarkMode) {
            if (menuPopComment != null) {
                menuPopComment.applyNightMode(isDarkMode);
            }
        }

        private class ViewHolder {
            RoundedImageView iv_avatar;
            TextView tv_name;
            TextView tv_comment;
            TextView tv_datetime;
            TextView tv_vote_num;
            ImageView iv_vote;
            LinearLayout layout_comment;
            LinearLayout layout_vote;
            View layout_comment_root;
            View divider_comment_item;
        }

    }

    /**
     * Builds a fresh dialog for each share and creates the share service on first use. Most share
     * targets leave the dialog open, and the TaskDoneEvent handler closes it or shows it again.
     */
    private void shareNews(final DocumentBean newsBean) {
        if (myUMSocialService == null) {
            myUMSocialService = new MyUMSocialService(mActivity);
        }
        shareDilaog = new ShareDialog(mActivity, newsBean, myUMSocialService, ShareDialog.ShareType.DETAILSHARE) {
            @Override
            public void clickWechatShare() {
                myUMSocialService.shareDocumentWechat(newsBean, null);
            }

            @Override
            public void clickFriendshipShare() {
                myUMSocialService.shareDocumentWeixinCircle(newsBean, null);
            }

            @Override
            public void clickQQShare() {
                myUMSocialService.shareDocumentQQ(newsBean, null);
            }

            @Override
            public void clickQQSpaceShare() {
                myUMSocialService.shareDocumentQzone(newsBean, null);
            }

            @Override
            public void clickSinaWeiboShare() {
                myUMSocialService.shareDocumentSina(newsBean, null);
            }

            @Override
            public void clickCopyLink() {
                // Copying the link is the one target that closes the dialog itself.
                myUMSocialService.shareDocumentLink(newsBean);
                dismiss();
            }

            @Override
            public void clickArticleFavorite() {
                // Favorite goes through clickFavorite, so the same network and login checks apply.
                clickFavorite();
            }

            @Override
            public void clickMore() {
                // The generic option sends the share URL as plain text to any app that accepts
                // ACTION_SEND.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, newsBean.getShareUrl());
                intent.setType("text/plain");
                mActivity.startActivity(intent);
            }
        };
        shareDilaog.show();
    }


}

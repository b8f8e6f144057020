/*
 * Shows a paged list of video documents and lays one shared VideoPlayerView over it, so a video
 * can play inline above a row or fullscreen in landscape. MainRecommendAllUnit fills the shared
 * DocumentListBean, and the adapter, the top-stories header and the load-more footer all read that
 * same bean. The first page is loaded only once the fragment is both visible and has a view,
 * whichever of setUserVisibleHint or onCreateView happens last. On every scroll frame the list
 * listener moves the player to the playing row's thumbnail, and performFullscreen and
 * exitFullscreen switch the player's state type between 0 and 1. EventBus registration and the
 * volume receiver run from onCreate and onActivityCreated and are undone in onDestroy; favorites,
 * votes, sharing and day/night theming also run from here.
 */
package com.lorrono.baozoudaily.unit.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MainRecommendAllUnit;
import com.lorrono.baozoudaily.api.apiunit.MessageUnreadApiUnit;
import com.lorrono.baozoudaily.api.apiunit.NewsApiUnit;
import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.api.bean.MainTabBean;
import com.lorrono.baozoudaily.api.bean.NewsVoteBean;
import com.lorrono.baozoudaily.event.FavoriteChangeEnvent;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.main.MainActivity;
import com.lorrono.baozoudaily.unit.main.MainContainterAdapter;
import com.lorrono.baozoudaily.unit.main.MainRootFragment;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UmengUtils;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.ShareDialog;
import com.custom.android.widget.TopStoriesHeader;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import de.greenrobot.event.EventBus;

public class VideoFragment extends Fragment {
    private MainRecommendAllUnit netunit;// 列表数据的网络请求
    MSGView msgView;
    ListView listview;
    MainContainterAdapter adapter;
    /**
     * The one data holder handed to the adapter, the header and the network unit when they are
     * built, so it must stay the same instance; the network unit fills it and the others read it.
     */
    DocumentListBean bean = new DocumentListBean();
    TopStoriesHeader mHeaderContaint;
    SwipeRefreshLayout swipeLayout;
    LinearLayout mLoadMoreView;
    private ViewGroup rootView;
    MyUMSocialService myUMSocialService;
    private Colorful mColorful;
    /**
     * Set once an automatic first-page fetch has been started, so later visibility changes do not
     * fetch again.
     */
    private boolean isloadedData = false;
    /**
     * Set when the fragment became visible before its view existed; onCreateView then starts the
     * deferred first fetch.
     */
    private boolean isFirstLoad = false;
    Activity mActivity;
    VideoPlayerView videoPlayerView;
    FrameLayout layout_video_root;
    private boolean doDetach = true;
    private View footer_video_load_layout;
    private TextView footer_load_title;
    /**
     * Replaced from the fragment arguments on each visibility change; only its URL and name are
     * used.
     */
    private MainTabBean.Data data = (new MainTabBean()).new Data();
    /**
     * Read only when the network unit is first created, so the values present at the first fetch
     * are the ones used for the fragment's lifetime.
     */
    private String apiUrl = "";
    private String apiName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; while registered, the onEvent methods receive
        // LoginEvent and ThemeChangeEvent posts.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for views, requests, toasts and window changes; onAttach runs before
        // onCreateView, so init can rely on it.
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only once and reused when the fragment's view is created again; a
        // reused view is first removed from its old parent, because adding a view that already has
        // a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_video_main, container, false);
            init();
            initPtrViews();

            // When visibility arrived first, fetch now; otherwise show the loading state and wait
            // for setUserVisibleHint(true) to fetch.
            if (isFirstLoad) {
                getDataFromNet(false, 0);
                isloadedData = true;
            } else {
                msgView.showLoading();
                swipeLayout.setVisibility(View.INVISIBLE);// 初次加载未显示数据时先隐藏
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires arguments under "main_tag_data"; when that entry is null the URL and name keep
        // their previous values, which start as empty strings.
        data = (MainTabBean.Data) getArguments().getSerializable("main_tag_data");//获取接口数据
        if (data != null) {
            apiUrl = data.getUrl();
            apiName = data.getName();
        }
        if (isVisibleToUser) {// 当前Fragment是可见的
            // Lazy loading: with no view yet, the fetch is deferred through isFirstLoad; with a
            // view, the first visible call fetches page one (timestamp 0) exactly once.
            if (rootView == null) {
                // 未初始化完成
                isFirstLoad = true;
                return;
            }
            if (!isloadedData) {
                getDataFromNet(false, 0);
                isloadedData = true;
            }
        }
        // getUserVisibleHint returns the value just passed to super, so this branch follows
        // isVisibleToUser.
        if (getUserVisibleHint()) {// 可见
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    boolean isVisible;

    private void onVisible() {
    }

    private void onInvisible() {
        // When the page is hidden, the inline player is torn down through the adapter unless the
        // player's play state equals 3.
        if (videoPlayerView != null && videoPlayerView.getStatePlay() != 3) {
            if (adapter != null) {
                adapter.destroyVideoView();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both calls need objects created in init during onCreateView; the receiver registered
        // here is unregistered in onDestroy.
        setUpColorful();
        registerVolumeChangeReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds header, footer, player overlay, message view and list in dependency order: the player
     * must exist before the adapter that receives it, and the header and footer are added before
     * setAdapter, which older Android versions require.
     */
    private void init() {
        // 列表头部
        mHeaderContaint = new TopStoriesHeader(mActivity, bean.top_stories);
        mLoadMoreView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.footer_video_load_more, null);
        footer_video_load_layout = mLoadMoreView.findViewById(R.id.footer_video_load_layout);
        footer_load_title = (TextView) mLoadMoreView.findViewById(R.id.footer_load_title);
        layout_video_root = (FrameLayout) rootView.findViewById(R.id.layout_video_root);
        // A single player instance serves all rows; it lives in layout_video_root above the list
        // instead of inside any row.
        videoPlayerView = new VideoPlayerView(mActivity, null);
        videoPlayerView.setOnVideoClickListener(new VideoPlayerView.OnVideoClickListener() {

            @Override
            public void onFullscreenClick() {
                // State type 0 is the one exitFullscreen sets and 1 the one performFullscreen
                // sets, so this button toggles between them.
                if (videoPlayerView.getStateType() == 0) {
                    performFullscreen();
                } else if (videoPlayerView.getStateType() == 1) {
                    exitFullscreen();
                }
            }

            @Override
            public void onCloseClick() {
                // In fullscreen, leaving fullscreen comes first so orientation, window flags and
                // parent tabs are restored before the player is destroyed.
                if (videoPlayerView.getStateType() == 0) {
                    adapter.destroyVideoView();
                } else if (videoPlayerView.getStateType() == 1) {
                    exitFullscreen();
                    adapter.destroyVideoView();
                }
            }

        });
        layout_video_root.addView(videoPlayerView);
        // After rotation the container is laid out again; while in state 1 this stretches the
        // player to fill it, hides the parent's tab bar and also disables pager swiping, which
        // performFullscreen does not do itself.
        layout_video_root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (videoPlayerView.getStateType() == 1) {
                    setVideoViewFullScreen();
                    Fragment fragment = getParentFragment();
                    if (fragment != null && fragment instanceof MainRootFragment) {
                        ((MainRootFragment) fragment).setmToolBarTabVisible(false);
                        ((MainRootFragment) fragment).setViewPagerScrollable(false);
                    }
                }
            }
        });
        videoPlayerView.setVisibility(View.INVISIBLE);

        msgView = (MSGView) rootView.findViewById(R.id.msg_view);
        msgView.setErrorClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry from the error view always requests the first page.
                getDataFromNet(false, 0);
            }
        });
        listview = (ListView) rootView.findViewById(R.id.listview);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires when scrolling stops with the last adapter position visible;
                // that position is the footer, because getCount includes header and footer. The
                // bean's timestamp is sent as the page cursor.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    mLoadMoreView.setVisibility(View.VISIBLE);
                    getDataFromNet(false, bean.getTimestamp());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header is list position 0, so any firstVisibleItem above 0 means it is off
                // screen and its rotation is paused.
                if (listview.getHeaderViewsCount() > 0) {
                    if (firstVisibleItem > 0) {
                        mHeaderContaint.pause();
                    } else {
                        mHeaderContaint.resume();
                    }

                }
                // 视频层跟随列表项移动，播放项滚出屏幕时销毁
                if (adapter != null && videoPlayerView != null) {
                    // Inline mode: the player tracks the playing row's thumbnail on every scroll
                    // frame. Example: firstVisibleItem 3 and visibleItemCount 6 give rows 3..8 on
                    // screen, so a play position of 10 or 2 destroys the player, while -1 means
                    // nothing is playing.
                    if (videoPlayerView.getStateType() == 0) {
                        MainContainterAdapter.Holder playerHolder = adapter.getPlayerHolder();
                        if (playerHolder != null) {
                            ImageView iv_video_img = playerHolder.getIv_video_img();
                            setVideoViewLocation(iv_video_img);
                            if (adapter.getCurrentPlayPosition() != -1 && (adapter.getCurrentPlayPosition() > (firstVisibleItem + visibleItemCount - 1) || adapter.getCurrentPlayPosition() < firstVisibleItem)) {
                                adapter.destroyVideoView();
                            }
                        }
                    } else {
                        // In fullscreen the player stays pinned to the whole container, whatever
                        // the list does.
                        setVideoViewLocation(layout_video_root);
                    }
                }
            }
        });
        listview.addFooterView(mLoadMoreView);
        // The footer is hidden until a load-more is triggered, and each load-more result hides it
        // again.
        mLoadMoreView.setVisibility(View.GONE);
        listview.addHeaderView(mHeaderContaint.getView());
        mHeaderContaint.resume();
        // The adapter receives the shared player, this fragment and the shared bean, so it
        // positions the player and reads the same list data that the network unit fills.
        adapter = new MainContainterAdapter(videoPlayerView, this, bean);
        listview.setAdapter(adapter);
    }

    private void initPtrViews() {
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for page one with the refresh flag set and also re-requests
                // the unread message count.
                getDataFromNet(true, 0);
                new MessageUnreadApiUnit(mActivity).getDataFromNet();
            }
        });
    }

    private void setUpColorful() {
        // Gathers theme setters for the list rows, the video container background and the footer
        // background and text, so that changeTheme can recolor all of them through mColorful.
        ViewGroupSetter listViewSetter = adapter.getColorfulViewGroupSetter(listview);

        ViewGroupSetter rootSetter = new ViewGroupSetter(rootView);
        //设置页面白天黑夜换肤
        rootSetter.childViewBgColor(R.id.layout_video_root, R.attr.root_activity_bg);

        ViewGroupSetter footerSetter = new ViewGroupSetter(mLoadMoreView);
        footerSetter.childViewBgColor(R.id.footer_video_load_layout, R.attr.root_activity_bg);
        footerSetter.childViewTextColor(R.id.footer_load_title, R.attr.item_des_text_color);

        mColorful = new Colorful.Builder(this).setter(listViewSetter).setter(rootSetter).setter(footerSetter).create();
    }

    private void registerVolumeChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Each volume-change broadcast re-reads the system music volume and passes it to the
        // player.
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mActivity.registerReceiver(mVolumeReceiver, intentFilter);
    }

    private BroadcastReceiver mVolumeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setVideoViewVolumeState();
        }
    };

    /**
     * 请求列表数据
     *
     * @param isRefresh  是否是下拉刷新
     * @param timeStramp 分页时间戳
     */
    public void getDataFromNet(boolean isRefresh, long timeStramp) {
        // The unit and its listener are created on the first call and reused afterwards, keeping
        // the bean, URL and name from that call; every callback updates the views built in init.
        if (netunit == null) {
            //填充接口参数
            netunit = new MainRecommendAllUnit(mActivity, bean, apiUrl, apiName);
            netunit.setListener(new BaseApiUnit.MultiPageListRequestListener<Boolean>() {
                @Override
                public void onStart(Boolean result) {
                    msgView.showLoading();
                    swipeLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFirstSuccess(Boolean result) {
                    // A first-page success hides the message view, stops the spinner, rebinds
                    // every row with notifyDataSetInvalidated, shows the list and rebuilds the
                    // header from the new top stories.
                    msgView.hide();
                    swipeLayout.setRefreshing(false);
                    adapter.notifyDataSetInvalidated();
                    swipeLayout.setVisibility(View.VISIBLE);
                    mHeaderContaint.setStories(bean.top_stories, listview);
                }

                @Override
                public void onFirstFail(Boolean result) {
                    // A first-page failure shows the error view with its retry click and hides the
                    // list; the header is still given the bean's current top stories.
                    msgView.showError();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    mHeaderContaint.setStories(bean.top_stories, listview);
                    toastError();
                }

                @Override
                public void onFirstReturnNull(Boolean result) {
                    msgView.showError();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    mHeaderContaint.setStories(bean.top_stories, listview);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onOtherReturnNull(Boolean result) {
                    swipeLayout.setRefreshing(false);
                    // The empty state appears only when the bean holds no items at all; the footer
                    // is hidden in every case.
                    if (bean.getData().size() == 0) {
                        msgView.showEmpty();
                        swipeLayout.setVisibility(View.INVISIBLE);
                    }
                    mLoadMoreView.setVisibility(View.GONE);
                }

                @Override
                public void onOtherFail(Boolean result) {
                    // Failures here only toast and leave the footer and the list as they are.
                    toastError();
                }

                @Override
                public void onOtherSuccess(Boolean result) {
                    swipeLayout.setRefreshing(false);
                    // Redraws rows with the appended data and hides the footer again.
                    adapter.notifyDataSetChanged();
                    if (bean.getData().size() <= 0) {
                        msgView.hide();
                        swipeLayout.setVisibility(View.VISIBLE);
                    }
                    mLoadMoreView.setVisibility(View.GONE);
                }

                @Override
                public void onTaskCancel() {
                }

                @Override
                public void onPullFail(Boolean result) {
                    // A failed pull only stops the spinner and toasts, keeping the current list on
                    // screen.
                    swipeLayout.setRefreshing(false);
                    toastError();
                }
            });
        }
        netunit.getDataFromNet(isRefresh, timeStramp);
    }

    /**
     * 错误的toast，网络异常，请稍后重试.
     */
    final void toastError() {
        ToastUtil.toast(mActivity, "网络异常，请稍后重试..");
    }

    /**
     * 设置VideoView位置
     *
     * @param view 视频层要对齐的视图
     */
    public void setVideoViewLocation(View view) {
        // Aligns the overlay with the given view. X is taken straight from the screen, while Y is
        // made relative to the container: a thumbnail at screen y 600 with the container at y 200
        // gives setY(400).
        int[] point = new int[2];
        int[] rootPoint = new int[2];
        view.getLocationOnScreen(point);
        layout_video_root.getLocationOnScreen(rootPoint);
        // 设置视屏层布局参数
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoPlayerView.getLayoutParams();
        int height = view.getHeight();
        int width = view.getWidth();
        // Layout params are reassigned only when the size changed, so scrolling moves the view
        // without asking for a new layout on every frame.
        if (params.height != height || params.width != width) {
            params.height = view.getHeight();
            params.width = view.getWidth();
            videoPlayerView.setLayoutParams(params);
        }
        videoPlayerView.setX(point[0]);
        videoPlayerView.setY(point[1] - rootPoint[1]);
    }

    final void setVideoViewFullScreen() {
        // 设置全屏时的视频层布局参数
        FrameLayout.LayoutParams fullScreenParams = (FrameLayout.LayoutParams) videoPlayerView.getLayoutParams();
        // MATCH_PARENT lets the player follow the container's size after rotation instead of
        // keeping the last row's pixel size.
        fullScreenParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fullScreenParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoPlayerView.setLayoutParams(fullScreenParams);
    }

    /**
     * VideoPlay 根据系统设置音量大小设置自己的音量大小
     */
    public void setVideoViewVolumeState() {
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // The raw STREAM_MUSIC index is passed on unchanged, with no scaling to the stream
        // maximum.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (videoPlayerView != null) {
            videoPlayerView.setVolume(currentVolume);
        }
    }

    final void performFullscreen() {
        // Requires the host activity to be MainActivity. State 1 is set before rotating, so the
        // layout listener that fires after rotation stretches the player and disables paging; the
        // window flags hide the status bar, allow drawing past the system bars and keep the screen
        // on.
        swipeLayout.setVisibility(View.GONE);
        ((MainActivity) mActivity).statusBarTintColorClear();
        ((MainActivity) mActivity).isDrawerLockedMode(true);
        videoPlayerView.setStateType(1);
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof MainRootFragment) {
            ((MainRootFragment) fragment).setmToolBarTabVisible(false);
        }
        setVideoViewLocation(layout_video_root);
        videoPlayerView.showController();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 全屏窗口标志
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mActivity.getWindow().setAttributes(params);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 退出全屏时调用
     */
    final void exitFullscreen() {
        // Reverses performFullscreen step by step: list visible, activity chrome and drawer
        // restored, state 0, parent tabs and paging re-enabled, portrait orientation, and the
        // three window flags cleared.
        swipeLayout.setVisibility(View.VISIBLE);
        ((MainActivity) mActivity).statusBarTintColorChange(false);
        ((MainActivity) mActivity).isDrawerLockedMode(false);
        videoPlayerView.setStateType(0);
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof MainRootFragment) {
            ((MainRootFragment) fragment).setmToolBarTabVisible(true);
            ((MainRootFragment) fragment).setViewPagerScrollable(true);
        }
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mActivity.getWindow().setAttributes(params);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Moves the player back over the thumbnail of the row that is playing, if the adapter
        // still has one.
        if (adapter != null) {
            MainContainterAdapter.Holder playerHolder = adapter.getPlayerHolder();
            if (playerHolder != null) {
                setVideoViewLocation(playerHolder.getIv_video_img());
            }
        }
    }

    public void onEvent(LoginEvent loginEvent) {
        // A login change reloads the list from the first page.
        getDataFromNet(false, 0);
    }

    //赞文章
    private void postVideoVote(final DocumentBean video) {
        // Sends a vote value of 1; on a non-null result the document is marked voted with the
        // count taken from the response and the rows are redrawn; a failure only toasts.
        NewsApiUnit newsApiUnit = new NewsApiUnit(mActivity, video.getDocumentId());
        newsApiUnit.postNewsVote(1, new BaseApiUnit.StateRequestListener<NewsVoteBean>() {
            @Override
            public void onStart(NewsVoteBean result) {

            }

            @Override
            public void onSuccess(NewsVoteBean result) {
                if (result != null) {
                    video.setVoted(true);
                    video.setVoteCount(result.getCount());
                    ToastUtil.toast(mActivity, "点赞成功");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(NewsVoteBean result) {
                ToastUtil.toast(mActivity, "点赞失败");
            }

            @Override
            public void onTaskCancel() {

            }
        });
    }

    //收藏视频
    public void clickFavorite(DocumentBean bean) {
        // Checks are ordered: no network only toasts; with no stored user the login screen opens
        // and the favorite is not retried afterwards; otherwise the current favorited flag picks
        // remove or add.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
            return;
        }
        if (UserManager.getInstance(mActivity).loadUser() == null) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
        } else {
            if (bean != null) {
                if (bean.getFavorited()) {
                    //判断是否收藏
                    removeFavorite(bean);
                } else {
                    addFavorite(bean);
                }
            }
        }
    }

    private void addFavorite(DocumentBean bean) {
        postNewsFavorite(bean, true);
    }

    private void removeFavorite(DocumentBean bean) {
        postNewsFavorite(bean, false);
    }

    private void postNewsFavorite(final DocumentBean bean, final boolean isAdd) {

        // The local flag changes only after the server confirms, then a FavoriteChangeEnvent is
        // posted so other subscribers can update; a failure leaves the flag unchanged and only
        // toasts.
        NewsApiUnit newsApiUnit = new NewsApiUnit(mActivity, bean.getDocumentId());
        newsApiUnit.postNewsFavorite(isAdd, new BaseApiUnit.StateRequestListener<BaseBean>() {
            @Override
            public void onStart(BaseBean result) {
            }

            @Override
            public void onSuccess(BaseBean result) {
                if (isAdd) {
                    if (bean != null) {
                        bean.setFavorited(true);
                    }
                    ToastUtil.toast(mActivity, "收藏成功");
                } else {
                    if (bean != null) {
                        bean.setFavorited(false);
                    }
                    ToastUtil.toast(mActivity, "取消收藏成功");
                }
                if (bean != null) {
                    EventBus.getDefault().post(new FavoriteChangeEnvent(bean));
                }
            }

            @Override
            public void onFail(BaseBean result) {
                ToastUtil.toast(mActivity, "请求失败");
            }

            @Override
            public void onTaskCancel() {
            }
        });
    }

    public void showShareDialog(final DocumentBean videoBean) {
        // A new share service is created for each dialog and kept in the field that the dialog's
        // click handlers use. The five platform buttons log the click through UmengUtils before
        // sharing, while more and copy-link do not log, and only copy-link dismisses the dialog.
        myUMSocialService = new MyUMSocialService(mActivity);
        ShareDialog dialog = new ShareDialog(mActivity, videoBean, myUMSocialService, ShareDialog.ShareType.VIDEOSHARE) {
            @Override
            public void clickWechatShare() {
                UmengUtils.shareBtnClicked(VideoFragment.this.mActivity, videoBean, "微信好友");
                VideoFragment.this.myUMSocialService.shareDocumentWechat(videoBean, null);
            }

            @Override
            public void clickFriendshipShare() {
                UmengUtils.shareBtnClicked(VideoFragment.this.mActivity, videoBean, "微信朋友圈");
                VideoFragment.this.myUMSocialService.shareDocumentWeixinCircle(videoBean, null);
            }

            @Override
            public void clickQQShare() {
                UmengUtils.shareBtnClicked(VideoFragment.this.mActivity, videoBean, "QQ");
                VideoFragment.this.myUMSocialService.shareDocumentQQ(videoBean, null);
            }

            @Override
            public void clickQQSpaceShare() {
                UmengUtils.shareBtnClicked(VideoFragment.this.mActivity, videoBean, "QQ空间");
                VideoFragment.this.myUMSocialService.shareDocumentQzone(videoBean, null);
            }

            @Override
            public void clickSinaWeiboShare() {
                UmengUtils.shareBtnClicked(VideoFragment.this.mActivity, videoBean, "新浪微博");
                VideoFragment.this.myUMSocialService.shareDocumentSina(videoBean, null);
            }

            @Override
            public void clickMore() {
                VideoFragment.this.myUMSocialService.shareDocumentMore(videoBean);
            }

            @Override
            public void clickCopyLink() {
                VideoFragment.this.myUMSocialService.shareDocumentLink(videoBean);
                dismiss();
            }

            @Override
            public void clickArticleFavorite() {
                VideoFragment.this.clickFavorite(videoBean);
            }
        };

        dialog.show();
    }

    public boolean onBackPress() {
        // Returns true when the back press was used to leave fullscreen, and false so the caller
        // handles it in any other state.
        if (videoPlayerView.getStateType() == 1) {
            exitFullscreen();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        // Redraws rows on each resume and restarts the header, which init must already have
        // created.
        notifyDataChange();
        super.onResume();
    }

    private void notifyDataChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mHeaderContaint.resume();
    }

    @Override
    public void onPause() {
        // Stops playback and header rotation while the fragment is not in the foreground.
        videoPlayerView.pause();
        mHeaderContaint.pause();
        super.onPause();
    }

    public void onEvent(ThemeChangeEvent event) {
        // The theme is read from the saved dark-mode setting, not from the event's contents.
        changeTheme(ConfigurationManager.isDarkModeSwitchOpened(mActivity));
    }

    private void changeTheme(boolean darkModeOn) {
        if (darkModeOn) {
            // Switches every setter registered in setUpColorful to the night or day style; the
            // message view is themed separately because it is not one of those setters.
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }

        msgView.applyTheme(darkModeOn);
    }

    @Override
    public void onDestroy() {
        // Releases the player, removes the volume receiver registered in onActivityCreated and
        // leaves EventBus, reversing the setup done in onCreate.
        if (videoPlayerView != null) {
            videoPlayerView.destroy();
        }
        if (mActivity != null) {
            mActivity.unregisterReceiver(mVolumeReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

/*
 * Drives the app's home screen: a pull-to-refresh list of daily news with an auto-advancing
 * top-story banner in its header, a left sliding menu, and a toolbar popup for refresh and
 * day/night switching. onCreate builds the views in a fixed order (main view, sliding menu,
 * toolbar, theme setter) and then starts GetDailyNewsAsyncTask for the latest day. Results flow
 * from that task through onProgressUpdate into refresh, which fills mDailyNewsList, the list
 * adapter and the banner adapter. Reaching the list bottom runs the same task for older days, so
 * mLastDate carries the paging state between loads, and pull-down, pull-up and the refresh menu
 * check mLoading before starting one. PagerTimerHandler advances the banner every TICK while the
 * activity is resumed, and push extras in the launching intent can open a news, ranking or section
 * screen and skip the splash.
 */
package com.lorrono.lorrono.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarizo.mobile.BfdAgent;
import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.lorrono.baozoudaily.unit.topstories.TopStoriesPagerContainer;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.lorrono.utils.log.TraceLog;
import com.costum.android.widget.MenuPop;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.obretor.pushsdk.PushSdkApi;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.fragments.SplashFragment;
import com.zhihu.daily.android.http.CachedZhihuClient;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.http.DownloadSplashTask;
import com.zhihu.daily.android.http.OfflineAsyncTask;
import com.zhihu.daily.android.http.ZhihuAuthorizationInitializer;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.AppVersion;
import com.zhihu.daily.android.model.DailyNews;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.request.AccountRequest;
import com.zhihu.daily.android.request.DailyNewsRequest;
import com.zhihu.daily.android.response.DailyNewsResponse;
import com.zhihu.daily.android.response.UserResponse;
import com.zhihu.daily.android.sharing.WXHelper;
import com.zhihu.daily.android.utils.ConfigurationManager;
import com.zhihu.daily.android.utils.PushUtils;
import com.zhihu.daily.android.utils.SystemUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Home activity that acts as the click, list-item and scroll listener for its own views. Its inner
 * tasks and handler read and write its fields directly; only the tasks' doInBackground methods run
 * off the UI thread, and they read mLastDate and the shared client.
 */
@SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivity extends AbstractActivity implements ListView.OnItemClickListener, View.OnClickListener, ListView.OnScrollListener {
    // Delay in milliseconds between automatic banner page advances. It is also the delay used when
    // a drag or fling on the banner postpones the next advance.
    public static final long TICK = 5000;
    //右上角刷新和日夜切换
    private MenuPop mMenuPop;
    private View mEmptyView;
    // Only passed to setSelection during setup, and it is never assigned here, so it stays 0.
    private int mFirstVisible;
    private int mFirstVisibleItem;
    // Message what-code for the banner auto-advance loop run by PagerTimerHandler.
    public static final int MSG_PAGER = 1;
    // Set once a bottom-of-list load has been triggered, and cleared by onScroll when the last row
    // leaves view, so each arrival at the bottom starts only one load.
    private boolean mPullUped;
    // Set by the popup refresh item. After the next results are shown, onProgressUpdate clears it
    // and scrolls the list back to the top.
    private boolean isRefresh = false;
    // True from onPreExecute until onPostExecute or onCancelled of GetDailyNewsAsyncTask.
    // Pull-down, pull-up and the refresh item skip starting a new load while it is set.
    private boolean mLoading;
    // Time of the last back press that showed the exit hint. Because it starts at 0, the first
    // press always shows the hint.
    private long exitTime = 0;
    private View mHeaderView;
    private GestureDetector mTapGestureDetector;
    private LinearLayout mLoadMoreView;
    private TextView mLoadTextView;
    private View mLoadRootView;
    private ViewPager mTopViewPager;
    private TextView mEmptyText;
    private TopStoriesPagerAdapter mTopPagerAdapter;
    private TopStoriesPagerContainer mTopPagerContainer;
    private CirclePageIndicator mTopPageIndicator;
    // Loaded days in load order. The banner and tap code read index 0 as the day whose top stories
    // fill the banner.
    private List<DailyNews> mDailyNewsList;
    private List<News> topStoryListRes;
    private TextView mian_heard_desc;
    private ImageView main_heard_tag;
    private ListView mListView;
    private View mUserButton;
    private View mMainButton;
    private View mOfflineButton;
    private PtrFrameLayout mPtrFrameLayout;
    private TextView mDownloadPercent;
    private View mSectionButton;
    private View mFavoriteButton;
    private View mSettingButton;
    private View mModeButton;
    private View mHotButton;
    private TextView mUserNameTextView;
    private ImageView mAvatar;

    private Colorful mColorful;

    private View mSliderSearchButton;
    private DailyNewsAdapter mListAdapter;
    private SplashFragment mSplashFragment;
    private SlidingMenu mMenu;

    private TextView mSlidingModeText;

    // Date of the most recently shown day. Pull-up loads send it in a non-latest DailyNewsRequest,
    // and an empty value makes those loads return without any request.
    private String mLastDate;

    private AppVersion mAppVersion;
    private DisplayImageOptions mAvatarImageOptions;

    private Toolbar mToolBar;
    // True while the last adapter row is on screen; that row is the load-more footer added in
    // setUpMainView.
    private boolean mShowLastItem;
    // Where the current touch on the sliding menu went down. It is compared with mCurrentPoint on
    // release to detect a rightward swipe.
    private Point mPoint = new Point();
    private Point mCurrentPoint = new Point();
    // Assigned by GetAccountAsyncTask in the background before the account request is sent.
    private CachedZhihuClient client;

    // Y position in pixels of the latest touch on the pull-to-refresh content. Pull-down refresh
    // starts only when it exceeds 500, and every banner gesture resets it to 0.
    private int mTouchPostion = 0;

    // Created with the activity on the main thread, so its messages are handled there and can move
    // the ViewPager directly.
    private final PagerTimerHandler mPagerTimerHandler = new PagerTimerHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        WXHelper.getInstance(this).regToWx();

        //初始化时候,最新一期是今天,不需要将日期设置到前一天
        mLastDate = "";
        // Must exist before any task result arrives, because refresh, the banner listeners and the
        // tap handler read it without creating it.
        mDailyNewsList = new ArrayList<DailyNews>();

        // The content view has to be set before the setUp methods, since they look up their views
        // by id.
        setContentView(R.layout.activity_daily_main);
        //为了性能测试



        TraceLog.MarkerLog markerLog = new TraceLog.MarkerLog();

        //设置主要的界面
        setUpMainView();
        markerLog.add("setUpMainView");

        //设置滑动的菜单栏
        setUpSlidingMenuView();
        markerLog.add("setUpSlidingMenuView");

        //设置Toolbar
        setUpToolBar();
        markerLog.add("setUpToolBar");

        // Runs after setUpMainView because the theme setter wraps mListView, which must already
        // exist.
        setUpColorful();
        markerLog.add("setUpColorful");

        //加载用户的信息
        UserManager.getInstance(this).loadUser();
        markerLog.add("loadUser");

        markerLog.finish("首页启动检测");

        // The first load asks for the latest day ("true"); mLoading is still false at this point.
        new GetDailyNewsAsyncTask().execute("true");

        // Handled before the splash check below, so a push intent clears needSetupSplashView and
        // the splash is not shown.
        push(this.getIntent());

        //初始化推送
        initWithApiKey();


        if (needSetupSplashView) {
            setUpSplashView();
            needSetupSplashView = false;
        }

        //设置用户的信息
        new GetAccountAsyncTask().execute();

        //如果打开了自动离线并且使用的是Wifi的话，那么我们就直接开启离线下载
        if (ConfigurationManager.isAutoOfflineSwitchOpened(this) && NetworkUtil.isWifi(this)) {
            // Starts a background download without asking; it passes 60 and false where the manual
            // menu path passes 0 and true.
            OfflineAsyncTask.startOffLineDownLoad(this, 60, false);
        }
        //友盟更新
        UmengUpdateAgent.update(this);


    }

    // After the splash animation ends, the listener set in onAttachFragment sets the status bar
    // tint according to night mode.
    @Override
    protected void statusBarTintColorChange() {
        //主页状态栏已经在Theme中设置好了，所以不需要在这个地方设置
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Push intents delivered to the running instance go through the same routing as at
        // creation.
        push(intent);
    }

    // Starts true and is cleared by push or after the first splash setup, so onCreate adds the
    // splash at most once per instance.
    boolean needSetupSplashView = true;

    // Routes by the integer "type" extra. 0 or absent means a normal launch; 1 opens a news item
    // by "newsId", 2 the ranking list, 3 a section by "section_id". Any other nonzero value only
    // suppresses the splash.
    private void push(Intent myintent) {

        int type = myintent.getIntExtra("type", 0);
        if (type != 0) {
            //是推送来的将闪屏去掉
            needSetupSplashView = false;

            if (type == 1) {
                Intent intent = new Intent(this, NewsActivity.class);
                // getExtras is read only after a nonzero type was found, which means the intent
                // carries an extras bundle.
                intent.putExtra("newsId", myintent.getExtras().getLong("newsId"));
                this.startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent(this, RankingListActivity.class);
                this.startActivity(intent);
            } else if (type == 3) {
                Intent intent = new Intent(this, SectionActivity.class);
                intent.putExtra("section_id", myintent.getExtras().getLong("section_id"));
                this.startActivity(intent);
            }

        }
    }

    // Maps list row child ids and screen view ids to theme attributes; mColorful applies these
    // mappings on each setTheme call made by ChangeCurrentTheme.
    private void setUpColorful() {
        ViewGroupSetter listViewSetter = new ViewGroupSetter(mListView);
        listViewSetter.childViewBgColor(R.id.main_item_root, R.attr.main_bg);//摸颜色对应的是根属性
        listViewSetter.childViewBgColor(R.id.main_item_line_view, R.attr.root_activity_bg);//摸颜色对应的是根属性
        listViewSetter.childViewTextColor(R.id.main_item_text, R.attr.item_title_text_color);//摸颜色对应的是根属性
        listViewSetter.childViewTextColor(R.id.main_item_des, R.attr.item_des_text_color);//摸颜色对应的是根属性

        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.action_bar_bg)
                .backgroundColor(R.id.root_view, R.attr.root_activity_bg)
                .backgroundColor(R.id.sliding_root_view, R.attr.main_bg)
                .backgroundColor(R.id.user_button, R.attr.sliding_menu_head_bg)
                .backgroundColor(R.id.load_layout, R.attr.root_activity_bg)
                .textColor(R.id.sliding_home_text, R.attr.main_sliding_menu_text)
                .textColor(R.id.sliding_download_text, R.attr.main_sliding_menu_text)
                .textColor(R.id.sliding_favorite_text, R.attr.main_sliding_menu_text)
                .textColor(R.id.sliding_night_text, R.attr.main_sliding_menu_text)
                .textColor(R.id.sliding_ranking_text, R.attr.main_sliding_menu_text)
                .textColor(R.id.sliding_section_text, R.attr.main_sliding_menu_text)
                .textColor(R.id.sliding_setting_text, R.attr.main_sliding_menu_text)
                .textColor(R.id.sliding_search_text, R.attr.main_sliding_menu_text)
                .textColor(R.id.title, R.attr.item_des_text_color)
                .textColor(R.id.sliding_download_percent, R.attr.item_des_text_color)
                .setter(listViewSetter)
                .create();
    }

    @Override
    public boolean onThemeChanged(boolean isNightMode) {
        // Applies the requested mode and then returns the same flag it received.
        ChangeCurrentTheme(isNightMode);
        return isNightMode;
    }

    // Switches the colour theme, the popup menu theme and the sliding-menu label together. The
    // label names the mode a tap would switch to, so dark mode shows the day label. The toolbar
    // and list rows are then redrawn so adapter-drawn views pick up the change.
    private void ChangeCurrentTheme(boolean ifDarkMode) {
        if (ifDarkMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
            mMenuPop.changeMenuPopTheme(true);
            mSlidingModeText.setText("白天模式");
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
            mMenuPop.changeMenuPopTheme(false);
            mSlidingModeText.setText("夜间模式");
        }
        changeActionBar(ifDarkMode, mToolBar);
        mListAdapter.notifyDataSetChanged();
    }

    // The toolbar's navigation icon opens or closes the sliding menu; its menu items open search
    // or show the top-right popup.
    private void setUpToolBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("暴走日报");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_home_menu_nor);
            mToolBar.setTitleTextColor(Color.WHITE);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mMenu.isMenuShowing()) {

                    }
                    mMenu.toggle();
                }
            });

            mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.base_search_btn:
                            Intent searchIntent = new Intent(MainActivity.this, SearchActivity.class);
                            MainActivity.this.startActivity(searchIntent);
                            break;
                        case R.id.base_menu_btn:
                            //显示或隐藏右上角菜单
                            mMenuPop.showOrDismissPop(mToolBar);
                            break;
                    }

                    // Returning false reports the item as not consumed by this listener.
                    return false;
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.daily_main, menu);
        return true;
    }


    // Registers with the push SDK, using the channel read from manifest metadata and the app
    // version.
    private void initWithApiKey() {
        int appkey = 0;
        String channel = PushUtils.getMetaValue(this, "UMENG_CHANNEL");
        String version = PushUtils.getVersion(this);
        PushSdkApi.register(this, appkey, channel, version);
    }

    /**
     * 设置日报的主界面
     */
    @SuppressLint("CutPasteId")
    private void setUpMainView() {
        mEmptyView = findViewById(R.id.main_no_data);
        mEmptyText = (TextView) findViewById(R.id.no_data_text);
        // Tapping the empty view retries the load; see the main_no_data case in onClick.
        mEmptyView.setOnClickListener(this);


        //配置底部加载更多素材
        mLoadMoreView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_load_more, null);
        mLoadTextView = (TextView) mLoadMoreView.findViewById(R.id.title);
        mLoadRootView = mLoadMoreView.findViewById(R.id.load_layout);


        //右上角刷新触发
        mMenuPop = new MenuPop(this,true);
        mMenuPop.getRefreshView().setOnClickListener(this);
        mMenuPop.getmNightView().setOnClickListener(this);

        //配置mHeaderView用来添加前端布局
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_daily_main_header,null);
        //手势识别
        mTapGestureDetector = new GestureDetector(this, new TapGestureListener());

        mTopPagerAdapter = new TopStoriesPagerAdapter(this);
        mTopPagerContainer = (TopStoriesPagerContainer) mHeaderView.findViewById(R.id.topstories_pager_container);
        DisplayMetrics metrices = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrices);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopPagerContainer.getLayoutParams();
        // The banner height is three fifths of the screen width. For example, a 1080 px wide
        // screen gives a full-width banner 648 px tall.
        params.height = metrices.widthPixels * 3 / 5;
        params.width = metrices.widthPixels;
        mTopPagerContainer.setLayoutParams(params);
        mTopViewPager = mTopPagerContainer.getViewPager();
        mTopViewPager.setAdapter(mTopPagerAdapter);
        // Keeps as many pages alive off-screen as the adapter counts at this point.
        mTopViewPager.setOffscreenPageLimit(mTopPagerAdapter.getCount());
        mTopViewPager.setPageMargin(0);
        mTopViewPager.setClipChildren(false);
        // Banner touches go through the gesture detector, so taps open the story and drags
        // postpone auto-advance. The detector's result is returned as the consumed flag.
        mTopViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mTapGestureDetector.onTouchEvent(event);
            }
        });
        mTopPageIndicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);
        mTopPageIndicator.setViewPager(mTopViewPager);
        mian_heard_desc = (TextView) mHeaderView.findViewById(R.id.mian_heard_desc);
        main_heard_tag = (ImageView) mHeaderView.findViewById(R.id.main_heard_tag);
        //下滑圆点的监听
        mTopPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mDailyNewsList != null) {

                    mian_heard_desc.setText(mDailyNewsList.get(0).getTopStoryList().get(position).getTitle());
                    // The tag image is shown only when the story's tag URL is non-empty; otherwise
                    // the tag view is removed from the layout.
                    if (!TextUtils.isEmpty(mDailyNewsList.get(0).getTopStoryList().get(position).getTag())) {
                        main_heard_tag.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mDailyNewsList.get(0).getTopStoryList().get(position).getTag(), main_heard_tag, mAvatarImageOptions);
                    } else {
                        main_heard_tag.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //添加下拉刷新的功能
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        // Must run after mPtrFrameLayout is found, because the header binds to it.
        initPtrViews();


        //运用适配器将内容装进入
        mListAdapter = new DailyNewsAdapter(this);
        mListView = (ListView) findViewById(R.id.list);
        // The header is added before setAdapter, as ListView required on older platform versions.
        mListView.addHeaderView(mHeaderView);
        mListView.setOnScrollListener(this);
        mListView.setAdapter(mListAdapter);
        //添加点击检测
        mListView.setOnItemClickListener(this);
        mListView.setSelection(mFirstVisible);
        mListView.addFooterView(mLoadMoreView);

        // List and empty view both start hidden until the first load result decides which one
        // shows.
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

    }

    //初始化下拉控件
    private void initPtrViews() {
        // header
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils.dpToPixel(this, 15), 0, DisplayUtils.dpToPixel(this, 10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // Keeps the spinner visible for at least 1000 ms even if the load ends sooner. The header
        // closes in 100 ms, and the list stays pinned while the header shows.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPinContent(true);

        mPtrFrameLayout.setDurationToCloseHeader(100);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is at its top and the last recorded touch
                // Y exceeds 500 px. A touch at y=300 blocks it, and one at y=700 allows it.
                return !canChildScrollUp(content) && mTouchPostion > 500;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull during a running load starts nothing new. The header closes when that
                // load calls refreshComplete.
                if (!mLoading) {
                    new GetDailyNewsAsyncTask().execute("true");
                }

            }
        });
        mPtrFrameLayout.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Records each touch Y for checkCanDoRefresh; returning false leaves the event to
                // the list.
                mTouchPostion = (int) motionEvent.getY();
                return false;
            }
        });
    }

    // Reports whether the content can still scroll toward its top. Below API 14 it checks a list's
    // first visible row, or the first child's top against the top padding, or else a plain view's
    // scrollY. From API 14 on it uses canScrollVertically(-1).
    private boolean canChildScrollUp(View mTarget) {
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (mTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mTarget;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return mTarget.getScrollY() > 0;
            }
        } else {
            return mTarget.canScrollVertically(-1);
        }
    }

    /**
     * 设置闪屏的View
     */
    private void setUpSplashView() {
        // Reuses a splash fragment found by tag and adds a new one over the whole content only if
        // none exists. mSplashFragment is assigned before commit, so onAttachFragment can match it
        // when the fragment attaches.
        FragmentManager fragmentManager = getSupportFragmentManager();
        mSplashFragment = (SplashFragment) fragmentManager.findFragmentByTag("splash_fragment");
        if (mSplashFragment == null) {
            mSplashFragment = (SplashFragment) Fragment.instantiate(this, SplashFragment.class.getName());
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, mSplashFragment, "splash_fragment");
            fragmentTransaction.commit();
        }
    }

    /**
     * 初始设置左边的滑动菜单栏
     */
    private void setUpSlidingMenuView() {
        mMenu = new SlidingMenu(this);
        mMenu.setMode(SlidingMenu.LEFT);
        mMenu.setBehindScrollScale(0.40f);
        mMenu.setShadowWidthRes(R.dimen.shadow_width);
        mMenu.setShadowDrawable(R.drawable.shadow);
        mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mMenu.setFadeDegree(0.35f);
        // With margin touch mode, the content can be dragged open only from the screen edge
        // margin.
        mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mMenu.setMenu(R.layout.main_sliding_menu);
        // A release more than 10 px right of the press point toggles the menu and consumes the
        // event. For example, a press at x=100 and a release at x=115 toggles it. Other events
        // pass through.
        mMenu.getMenu().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mPoint.x = (int) event.getX();
                    mPoint.y = (int) event.getY();
                }
                mCurrentPoint.x = (int) event.getX();
                mCurrentPoint.y = (int) event.getY();
                if (MotionEvent.ACTION_UP == event.getAction() && (mCurrentPoint.x - mPoint.x) > 10) {
                    mMenu.toggle();
                    return true;
                }
                return false;
            }
        });

        // An empty avatar URI or a failed load shows the default menu avatar, and loaded images
        // are cached on disk.
        mAvatarImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.menu_avatar).showImageOnFail(
                R.mipmap.menu_avatar).cacheOnDisc(true).build();
        //加载本地保存的用户信息
        User user = UserManager.getInstance(this).loadUser();

        mUserButton = findViewById(R.id.user_button);
        mUserButton.setOnClickListener(this);
        mUserNameTextView = (TextView) findViewById(R.id.menu_user_name);
        // The login prompt is set first and replaced by the stored user's name if one exists.
        mUserNameTextView.setText(R.string.weibo_login);
        if (user != null) {
            mUserNameTextView.setText(user.getName());
        }
        mAvatar = (ImageView) findViewById(R.id.menu_avatar_image);
        //返回首页
        mMainButton = findViewById(R.id.menu_btn_main);
        mMainButton.setOnClickListener(this);
        mSliderSearchButton = findViewById(R.id.searh_button);
        mSliderSearchButton.setOnClickListener(this);

        //日夜间模式切换
        mModeButton = findViewById(R.id.menu_btn_mode);
        mModeButton.setOnClickListener(this);
        mSlidingModeText = (TextView) findViewById(R.id.sliding_night_text);
        // The label names the mode the button switches to, based on the stored night flag.
        if (ConfigurationManager.isDarkModeSwitchOpened(MainActivity.this)) {
            mSlidingModeText.setText("白天模式");
        } else {
            mSlidingModeText.setText("夜间模式");
        }

        //下载进行显示
        mOfflineButton = findViewById(R.id.menu_btn_offline);
        mOfflineButton.setOnClickListener(this);
        mDownloadPercent = (TextView) findViewById(R.id.sliding_download_percent);
        ((DailyApplication)getApplication()).registerOfflineDownLoadProgressView(mDownloadPercent);

        mHotButton = findViewById(R.id.menu_btn_hot);
        mHotButton.setOnClickListener(this);

        mSectionButton = findViewById(R.id.menu_btn_section);
        mSectionButton.setOnClickListener(this);

        mFavoriteButton = findViewById(R.id.menu_fav_view);
        mFavoriteButton.setOnClickListener(this);

        mSettingButton = findViewById(R.id.settings_button);
        mSettingButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(getApplicationContext());
        super.onResume();
        // The stored user is reloaded on every resume, so a login or logout done on another screen
        // shows here. The avatar loads only for a non-empty URL; with no user, the default avatar
        // and the login prompt return.
        User user = UserManager.getInstance(this).loadUser();
        //切换后显示用户名和头像
        if (user != null) {
            mUserNameTextView.setText(user.getName());
            String url = user.getAvatarUrl();
            if (url != null && url.length() > 0) {
                imageLoader.displayImage(url, mAvatar, mAvatarImageOptions);
            }
        } else {
            mAvatar.setImageResource(R.mipmap.avatar_m);
            mUserNameTextView.setText(R.string.weibo_login);
        }

        mListAdapter.notifyDataSetChanged();
        // Starts the banner loop only if no message is pending, so repeated resumes do not stack
        // several loops.
        if (!mPagerTimerHandler.hasMessages(MSG_PAGER)) {
            mPagerTimerHandler.sendEmptyMessage(MSG_PAGER);
        }
        BfdAgent.onResume(this);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {

        super.onPause();
        // Stops the banner loop while paused; onResume restarts it.
        mPagerTimerHandler.removeMessages(MSG_PAGER);
        BfdAgent.onPause(this);
        MobclickAgent.onPause(this);

    }

    @Override
    public void onDestroy() {

        // Resets the static newsId in PushUtils before the activity is torn down.
        PushUtils.newsId = -1;
        super.onDestroy();
        // Closes the cache of the client used by both tasks.
        getClient().closeCache();
        ZhugeSDK.getInstance().flush(getApplicationContext());
        ((DailyApplication)getApplication()).unregisterOfflineDownLoadProgressView();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MLog.d("position:" + position);
        MLog.d("id:" + id);
        // Positions below 2 and positions past the news rows are ignored. Position p maps to
        // adapter item p - 2, so position 5 opens item 3. The ids of all listed news are sent
        // along under "newsList".
        if (position >= 2 && position < mListAdapter.getNewsList().size() + 2) {

            News news = mListAdapter.getItem(position - 2);
            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("newsId", news.getId());
            List<News> newsList = mListAdapter.getNewsList();
            if (newsList != null && newsList.size() > 0) {
                long[] newsIdList = new long[newsList.size()];
                for (int i = 0; i < newsIdList.length; i++) {
                    newsIdList[i] = newsList.get(i).getId();
                }
                intent.putExtra("newsList", newsIdList);
            }
            this.startActivity(intent);
        }
    }

    // Shows the footer and runs the older-day load ("false"). It clears isRefresh so the result
    // does not scroll the list to the top.
    public void onPullUp() {
        if (!mLoading) {
            mLoadMoreView.setVisibility(View.VISIBLE);
            isRefresh = false;
            new GetDailyNewsAsyncTask().execute("false");
        }
    }

    public void onScroll(AbsListView pListView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {
        // With first visible 10, 5 visible rows and 15 in total, 10 + 5 == 15, so the last row,
        // the footer, is on screen.
        mShowLastItem = pFirstVisibleItem + pVisibleItemCount == pTotalItemCount;

        if (!mShowLastItem) {
            mPullUped = false;
        }

        if (mFirstVisibleItem != pFirstVisibleItem) {
            mFirstVisibleItem = pFirstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView pListView, int pScrollState) {
        // State 0 is SCROLL_STATE_IDLE. A load starts when scrolling settles with the last row
        // shown, and mPullUped limits it to once per arrival.
        if (pScrollState == 0 && mShowLastItem && !mPullUped) {
            mPullUped = true;
            onPullUp();
        }

    }

    @Override
    protected void onPostRefresh(AbstractZhihuGenericJson pContent) {
        // Only results whose class is exactly DailyNews are handled; a subclass fails the getClass
        // comparison.
        if (pContent.getClass() == DailyNews.class) {
            DailyNews dailyNews = (DailyNews) pContent;
            refresh(dailyNews, true);
        }
    }

    /**
     * 菜单打开时按返回键关闭菜单
     */
    @Override
    public boolean onKeyUp(final int pKeyCode, final KeyEvent pEvent) {
        // While the sliding menu is open, releasing back only closes the menu and consumes the
        // key.
        if ((pKeyCode == KeyEvent.KEYCODE_BACK) && mMenu.isMenuShowing()) {
            mMenu.showContent();
            return true;
        }
        return super.onKeyUp(pKeyCode, pEvent);
    }

    @Override
    public void onClick(View pView) {
        // The stored user and the night flag are read once per click, before dispatching on the
        // view id.
        User user = UserManager.getInstance(this).loadUser();
        boolean darkModeSwitchOpened = ConfigurationManager.isDarkModeSwitchOpened(this);
        Intent intent;
        Intent searchIntent;
        switch (pView.getId()) {

            case R.id.main_no_data:
                // Retrying from the empty view runs a latest-day load only when a network is
                // available; this path does not check mLoading.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    new GetDailyNewsAsyncTask().execute("true");
                } else {
                    ToastUtil.toast(this,"请检查网络连接后再试...");
                }

                break;
            case R.id.user_button:
                // Signed-in users go to their account screen, others to login; the favorites case
                // below follows the same rule.
                if (user != null) {

                    intent = new Intent(this, UserActivity.class);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                this.startActivity(intent);
                break;
            case R.id.menu_btn_hot:
                intent = new Intent(this, RankingListActivity.class);
                this.startActivity(intent);
                break;
            case R.id.menu_btn_section:
                intent = new Intent(this, SectionListActivity.class);
                this.startActivity(intent);
                break;
            case R.id.menu_fav_view:
                if (user != null) {
                    intent = new Intent(this, FavoriteListActivity.class);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                this.startActivity(intent);
                break;

            case R.id.settings_button:
                intent = new Intent(this, SettingsActivity.class);
                this.startActivity(intent);
                break;
            case R.id.menu_version_view:
                showAppUpgradeDialog();
                break;
            case R.id.menu_btn_main:
                if (mMenu.isMenuShowing()) {
                    mMenu.showContent();
                }

                break;
            case R.id.searh_button:
                searchIntent = new Intent(this, SearchActivity.class);
                this.startActivity(searchIntent);
                break;
            case R.id.menu_btn_mode:
                // Toggles based on the stored night flag, reread at this point.
                if (ConfigurationManager.isDarkModeSwitchOpened(MainActivity.this)) {
                    themeChange(false);
                } else {
                    themeChange(true);
                }
                break;
            case R.id.menu_btn_offline:
                offlineDownload();
                break;
            case R.id.menu_refresh:
                // isRefresh makes the result scroll the list to the top. The popup closes whether
                // or not a load started.
                if (!mLoading) {
                    isRefresh = true;
                    new GetDailyNewsAsyncTask().execute("true");
                }
                if (mMenuPop.isShowing()) {
                    mMenuPop.dismiss();
                }
                break;
            case R.id.menu_night_mode:
                if (darkModeSwitchOpened) {
                    themeChange(false);
                } else {
                    themeChange(true);
                }
                if (mMenuPop.isShowing()) {
                    mMenuPop.dismiss();
                }
                break;

        }
    }


    private void refresh(DailyNews dailyNews, boolean clearOld) {
        // A day counts as valid only with a non-null date. Its date becomes mLastDate, so the next
        // pull-up pages back from it.
        if (dailyNews != null && dailyNews.getDate() != null) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mLastDate = dailyNews.getDate();
            // A day that has top stories resets the list, so a new latest load replaces the days
            // shown before instead of adding to them.
            if (dailyNews.getTopStoryList() != null && dailyNews.getTopStoryList().size() > 0 ) {
                mDailyNewsList.clear();
            }
            // The marketing list is taken only when it has at least two entries; otherwise the
            // adapter keeps its previous one.
            if (dailyNews.getMarketingList() != null && dailyNews.getMarketingList().size() >= 2) {
                mListAdapter.setMarketingList(dailyNews.getMarketingList());
            }

            // A day is appended unless an equal DailyNews is already in the list.
            if (!mDailyNewsList.contains(dailyNews)) {
                mDailyNewsList.add(dailyNews);
            }
            mListAdapter.setDailyNewsList(mDailyNewsList);
            mListAdapter.notifyDataSetChanged();
            topStoryListRes = dailyNews.getTopStoryList();
            // The banner data is replaced only when this day has top stories, so older days leave
            // the banner unchanged.
            if (topStoryListRes != null && topStoryListRes.size() > 0) {
                mTopPagerAdapter.setData(topStoryListRes);
                mTopPagerAdapter.notifyDataSetChanged();
            }

        } else {
            // A null day or date clears mLastDate and shows the empty view, which also makes later
            // pull-up loads return without a request.
            mLastDate = "";
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttachFragment(Fragment pFragment) {
        super.onAttachFragment(pFragment);

        // Reacts only to the splash fragment created by setUpSplashView.
        if (mSplashFragment != null && pFragment == mSplashFragment) {
            Animation animation = mSplashFragment.getAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The splash image download starts when the splash animation starts.
                    new DownloadSplashTask(MainActivity.this).execute();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mSplashFragment.isAdded()) {
                        // commitAllowingStateLoss lets the removal proceed even if the animation
                        // ends after the activity state was saved, where a plain commit would
                        // throw.
                        getSupportFragmentManager().beginTransaction().remove(mSplashFragment).commitAllowingStateLoss();
                        System.gc();
                    }
                    if (ConfigurationManager.isDarkModeSwitchOpened(MainActivity.this)) {
                        tintManager.setStatusBarTintResource(R.color.main_style_night_color);
                    } else {
                        tintManager.setStatusBarTintResource(R.color.main_style_color);
                    }
                    // The upgrade dialog is offered here, after the splash, only while the
                    // reminder flag is set.
                    if (ConfigurationManager.isAppUpgradeNeedReminded(MainActivity.this)) {
                        showAppUpgradeDialog();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void showAppUpgradeDialog() {
        // Shown only when version data with a message exists and SystemUtils reports that version
        // as newer than the installed one. After the dialog is shown, the reminder flag is cleared
        // so the post-splash check skips it.
        if (mAppVersion != null && mAppVersion.getMessage() != null && SystemUtils.isNeedUpgrade(this, mAppVersion.getLatestVersion())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(mAppVersion.getLatestVersion());
            builder.setMessage(mAppVersion.getMessage());
            builder.setPositiveButton(R.string.dialog_app_update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface pDialog, int pWhich) {

                    // The APK file name is built from the URL-encoded latest version string and
                    // opened with ACTION_VIEW by whatever app handles the URL.
                    String newApkName = "zhihu-daily-in-app-upgrade-" + Uri.encode(mAppVersion.getLatestVersion()) + ".apk";
                    String URL = "https://daily.news-app.example/daily/" + newApkName;
                    Uri uri = Uri.parse(URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    pDialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface pDialog, int pWhich) {
                    pDialog.dismiss();
                }
            });

            builder.show();
            ConfigurationManager.setAppUpgradeNeedReminded(this, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();


        // Returns false for every item; toolbar items are handled by the listener set in
        // setUpToolBar.
        return false;
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        // Every back key press is routed to exit() and reported as not handled here.
        if (pKeyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(pKeyCode, pKeyEvent);
        }
    }

    public void exit() {

        // Two back presses within 2000 ms finish the activity. A press at t=0 shows the hint, a
        // second at t=1500 finishes, but a second at t=2500 only shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    // Handles gestures on the banner. Every overridden callback resets mTouchPostion to 0, so a
    // banner gesture cannot satisfy pull-to-refresh's >500 check.
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap opens the current banner page's story from day 0's top stories and sends all
            // of their ids as "newsList".
            if (mDailyNewsList.size()>0) {
                List<News> topStoryList = mDailyNewsList.get(0).getTopStoryList();
                News news = topStoryList.get(mTopViewPager.getCurrentItem());
                Intent intent = new Intent(MainActivity.this, NewsActivity.class);
                intent.putExtra("newsId", news.getId());
                List<News> newsList = topStoryList;
                if (newsList != null && newsList.size() > 0) {
                    long[] newsIdList = new long[newsList.size()];
                    for (int i = 0; i < newsIdList.length; i++) {
                        newsIdList[i] = newsList.get(i).getId();
                    }
                    intent.putExtra("newsList", newsIdList);
                }
                MainActivity.this.startActivity(intent);
            }
            mTouchPostion = 0;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent pE1, MotionEvent pE2, float pDistanceX, float pDistanceY) {
            // A manual drag on the banner pushes the auto-advance back by one TICK so the page does
            // not jump under the finger.
            mPagerTimerHandler.removeMessages(MSG_PAGER);
            mPagerTimerHandler.sendEmptyMessageDelayed(MSG_PAGER, TICK);
            mTouchPostion = 0;
            return super.onScroll(pE1, pE2, pDistanceX, pDistanceY);
        }

        @Override
        public boolean onFling(MotionEvent pE1, MotionEvent pE2, float pVelocityX, float pVelocityY) {
            // A fling schedules the next advance only if none is pending, unlike onScroll, which
            // always pushes it back by TICK.
            if (!mPagerTimerHandler.hasMessages(MSG_PAGER)) {
                mPagerTimerHandler.sendEmptyMessageDelayed(MSG_PAGER, TICK);
            }
            mTouchPostion = 0;
            return super.onFling(pE1, pE2, pVelocityX, pVelocityY);
        }
    }

    // Each MSG_PAGER advances the banner one page with wrap-around: with total 5 and current 4,
    // next is (4+1)%5 = 0. It then reposts itself after TICK even when there is no data, so the
    // loop runs until onPause removes the message.
    private class PagerTimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAGER) {
                if (mDailyNewsList != null && mDailyNewsList.size() > 0) {
                    List<News> topStoryList = mDailyNewsList.get(0).getTopStoryList();
                    if (topStoryList != null && topStoryList.size() > 0) {
                        int total = mDailyNewsList.get(0).getTopStoryList().size();
                        int current = mTopViewPager.getCurrentItem();
                        int next = (current + 1) % total;
                        mTopViewPager.setCurrentItem(next);
                    }
                }
                mPagerTimerHandler.sendEmptyMessageDelayed(MSG_PAGER, TICK);
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * 下载的方法
     */
    private void offlineDownload() {
        // With no network a toast is shown. On Wi-Fi the download starts right away; on other
        // networks a dialog asks first and makes the same start call on confirm.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (NetworkUtil.isWifi(this)) {
                OfflineAsyncTask.startOffLineDownLoad(this, 0, true);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("离线下载会消耗较多的流量，建议您在wifi网络中下载");
                builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OfflineAsyncTask.startOffLineDownLoad(MainActivity.this, 0, true);
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }else{
            Toast.makeText(this,"请连接网络后再试...",Toast.LENGTH_SHORT).show();
        }

    }

    // A "true" parameter loads the latest day plus the day before it; "false" loads relative to
    // mLastDate. Days reach the UI thread through publishProgress, and the Boolean result is false
    // only on an API error.
    private class GetDailyNewsAsyncTask extends AsyncTask<String, AbstractZhihuGenericJson, Boolean> {
        /**
         * Set in doInBackground and read in onProgressUpdate, which runs only after
         * publishProgress, by which point it is already set.
         */
        private boolean getlatest;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoading = true;
        }

        @Override
        protected Boolean doInBackground(String... pParams) {
            this.getlatest = Boolean.valueOf(pParams[0]);
            // An older-day load with no recorded date returns success at once without a request,
            // for example after a first load that found nothing.
            if (! getlatest && (mLastDate == null || mLastDate.length() == 0)) {
                return true;
            }



            try {
                DailyNewsRequest request = new DailyNewsRequest(getlatest, mLastDate);
                DailyNewsResponse response = getClient().execute(request, MainActivity.this);
                DailyNews dailyNews = response.getContent();
                // A latest day with a date triggers a second fetch for the day before it, so the
                // first screen holds two days; both are published in one call, latest first.
                if (getlatest && dailyNews.getDate() != null) {
                    request = new DailyNewsRequest(false, dailyNews.getDate());
                    DailyNewsResponse nextResponse = getClient().execute(request, MainActivity.this);
                    publishProgress(response.getContent(), nextResponse.getContent());
                } else {
                    publishProgress(response.getContent());
                }
            } catch (ZhihuApiException e) {
                Debug.e(e);
                // On failure, onPostExecute shows the empty view only if no day has been loaded so
                // far.
                return false;
            }

            return true;
        }

        @Override
        protected void onProgressUpdate(final AbstractZhihuGenericJson... pValues) {
            super.onProgressUpdate(pValues);
            // The pull header closes as soon as any results arrive.
            mPtrFrameLayout.refreshComplete();

            if (pValues == null || pValues.length == 0) {
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);

            }
            for (int i = 0; i < pValues.length; i++) {
                if (pValues[i] instanceof DailyNews) {
                    DailyNews dailyNews = (DailyNews) pValues[i];
                    // Each day goes through refresh in order, so mLastDate ends as the last day
                    // published and the next pull-up continues from it.
                    refresh(dailyNews, i == 0 ? getlatest : false);
                }
            }


            // Only a load started from the refresh item scrolls back to the top, and only once.
            if (isRefresh) {
                isRefresh = false;
                mListView.smoothScrollToPosition(0);
            }
        }

        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
            // On cancel, the same cleanup as onPostExecute runs, so mLoading does not stay set.
            mEmptyText.setVisibility(View.VISIBLE);
            mLoading = false;
            mPtrFrameLayout.refreshComplete();
            mLoadMoreView.setVisibility(View.GONE);


        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            mEmptyText.setVisibility(View.VISIBLE);
            // The empty view replaces the list only when the load failed and nothing was loaded
            // earlier; a failed pull-up keeps the days already shown.
            if (!result && mDailyNewsList.isEmpty()) {
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // On every completion the load flag is cleared, the header closed and the footer
            // hidden, so the next pull can start.
            mLoading = false;
            mPtrFrameLayout.refreshComplete();
            mLoadMoreView.setVisibility(View.GONE);

        }
    }

    // Fetches the signed-in account in the background and passes it to UserManager on the UI
    // thread.
    private class GetAccountAsyncTask extends AsyncTask<String, AbstractZhihuGenericJson, Boolean> {
        @Override
        protected Boolean doInBackground(String... pParams) {
            User user = UserManager.getInstance(MainActivity.this).loadUser();
            // The shared client gets the saved access token here, in the background, if one is
            // stored.
            client = getClient();
            if (user != null) {
                client.setAuthorizationInitializer(new ZhihuAuthorizationInitializer(user.getAccessToken()));
            }
            AccountRequest accountRequest = new AccountRequest();
            try {
                // A failure here is only logged; nothing is published, and the task still returns
                // true.
                UserResponse userResponse = getClient().execute(accountRequest);
                publishProgress(userResponse.getContent());
            } catch (Exception ex) {
                Debug.e(ex);
            }

            return true;
        }

        @Override
        protected void onProgressUpdate(AbstractZhihuGenericJson... pValues) {
            super.onProgressUpdate(pValues);
            // The single published value is cast to User and handed to UserManager.updateUser.
            User user = (User) pValues[0];
            UserManager.getInstance(MainActivity.this).updateUser(user);
        }
    }

}

/*
 * Shows a news feed: a swipe-to-refresh list with a header carousel of top stories. Pages come
 * from a MainUnit, created lazily, which is handed mDailyNewsList and hashArrayList; the list and
 * pager adapters read those same objects, and the listener callbacks then only switch views and
 * notify the adapters. The first request waits until the fragment is both visible and has a view,
 * tracked through isFirstLoad and haveRequestData. Scrolling to the bottom asks for more by
 * mDailyNewsList.date. A Handler advances the carousel every TICK ms until onPause. EventBus theme
 * events recolor the views through Colorful.
 */
package com.lorrono.baozoudaily.unit.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MainUnit;
import com.lorrono.baozoudaily.api.apiunit.MessageUnreadApiUnit;
import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.api.bean.MainNewsListBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.common.AbstractFragment;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.unit.topstories.TopStoriesPagerAdapter;
import com.lorrono.baozoudaily.unit.topstories.TopStoriesPagerContainer;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MainFragment extends AbstractFragment {
    public static final String TAG = MainFragment.class.getSimpleName();
    /**
     * Shared with MainUnit and both adapters. The pager adapter is given the top_stories list
     * object itself, so it only sees changes made to that same list.
     */
    MainNewsListBean mDailyNewsList = new MainNewsListBean();
    /**
     * The list adapter is built on getArrayList() of this object, so items added to it through
     * MainUnit show up after notifyDataSetChanged.
     */
    private HashArrayList<MainNewsBean> hashArrayList = new HashArrayList<>();
    SwipeRefreshLayout mSwipeLayout;
    TopStoriesPagerAdapter mTopPagerAdapter;
    private MainUnit mMainApiUnit;
    ListView mListView;


    private TopStoriesPagerContainer mTopPagerContainer;
    ViewPager mTopViewPager;
    NewsListAdapter mListAdapter;
    MSGView mMsgView;

    LinearLayout mLoadMoreView;
    private CirclePageIndicator mTopPageIndicator;

    TextView mian_heard_desc;
    GestureDetector mTapGestureDetector;
    /**
     * Posts MSG_PAGER to itself to drive the carousel. Every caller checks hasMessages or removes
     * the message first, so that normally only one tick is pending.
     */
    private final PagerTimerHandler mPagerTimerHandler = new PagerTimerHandler();
    public static final int MSG_PAGER = 1;
    public static final long TICK = 5000;
    private View rootView;
    private View mHeaderView;

    //是否有网络请求过数据
    private boolean haveRequestData = false;

    /**
     * Set when the fragment becomes visible before onCreateView has run, so that the view can
     * start loading at once instead of waiting for another visibility change.
     */
    private boolean isFirstLoad = false;
    Activity act;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused across view recreations. Reuse requires detaching
        // it from its old parent, because a View with a parent cannot be added to another
        // container.
        if (rootView == null) {
            act = getActivity();
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            setUpMainView();
            initPtrViews();
            if (isFirstLoad) {
                getNetData(false, true, "");
                haveRequestData = true;
            } else {
                // Not visible yet: a spinner stands in for the hidden list until
                // setUserVisibleHint makes the first request.
                mMsgView.showLoading();
                mSwipeLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the view does not exist yet, only the flag is set and onCreateView makes the request.
        // Otherwise the request is made here, at most once, guarded by haveRequestData.
        if (isVisibleToUser) {
            if (rootView == null) {
                isFirstLoad = true;
            } else {
                if (!haveRequestData) {//未请求过则请求
                    getNetData(false, true, "");
                    haveRequestData = true;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView because it needs mListAdapter and mListView already built.
        setUpColorful();
        // Starts the top stories auto-advance; onPause removes it, and onResume, the scroll and
        // fling handlers or the handler itself restart it.
        mPagerTimerHandler.sendEmptyMessageDelayed(MSG_PAGER, TICK);
    }

    private void setUpMainView() {

            headViewInit();
            mMsgView = (MSGView) rootView.findViewById(R.id.msg_view);
            mMsgView.setErrorClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNetData(false, true, "");
                }
            });
            mMsgView.setEmptyClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNetData(false, true, "");
                }
            });
            // Footer shown while older news loads, hidden again by the onOther* callbacks once a
            // page returns.
            mLoadMoreView = (LinearLayout) LayoutInflater.from(act)
                    .inflate(R.layout.footer_load_more, null);

            mListAdapter = new NewsListAdapter((AbstractActivity) act, hashArrayList.getArrayList());



            mListView = (ListView) rootView.findViewById(R.id.list);

            // Added before setAdapter, which older ListView versions require for header views.
            mListView.addHeaderView(mHeaderView);



            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The count includes the header and the footer. For example, with 1 header, 20
                    // articles and 1 footer the count is 22, so a load fires once position 21, the
                    // footer, is visible and scrolling stops. An empty date makes getNetData
                    // return without a request.
                    if (scrollState == SCROLL_STATE_IDLE
                            && view.getLastVisiblePosition() == view.getCount() - 1) {
                            mLoadMoreView.setVisibility(View.VISIBLE);
                            getNetData(false, false, mDailyNewsList.date);

                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {

                }
            });

        mListView.setAdapter(mListAdapter);

        mListView.addFooterView(mLoadMoreView);

    }

    /**
     * Applies the dark or the light theme
     * @param isDark whether dark mode is chosen
     */
    private void changeTheme(boolean isDark) {
        if (isDark) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        mMsgView.applyTheme(isDark);
    }

    private void initPtrViews() {
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

        // Setup refresh listener which triggers new data loading
        mSwipeLayout.setColorSchemeResources(R.color.main_style_color);
        // Pull-down passes refersh=true with an empty date. The unread-message check runs only for
        // a logged-in user.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetData(true, true, "");
                if (UserManager.getInstance(act).isUserLogin())
                    new MessageUnreadApiUnit(act).getDataFromNet();
            }
        });

    }

    /**
     * @param refersh       是否进行下拉刷新
     * @param isRefreshOrLoadMore 是否是刷新/初始加载 否加载更多 为加载更多
     * @param date          新闻日期 为加载更多新闻的重要参数
     */
    public void getNetData(boolean refersh, boolean isRefreshOrLoadMore, String date) {
        // Load-more needs the date of the last page. Refresh and first load pass "" and are not
        // blocked.
        if (!isRefreshOrLoadMore && TextUtils.isEmpty(date)) return;
        // Created once with the shared data objects and reused for every later request. The
        // listener below is likewise attached only once.
        if (mMainApiUnit == null) {
            mMainApiUnit = new MainUnit(act, mDailyNewsList, hashArrayList);
            mMainApiUnit.setListener(new BaseApiUnit.MultiPageListRequestListener<Boolean>() {

                @Override
                public void onStart(Boolean data) {
                    mMsgView.showLoading();
                    MLog.d("onStart: " + data.booleanValue());
                }

                @Override
                public void onFirstSuccess(Boolean data) {
                    // First page arrived: the spinner is replaced by the list, pull-to-refresh
                    // stops, and both adapters are told to redraw.
                    mMsgView.hide();
                    mSwipeLayout.setVisibility(View.VISIBLE);
                    mSwipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                    mListView.smoothScrollToPosition(0);
                    mTopPagerAdapter.notifyDataSetChanged();
                    MLog.d( "onFirstSuccess: " + data.booleanValue());
                    //当第一页数据小于10条时添加请求第二页的数据
                    if(mDailyNewsList.articles.size() <= 10){
                        if (!data) {
                            MLog.d("第一页请求出来的数据较少 低于10个 直接请求下一页");
                            getNetData(false, false, mDailyNewsList.date);
                        }else {
                            MLog.d("从缓存加载的 不管数据 无需请求第二页");
                        }
                    }
                    // The caption is set here directly, because setCurrentItem(0) on a pager
                    // already at page 0 does not call onPageSelected.
                    if (mDailyNewsList.top_stories.size() > 0) {
                        mian_heard_desc.setText(mDailyNewsList.top_stories
                                .get(0).getTitle());
                        mTopViewPager.setCurrentItem(0);
                    }
                }

                @Override
                public void onFirstFail(Boolean data) {
                    // The error view's click listener, set in setUpMainView, retries the first
                    // load.
                    mMsgView.showError();
                    mSwipeLayout.setVisibility(View.INVISIBLE);

                    mSwipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                    mTopPagerAdapter.notifyDataSetChanged();
                    MLog.d( "onFirstFail: " + data.booleanValue());
                }

                @Override
                public void onFirstReturnNull(Boolean data) {
                    // The loading state is left as it is, because a false flag immediately chains
                    // into a load-more whose onOther* callback decides what to show.
                    mListAdapter.notifyDataSetChanged();
                    mTopPagerAdapter.notifyDataSetChanged();
                    MLog.d( "onFirstReturnNull: " + data.booleanValue());
                    //如果第一页为空且不是从缓存加载的 则自动加载第二页
                    if (!data) {
                        MLog.d("第一页请求数据为空 接着请求第二页");
                        getNetData(false, false, mDailyNewsList.date);
                    }else {
                        MLog.d("从缓存加载的 不管数据 无需请求第二页");
                    }

                }

                @Override
                public void onOtherReturnNull(Boolean data) {
                    // No articles at all after the chained request: the empty view, whose click
                    // retries, replaces the list. Otherwise only the footer is hidden.
                    if (mDailyNewsList.articles.size() <= 0) {
                        mMsgView.showEmpty();


                        mSwipeLayout.setVisibility(View.INVISIBLE);

                        mSwipeLayout.setRefreshing(false);
                    } else {
                        mLoadMoreView.setVisibility(View.GONE);

                        mListAdapter.notifyDataSetChanged();
                    }
                    MLog.d( "onOtherReturnNull: " + data.booleanValue());

                }

                @Override
                public void onOtherSuccess(Boolean data) {
                    // The empty branch here is the path that follows an empty first page, so the
                    // list is revealed and both adapters are refreshed.
                    if (mDailyNewsList.articles.size() <= 0) {
                        mMsgView.hide();

                        mSwipeLayout.setVisibility(View.VISIBLE);

                        mSwipeLayout.setRefreshing(false);
                        mListAdapter.notifyDataSetChanged();
                        mTopPagerAdapter.notifyDataSetChanged();
                    } else {
                        mLoadMoreView.setVisibility(View.GONE);

                        mListAdapter.notifyDataSetChanged();
                    }
                    MLog.d( "onOtherSuccess: " + data.booleanValue());

                }

                @Override
                public void onOtherFail(Boolean data) {
                    // With nothing loaded the full error view is shown. With articles already
                    // present only a toast appears and the list is kept.
                    if (mDailyNewsList.articles.size() <= 0) {
                        mMsgView.showError();

                        mSwipeLayout.setVisibility(View.INVISIBLE);

                        mSwipeLayout.setRefreshing(false);
                        mListAdapter.notifyDataSetChanged();
                        mTopPagerAdapter.notifyDataSetChanged();
                    } else {
                        mLoadMoreView.setVisibility(View.GONE);

                        mListAdapter.notifyDataSetChanged();
                        toastError();
                    }
                    MLog.d( "onOtherFail: " + data.booleanValue());

                }

                @Override
                public void onPullFail(Boolean data) {
                    // A failed pull-down only stops the spinner and keeps the current items.
                    mSwipeLayout.setRefreshing(false);
                    MLog.d("onPullFail: " + data.booleanValue());
                }

                @Override
                public void onTaskCancel() {
                    MLog.d("onTaskCancel");
                }

            });
        }
        // Every load path, whether first load, retry, pull-down or load-more, ends in this call.
        // The three arguments choose which group of callbacks fires.
        mMainApiUnit.getDataFromNet(refersh, isRefreshOrLoadMore, date);

    }

    final void toastError() {
        ToastUtil.toast(act, "网络异常，请稍后重试..");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    // 换肤
    private Colorful mColorful;

    private void setUpColorful() {

        ViewGroupSetter colofulViewGroupSetter =
                mListAdapter.getColorfulViewGroupSetter(mListView);
        // The footer ids map to theme attributes. List rows are recolored by the setter the
        // adapter builds for mListView.
        mColorful =
                new Colorful.Builder(this)
                        .backgroundColor(R.id.footer_load_layout, R.attr.root_activity_bg)
                        .textColor(R.id.footer_load_title, R.attr.item_des_text_color)
                        .setter(colofulViewGroupSetter).create();
    }

    @Override
    public void onResume() {

        super.onResume();
         notifyDataChange();
        // Re-armed only when no tick is pending, so that going back and forth through onResume
        // does not double the rate.
        if (!mPagerTimerHandler.hasMessages(MSG_PAGER))
            mPagerTimerHandler.sendEmptyMessageDelayed(MSG_PAGER, TICK);
    }

    @Override
    public void onPause() {
        // Stops the carousel while the fragment is not in the foreground.
        mPagerTimerHandler.removeMessages(MSG_PAGER);
        super.onPause();
    }

    private void headViewInit() {

        mHeaderView = LayoutInflater.from(act).inflate(R.layout.activity_main_header, null);
        mian_heard_desc = (TextView) mHeaderView.findViewById(R.id.main_heard_desc);
        mTapGestureDetector = new GestureDetector(act, new TapGestureListener());
        mTopPagerAdapter = new TopStoriesPagerAdapter((AbstractActivity) act, mDailyNewsList.top_stories);

        mTopPagerContainer = (TopStoriesPagerContainer) mHeaderView.findViewById(R.id.topstories_pager_container);
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams locallayoutParams = (RelativeLayout.LayoutParams) mTopPagerContainer.getLayoutParams();
        // Banner height is three fifths of the screen width. For example, a 1080 px wide screen
        // gives 648 px.
        locallayoutParams.height = dm.widthPixels*3/5;
        locallayoutParams.width = dm.widthPixels;
        mTopPagerContainer.setLayoutParams(locallayoutParams);
        mTopViewPager = mTopPagerContainer.getViewPager();


        mTopViewPager.setAdapter(mTopPagerAdapter);
        // Uses the page count the adapter reports at this moment, before any data has loaded.
        mTopViewPager.setOffscreenPageLimit(mTopPagerAdapter.getCount());

        mTopViewPager.setPageMargin(0);
        // Lets neighbouring pages draw outside the pager bounds inside the container.
        mTopViewPager.setClipChildren(false);


        mTopViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every callback in TapGestureListener returns false, so the detector only
                // observes and the pager still handles each event itself.
                return mTapGestureDetector.onTouchEvent(event);
            }
        });
        mTopPageIndicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);

        mTopPageIndicator.setViewPager(mTopViewPager);
        // The indicator takes the pager's page-change listener slot, so page changes are observed
        // through the indicator instead.
        mTopPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Bounds check, because the pager can report a position that the reloaded list
                // does not have yet.
                if (mDailyNewsList.top_stories.size() > position) {
                    mian_heard_desc.setText(mDailyNewsList.top_stories
                            .get(position).getTitle());
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Guard for an empty list or a stale current item before the story is opened together
            // with the full top stories list.
            if (mDailyNewsList.top_stories.size() > mTopViewPager.getCurrentItem()) {
                MainNewsBean topStory = mDailyNewsList.top_stories.get(mTopViewPager.getCurrentItem());
                NewsActivity.start(act, topStory, mDailyNewsList.top_stories);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A manual drag pushes the pending auto-advance back by a full tick so the page does
            // not jump under the user's finger.
            mPagerTimerHandler.removeMessages(MSG_PAGER);
            mPagerTimerHandler.sendEmptyMessageDelayed(MSG_PAGER, TICK);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Unlike onScroll, a fling keeps any pending tick and only arms one if none is queued.
            if (!mPagerTimerHandler.hasMessages(MSG_PAGER))
                mPagerTimerHandler.sendEmptyMessageDelayed(MSG_PAGER, TICK);
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private class PagerTimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAGER) {
                if (mDailyNewsList != null && mDailyNewsList.top_stories.size() > 0) {
                    List<MainNewsBean> topStories = mDailyNewsList.top_stories;
                    if (topStories != null && topStories.size() > 0) {
                        int topStorySize = mDailyNewsList.top_stories.size();
                        // Wraps around. For example, with 5 stories and current item 4, the next
                        // item is (4+1)%5 = 0.
                        int item = (mTopViewPager.getCurrentItem() + 1) % topStorySize;
                        mTopViewPager.setCurrentItem(item);
                    }
                }

                // Rescheduled even when there are no stories, so the loop starts advancing once
                // data arrives.
                mPagerTimerHandler.sendEmptyMessageDelayed(MSG_PAGER, TICK);
            } else {
                super.handleMessage(msg);
            }
        }
    }

    private void notifyDataChange() {
        // Guard for calls before onCreateView has built the adapter.
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus delivers events to this method by its onEvent name. The persisted dark-mode switch
     * is read rather than any data on the event.
     */
    public void onEvent(ThemeChangeEvent event) {
        boolean isDark = ConfigurationManager.isDarkModeSwitchOpened(act);
        changeTheme(isDark);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered for the fragment's whole life and unregistered in onDestroy, so theme events
        // also reach it while it is off screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

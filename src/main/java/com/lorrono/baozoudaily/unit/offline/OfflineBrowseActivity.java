package com.lorrono.baozoudaily.unit.offline;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.DailyApplication;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.OfflineBrowseUnit;
import com.lorrono.baozoudaily.api.bean.MainNewsListBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.main.NewsListAdapter;
import com.lorrono.baozoudaily.utils.GeneralTools;
import com.lorrono.baozoudaily.utils.ProtectClickListener;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MenuProviderOffline;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 离线下载
 */
public class OfflineBrowseActivity extends AbstractActivity {

    MainNewsListBean mDailyNewsList = new MainNewsListBean();
    SwipeRefreshLayout swipeLayout;
    NewsListAdapter mListAdapter;
    ListView mListView;
    MSGView mMsgView;
    private Colorful mColorful;
    private Toolbar mToolBar;
    private Activity act;
    private OfflineBrowseUnit mApiUnit;
    /**
     * The day format, e.g. "20240105", is used both to parse the date returned for a page and to
     * format the previous day.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

    public final static String TAG = "";
    /**
     * Counts consecutive previous-day steps; -1 means no step has been taken yet, and any success
     * or first-page result resets it.
     */
    int getNextTimeCount = -1;
    private MenuProviderOffline menuProviderOffline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_browse);
        act = OfflineBrowseActivity.this;
        iniActionBar();
        setUpMainView();
        initPtrViews();
        setUpColorful();
        getNetData(false, "");
        DailyApplication.getContext().registerOfflineDownLoadProgressListener(offlineProgressChange);
    }

    private void iniActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("离线下载");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(-1);

            mToolBar.setNavigationOnClickListener(new ProtectClickListener() {
                @Override
                public void click(View v) {
                    finish();
                }
            });
        }
    }

    private void setUpColorful() {
        ViewGroupSetter mColorfulSetter = mListAdapter.getColorfulViewGroupSetter(mListView);

        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.footer_load_layout, R.attr.root_activity_bg)
                .backgroundColor(R.id.root_view, R.attr.root_activity_bg)//设置主界面背景
                .textColor(R.id.footer_load_title, R.attr.item_des_text_color)//DES
                .setter(mColorfulSetter)//ListView

                .create();
    }

    private void setUpMainView() {
        mMsgView = (MSGView) findViewById(R.id.msg_view);
        mMsgView.setEmptyStr("点击右上角下载按钮即可开始离线下载");
        mMsgView.setErrorStr("点击右上角下载按钮即可开始离线下载");
        mMsgView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData(false, "");
            }
        });

        mMsgView.setEmptyClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData(false, "");
            }
        });

        mListAdapter = new NewsListAdapter((AbstractActivity) act, mDailyNewsList.articles);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE: the next page is requested only when scrolling
                // stops with the last row visible.
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getNetData(false, mDailyNewsList.date);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mListView.setAdapter(mListAdapter);
    }

    @Override
    protected boolean onThemeChanged(boolean isNight) {
        if (isNight) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        mMsgView.applyTheme(isNight);
        changeActionBar(isNight, mToolBar);
        return false;
    }

    private void initPtrViews() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // 设置下拉进度的颜色
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        // 设置下拉刷新的监听
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetData(true, "");
            }
        });
    }

    /**
     * An empty date asks for the newest page; a non-empty date asks for the page of that day. The
     * listener is created once and reused by every request.
     */
    public void getNetData(boolean isPullRefresh, final String date) {
        if (mApiUnit == null) {
            mApiUnit = new OfflineBrowseUnit(act, mDailyNewsList);
            mApiUnit.setListener(new BaseApiUnit.MultiPageListRequestListener<String>() {
                @Override
                public void onStart(String msg) {
                    MLog.d("onStart: " + msg);
                    mMsgView.showLoading();
                }

                @Override
                public void onFirstSuccess(String msg) {
                    MLog.d("onFirstSuccess: " + msg);
                    mMsgView.hide();
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                    mListView.deferNotifyDataSetChanged();

                    // 刷新之后有时候可能不满一屏幕 如果不够请求第一页的情况
                    if (mDailyNewsList.articles.size() <= 10) {
                        MLog.d("第一页请求出来的数据较少 低于10个 直接请求下一页");
                        getNetData(false, mDailyNewsList.date);
                    }
                    getNextTimeCount = -1;
                }

                @Override
                public void onOtherSuccess(String msg) {
                    MLog.d("onOtherSuccess: " + msg);
                    if (mDailyNewsList.articles.size() > 0) {
                        mMsgView.hide();
                        swipeLayout.setVisibility(View.VISIBLE);
                        swipeLayout.setRefreshing(false);
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        mListAdapter.notifyDataSetChanged();
                    }
                    getNextTimeCount = -1;
                }

                @Override
                public void onFirstFail(String msg) {
                    MLog.d("onFirstFail: " + msg);
                    mMsgView.showError();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                    getNextTimeCount = -1;
                }

                @Override
                public void onOtherFail(String msg) {
                    MLog.d("onOtherFail: " + msg);
                    mListAdapter.notifyDataSetChanged();
                    // msg is expected to hold the failed day as yyyyMMdd; the walk goes back one
                    // day per failure until getNextTime returns null.
                    String dateNext = getNextTime(msg);
                    if (!TextUtils.isEmpty(dateNext)) {
                        getNetData(false, dateNext);// 自动请求下一页

                    } else {
                        MLog.d("自动请求下一页 中断");
                    }
                }

                @Override
                public void onFirstReturnNull(String msg) {
                    MLog.d("onFirstReturnNull: " + msg);
                    MLog.d("第一页请求数据为空 接着请求第二页");
                    mListAdapter.notifyDataSetChanged();
                    getNetData(false, mDailyNewsList.date);// 自动请求下一页
                    getNextTimeCount = -1;
                }

                @Override
                public void onOtherReturnNull(String msg) {
                    MLog.d("onOtherReturnNull: " + msg);
                    mListAdapter.notifyDataSetChanged();
                    // An empty day does not end paging. The walk steps back a day, up to the
                    // ten-step limit of getNextTime.
                    String dateNext = getNextTime(msg);
                    if (!TextUtils.isEmpty(dateNext)) {
                        getNetData(false, dateNext);// 自动请求下一页
                    } else {
                        MLog.d("自动请求下一页 中断");
                    }
                }

                @Override
                public void onPullFail(String msg) {
                    MLog.d("onPullFail: " + msg);
                    swipeLayout.setRefreshing(false);
                    getNextTimeCount = -1;
                }

                @Override
                public void onTaskCancel() {
                    MLog.d("onTaskCancel");
                }
            });
        }
        mApiUnit.getDataFromNet(isPullRefresh, date);
    }

    /**
     * 计算给定日期的前一天，连续计算达到10次时重置计数并返回null
     */
    final String getNextTime(String date) {
        getNextTimeCount++;
        if (getNextTimeCount < 10) {
            String dateNext;
            try {
                Date dateNextDay = df.parse(date);
                // Date.setDate accepts 0 and negative days and rolls into the previous month or
                // year.
                dateNextDay.setDate(dateNextDay.getDate() - 1);
                dateNext = df.format(dateNextDay);
                MLog.d("计算出的下一天：" + dateNext);
                return dateNext;
            } catch (ParseException e) {
                MLog.d("计算下一天失败");
                e.printStackTrace();
            }
        } else {
            getNextTimeCount = -1;
            MLog.d("下一天计算时间超出限制 退出");
        }

        return null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_with_offline, menu);
        MenuItem moreItem = menu.findItem(R.id.meun_offline);
        menuProviderOffline = (MenuProviderOffline) MenuItemCompat.getActionProvider(moreItem);
        if (menuProviderOffline != null) {
            menuProviderOffline.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the download icon and the progress area start the same offline
                    // download.
                    if (v.getId() == R.id.iv_offline) {
                        GeneralTools.offlineDownload(OfflineBrowseActivity.this);
                    } else if (v.getId() == R.id.ll_offline_progress) {
                        GeneralTools.offlineDownload(OfflineBrowseActivity.this);
                    }
                }
            });
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is held by the application object, so it must be unregistered here to stop
        // callbacks into a destroyed activity.
        DailyApplication.getContext().unregisterOfflineDownLoadProgressListener(offlineProgressChange);
        if (menuProviderOffline != null) {
            menuProviderOffline.unregisterProgressListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    private DailyApplication.OfflineProgressChange offlineProgressChange = new DailyApplication.OfflineProgressChange() {
        @Override
        public void onchange(int progress) {
            // Only a 100 value triggers a reload; it runs as a pull refresh from the newest page.
            if (progress == 100) { //下载完成后重新加载数据
                MLog.d("重新加载数据");
                getNetData(true, "");
            }
        }
    };
}

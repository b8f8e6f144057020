/*
 * Shows one or more recommended news items as swipeable pages. Callers launch it through either
 * start method, which packs news ids and links into the intent as parallel extras. onCreate then
 * sets up the toolbar, and initView rebuilds the two lists from those extras, hands them to the
 * pager adapter and jumps to the page of the chosen id. Toolbar menu actions, the lazily built
 * popup and toolbar data updates all act on the fragment at the pager's current position. The
 * popup and toolbar follow the night-mode flag passed to onThemeChanged.
 */
package com.lorrono.baozoudaily.unit.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.MainRecommendBean;
import com.lorrono.baozoudaily.api.bean.RecommendNewsBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.utils.TaskUtils;
import com.custom.android.widget.RecommendPopup;
import com.custom.android.widget.MenuProviderRecommendDetail;
import com.umeng.socialize.controller.a_2;
import com.umeng.socialize.sso.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情的查看Activity
 *
 */
public class RecommendsActivity extends AbstractActivity implements ViewPager.OnPageChangeListener{
    /** 页卡适配器 */
    RecommendPagerAdapter pagerAdapter;
    /** 要显示的新闻列表 */
    private List<Long> mNewsList = new ArrayList<Long>();
    /** 要显示的新闻列表对应的新闻来源的列表 */
    private List<String> mNewsLinkList = new ArrayList<String>();

    private MainRecommendBean.recommendation mNews;

    /**
     * Looked up in initView; it stays null until onCreate has run.
     */
    public ProgressBar mWebviewProgressbar; // 图文详情进度
    Toolbar mToolBar;

    ViewPager viewPager;

    /**
     * Built lazily on the first tap of the more button, so it may still be null when the theme
     * changes.
     */
    RecommendPopup mMenuPop;
    public static final String EXTRA_RECOMMEND_ID = "newsId";
    public static final String EXTRA_RECOMMEND_LINK = "newsLink";
    /**
     * The two list extras are parallel arrays: index i of the id array belongs with index i of the
     * link array.
     */
    public static final String EXTRA_RECOMMEND_LIST = "newsList";
    public static final String EXTRA_RECOMMEND_LINK_LIST = "newsStampList";

    /**
     *
     * 启动新闻详情的activity方法，只是启动1个单独的页面
     *
     * @param context 上下文环境
     * @param newsId 要加载的新闻的id
     * @param newsLink 要加载的新闻的link
     */
    public static void start(Context context, long newsId, String newsLink) {
        // No list extras are added, so initView takes its single-item branch and the pager holds
        // exactly one page.
        Intent intent = new Intent(context, RecommendsActivity.class);
        intent.putExtra(EXTRA_RECOMMEND_ID, newsId);
        intent.putExtra(EXTRA_RECOMMEND_LINK, newsLink);
        context.startActivity(intent);
    }

    /**
     * 启动新闻详情的activity方法，一次性显示多个对象
     *
     * @param context 上下文环境
     * @param news 优先显示的新闻
     * @param newsList 要显示的新闻列表，可为null
     */
    public static void start(Context context, MainRecommendBean.recommendation news,
                             List<? extends MainRecommendBean.recommendation> newsList) {
        Intent intent = new Intent(context, RecommendsActivity.class);
        intent.putExtra(EXTRA_RECOMMEND_ID, news.getId());
        intent.putExtra(EXTRA_RECOMMEND_LINK, news.getLink());
        // A null or empty list adds no list extras, so only the priority item is shown. With three
        // items, both arrays get length 3 and item i fills slot i of each.
        if (newsList != null && newsList.size() > 0) {
            long[] newsIds = new long[newsList.size()];
            String[] newsLinks = new String[newsList.size()];
            for (int i = 0; i < newsIds.length; i++) {
                newsIds[i] = newsList.get(i).getId();
                newsLinks[i] = newsList.get(i).getLink();
            }
            intent.putExtra(EXTRA_RECOMMEND_LIST, newsIds);
            intent.putExtra(EXTRA_RECOMMEND_LINK_LIST, newsLinks);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_paging);
        // The toolbar must be assigned before initView, since theme changes and the popup anchor
        // later read mToolBar.
        setupActionBar();
        initView();
        new TaskUtils(this,2).makeTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when this lookup chain, keyed on requestCode, yields a
        // non-null object; otherwise only the superclass sees it.
        ad handler = a_2.a("com.umeng.share").c().a(requestCode);
        if (handler != null) {
            handler.a(requestCode, resultCode, data);
        }
    }

    private void initView() {
        mWebviewProgressbar = (ProgressBar) findViewById(R.id.progressbar_webview);
        // Both start methods always put these two extras, so the bundle exists. Missing values
        // fall back to -1 and an empty string.
        long newsId = getIntent().getExtras().getLong(EXTRA_RECOMMEND_ID, -1);
        String newsLink = getIntent().getExtras().getString(EXTRA_RECOMMEND_LINK, "");
        long[] newsIds = getIntent().getExtras().getLongArray(EXTRA_RECOMMEND_LIST);
        // When a list was passed, it replaces the single id: the priority id is used only to pick
        // the starting page, not added again.
        if (newsIds != null) {
            for (long l : newsIds) {
                mNewsList.add(l);
            }

            String[] newsLinks = getIntent().getExtras().getStringArray(EXTRA_RECOMMEND_LINK_LIST);
            if (newsLinks != null) {
                for (String l : newsLinks) {
                    mNewsLinkList.add(l);
                }
            } else {
                // Without a link array, the link list holds just the single link while the id list
                // may hold several entries.
                mNewsLinkList.add(newsLink);
            }
        } else {
            // Single-page launch: each list gets exactly one entry.
            mNewsList.add(newsId);
            mNewsLinkList.add(newsLink);
        }

        viewPager = (ViewPager) findViewById(R.id.news_pager);
        pagerAdapter = new RecommendPagerAdapter(getSupportFragmentManager(), RecommendsActivity.this);
        pagerAdapter.setNewsList(mNewsList, mNewsLinkList);

        viewPager = (ViewPager) findViewById(R.id.news_pager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one alive, so a swipe shows an already-loaded
        // neighbour.
        viewPager.setOffscreenPageLimit(1);// 设置pager左右滑动时同时加载的数量
        viewPager.setOnPageChangeListener(this);
        // The starting page is the adapter's position for the priority id, not a value carried in
        // the intent.
        int index = pagerAdapter.getItemPosition(newsId);
        viewPager.setCurrentItem(index);
        if (index == 0) {
            // 停留在第一页时不会触发选中回调，手动调用
            onPageSelected(index);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onThemeChanged(boolean isNight) {
        // Returns the flag it was given unchanged.
        changeCurrentTheme(isNight);
        return isNight;
    }

    private void changeCurrentTheme(boolean isNight) {
        // Skipped until the popup has been built by the first more-button tap; a later build does
        // not receive the current mode here.
        if (mMenuPop != null) {
            mMenuPop.applyNightMode(isNight);
        }
        changeActionBar(isNight, mToolBar);
    }

    private void setupActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolBar != null) {

            // An empty title keeps the toolbar to the navigation icon and the menu actions.
            mToolBar.setTitle("");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_actionbar_back);
            mToolBar.setTitleTextColor(Color.WHITE);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }



    /**
     * 更新新闻内容
     *
     * @param fragment
     *            发出更新的新闻页面
     * @param newsInfo
     *            新闻信息
     */
    public void updateNewsInfo(final RecommendFragment fragment, final RecommendNewsBean newsInfo) {
        // 当前页面不为可见界面
        if (pagerAdapter.getFragments().size() == 0 || !fragment.getUserVisibleHint())
            return;
        // Updates are dropped while no listener has been registered through dataChangeListener.
        if (null != mToolBarDataListener && newsInfo != null) {
            mToolBarDataListener.dataChange(newsInfo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recommend_detail_menu, menu);
        MenuItem item = menu.findItem(R.id.news_detail_view);
        // The cast assumes the menu resource declares this provider type on the news_detail_view
        // item.
        MenuProviderRecommendDetail actionPr = (MenuProviderRecommendDetail)
                MenuItemCompat.getActionProvider(item);
        actionPr.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action needs a current fragment, so taps before the adapter holds any
                // fragments do nothing.
                if (pagerAdapter.getFragments().size() == 0) {
                    return;
                }
                RecommendFragment fragment = pagerAdapter.getNewsFragmentByPosition(viewPager.getCurrentItem());
                if (fragment == null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.iv_more:
                        if (mMenuPop == null) {
                            // The listeners below look up the current fragment when they fire
                            // rather than capturing this one, because the popup is reused after
                            // the user swipes to another page.
                            mMenuPop = new RecommendPopup(RecommendsActivity.this,true);
                            mMenuPop.setRefreshListener(new RecommendPopup.OnRefreshListener() {
                                @Override
                                public void refresh() {
                                    RecommendFragment newsFragment = pagerAdapter.getNewsFragmentByPosition(viewPager.getCurrentItem());
                                    if (newsFragment != null) {
                                        newsFragment.reloadWebViewData();
                                    }
                                }
                            });
                            mMenuPop.setBrowserListener(new RecommendPopup.OnBrowserOpenedListener() {
                                @Override
                                public void browserOpened() {
                                    RecommendFragment currentFragment = pagerAdapter.getNewsFragmentByPosition(viewPager.getCurrentItem());
                                    String url = currentFragment.getRecommendUrl();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                }
                            });
                        }
                        // Each tap toggles the same popup instance, anchored to the toolbar.
                        mMenuPop.toggleAtCorner(mToolBar);
                        break;
                    case R.id.layout_vote:
                        // Vote and comment are delegated to the fragment captured at the start of
                        // this click.
                        fragment.clickVote();
                        break;
                    case R.id.layout_comment:
                        fragment.clickComment();
                        break;

                    default:
                        break;
                }
            }
        });

        return true;
    }

    /**
     * Lets an outside object receive the news data of the visible page whenever updateNewsInfo
     * accepts an update.
     */
    public interface OnToolBarDataChange {
        void dataChange(RecommendNewsBean newsInfo);
    }

    private OnToolBarDataChange mToolBarDataListener;

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void dataChangeListener(OnToolBarDataChange listener) {
        mToolBarDataListener = listener;
    }


}

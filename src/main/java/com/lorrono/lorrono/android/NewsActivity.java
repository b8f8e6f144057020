package com.lorrono.lorrono.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorrono.utils.NewsDetailProvider;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.daily.android.fragments.NewsFragment;
import com.zhihu.daily.android.model.NewsInfo;
import com.zhihu.daily.android.widget.CustomViewPager;

/**
 * The older article pager: opened with "newsId" (long) and "newsList" (long[], its callers' newsIdList), it pages
 * through the list from that id (or shows the one article when no list comes). The toolbar shows
 * the current page's votes, favourite and comment count and sends its clicks to that page.
 */
public class NewsActivity extends AbstractActivity implements View.OnClickListener {

    /** Receives the vote/favourite/comment counts of the page on show. */
    public interface OnToolBarDataChange {
        void dataChange(NewsInfo newsInfo);
    }

    /** The comment input of a page; the pager hides it when paging starts. */
    public static class InputPanel {
        public EditText editText;

        public boolean isShowing() {
            return editText != null && editText.getVisibility() == View.VISIBLE;
        }

        public void hide() {
            editText.setVisibility(View.GONE);
        }
    }

    public final InputPanel inputPanel = new InputPanel();

    private OnToolBarDataChange mToolBarDataChange;
    private NewsInfo mNewsInfo;
    private NewsFragment mCurrentFragment;
    private CustomViewPager mViewPager;
    private long[] mNewsIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        long newsId = getIntent().getLongExtra("newsId", -1);
        mNewsIds = getIntent().getLongArrayExtra("newsList");
        if (mNewsIds == null || mNewsIds.length == 0) {
            mNewsIds = new long[]{newsId};
        }
        int start = 0;
        for (int i = 0; i < mNewsIds.length; i++) {
            if (mNewsIds[i] == newsId) {
                start = i;
                break;
            }
        }
        mViewPager = (CustomViewPager) findViewById(R.id.news_pager);
        mViewPager.setNewsActivity(this);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                NewsFragment fragment = new NewsFragment();
                Bundle args = new Bundle();
                args.putLong("newsId", mNewsIds[position]);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return mNewsIds.length;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                mCurrentFragment = (NewsFragment) object;
                super.setPrimaryItem(container, position, object);
            }
        });
        mViewPager.setCurrentItem(start);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, R.id.menu_news_detail, Menu.NONE, "");
        NewsDetailProvider provider = new NewsDetailProvider(this);
        provider.setOnClickLister(this);
        MenuItemCompat.setActionProvider(item, provider);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    public void dataChangeListener(OnToolBarDataChange listener) {
        mToolBarDataChange = listener;
        if (mNewsInfo != null) {
            listener.dataChange(mNewsInfo);
        }
    }

    /** A page reports its counts; only the page on show reaches the toolbar. */
    public void updateNewsInfo(NewsFragment fragment, NewsInfo newsInfo) {
        if (fragment == mCurrentFragment) {
            mNewsInfo = newsInfo;
            if (mToolBarDataChange != null) {
                mToolBarDataChange.dataChange(newsInfo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mCurrentFragment == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_vote:
                mCurrentFragment.clickVote();
                break;
            case R.id.iv_favorate:
                mCurrentFragment.clickFavorite();
                break;
            case R.id.layout_comment:
                mCurrentFragment.clickComment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPostRefresh(AbstractZhihuGenericJson pContent) {
    }

    @Override
    public boolean onThemeChanged(boolean isNightMode) {
        if (mCurrentFragment != null) {
            mCurrentFragment.changeCurrentTheme(isNightMode);
        }
        return isNightMode;
    }
}

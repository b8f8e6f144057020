package com.lorrono.baozoudaily.unit.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.custom.android.widget.CustomViewPager;
import com.custom.android.widget.MenuProviderNewsDetail;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.lorrono.lorrono.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The article screen: a pager over documents ("news" first, "newsList" around it), one page per
 * document chosen by its display type; the toolbar actions go to the current page.
 */
public class NewsActivity extends AbstractActivity {
    public static final String EXTRA_NEWS = "news", EXTRA_NEWS_LIST = "newsList";

    public ProgressBar mWebviewProgressbar;
    Toolbar mToolBar;
    CustomViewPager viewPager;
    NewsPagerAdapter pagerAdapter;
    private final List<DocumentBean> mNewsList = new ArrayList<DocumentBean>();
    private MenuProviderNewsDetail menuProvider;
    private OnToolBarDataChange mToolBarDataListener;

    public static void start(Context context, DocumentBean news) {
        start(context, news, null);
    }

    public static void start(Context context, DocumentBean news, List<? extends DocumentBean> newsList) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra(EXTRA_NEWS, news);
        if (newsList != null && newsList.size() > 0) {
            intent.putParcelableArrayListExtra(EXTRA_NEWS_LIST, new ArrayList<DocumentBean>(newsList));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_paging);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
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
        mWebviewProgressbar = (ProgressBar) findViewById(R.id.progressbar_webview);

        DocumentBean news = getIntent().getParcelableExtra(EXTRA_NEWS);
        List<DocumentBean> list = getIntent().getParcelableArrayListExtra(EXTRA_NEWS_LIST);
        if (list != null) {
            mNewsList.addAll(list);
        }
        int index = -1;
        for (int i = 0; news != null && i < mNewsList.size(); i++) {
            if (mNewsList.get(i).getDocumentId() == news.getDocumentId()) {
                index = i;
            }
        }
        if (index == -1 && news != null) {
            mNewsList.add(0, news);
            index = 0;
        }
        viewPager = (CustomViewPager) findViewById(R.id.news_pager);
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(Math.max(index, 0));
    }

    /** The page of the document shown now, or null. */
    DocumentBaseFragment getCurrentFragment() {
        return pagerAdapter.fragments.get(viewPager.getCurrentItem());
    }

    /** A page's counts reach the toolbar only while that page is the one shown. */
    public void updateNewsInfo(DocumentBaseFragment fragment, DocumentBean news) {
        if (fragment != getCurrentFragment() || !fragment.getUserVisibleHint()) {
            return;
        }
        if (mToolBarDataListener != null && news != null) {
            mToolBarDataListener.dataChange(news);
        }
    }

    /** A document that is not visible yet (a submission under review): no sharing, no toolbar actions. */
    public boolean getPublishMode() {
        DocumentBean news = getIntent().getParcelableExtra(EXTRA_NEWS);
        return news != null && !news.getVisiable();
    }

    public void setmToolBarVisible(boolean visible) {
        mToolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setViewPagerScrollable(boolean scrollable) {
        viewPager.setScrollable(scrollable);
    }

    public void goToSettingPage() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /** The photo viewer (NewsFragmentListAdapter) hid the article's share button; it shows again on return. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NewsFragmentListAdapter.REQUESTCODE_PHOTOACTIVITY && getCurrentFragment() instanceof NewsFragment) {
            ((NewsFragment) getCurrentFragment()).changeShareButtonShow(true);
        }
    }

    @Override
    public void onBackPressed() {
        DocumentBaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_detail_menu, menu);
        MenuItem item = menu.findItem(R.id.news_detail_view);
        menuProvider = (MenuProviderNewsDetail) MenuItemCompat.getActionProvider(item);
        menuProvider.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentBaseFragment fragment = getCurrentFragment();
                if (fragment == null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.iv_more:
                        fragment.clickMore(mToolBar);
                        break;
                    case R.id.layout_vote:
                        fragment.clickVote();
                        break;
                    case R.id.iv_favorate:
                        fragment.clickFavorite();
                        break;
                    case R.id.layout_comment:
                        fragment.clickComment();
                        break;
                    default:
                        break;
                }
            }
        });
        menuProvider.setActionsHidden(getPublishMode());
        return true;
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        changeActionBar(newDarkModeSwitch, mToolBar);
        return newDarkModeSwitch;
    }

    public interface OnToolBarDataChange {
        void dataChange(DocumentBean news);
    }

    /** Only one listener is kept. A later registration replaces the earlier one. */
    public void dataChangeListener(OnToolBarDataChange listener) {
        mToolBarDataListener = listener;
    }

    /** One page per document: an external link (display type 2) as a web page, others as an article. */
    class NewsPagerAdapter extends FragmentStatePagerAdapter {
        final SparseArray<DocumentBaseFragment> fragments = new SparseArray<DocumentBaseFragment>();

        NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DocumentBean news = mNewsList.get(position);
            DocumentBaseFragment fragment = news.getDisplayType() == 2 ? new RecommendDetailFragment()
                    : news.getDisplayType() == 3 ? new com.lorrono.baozoudaily.unit.video.VideoDetailFragment() : new NewsFragment();
            Bundle args = new Bundle();
            args.putParcelable(DocumentBaseFragment.EXTRA_NEWS, news);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DocumentBaseFragment fragment = (DocumentBaseFragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return mNewsList.size();
        }
    }
}

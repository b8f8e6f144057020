/*
 * Shows the home screen as a toolbar over a row of tabs and a pager, with one page per tab.
 * onCreateView builds the view once, wires it in setUpMainView and starts getTabData. The network
 * response is copied into the shared tabBean, which MyAdapter reads directly to count, title and
 * create pages. onActivityCreated sets up Colorful and the toolbar, and onCreateOptionsMenu hooks
 * the menu provider's buttons to the popup menu, the message screen and the publish view. EventBus
 * registration runs from onCreate to onDestroy and delivers theme-change events, which re-skin the
 * views, and unread-message events, which refresh the menu badge.
 */
package com.lorrono.baozoudaily.unit.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.MainTabBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.core.RequestCacheOption;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.common.AbstractFragment;
import com.lorrono.baozoudaily.common.UmengPoints;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.message.MessageActivity;
import com.lorrono.baozoudaily.unit.message.MessageUnreadNumRefrushEvent;
import com.lorrono.baozoudaily.unit.video.VideoFragment;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.CustomViewPager;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MenuPopupWindow;
import com.custom.android.widget.MainPublishView;
import com.custom.android.widget.MenuProviderMain;
import com.custom.android.widget.PagerSlidingTabStrip;
import com.custom.android.widget.PrimaryItemPagerAdapter;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import de.greenrobot.event.EventBus;

public class MainRootFragment extends AbstractFragment {
    /**
     * Key under which getItem stores each tab's Data in the page fragment's arguments;
     * MainVideoFragment reads it back with the same key.
     */
    public static final String TAG_DATA = "main_tag_data";
    public static final String TAG = MainRootFragment.class.getSimpleName();
    Toolbar mToolBar;
    MenuPopupWindow mMenuPop;

    CustomViewPager viewPager;
    private ImageView mMainGuidePublish;
    private Colorful mColorful;
    PagerSlidingTabStrip tabStrip;
    MSGView mMsgView;

    MyAdapter adapter;
    /**
     * Single backing store for MyAdapter, starting empty so getCount is 0 until the first
     * successful response; getTabData refills this same instance instead of replacing it.
     */
    MainTabBean tabBean = new MainTabBean();
    View mMainGuideView;
    private View rootView;
    MainPublishView mPublishView;

    Activity act;
    private MenuProviderMain menuProviderMain;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the field, so setUpMainView and getTabData run only once
        // per fragment instance; on later calls the old view is detached from its previous parent,
        // because a View that still has a parent cannot be added to a new one.
        if (rootView == null) {
            act = getActivity();
            rootView = inflater.inflate(R.layout.fragment_main_root, container, false);
            setUpMainView();
            getTabData();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Shows the loading state, then requests the tab list with caching on and source mode 2; both
     * callbacks update mMsgView to match the outcome.
     */
    final void getTabData() {
        RequestCacheOption option = new RequestCacheOption();
        option.setRequestSourceMode(2);
        option.setShouldCache(true);
        mMsgView.showLoading();
        ApiManager.doRESTApiFromNetWorkByGson(null, act, ApiManager.TYPE_GET, "http://api.example/api/v7/tags/index",
                option, null, MainTabBean.class, new ApiManager.ResponseListener<MainTabBean>() {
                    @Override
                    public void onResponse(DecoratorResponse<MainTabBean> decoratorResponse) {
                        // Skips all view updates once the activity is finishing, since the
                        // response can arrive after the screen is closed.
                        if (!act.isFinishing()) {
                            mMsgView.hide();
                            // An empty tab list leaves the previous tabs and pages as they were;
                            // only the loading indicator is hidden.
                            if (decoratorResponse.result.getData().size() > 0) {
                                tabBean.setVersion(decoratorResponse.result.getVersion());
                                // Clearing and refilling in place keeps the list object MyAdapter
                                // reads, so a partly stale adapter never sees a different list.
                                tabBean.getData().clear();
                                List<MainTabBean.Data> data = decoratorResponse.result.getData();
                                tabBean.getData().addAll(data);
                                // Because getItemPosition returns POSITION_NONE, this makes the
                                // pager rebuild every page; setViewPager then rereads the titles
                                // for the new tab set.
                                adapter.notifyDataSetChanged();
                                tabStrip.setViewPager(viewPager);
                            }
                        }
                    }

                    @Override
                    public void onAsyncResponse(DecoratorResponse<MainTabBean> decoratorResponse) {

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a retry that fails after tabs were already shown, the old pages stay
                        // visible and only the indicator is hidden.
                        if (!act.isFinishing()) {
                            // Only show the error page when no tabs have been loaded yet
                            if (tabBean.getData().size()==0){
                                mMsgView.showError();
                            }else {
                                mMsgView.hide();
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the framework never invokes onCreateOptionsMenu, and menuProviderMain
        // would stay null.
        setHasOptionsMenu(true);
        initColorful();
        setUpActionBar();
    }

    private void setUpActionBar() {
        // rootView is always set here, because onCreateView runs before onActivityCreated.
        mToolBar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("新闻速递");
            ((AbstractActivity) act).setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_home_menu_nor);
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            mToolBar.setTitleTextColor(-1);
        }
    }

    private void initColorful() {
        // Searches the window's decor view rather than rootView, so the two badge views are themed
        // wherever they sit in the window.
        ViewGroupSetter tipsSetter = new ViewGroupSetter((ViewGroup) (act.getWindow().getDecorView()))
                .childViewBgDrawable(R.id.tv_message_num_small, R.attr.horizontal_strip_tips_bg_small)
                .childViewBgDrawable(R.id.tv_message_num_big, R.attr.horizontal_strip_tips_bg_big)
                .childViewTextColor(R.id.tv_message_num_small, R.attr.horizontal_strip_tips_text_color)
                .childViewTextColor(R.id.tv_message_num_big, R.attr.horizontal_strip_tips_text_color);

        // Maps view ids to theme attributes; changeTheme only swaps the style and Colorful
        // reapplies these mappings.
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.root_view, R.attr.root_activity_bg)
                .backgroundColor(R.id.tab_strip, R.attr.tab_strip_bg)
                .backgroundColor(R.id.main_publish_view, R.attr.feedback_dialog_bg)
                .textColor(R.id.publish_link_text, R.attr.main_publish_text)
                .textColor(R.id.publish_article_text, R.attr.main_publish_text)
                .setter(tipsSetter)
                .textColor(R.id.title, R.attr.item_des_text_color)
                .create();
    }


    private void setUpMainView() {
        mMenuPop = new MenuPopupWindow((AbstractActivity) act, true);
        mMenuPop.setRefreshListener(new MenuPopupWindow.RefreshListener() {
            @Override
            public void refresh() {
                // The refresh action only reloads a video-list page; a web-page tab is left alone.
                android.support.v4.app.Fragment fragment = adapter.getmCurrentPrimaryItem();
                if (fragment instanceof VideoFragment) {
                    ((VideoFragment) fragment).getDataFromNet(true, 0L);
                }
            }
        });
        mMsgView = (MSGView) rootView.findViewById(R.id.root_msg_view);
        mMsgView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error page's retry repeats the whole tab request.
                getTabData();
            }
        });
        mMainGuideView = rootView.findViewById(R.id.main_guide_view);
        mMainGuidePublish = (ImageView) rootView.findViewById(R.id.main_guide_publish);
        mMainGuidePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainGuideView.setVisibility(View.GONE);
                // Both ways of dismissing the guide clear the first-run flag, so the guide appears
                // only until it is dismissed once; tapping the publish image also opens the
                // publish view.
                PreferencesUtil.getInstance(act).setFirstInMain(false);
                mPublishView.show();
            }
        });
        mMainGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainGuideView.setVisibility(View.GONE);
                PreferencesUtil.getInstance(act).setFirstInMain(false);
            }
        });
        if (PreferencesUtil.getInstance(act).getFirstInMain()) {
            mMainGuideView.setVisibility(View.VISIBLE);
        } else {
            mMainGuideView.setVisibility(View.GONE);
        }

        // The child fragment manager makes the page fragments children of this fragment rather
        // than of the activity.
        adapter = new MyAdapter(getChildFragmentManager());

        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        // Keeps up to two pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_strip);
        tabStrip.applyTheme();
        tabStrip.setTextSize(14);
        mPublishView = (MainPublishView) rootView.findViewById(R.id.main_publish_root);
    }

    /**
     * Returns true only when the current page is a VideoFragment and that fragment consumed the
     * back press; it returns false for no pager, no current page or a web-page tab.
     */
    public boolean onBackPressed() {
        if (viewPager != null) {
            Fragment fragmentByPosition = adapter.getmCurrentPrimaryItem();
            if (fragmentByPosition != null && fragmentByPosition instanceof VideoFragment) {
                return ((VideoFragment) fragmentByPosition).onBackPress();
            }
        }
        return false;
    }

    public void onEvent(ThemeChangeEvent themeChangeEvent) {
        // Reads the stored dark-mode switch rather than anything in the event object.
        changeTheme(ConfigurationManager.isDarkModeSwitchOpened(act));
    }

    private void changeTheme(boolean isDark) {
        if (isDark)
            mColorful.setTheme(R.style.Night_DarkTheme);
        else
            mColorful.setTheme(R.style.Day_LightTheme);
        // The tab strip, toolbar and popup menu are not in the Colorful mapping, so each is
        // re-themed separately.
        tabStrip.applyTheme();
        changeActionBar(isDark, mToolBar);
        mMenuPop.applyNightMode(isDark);

    }

    public void onEvent(MessageUnreadNumRefrushEvent messageUnreadNumRefrushEvent) {
        // menuProviderMain is null until onCreateOptionsMenu has run, so events arriving earlier
        // are ignored.
        if (menuProviderMain != null && menuProviderMain.isVisible()) {
            menuProviderMain.updateUnreadBadge();
        }
    }

    public void setViewPagerScrollable(boolean isScroll) {
        if (viewPager != null)
            viewPager.setScrollable(isScroll);
    }

    /**
     * Needs onActivityCreated to have run first, because mToolBar is only assigned in
     * setUpActionBar.
     */
    public void setmToolBarTabVisible(boolean isVisible) {
        if (isVisible) {
            mToolBar.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.VISIBLE);
        } else {
            mToolBar.setVisibility(View.GONE);
            tabStrip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MLog.e("onCreateOptionsMenu");
        inflater.inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.main_menu);
        // If the menu item has no MenuProviderMain, the menu shows but its buttons get no
        // listener.
        menuProviderMain = (MenuProviderMain) MenuItemCompat.getActionProvider(item);
        if (menuProviderMain != null) {
            menuProviderMain.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves the provider's three buttons and dispatches on the
                    // clicked view's id.
                    if (v.getId() == R.id.iv_more) {
                        mMenuPop.toggle(mToolBar);
                    } else if (v.getId() == R.id.ll_message) {
                        Intent intent = new Intent(act, MessageActivity.class);
                        act.startActivity(intent);
                    } else if (v.getId() == R.id.iv_publish) {
                        // The publish button toggles the view, and the analytics event is recorded
                        // only when the view is being opened.
                        if (mPublishView.isShowing()) {
                            mPublishView.hide();
                        } else {
                            MobclickAgent.onEvent(act, UmengPoints.点击首页右上角投稿按钮);
                            mPublishView.show();
                        }
                    }
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration lasts for the whole fragment lifetime and is paired with unregister in
        // onDestroy, so events also arrive while the view is detached.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads tabBean live, so every count, title and page reflects the list most recently copied in
     * by getTabData.
     */
    class MyAdapter extends PrimaryItemPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabBean.getData().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabBean.getData().get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager every existing page is stale, so all pages are
            // destroyed and recreated on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }

        @Override
        public Fragment getItem(int position) {
            // Data is passed as a Serializable under TAG_DATA; for example, a tab whose h5 url is
            // "" or null gets a VideoFragment.
            final MainTabBean.Data data = tabBean.getData().get(position);
            Bundle mainBundle = new Bundle();
            mainBundle.putSerializable(TAG_DATA, data);

            // Tabs with an H5 url are shown in a web page, the rest as a video list
            if (data.getH5_url() != null && !data.getH5_url().isEmpty()) {
                return (MainVideoFragment) Fragment.instantiate(act, MainVideoFragment.class.getName(), mainBundle);
            } else {
                return (VideoFragment) instantiate(act, VideoFragment.class.getName(), mainBundle);
            }
        }
    }
}

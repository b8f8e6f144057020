/*
 * Shows a paged list of channels with pull-to-refresh, scroll-to-end loading and a day/night
 * theme. onActivityCreated builds the list, toolbar, theme bindings and refresh layout in that
 * order, then asks for page 1. getNetData lazily creates one ChannelListUnit that fills the shared
 * mSectionList bean; its listener switches the MSGView overlay, the swipe layout and the footer,
 * and hands the bean's data to the adapter. Theme changes come in through EventBus between
 * onCreate and onDestroy and are pushed to every themed view.
 */
package com.lorrono.baozoudaily.unit.channel;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.ChannelListUnit;
import com.lorrono.baozoudaily.api.bean.ChannelListBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.common.AbstractFragment;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MenuPopupWindow;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import de.greenrobot.event.EventBus;

public class ChannelListFragment extends AbstractFragment {
    public static final String TAG = ChannelListFragment.class.getSimpleName();

    Activity act;

    private ChannelListUnit mApiUnit;

    private View rootView;

    /**
     * Shared with ChannelListUnit, which is given this same instance; its page and total_pages
     * drive load-more and its data feeds the adapter.
     */
    ChannelListBean mSectionList = new ChannelListBean();

    private Colorful mColorful;

    MenuPopupWindow mMenuPop;

    MSGView mMsgView;

    Toolbar mToolBar;

    private ChannelListAdapter mAdapter;

    private ListView mListView;

    /**
     * Footer row that is added to the list once and only toggled between VISIBLE and GONE while a
     * next page is loading.
     */
    LinearLayout mLoadMoreView;
    private TextView footer_load_title;
    private View footer_video_load_layout;

    SwipeRefreshLayout swipeLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation; when it is reused it is first
        // detached from its old parent, because a view that still has a parent cannot be added to
        // another container.
        if (rootView == null) {
            act = getActivity();
            rootView = inflater.inflate(R.layout.fragment_section_list, container, false);

        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Order matters: setUpColorful binds to mListView created here, and initPtrViews must run
        // before getNetData because the request callbacks use swipeLayout.
        setUpMainView();

        setUpActionBar();

        setUpColorful();

        initPtrViews();

        getNetData(false, 1);
    }

    private void setUpActionBar() {
        // Every path that triggers a refresh from this popup, the empty or error overlays or the
        // swipe gesture ends in getNetData with page 1.
        mMenuPop = new MenuPopupWindow((AbstractActivity) act, true);
        mMenuPop.setRefreshListener(new MenuPopupWindow.RefreshListener() {
            @Override
            public void refresh() {
                getNetData(false, 1);
            }
        });
        mToolBar = (Toolbar) rootView.findViewById(R.id.toolbar);

        if (mToolBar != null) {
            mToolBar.setTitle("频道");
            ((AbstractActivity) act).setSupportActionBar(mToolBar);

            mToolBar.setNavigationIcon(R.mipmap.btn_home_menu_nor);

            mToolBar.setTitleTextColor(0xFFFFFFFF);

            // Only base_menu_btn is handled, by toggling the popup anchored on the toolbar;
            // returning false reports the click as not consumed.
            mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.base_menu_btn:
                            mMenuPop.toggle(mToolBar);
                            break;

                        default:

                            break;
                    }
                    return false;
                }
            });

        }
    }

    private void setUpMainView() {

        mAdapter = new ChannelListAdapter((AbstractActivity) act);

        mMsgView = (MSGView) rootView.findViewById(R.id.msg_view);
        mMsgView.setEmptyClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getNetData(false, 1);
            }
        });

        mMsgView.setErrorClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getNetData(false, 1);
            }
        });

        mListView = (ListView) rootView.findViewById(R.id.sections_listview);

        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer is part of getCount, so this fires once the footer row is on screen
                // after scrolling stops. Example: page 2 of 5 shows the footer and requests page
                // 3; page 5 of 5 shows the toast instead.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (mSectionList.getTotal_pages() == mSectionList.getPage()) {
                        Toast.makeText(act, "没有更多了", Toast.LENGTH_SHORT).show();
                    } else {
                        mLoadMoreView.setVisibility(View.VISIBLE);
                        // mLoadMoreView is assigned later in this method, but the listener can
                        // only run after the list scrolls, by which time it is set.
                        getNetData(false, mSectionList.getPage() + 1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //加载更多底部View
        mLoadMoreView = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.footer_video_load_more, null);
        footer_video_load_layout = mLoadMoreView.findViewById(R.id.footer_video_load_layout);
        footer_load_title = (TextView) mLoadMoreView.findViewById(R.id.footer_load_title);
        // Added to the ListView as a footer and then hidden, so it takes no space until load-more
        // starts.
        mListView.addFooterView(mLoadMoreView);
        mLoadMoreView.setVisibility(View.GONE);
    }

    private void setUpColorful() {
        // List rows are recycled, so their colours are applied through a ViewGroupSetter over the
        // list's children, matched by child id, rather than bound one view at a time.
        ViewGroupSetter listColorful = new ViewGroupSetter(mListView);
        listColorful.childViewBgColor(R.id.sections_root_view, R.attr.root_activity_bg);
        listColorful.childViewTextColor(R.id.sections_list_item_text, R.attr.item_title_text_color);
        listColorful.childViewTextColor(R.id.sections_list_item_description, R.attr.item_des_text_color);
        listColorful.childViewBgColor(R.id.content_view, R.attr.main_bg);

        // Colours for the fixed views (toolbar, root, popup menu entries) come from theme
        // attributes, so setTheme can swap them all at once.
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.action_bar_bg)
                .backgroundColor(R.id.section_root_view, R.attr.root_activity_bg)
                .backgroundColor(R.id.menu_pop_root_view, R.attr.menu_pop_bg)
                .textColor(R.id.menu_refresh, R.attr.main_sliding_menu_text)
                .textColor(R.id.menu_night_mode, R.attr.main_sliding_menu_text)
                .textColor(R.id.menu_settings, R.attr.main_sliding_menu_text)
                .setter(listColorful)
                .create();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MLog.e("onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.tool_bar_with_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * init PullToRefresh views
     */
    private void initPtrViews() {

        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The only call that passes true; every other request goes through with false.
                getNetData(true, 1);
            }
        });
    }

    /**
     * Both branches set the overlay theme and the Colorful theme for the given mode; the popup and
     * the toolbar, through changeActionBar, are then updated to match.
     */
    private void changeTheme(boolean isDark) {
        if (isDark) {
            mMsgView.applyTheme(isDark);
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
            mMsgView.applyTheme(isDark);
        }
        mMsgView.applyTheme(isDark);
        mMenuPop.applyNightMode(isDark);
        changeActionBar(isDark, mToolBar);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 请求网络数据
     *
     * @param isPullRefresh 是下拉刷新
     */
    public void getNetData(boolean isPullRefresh, int msgId) {
        // The unit and its listener are created once and reused, so later calls only start a new
        // request on the same bean.
        if (mApiUnit == null) {
            mApiUnit = new ChannelListUnit(act, mSectionList);

            mApiUnit.setListener(new BaseApiUnit.MultiPageListRequestListener<Integer>() {
                @Override
                public void onTaskCancel() {

                }

                @Override
                public void onStart(Integer type) {

                    // While the first page loads, the overlay shows loading and the list area is
                    // hidden, but it keeps its layout space.
                    mMsgView.showLoading();
                    swipeLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFirstSuccess(Integer type) {

                    mMsgView.hide();
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    // The bean has already been filled by the unit, so the list is rebuilt from
                    // mSectionList and not from the callback argument.
                    refreshSections(mSectionList);
                }

                @Override
                public void onFirstFail(Integer type) {
                    mMsgView.showError();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onFirstReturnNull(Integer type) {
                    mMsgView.showEmpty();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                }

                // A failed pull-to-refresh keeps the current list on screen; it only stops the
                // spinner and shows a toast.
                @Override
                public void onPullFail(Integer type) {
                    swipeLayout.setRefreshing(false);
                    toastError();
                }

                @Override
                public void onOtherReturnNull(Integer type) {
                    // The Other callbacks cover load-more results, and each of them hides the
                    // footer again, whatever the outcome.
                    mLoadMoreView.setVisibility(View.GONE);
                }

                @Override
                public void onOtherSuccess(Integer type) {
                    mLoadMoreView.setVisibility(View.GONE);
                    refreshSections(mSectionList);
                }

                @Override
                public void onOtherFail(Integer type) {
                    mLoadMoreView.setVisibility(View.GONE);
                }
            });
        }
        mApiUnit.getDataFromNet(isPullRefresh, msgId);
    }

    /**
     * 刷新视图
     */
    final void refreshSections(ChannelListBean sections) {
        // A null bean leaves the adapter unchanged; otherwise the adapter gets the bean's whole
        // data list, not only the newest page.
        if (sections != null) {
            mAdapter.setData(sections.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    final void toastError() {
        ToastUtil.toast(act, "网络异常，请稍后重试..");
    }


    /**
     * Called by EventBus for each posted ThemeChangeEvent; the dark flag is read from the stored
     * setting, not from the event.
     */
    public void onEvent(ThemeChangeEvent event) {
        changeTheme(ConfigurationManager.isDarkModeSwitchOpened(act));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy, so theme events reach this
        // fragment only while it exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

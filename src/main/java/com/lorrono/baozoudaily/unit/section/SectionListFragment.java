/*
 * Shows a list of sections fetched over the network, inside a toolbar with a popup menu, a
 * pull-to-refresh layout and a message view for the loading, empty and error states. onCreate
 * registers for EventBus events. onCreateView inflates the root once and reuses it.
 * onActivityCreated wires the views in a fixed order and then starts the first load. getNetData
 * lazily builds a SectionListUnit bound to the shared mSectionList. Its listener callbacks switch
 * between the message view and the list, and on success they push the bean's data into the
 * adapter. ThemeChangeEvent re-skins every view through Colorful.
 */
package com.lorrono.baozoudaily.unit.section;

import android.app.Activity;
import android.graphics.Color;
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
import android.widget.ListView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.SectionListUnit;
import com.lorrono.baozoudaily.api.bean.SectionListBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.common.AbstractFragment;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.custom.android.widget.MenuPopupWindow;

import de.greenrobot.event.EventBus;

public class SectionListFragment extends AbstractFragment {
    /**
     * Cached across view recreation so onCreateView hands back the same hierarchy instead of
     * inflating again.
     */
    private View rootView;
    private Activity act;

    Toolbar mToolBar;
    MenuPopupWindow mMenuPop;
    MSGView mMsgView;
    SwipeRefreshLayout swipeLayout;
    private Colorful mColorful;

    private ListView mListView;
    private SectionListAdapter mAdapter;
    private SectionListUnit mApiUnit;
    public static final String TAG = SectionListFragment.class.getSimpleName();

    /**
     * Passed to the api unit when it is built, and read back in onSuccess, so results reach the
     * adapter through this shared object rather than through callback arguments.
     */
    SectionListBean mSectionList = new SectionListBean();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the layout. Later calls detach the cached root from its previous
        // parent, because Android refuses to add a view that still has a parent.
        if (rootView == null) {
            act = getActivity();
            rootView = inflater.inflate(R.layout.fragment_section_list, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
        // Order matters: setUpColorful wraps mListView, which setUpMainView assigns. The load
        // callbacks use swipeLayout, so initPtrViews must run before getNetData.
        setUpMainView();
        setUpActionBar();
        setUpColorful();
        initPtrViews();
        getNetData(false);
    }

    /**
     * Init the toolbar and its popup menu
     */
    private void setUpActionBar() {
        // The popup's refresh entry reloads without forcing, the same as the first load.
        mMenuPop = new MenuPopupWindow((AbstractActivity) act, true);
        mMenuPop.setRefreshListener(new MenuPopupWindow.RefreshListener() {
            @Override
            public void refresh() {
                getNetData(false);
            }
        });
        mToolBar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("栏目");
            ((AbstractActivity) act).setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_home_menu_nor);
            mToolBar.setTitleTextColor(Color.WHITE);
            mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Only base_menu_btn is handled; it opens or closes the popup anchored on the
                    // toolbar.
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
        mAdapter = new SectionListAdapter((AbstractActivity) act);
        mMsgView = (MSGView) rootView.findViewById(R.id.msg_view);
        // Tapping either the empty state or the error state retries with a non-forced load.
        mMsgView.setEmptyClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getNetData(false);
            }
        });
        mMsgView.setErrorClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getNetData(false);
            }
        });
        mListView = (ListView) rootView.findViewById(R.id.sections_listview);
        mListView.setAdapter(mAdapter);
    }


    private void setUpColorful() {

        // Applies colors by id to child views inside the list's rows, so mListView must already be
        // set.
        ViewGroupSetter listColorful = new ViewGroupSetter(mListView);
        listColorful.childViewBgColor(R.id.sections_root_view, R.attr.root_activity_bg);
        listColorful.childViewTextColor(R.id.sections_list_item_text, R.attr.item_title_text_color);
        listColorful.childViewTextColor(R.id.sections_list_item_description, R.attr.item_des_text_color);
        listColorful.childViewBgColor(R.id.content_view, R.attr.main_bg);
        // Maps view ids to theme attributes; a later setTheme call re-resolves these attributes
        // from the chosen style.
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.action_bar_bg).backgroundColor(R.id.section_root_view, R.attr.root_activity_bg)
                .backgroundColor(R.id.menu_pop_root_view, R.attr.menu_pop_bg)
                .textColor(R.id.menu_refresh, R.attr.main_sliding_menu_text).textColor(R.id.menu_night_mode, R.attr.main_sliding_menu_text)
                .textColor(R.id.menu_settings, R.attr.main_sliding_menu_text).setter(listColorful)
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

    private void initPtrViews() {
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture is the only caller that passes true to force a refresh.
                getNetData(true);
            }
        });
    }

    /**
     * Switch to target theme
     *
     * @param isDark if true,to night theme,else day theme
     */
    private void changeTheme(final boolean isDark) {
        // Re-skins the Colorful views, the message view, the popup menu, and the toolbar through
        // the inherited changeActionBar.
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
     * Load the section list from net
     *
     * @param forceRefresh true will refresh list coercely
     */
    public void getNetData(final boolean forceRefresh) {
        // The unit and its listener are created once on first use; later calls reuse them and only
        // trigger a new request.
        if (mApiUnit == null) {
            mApiUnit = new SectionListUnit(act, mSectionList);
            mApiUnit.setListener(new BaseApiUnit.SinglePageListRequestListener<Integer>() {
                @Override
                public void onStart(Integer page) {
                    // While loading, the list is hidden and the message view shows progress.
                    mMsgView.showLoading();
                    swipeLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess(Integer page) {
                    // On success the list is shown again, the refresh spinner stops, and the data
                    // that the unit put into mSectionList goes to the adapter.
                    mMsgView.hide();
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    refreshSections(mSectionList);
                }

                @Override
                public void onFail(Integer page) {
                    // A failed load replaces the list with the error view, whose click handler
                    // retries.
                    mMsgView.showError();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onReturnNull(Integer page) {
                    // A null result shows the empty view, which also retries on click.
                    mMsgView.showEmpty();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onPullFail(Integer page) {
                    // Unlike onFail, a failed pull keeps the current list on screen and only stops
                    // the spinner and shows a toast.
                    swipeLayout.setRefreshing(false);
                    toastError();
                }

                @Override
                public void onTaskCancel() {

                }
            });
        }
        // Always requests page 1, so the list is loaded as a single page.
        mApiUnit.getDataFromNet(forceRefresh, 1);
    }

    final void refreshSections(SectionListBean list) {
        // A null bean is ignored and leaves the adapter unchanged. Otherwise the adapter gets the
        // bean's data and redraws.
        if (list != null) {
            mAdapter.setData(list.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    final void toastError() {
        ToastUtil.toast(act, "网络异常，请稍后重试..");
    }

    /**
     * Ignores the event's contents and reads the current dark-mode setting from
     * ConfigurationManager.
     */
    public void onEvent(ThemeChangeEvent event) {
        changeTheme(ConfigurationManager.isDarkModeSwitchOpened(act));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so theme events are delivered for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

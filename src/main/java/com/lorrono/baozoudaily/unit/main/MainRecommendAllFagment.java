/*
 * Shows one tab of recommended documents: a ListView with a TopStoriesHeader header, the adapter
 * above and a load-more footer, inside a SwipeRefreshLayout, with an MSGView overlay for loading,
 * error and empty states. setUserVisibleHint reads the tab's API URL from the "main_tag_data"
 * argument and puts off the first load until the tab is visible. If the tab becomes visible before
 * its view exists, onCreateView loads; otherwise setUserVisibleHint loads once. Every request goes
 * through one MainRecommendAllUnit, created on first use in getNetData, which fills mRecommendBean
 * and reports through listener callbacks that update the overlay, spinner and footer.
 */
package com.lorrono.baozoudaily.unit.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MainRecommendAllUnit;
import com.lorrono.baozoudaily.api.apiunit.MessageUnreadApiUnit;
import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.api.bean.MainTabBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.common.AbstractFragment;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.TopStoriesHeader;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import de.greenrobot.event.EventBus;

public class MainRecommendAllFagment extends AbstractFragment {
    private TopStoriesHeader mHeaderContaint;
    MainRecommendAllAdapter mListAdapter;

    MSGView mMsgView;
    SwipeRefreshLayout swipeLayout;
    LinearLayout mLoadMoreView;
    /**
     * Shared data: the header takes its top_stories, the adapter takes its getData() list, and the
     * API unit is built around this same object.
     */
    DocumentListBean mRecommendBean=new DocumentListBean();
    ListView mListView;
    Activity act;
    private View rootView;
    private Colorful mColorful;
    private MainRecommendAllUnit mApiUnit;
    /**
     * mIsLoadedData stops the first load from running twice. isFirstLoad records that the tab
     * became visible before onCreateView ran.
     */
    private boolean mIsLoadedData = false;
    private boolean isFirstLoad = false;
    private MainTabBean.Data data = new MainTabBean().new Data();
    /**
     * getNetData reads this only when it first creates mApiUnit, so a URL change after that never
     * reaches the existing unit.
     */
    private String apiUrl = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUpColorful needs mListAdapter and mListView, which onCreateView creates before
        // onActivityCreated runs.
        setUpColorful();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once and then reused. A reused view is first removed from its old
        // parent, because Android throws IllegalStateException when adding a view that already has
        // a parent.
        if (rootView == null) {
            act = getActivity();
            rootView = inflater.inflate(R.layout.fragment_recommend_all_main, container, false);
            setUpMainView();
            initPtrViews();
            if (isFirstLoad) {
                getNetData(false, 0);
                mIsLoadedData = true;
            } else {
                // The tab is not visible yet, so only the loading overlay shows and the list stays
                // hidden until the first success.
                mMsgView.showLoading();
                swipeLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires the fragment to have an arguments bundle; otherwise getArguments() returns null
        // and this line throws. The URL is read again on every visibility change.
        data = (MainTabBean.Data) getArguments().getSerializable("main_tag_data");
        if (data != null) apiUrl = data.getUrl();
        if (isVisibleToUser) {
            if (rootView == null) {
                isFirstLoad = true;
            } else {
                if (!mIsLoadedData) {
                    getNetData(false,0);
                    mIsLoadedData = true;
                }
            }
        }
    }

    private void setUpMainView() {
        mHeaderContaint = new TopStoriesHeader(act, mRecommendBean.top_stories);
        mMsgView = (MSGView)rootView.findViewById(R.id.msg_view);
        mMsgView.setErrorClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getNetData(false, 0);

            }
        });
        mMsgView.setEmptyClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getNetData(false,0);
            }
        });
        mLoadMoreView = (LinearLayout)LayoutInflater.from(act).inflate(R.layout.footer_recommend_load_more, null);
        mListAdapter=new MainRecommendAllAdapter(((AbstractActivity)act),mRecommendBean.getData());
        mListView = (ListView)rootView.findViewById(R.id.list);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the last row on screen. The count
                // includes the header and footer: with 20 items it is 22, so the trigger is
                // position 21, the footer. The current data's timestamp is passed as the paging
                // point.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    mLoadMoreView.setVisibility(View.VISIBLE);
                    getNetData(false, mRecommendBean.getTimestamp());
                }
            }

            @Override
            public void onScroll(AbsListView view, int i, int i1, int i2) {

            }
        });
        // The header is added before the adapter is set; the footer is added afterwards and hidden
        // until a load-more starts.
        mListView.addHeaderView(mHeaderContaint.getView());
        mHeaderContaint.resume();
        mListView.setAdapter(mListAdapter);
        mListView.addFooterView(mLoadMoreView);
        mLoadMoreView.setVisibility(View.GONE);

    }


    @Override
    public void onResume() {
        super.onResume();
        mHeaderContaint.resume();
        // Rebinding the rows re-reads read state, so documents opened from this list show as read
        // on return.
        notifyDataChange();
    }

    @Override
    public void onPause() {
        mHeaderContaint.pause();
        super.onPause();
    }

    private void notifyDataChange() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void initPtrViews() {
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh asks for the first page (time 0) and also fetches the
                // unread-message data.
                getNetData(true, 0);
                new MessageUnreadApiUnit(act).getDataFromNet();
            }
        });
    }




    private void changeTheme(boolean isOpen) {
        if (isOpen) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        mMsgView.applyTheme(isOpen);
    }

    public void getNetData(boolean pull, long time) {
        // Built only once, then reused. First-page callbacks switch between the overlay and the
        // list, while later-page callbacks only refresh the list and hide the footer.
        if (mApiUnit == null) {
            mApiUnit = new MainRecommendAllUnit(act, mRecommendBean, apiUrl);
            mApiUnit.setListener(new BaseApiUnit.MultiPageListRequestListener<Boolean>() {
                @Override
                public void onStart(Boolean p) {
                    mMsgView.showLoading();
                    MLog.d("onStart: ");
                }

                @Override
                public void onFirstSuccess(Boolean p) {
                    mMsgView.hide();
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                    MLog.d("onFirstSuccess: ");
                    // The list is told to refresh both through the adapter and through
                    // deferNotifyDataSetChanged on the ListView.
                    mListView.deferNotifyDataSetChanged();
                }

                @Override
                public void onFirstFail(Boolean p) {
                    mMsgView.showError();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                    MLog.d("onFirstFail: ");
                }

                @Override
                public void onFirstReturnNull(Boolean p) {
                    mMsgView.showEmpty();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                    MLog.d("onFirstReturnNull: ");
                }

                @Override
                public void onOtherReturnNull(Boolean p) {
                    swipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                    mLoadMoreView.setVisibility(View.GONE);
                    MLog.d("onOtherReturnNull: ");
                }

                @Override
                public void onOtherSuccess(Boolean p) {
                    swipeLayout.setRefreshing(false);
                    mLoadMoreView.setVisibility(View.GONE);
                    mListAdapter.notifyDataSetChanged();
                    MLog.d("onOther success: ");
                }

                @Override
                public void onOtherFail(Boolean p) {
                    mLoadMoreView.setVisibility(View.GONE);
                    mListAdapter.notifyDataSetChanged();
                    toastError();
                    MLog.d("onOther fail: ");
                }

                // A failed pull only stops the spinner and leaves the list as it is.
                @Override
                public void onPullFail(Boolean p) {
                    swipeLayout.setRefreshing(false);

                    MLog.d("onPullFail: ");
                }
                @Override
                public void onTaskCancel() {
                    MLog.d("onTaskCancel");
                }
            });
        }
        mApiUnit.getDataFromNet(pull, time);
    }


    final void toastError() {
        ToastUtil.toast(act, "网络异常，请稍后重试..");
    }

    private void setUpColorful() {
        // Adds the list's row setter to the fragment's own footer colors, so one setTheme call
        // recolors both.
        ViewGroupSetter listviewSetter=mListAdapter.getColorfulViewGroupSetter(mListView);
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.footer_recommend_load_layout, R.attr.root_activity_bg)
                .textColor(R.id.footer_recommend_load_title, R.attr.item_des_text_color).setter(listviewSetter).create();
    }

    /**
     * EventBus calls this by the onEvent method name. The event's contents are ignored, and the
     * current dark-mode setting decides the theme.
     */
    public void onEvent(ThemeChangeEvent event){
        changeTheme(ConfigurationManager.isDarkModeSwitchOpened(act));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so theme events arrive for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

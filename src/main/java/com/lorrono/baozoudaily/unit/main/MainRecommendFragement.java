/*
 * Shows the recommendation list with pull-to-refresh, loading more when scrolled to the end, and a
 * message view for loading, error and empty states. Data is fetched lazily the first time the
 * fragment is visible to the user: from setUserVisibleHint when the view already exists, otherwise
 * from onCreateView through isFirstLoad. A single MainRecommendUnit, created on first use and
 * given the same bean as the adapter, fills that bean. Its callbacks switch the message view, the
 * swipe layout and the footer, then notify the adapter. Theme changes arrive through EventBus and
 * go through the Colorful instance built in onActivityCreated, after onCreateView has created the
 * adapter and list.
 */
package com.lorrono.baozoudaily.unit.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MainRecommendUnit;
import com.lorrono.baozoudaily.api.bean.MainRecommendBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.common.AbstractFragment;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import de.greenrobot.event.EventBus;

public class MainRecommendFragement extends AbstractFragment {

    public static final String TAG = MainRecommendFragement.class.getSimpleName();
    /**
     * The root view is kept across onCreateView calls, so the list, adapter and loaded data
     * survive the view being recreated.
     */
    private              View              rootView;
    private              Colorful               mColorful;
    MainRecommendAdapter   mListAdapter;
    MainRecommendBean      mRecommendBean;
    ListView               mListView;
    SwipeRefreshLayout     swipeLayout;
    MSGView                mMsgView;
    private Activity act;
    LinearLayout mLoadMoreView;
    private              MainRecommendUnit mApiUnit;
    /**
     * Set once the first fetch has been started, so later visibility changes do not fetch again.
     */
    private              boolean           mIsLoadedData  = false;
    /**
     * Set when the fragment became visible before its view existed; onCreateView then starts the
     * fetch itself.
     */
    private              boolean           isFirstLoad    = false;

    public MainRecommendFragement() {
        // The bean is created once per fragment instance and shared by the adapter and the API
        // unit.
        mRecommendBean = new MainRecommendBean();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            act = this.getActivity();
            rootView = inflater.inflate(R.layout.fragment_main_recommend, container, false);

            setUpMainView();
            initPtrViews();
            // Visible before the view existed: fetch now. Otherwise show loading and keep the list
            // hidden until setUserVisibleHint starts the fetch.
            if (isFirstLoad) {
                getNetData(false, 0);
                mIsLoadedData = true;

            } else {
                mMsgView.showLoading();
                swipeLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            // The cached root still belongs to the previous container; a View can have only one
            // parent, so it must be detached before it is returned and added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Without a view, only record the wish to load; with a view that has not loaded yet,
            // fetch once.
            if (rootView == null) {
                isFirstLoad = true;
            } else if (!mIsLoadedData) {
                getNetData(false, 0);
                mIsLoadedData = true;
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUpColorful needs mListAdapter and mListView, which exist only after onCreateView, and
        // onActivityCreated runs after it.
        setUpColorful();
    }

    private void setUpMainView() {
        mMsgView = (MSGView) rootView.findViewById(R.id.msg_view);

        // Retry from the error or empty state makes the same call as the first load.
        mMsgView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData(false, 0);
            }
        });
        mMsgView.setEmptyClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData(false, 0);
            }
        });

        mLoadMoreView = (LinearLayout) LayoutInflater.from(act).inflate(
                R.layout.footer_recommend_load_more, null);

        mListAdapter = new MainRecommendAdapter((AbstractActivity) act, mRecommendBean);
        mListView = (ListView) rootView.findViewById(R.id.list);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so with 10 items the count is 11 and the fetch
                // fires once position 10, the footer row, is visible while scrolling is idle; the
                // bean's timestamp is passed as the id.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    mLoadMoreView.setVisibility(View.VISIBLE);
                    getNetData(false, mRecommendBean.getTimestamp());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
        mListView.setAdapter(mListAdapter);
        mListView.addFooterView(mLoadMoreView);
        // The footer stays attached but hidden until a load-more starts, and the callbacks hide it
        // again.
        mLoadMoreView.setVisibility(View.GONE);


    }

    private void changeTheme(boolean isDarkMode) {
        if (isDarkMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }

        mMsgView.applyTheme(isDarkMode);
    }

    private void initPtrViews() {
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is the only caller that passes true, always with id 0.
                getNetData(true, 0);
            }
        });
    }


    public void getNetData(boolean first, long id) {
        // The unit and its listener are built once and reused for every later request.
        if (mApiUnit == null) {
            mApiUnit = new MainRecommendUnit(act, mRecommendBean);
            mApiUnit.setListener(new BaseApiUnit.MultiPageListRequestListener<Boolean>() {
                @Override
                public void onStart(Boolean viewStateBean) {
                    mMsgView.showLoading();
                }

                @Override
                public void onFirstSuccess(Boolean viewStateBean) {
                    mMsgView.hide();
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                    mListView.smoothScrollToPosition(0);
                }

                @Override
                public void onFirstFail(Boolean viewStateBean) {
                    mMsgView.showError();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFirstReturnNull(Boolean viewStateBean) {
                    mMsgView.showEmpty();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    mListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onOtherReturnNull(Boolean viewStateBean) {
                    swipeLayout.setRefreshing(false);
                    // If the list is still empty, show the empty state instead of the hidden list;
                    // otherwise keep the rows and refresh them.
                    if (mRecommendBean.getRecommendations().size() <= 0) {
                        mMsgView.showEmpty();
                        swipeLayout.setVisibility(View.INVISIBLE);
                    } else {
                        mListAdapter.notifyDataSetChanged();
                    }

                    mLoadMoreView.setVisibility(View.GONE);
                }

                @Override
                public void onOtherSuccess(Boolean viewStateBean) {
                    swipeLayout.setRefreshing(false);

                    // The list is shown again only when there are items, so a success that leaves
                    // the list empty keeps the current message state.
                    if (mRecommendBean.getRecommendations().size() > 0) {
                        mMsgView.hide();
                        swipeLayout.setVisibility(View.VISIBLE);
                    }

                    mLoadMoreView.setVisibility(View.GONE);

                    mListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onOtherFail(Boolean viewStateBean) {
                    // With nothing loaded, fall back to the full error state; with items already
                    // shown, keep them, hide the footer and only show a toast.
                    if (mRecommendBean.getRecommendations().size() <= 0) {
                        mMsgView.showError();
                        swipeLayout.setVisibility(View.INVISIBLE);
                        swipeLayout.setRefreshing(false);
                        mListAdapter.notifyDataSetChanged();
                    } else {
                        mLoadMoreView.setVisibility(View.GONE);
                        mListAdapter.notifyDataSetChanged();
                        toastError();
                    }
                }

                @Override
                public void onPullFail(Boolean viewStateBean) {
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onTaskCancel() {
                    MLog.d("onTaskCancel");
                }

            });
        }

        mApiUnit.getDataFromNet(first, id);

    }

    final void toastError() {
        ToastUtil.toast(act, "网络异常，请稍后重试..");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private void setUpColorful() {

        ViewGroupSetter mListCS = this.mListAdapter.getColorfulViewGroupSetter(this.mListView);

        //setup theme colors for the load-more footer and the list
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.footer_recommend_load_layout, R.attr.root_activity_bg)
                .textColor(R.id.footer_recommend_load_title, R.attr.item_des_text_color)
                .setter(mListCS).create();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on resume makes rows pick up settings read in getView, such as the dark-mode
        // placeholder.
        notifyDataChange();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void notifyDataChange() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by EventBus for a posted ThemeChangeEvent; the dark-mode switch is read again rather
     * than taken from the event.
     */
    public void onEvent(ThemeChangeEvent event) {
        changeTheme(ConfigurationManager.isDarkModeSwitchOpened(act));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here and unregistration in onDestroy cover the whole fragment lifetime,
        // including times when the view is gone.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

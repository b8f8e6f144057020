/*
 * Loads and shows the vote-based ranking list in a tab page, fetching it only when the page first
 * becomes visible. The first fetch is started either by setUserVisibleHint or by onCreateView,
 * whichever finds the other already done, using mIsLoadedData and isFirstLoad. One lazily built
 * RankListApiUnit fills mRank, and its listener moves the UI between loading, error, empty and
 * list states. The ranking mode string picks the request path, and Colorful switches day and night
 * styles, including the footer background.
 */
package com.lorrono.baozoudaily.unit.ranking;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.RankListApiUnit;
import com.lorrono.baozoudaily.api.bean.RankingsBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.main.NewsListAdapter;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

public class RankingChildPraiseFragment extends Fragment {
    private NewsListAdapter mAdapter;
    private RankListApiUnit mApiUnit;
    private RankingsBean mRank = new RankingsBean();
    Activity            act;
    ListView            mListView;
    MSGView             mMsgView;
    SwipeRefreshLayout swipeLayout;
    private Colorful mColorful;
    private View rootView;

    /**
     * Guards against repeated automatic loads once a fetch has been started.
     */
    boolean     mIsLoadedData = false;
    // set when the fragment becomes visible before its view exists
    private boolean     isFirstLoad = false;
    /**
     * Appended to the vote path on each request; changed only through changeDataMode.
     */
    private String mCurrentMode = "day";
    /**
     * Pending-mode-change flag, cleared by the success, fail and empty callbacks only.
     */
    boolean     ifChangeMode =false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // First call inflates and wires everything; later calls reuse the cached rootView.
        if (rootView == null) {
            act = getActivity();
            rootView = inflater.inflate(
                    R.layout.fragment_ranking_base, container, false);
            setUpMainView();
            initPtrViews();
            setUpColorful();
            // Starts the fetch that setUserVisibleHint deferred; otherwise it shows a loading
            // placeholder until the page is shown.
            if (isFirstLoad) {
                getNetData(false);
                mIsLoadedData = true;
            }else{
                mMsgView.showLoading();
                mListView.setVisibility(View.INVISIBLE);
                    }
        } else {
            // reuse the cached view, detaching it from its old parent first
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The view is not inflated yet, so onCreateView is asked to load instead.
            if (rootView == null) {
                isFirstLoad = true;
            } else if (!mIsLoadedData) {
                mIsLoadedData = true;
                getNetData(false);
            }
        }
    }

    /**
     * boo goes straight to getDataFromNet; only the swipe listener passes true.
     */
    public void getNetData(boolean boo){
        // The api unit and listener are made on the first call only; mRank is shared with the
        // adapter's source list.
        if (mApiUnit == null) {
            mApiUnit = new RankListApiUnit(act, mRank);
            mApiUnit
                    .setListener(new BaseApiUnit.SinglePageListRequestListener<Integer>() {

                        @Override
                        public void onPullFail(Integer obj) {
                            // A failed pull keeps what is on screen and just ends the spinner with
                            // a toast.
                            swipeLayout.setRefreshing(false);
                            toastError();
                        }

                        @Override
                        public void onFail(Integer obj) {
                            mMsgView.showError();
                            ifChangeMode =false;
                            mListView.setVisibility(View.INVISIBLE);
                            swipeLayout.setRefreshing(false);
                        }

                        @Override
                        public void onReturnNull(Integer obj) {
                            mMsgView.showEmpty();
                            ifChangeMode =false;
                            mListView.setVisibility(View.INVISIBLE);
                            swipeLayout.setRefreshing(false);
                        }

                        @Override
                        public void onTaskCancel() {
                        }

                        @Override
                        public void onSuccess(Integer obj) {
                            mIsLoadedData = true;
                            ifChangeMode =false;
                            mMsgView.hide();
                            mListView.setVisibility(View.VISIBLE);
                            swipeLayout.setRefreshing(false);
                            // Only notifies the adapter, which was built from mRank's document
                            // list.
                            refreshRankings();
                        }

                        @Override
                        public void onStart(Integer obj) {
                            mMsgView.showLoading();
                            mListView.setVisibility(View.INVISIBLE);

                        }
                    });
        }

        // Rebuilt per call, e.g. mode "day" requests a path ending in vote/day.
        String url = "http://api.ranking-service.example/api/v31/rank/vote/"+mCurrentMode;
        mApiUnit.getDataFromNet(boo, 1, url);
    }


    /**
     * Does not reload; the caller must follow with getNetData.
     */
    public void changeDataMode(String mode){
        mCurrentMode = mode;
        ifChangeMode = true;
    }

    /**
     * Reports whether a mode change has not yet been settled by a result.
     */
    public boolean ifChageDataMode(){
        return ifChangeMode;
    }

    final void refreshRankings() {
        mAdapter.notifyDataSetChanged();
    }

    final void toastError() {
        ToastUtil.toast(act, "网络异常，请稍后重试..");
    }

    /**
     * Depends on act and rootView, both set in onCreateView just before.
     */
    private void setUpMainView() {

        mAdapter = new NewsListAdapter((AbstractActivity) act,
                mRank.getDocumentList());
        mMsgView = (MSGView) rootView.findViewById(R.id.msg_view);
        mMsgView.setEmptyClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state retry only fetches when the network is up.
                if (NetworkUtil.isNetworkAvailable(act))
                    getNetData(false);
                else
                    ToastUtil.toast(act, "网络异常，请稍后重试..");
            }
        });
        mMsgView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error-state retry uses the same check and toast.
                if (NetworkUtil.isNetworkAvailable(act))
                    getNetData(false);
                else
                    ToastUtil.toast(act, "网络异常，请稍后重试..");
            }
        });
        mListView = (ListView) rootView.findViewById(R.id.rankings_listview);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Only valid after onCreateView has created mMsgView and mColorful.
     */
    public void changeCurrentTheme(boolean isNightMode) {
        mMsgView.applyTheme(isNightMode);
        if (isNightMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
    }

    private void initPtrViews() {
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe forces a pull-style fetch.
                getNetData(true);
            }
        });
    }

    /**
     * Requires mAdapter and mListView from setUpMainView.
     */
    private void setUpColorful() {
        ViewGroupSetter setter = mAdapter.getColorfulViewGroupSetter(mListView);
        // Besides the list items, the footer_load_layout background follows the theme's
        // root_activity_bg attribute.
        mColorful = new Colorful.Builder(this).backgroundColor(R.id.footer_load_layout, R.attr.root_activity_bg).setter(setter).create();
    }


    public void notifyDataChange() {
        // Safe to call before onCreateView because it skips a null adapter.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
}

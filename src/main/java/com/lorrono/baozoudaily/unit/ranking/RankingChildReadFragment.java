/*
 * Shows a ranked news list for one time span, loading it only once the fragment is first visible
 * and then on pull-to-refresh, retry clicks or a mode change from the parent. getNetData builds
 * the request URL from mCurrentMode and hands it to a single RankListApiUnit that shares mRank
 * with the list adapter. The listener callbacks switch between the message view and the list, stop
 * the refresh spinner and notify the adapter. A parent calls changeDataMode to store a new mode
 * and raise ifChangeMode, reads it back through ifChageDataMode, and any success, failure or empty
 * result lowers it again.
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

public class RankingChildReadFragment extends Fragment{
    Activity act;
    SwipeRefreshLayout swipeLayout;
    private NewsListAdapter mAdapter;
    MSGView mMsgView;
    ListView mListView;
    /**
     * Built with the fragment, so it is never null. The same instance goes to the API unit and,
     * through its document list, to the adapter, which is why a successful request only needs
     * notifyDataSetChanged.
     */
    private RankingsBean mRank = new RankingsBean();
    private RankListApiUnit mApiUnit;
    private View rootView;
    /**
     * Set as soon as a request is started, not when it succeeds, so becoming visible triggers at
     * most one automatic load. Later loads come only from refresh, retry clicks or the parent.
     */
    boolean mIsLoadedData = false;
    /**
     * Raised when the fragment becomes visible before its view exists, so that onCreateView starts
     * the first load itself.
     */
    private boolean isFirstLoad =false;
    private Colorful mColorful;
    /**
     * Last segment of the request path; the parent replaces it with "week" or "month".
     */
    private String mCurrentMode = "day";
    /**
     * True from changeDataMode until the next request ends in success, failure or an empty result.
     * The parent reads it on page selection to refetch a page whose mode changed while it was off
     * screen.
     */
    boolean ifChangeMode = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and then reused. setUpMainView must run before
        // setUpColorful, which reads mAdapter and mListView. initPtrViews must run before any
        // request, because every callback except cancel touches swipeLayout.
        if (rootView == null) {
            act = getActivity();
            rootView = inflater.inflate(R.layout.fragment_ranking_base, container, false);
            setUpMainView();
            initPtrViews();
            setUpColorful();
            // When the fragment is not yet visible, a loading placeholder covers the hidden list
            // until setUserVisibleHint starts the load.
            if (isFirstLoad) {
                getNetData(false);
                mIsLoadedData = true;
            } else {
                mMsgView.showLoading();
                mListView.setVisibility(View.INVISIBLE);
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can arrive before the view exists (only the flag is set) or after it (load
        // now, unless a load already ran).
        if (isVisibleToUser) {
            if (rootView == null) {
                isFirstLoad = true;
            } else {
                if (!mIsLoadedData) {
                    getNetData(false);
                    mIsLoadedData = true;
                }
            }
        }
    }

    public void getNetData(boolean isRefresh) {
        // The API unit and its listener are created once and reused. Later calls only rebuild the
        // URL, so a mode set by changeDataMode takes effect on the next call.
        if (mApiUnit == null) {
            mApiUnit = new RankListApiUnit(act, mRank);
            mApiUnit.setListener(new BaseApiUnit.SinglePageListRequestListener<Integer>() {
                @Override
                public void onStart(Integer param) {
                    mMsgView.showLoading();
                    mListView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess(Integer page) {
                    // Sets the loaded flag again for loads that did not start from visibility,
                    // such as a retry click.
                    mIsLoadedData = true;
                    ifChangeMode = false;
                    mMsgView.hide();
                    mListView.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    refreshRankings();
                }

                @Override
                public void onTaskCancel() {

                }

                @Override
                public void onFail(Integer page) {
                    // Clearing the flag here stops the parent from refetching on the next page
                    // selection. The error view stays up, and its click handler retries.
                    ifChangeMode = false;
                    mMsgView.showError();
                    mListView.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onReturnNull(Integer page) {
                    ifChangeMode = false;
                    mMsgView.showEmpty();
                    mListView.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onPullFail(Integer page) {
                    // Unlike onFail, this leaves the message view and list as they are, and only
                    // stops the spinner and shows a toast.
                    swipeLayout.setRefreshing(false);
                    toastError();
                }
            });
        }
        // The mode is appended as is, so "week" makes the path end in /week.
        String url = "http://api.news.example/api/v31/rank/read/"+mCurrentMode;
        // isRefresh is true only from the swipe listener. The page argument is always 1.
        mApiUnit.getDataFromNet(isRefresh, 1, url);
    }


    /**
     * Only records the mode and raises the flag; the caller decides whether to call getNetData
     * now.
     */
    public void changeDataMode(String pMode){
        this.mCurrentMode = pMode;
        ifChangeMode = true;
    }

    public boolean ifChageDataMode(){
        return ifChangeMode;
    }


    final void refreshRankings() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Needs mMsgView and mColorful, so it works only after onCreateView has run.
     */
    public void changeCurrentTheme(boolean isNightMode) {
        mMsgView.applyTheme(isNightMode);
        if (isNightMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
    }


    final void toastError(){
        ToastUtil.toast(act, "网络异常，请稍后重试..");
    }

    private void setUpMainView(){
        // The cast requires the host activity to be an AbstractActivity.
        mAdapter = new NewsListAdapter((AbstractActivity) act, mRank.getDocumentList());
        mMsgView = (MSGView) rootView.findViewById(R.id.msg_view);
        mMsgView.setEmptyClick(new View.OnClickListener() { // 暂无数据时， 点击，重新发送请求
            @Override
            public void onClick(View v) {
                // Both retry clicks check the network first and show the same toast as toastError
                // when it is down.
                if (NetworkUtil.isNetworkAvailable(act)) {
                    getNetData(false);
                } else {
                    ToastUtil.toast(act, "网络异常，请稍后重试..");
                }
            }
        });
        mMsgView.setErrorClick(new View.OnClickListener() { // 加载出错时， 重新发送请求
            @Override
            public void onClick(View v) {
                if(NetworkUtil.isNetworkAvailable(act)) {
                    getNetData(false);
                } else {
                    ToastUtil.toast(act,"网络异常，请稍后重试..");
                }
            }
        });
        mListView = (ListView)rootView.findViewById(R.id.rankings_listview);
        mListView.setAdapter(mAdapter);
    }

    private void initPtrViews(){
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetData(true);
            }
        });
    }

    private void setUpColorful() {
        // The setter comes from the adapter and is bound to the list, so theme changes also
        // restyle the list rows.
        ViewGroupSetter colorfulViewGroupSetter = mAdapter.getColorfulViewGroupSetter(mListView);

        mColorful = new Colorful.Builder(this)
                .setter(colorfulViewGroupSetter)
                .create();
    }
    /**
     * The null check covers the parent's onResume calling in before this fragment's view has been
     * created.
     */
    public void notifyDataChange(){
        if(mAdapter!=null)
            mAdapter.notifyDataSetChanged();
    }
}

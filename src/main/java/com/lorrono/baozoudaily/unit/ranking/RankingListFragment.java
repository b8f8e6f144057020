/*
 * Hosts three ranking pages in a ViewPager with a tab strip, plus a toolbar popup for picking the
 * time span (day, 7 days or 30 days). A chosen mode is pushed to all three child fragments, but
 * only the page on screen fetches at once. The others are left flagged and fetch when
 * onPageSelected reaches them. Theme changes arrive as EventBus events and are applied to this
 * fragment's views, the toolbar, the popup and each child. Child references are kept in fields,
 * and after recreation they are rebound to the instances the child FragmentManager restored.
 */
package com.lorrono.baozoudaily.unit.ranking;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.common.AbstractFragment;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.RankingActionProvider;
import com.custom.android.widget.RankingPopup;
import com.custom.android.widget.TabStripHorizontalWithAnimation;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import de.greenrobot.event.EventBus;

public class RankingListFragment extends AbstractFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = RankingListFragment.class.getSimpleName();
    private Activity act;
    private RankingActionProvider mActionProvider;
    private TabStripHorizontalWithAnimation tab_Strip;
    private ViewPager viewPager;
    private TabStripAdapter tabStripAdapter;
    private View rootView;
    /**
     * These fields must point at the fragments actually attached to the pager. checkDataMode,
     * onPageSelected and changeTheme call into them directly.
     */
    private RankingChildReadFragment mReadFragment = null;
    private RankingChildPraiseFragment mPraiseFragment = null;
    private RankingChildCommentFragment mCommentFragment = null;
    private Toolbar mToolBar;
    public RankingPopup mMenuPop;
    TextView mModeText;
    /**
     * Mode strings passed to each child's changeDataMode; the read fragment appends them to its
     * request path.
     */
    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String DAY = "day";
    private Colorful mColorful;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and detached from any old parent, so the pager and child
        // fragments survive a view recreation.
        if(rootView == null) {
            act = getActivity();
            rootView = inflater.inflate(R.layout.fragment_rankings, container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // FragmentPagerAdapter reuses fragments it finds in the FragmentManager instead of calling
        // getItem again. Without rebinding here, the fields would hold new, unattached instances,
        // and mode changes would never reach the visible pages.
        if (savedInstanceState != null) {     //取回已恢复的子Fragment
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof RankingChildReadFragment) {
                    mReadFragment = (RankingChildReadFragment) fragment;
                } else if (fragment instanceof RankingChildPraiseFragment) {
                    mPraiseFragment = (RankingChildPraiseFragment) fragment;
                } else if (fragment instanceof RankingChildCommentFragment) {
                    mCommentFragment = (RankingChildCommentFragment) fragment;
                }
                MLog.d("pSavedInstanceState:"+fragment);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. setUpMainView creates viewPager and tab_Strip, initColorful needs
        // tab_Strip, and setUpActionBar creates mMenuPop, which changeTheme later uses.
        setHasOptionsMenu(true);
        setUpMainView();
        initColorful();
        setUpActionBar();
    }

    private void setUpActionBar() {
        mToolBar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("排行榜");
            ((AbstractActivity) act).setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_home_menu_nor);
            mToolBar.setTitleTextColor(Color.WHITE);
        }
        mMenuPop = new RankingPopup(act, mToolBar);
        // Each popup entry follows the same steps: apply the mode through checkDataMode, relabel
        // the toolbar mode text if onCreateOptionsMenu has captured it (it is null until then),
        // then toggle the popup.
        mMenuPop.getTodayView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkDataMode(DAY);
                if(mModeText!=null)
                    mModeText.setText("今天");
                mMenuPop.toggleNearAnchor(null);
            }
        });
        mMenuPop.getWeekView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDataMode(WEEK);
                if(mModeText!=null)
                    mModeText.setText("7天");
                mMenuPop.toggleNearAnchor(null);
            }
        });
        mMenuPop.getMonthView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDataMode(MONTH);
                if(mModeText!=null)
                    mModeText.setText("30天");
                mMenuPop.toggleNearAnchor(null);
            }
        });
    }

    private void initColorful() {

        // Colors the tab strip's child views by theme attribute, so setTheme can restyle the tabs
        // without rebuilding them.
        ViewGroupSetter tabStripSetter = new ViewGroupSetter(tab_Strip)
                .childViewBgDrawable(R.id.tv_tab_strip_num1, R.attr.horizontal_strip_tips_bg_small)
                .childViewBgDrawable(R.id.tv_tab_strip_num2, R.attr.horizontal_strip_tips_bg_big)
                .childViewTextColor(R.id.tv_tab_strip_num1, R.attr.horizontal_strip_tips_text_color)
                .childViewTextColor(R.id.tv_tab_strip_num2, R.attr.horizontal_strip_tips_text_color)
                .childViewTextColor(R.id.tv_tab_strip,R.attr.tab_strip_text)
                .childViewBgColor(R.id.line,R.attr.horizontal_strip_color);
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.root_view,R.attr.root_activity_bg)
                .backgroundColor(R.id.tab_strip,R.attr.tab_strip_bg)
                .setter(tabStripSetter)
                .create();
    }

    private void setUpMainView() {
        // New children are created only when none were restored in onCreateView.
        if(mReadFragment ==null){
            mReadFragment = new RankingChildReadFragment();
        }
        if(mCommentFragment==null){
            mCommentFragment = new RankingChildCommentFragment();
        }
        if(mPraiseFragment==null){
            mPraiseFragment = new RankingChildPraiseFragment();
        }
        MyAdapter adapter = new MyAdapter(
                getChildFragmentManager());

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // With three pages, a limit of 2 keeps every page alive from any position. All child views
        // therefore exist for theme changes and notifyDataChange.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        initTabStrip();
    }

    private void initTabStrip() {
        tab_Strip = (TabStripHorizontalWithAnimation) rootView.findViewById(R.id.tab_strip);
        tabStripAdapter = new TabStripAdapter();
        // This fragment is handed to the strip together with the pager. No page-change listener is
        // added to the pager directly here.
        tab_Strip.setViewPager(viewPager, this);
        tab_Strip.setAdapter(tabStripAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws each child list with its current data whenever this fragment resumes.
        notifyDataChange();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MLog.e("onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.ranking_list_menu,menu);
        // The action provider may be absent, so the mode-click listener is attached only when one
        // is found.
        mActionProvider = (RankingActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.ranking_menu));
        if(mActionProvider!=null){
            mActionProvider.setOnModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.current_mode:
                            // Keeps the clicked mode view so the popup handlers can update its
                            // label later.
                            if (mModeText!=v) {
                                mModeText = (TextView)v;
                            }
                            mMenuPop.toggleNearAnchor(null);
                            break;
                    }
                }
            });
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Every child gets the mode, but only the page on screen fetches. For example, choosing WEEK
     * on page 0 gives all three children "week" and fetches only the read page. Pages 1 and 2
     * remain flagged until onPageSelected reaches them. The order in each case ends with the
     * visible page's changeDataMode before its getNetData.
     */
    public void checkDataMode(String pMode){
        switch (viewPager.getCurrentItem()){
            case 0:
                mPraiseFragment.changeDataMode(pMode);
                mCommentFragment.changeDataMode(pMode);
                mReadFragment.changeDataMode(pMode);
                mReadFragment.getNetData(false);
                break;
            case 1:
                mReadFragment.changeDataMode(pMode);
                mCommentFragment.changeDataMode(pMode);
                mPraiseFragment.changeDataMode(pMode);
                mPraiseFragment.getNetData(false);
                break;
            case 2:
                mReadFragment.changeDataMode(pMode);
                mPraiseFragment.changeDataMode(pMode);
                mCommentFragment.changeDataMode(pMode);
                mCommentFragment.getNetData(false);
                break;
        }
    }

    /**
     * changeActionBar is inherited. mMenuPop and mColorful must already exist, which
     * onActivityCreated ensures.
     */
    private void changeTheme(boolean isDarkTheme) {
        if (isDarkTheme) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        changeActionBar(isDarkTheme, mToolBar);
        mMenuPop.applyNightMode(isDarkTheme);
        // Children are null-checked, but each child's own theme call expects that child's view to
        // be built.
        if (mCommentFragment != null)
            mCommentFragment.changeCurrentTheme(isDarkTheme);
        if (mPraiseFragment != null)
            mPraiseFragment.changeCurrentTheme(isDarkTheme);
        if (mReadFragment != null)
            mReadFragment.changeCurrentTheme(isDarkTheme);
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is read, 1 is praise and 2 is comment. The tab labels, checkDataMode and
            // onPageSelected all assume this order.
            return position == 0 ? mReadFragment : (position == 1 ? mPraiseFragment : mCommentFragment);
        }
    }

    class TabStripAdapter implements TabStripHorizontalWithAnimation.AnimatedTabAdapter {
        @Override
        public View getView(int position) {
            // A fresh view and holder are inflated on every call; the holder is stored as the
            // view's tag.
            Holder holder = new Holder();
            View view = LayoutInflater.from(act).inflate(R.layout.adapteritem_striptab_with_anim, tab_Strip, false);
            holder.tv_tab_strip = (TextView) view.findViewById(R.id.tv_tab_strip);
            view.setTag(holder);
            if(position==0){
                holder.tv_tab_strip.setText("阅读");
            }else if(position==1){
                holder.tv_tab_strip.setText("赞");
            }else{
                holder.tv_tab_strip.setText("评论");
            }
            return view;
        }

        @Override
        public View getIndicateView() {
            return LayoutInflater.from(act).inflate(R.layout.adapteritem_striptab_indicate_with_anim, tab_Strip, false);
        }

        @Override
        public void updateTabStyles(int position, int style, View view) {
        }

        @Override
        public void onClick(int position) {
            // Moves the pager to the strip's current position instead of using the position
            // argument.
            int currentPosition = tab_Strip.getCurrentPosition();
            viewPager.setCurrentItem(currentPosition);
        }


        @Override
        public int getCount() {
            return 3;
        }

        class Holder {
            public TextView tv_tab_strip;

        }
    }
    /**
     * Each child's own notifyDataChange skips the adapter if its view has not been built yet.
     */
    private void notifyDataChange(){
        if(mReadFragment!=null){
            mReadFragment.notifyDataChange();
        }
        if(mPraiseFragment!=null){
            mPraiseFragment.notifyDataChange();
        }
        if(mCommentFragment!=null){
            mCommentFragment.notifyDataChange();
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Refetches only when the selected page still carries a mode change made while it was off
        // screen.
        switch (position){
            case 0:
                if(mReadFragment.ifChageDataMode()){
                    mReadFragment.getNetData(false);
                }
                break;

            case 1:
                if(mPraiseFragment.ifChageDataMode()){
                    mPraiseFragment.getNetData(false);
                }
                break;
            case 2:
                if(mCommentFragment.ifChageDataMode()){
                    mCommentFragment.getNetData(false);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * EventBus delivers ThemeChangeEvent posts to this onEvent method. The theme is read from
     * ConfigurationManager, not from the event.
     */
    public void onEvent(ThemeChangeEvent event) {
        changeTheme(ConfigurationManager.isDarkModeSwitchOpened(act));
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so the bus holds this fragment
        // only for its lifetime.
        EventBus.getDefault().register(this);//注册event事件
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//注销event
        // Drops the action provider reference along with the listener set on it.
        mActionProvider=  null;
        super.onDestroy();
    }
}

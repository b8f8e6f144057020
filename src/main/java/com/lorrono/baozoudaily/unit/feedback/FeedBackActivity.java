/*
 * Hosts two pages, a feedback fragment and the FAQ fragment, in a ViewPager linked to an animated
 * tab strip, under a toolbar whose back icon finishes the activity. onCreate's order matters:
 * initView creates viewPager, which initTabStrip then binds to the strip, and setUpColorful needs
 * the tab_Strip that initTabStrip looked up. onThemeChanged switches the Colorful theme, recolors
 * the toolbar, and passes the night flag on to the feedback fragment.
 */
package com.lorrono.baozoudaily.unit.feedback;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.custom.android.widget.TabStripHorizontalWithAnimation;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

/**
 * 反馈和帮助。
 */

public class FeedBackActivity extends AbstractActivity{
    private TabStripHorizontalWithAnimation tab_Strip;
    private TabStripAdapter tabStripAdapter;
    private ViewPager viewPager;
    /**
     * Created in initView and then replaced by whatever instance the pager actually attaches,
     * through MyAdapter.instantiateItem.
     */
    private FeedBackFragment feedBackFragment = null;
    private FaqFragment faqFragment=null;
    private Context ctx;
    private Colorful mColorful;
    private Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        setContentView(R.layout.activity_feedback);
        setupActionBar();
        initView();
        initTabStrip();
        setUpColorful();
    }
    private void initView(){
        if(feedBackFragment==null){
            feedBackFragment = new FeedBackFragment();
        }
        if(faqFragment==null){
            faqFragment = new FaqFragment();
        }
        MyAdapter adapter=new MyAdapter(getSupportFragmentManager());
        viewPager=(ViewPager)findViewById(R.id.feedback_pager);
        // A limit of 3 exceeds the page count minus one, so both pages stay created and switching
        // tabs never destroys either fragment's view.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

    }

    private void initTabStrip() {
        tab_Strip=(TabStripHorizontalWithAnimation)findViewById(R.id.tab_strip);
        tabStripAdapter=new TabStripAdapter();
        tab_Strip.setViewPager(viewPager,null);
        tab_Strip.setAdapter(tabStripAdapter);
    }
    private void setupActionBar() {
        mToolBar=(Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar, the action bar setup is skipped entirely.
        if (null != mToolBar) {
            mToolBar.setTitle("反馈和帮助");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(Color.WHITE);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
    private void setUpColorful(){
        // The setter recolors each tab's text and line children from theme attributes, and the
        // builder maps the strip and root backgrounds; Colorful.setTheme later reapplies all of
        // these mappings.
        ViewGroupSetter colorTabStrip =new ViewGroupSetter(tab_Strip).childViewTextColor(R.id.tv_tab_strip,R.attr.tab_strip_text).childViewBgColor(R.id.line,R.attr.horizontal_strip_color);
        mColorful=new Colorful.Builder(this).backgroundColor(R.id.tab_strip,R.attr.tab_strip_bg).backgroundColor(R.id.root_view,R.attr.root_activity_bg).setter(colorTabStrip).create();

    }
    @Override
    protected boolean onThemeChanged(boolean isNight) {
        if (isNight) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        changeActionBar(isNight, mToolBar);
        // Only the feedback fragment is told about the theme; the FAQ page is not notified.
        if(feedBackFragment!=null){
            feedBackFragment.changeCurrentTheme(isNight);
        }
        return isNight;
    }

    class MyAdapter extends FragmentPagerAdapter{
        public MyAdapter(FragmentManager fm){
            super(fm);
        }
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 is the feedback page, and any other position is the FAQ page.
            return i==0?feedBackFragment:faqFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                feedBackFragment = (FeedBackFragment) f;
            } else {
                faqFragment = (FaqFragment) f;
            }
            return f;
        }
    }

    class TabStripAdapter implements TabStripHorizontalWithAnimation.AnimatedTabAdapter{


        @Override
        public View getView(int i) {
            // A new holder and view are built on every call; nothing is recycled.
            Holder  holder=new Holder();
            final View view= LayoutInflater.from(ctx).inflate(R.layout.adapteritem_striptab_with_anim,tab_Strip,false);
            holder.tv_tab_strip=(TextView)view.findViewById(R.id.tv_tab_strip);
            view.setTag(holder);
            // Index 0 is titled as feedback and every other index as common questions, matching
            // MyAdapter's order.
            if(i==0){
                holder.tv_tab_strip.setText("意见反馈");
            }else{
                holder.tv_tab_strip.setText("常见问题");
            }
            return view;
        }

        @Override
        public int getCount() {
            // Must equal MyAdapter's count of two so the tabs and pages line up.
            return 2;
        }

        @Override
        public void updateTabStyles(int i, int i1, View view) {

        }

        @Override
        public void onClick(int i) {
            // Moves the pager to the strip's current position instead of using the clicked index
            // i.
            int currentPage = tab_Strip.getCurrentPosition();
            viewPager.setCurrentItem(currentPage);
        }

        @Override
        public View getIndicateView() {
            // tab_Strip is passed only so the layout params resolve; attachToRoot is false, so
            // nothing is added here.
            View view= LayoutInflater.from(ctx).inflate(R.layout.adapteritem_striptab_indicate_with_anim,tab_Strip,false);
            return view;
        }
        class Holder{
            public TextView tv_tab_strip;
        }


    }
}

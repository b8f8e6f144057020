package com.lorrono.baozoudaily.unit.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.custom.android.widget.PagerSlidingTabStrip;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.lorrono.android.R;

/** The messages screen: replies, likes and notices, one page each; pages load when first shown. */
public class MessageActivity extends AbstractActivity {

    static final String[] TITLES = {"评论", "赞", "通知"};

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new MessageCommentFragment()
                        : position == 1 ? new MessagePraiseFragment() : new MessageNotifyFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.tab_strip)).setViewPager(viewPager);
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

package com.lorrono.baozoudaily.unit.main;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.channel.ChannelListFragment;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.unit.feedback.FeedBackActivity;
import com.lorrono.baozoudaily.unit.membership.MemberShipActivity;
import com.lorrono.baozoudaily.unit.offline.OfflineBrowseActivity;
import com.lorrono.baozoudaily.unit.ranking.RankingListFragment;
import com.lorrono.baozoudaily.unit.section.SectionListFragment;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.unit.user.UserActivity;
import com.lorrono.baozoudaily.unit.user.UserPublishActivity;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;

/**
 * The main screen: a drawer over MainRootFragment, whose toolbar's home button opens the drawer.
 * The drawer switches the content between the home tabs, channels, sections and rankings, and
 * opens the user page (the sign-in screen when signed out), offline reading, feedback and membership.
 * A tapped push (MyGetuiJumpReceiver) names what to open in "getui_jump": 1 the article in "news",
 * 2 the user's submissions; read when started and when already running.
 */
public class MainActivity extends AbstractActivity implements View.OnClickListener {
    private DrawerLayout mDrawerLayout;
    private View mDrawer;
    private MainRootFragment mRootFragment;
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer = findViewById(R.id.main_drawer);
        mRootFragment = (MainRootFragment) getSupportFragmentManager().findFragmentByTag(MainRootFragment.TAG);
        if (mRootFragment == null) {
            mRootFragment = new MainRootFragment();
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_content, mRootFragment, MainRootFragment.TAG).commit();
            }
        }
        findViewById(R.id.drawer_home).setOnClickListener(this);
        findViewById(R.id.drawer_channels).setOnClickListener(this);
        findViewById(R.id.drawer_sections).setOnClickListener(this);
        findViewById(R.id.drawer_rankings).setOnClickListener(this);
        findViewById(R.id.drawer_user).setOnClickListener(this);
        findViewById(R.id.drawer_offline).setOnClickListener(this);
        findViewById(R.id.drawer_feedback).setOnClickListener(this);
        findViewById(R.id.drawer_membership).setOnClickListener(this);
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int jump = intent.getIntExtra("getui_jump", 0);
        if (jump == 1) {
            NewsActivity.start(this, (DocumentBean) intent.getParcelableExtra("news"));
        } else if (jump == 2) {
            startActivity(new Intent(this, UserPublishActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawer_home:
                if (!mRootFragment.isAdded()) {
                    mRootFragment = new MainRootFragment();
                }
                switchContent(mRootFragment, MainRootFragment.TAG);
                break;
            case R.id.drawer_channels:
                switchContent(new ChannelListFragment(), ChannelListFragment.TAG);
                break;
            case R.id.drawer_sections:
                switchContent(new SectionListFragment(), SectionListFragment.TAG);
                break;
            case R.id.drawer_rankings:
                switchContent(new RankingListFragment(), RankingListFragment.TAG);
                break;
            case R.id.drawer_user:
                startActivity(new Intent(this, UserManager.getInstance(this).loadUser() != null ? UserActivity.class : LoginActivity.class));
                break;
            case R.id.drawer_offline:
                startActivity(new Intent(this, OfflineBrowseActivity.class));
                break;
            case R.id.drawer_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.drawer_membership:
                startActivity(new Intent(this, MemberShipActivity.class));
                break;
        }
    }

    /** Shows the content fragment of a drawer item; the shown one is kept. Each sets its own toolbar. */
    private void switchContent(Fragment fragment, String tag) {
        mDrawerLayout.closeDrawer(mDrawer);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (current == null || !tag.equals(current.getTag())) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment, tag).commit();
        }
    }

    /** Locks the drawer closed (while a video plays full screen) or unlocks it. */
    public void isDrawerLockedMode(boolean lock) {
        mDrawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawer)) {
                mDrawerLayout.closeDrawer(mDrawer);
            } else {
                mDrawerLayout.openDrawer(mDrawer);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Back closes the drawer, then leaves a full-screen video, then needs a second press to exit. */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mDrawer)) {
            mDrawerLayout.closeDrawer(mDrawer);
        } else if (!(mRootFragment.isAdded() && mRootFragment.onBackPressed())) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.toast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        TypedArray a = obtainStyledAttributes(newDarkModeSwitch ? R.style.Night_DarkTheme : R.style.Day_LightTheme, new int[]{R.attr.main_bg, R.attr.main_sliding_menu_text});
        mDrawer.setBackgroundColor(a.getColor(0, 0));
        for (int i = 0; i < ((android.view.ViewGroup) mDrawer).getChildCount(); i++) {
            ((TextView) ((android.view.ViewGroup) mDrawer).getChildAt(i)).setTextColor(a.getColor(1, 0));
        }
        a.recycle();
        return true;
    }
}

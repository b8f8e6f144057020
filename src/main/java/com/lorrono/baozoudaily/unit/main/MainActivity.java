package com.lorrono.baozoudaily.unit.main;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.utils.ToastUtil;

/**
 * The main screen: a drawer over MainRootFragment, whose toolbar's home button opens the drawer.
 */
public class MainActivity extends AbstractActivity {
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
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, mRootFragment, MainRootFragment.TAG).commit();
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
        } else if (!mRootFragment.onBackPressed()) {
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
        TypedArray a = obtainStyledAttributes(newDarkModeSwitch ? R.style.Night_DarkTheme : R.style.Day_LightTheme, new int[]{R.attr.main_bg});
        mDrawer.setBackgroundColor(a.getColor(0, 0));
        a.recycle();
        return true;
    }
}

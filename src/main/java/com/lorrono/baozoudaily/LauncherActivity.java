package com.lorrono.baozoudaily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;

import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.main.MainActivity;
import com.lorrono.baozoudaily.unit.main.SplashFragment;

/**
 * The launcher: shows the splash, refreshing the splash image for the next start while it plays,
 * then opens the main screen. Started again over a running task (back after a long time away) it
 * shows the splash and returns to where the user was.
 */
public class LauncherActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SplashFragment(), SplashFragment.TAG_SPLASH_FRAGMENT).commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SplashFragment) {
            final SplashFragment splash = (SplashFragment) fragment;
            splash.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    splash.getNetData();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isTaskRoot()) {
                        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    }
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    protected boolean isStatusBarTintColorChangeOnStart() {
        return false;
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

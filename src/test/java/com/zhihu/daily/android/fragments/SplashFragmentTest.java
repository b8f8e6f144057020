package com.zhihu.daily.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lorrono.lorrono.android.R;
import com.zhihu.daily.android.utils.SplashHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Under the manifest's Application, as the older version's screens run. */
@RunWith(RobolectricTestRunner.class)
public class SplashFragmentTest {

    @Test
    public void showsTheSavedSplashAndKeepsTouchesFromTheScreenBelow() throws Exception {
        StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(SplashHelper.downloadAndSaveSplash(activity, "http://images.newsapp.example/placeholder/splash.png"));

        SplashFragment splash = new SplashFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, splash, "splash_fragment").commitNow();

        ImageView image = activity.findViewById(R.id.splash);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(splash.getAnimation(), image.getAnimation());
        long t = SystemClock.uptimeMillis();
        assertTrue(image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }
}

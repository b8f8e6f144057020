package com.lorrono.baozoudaily;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.lorrono.baozoudaily.unit.main.MainActivity;
import com.lorrono.baozoudaily.unit.main.SplashFragment;
import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

/** The launcher shows the splash, then opens the main screen; over a running task it only shows the splash. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private static Intent launch(boolean taskRoot) throws Exception {
        StubServer.start();
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        LauncherActivity act = controller.setup().get();
        Animation splash = act.findViewById(R.id.splash).getAnimation();
        // Frames: the splash animation stepped as the clock moves.
        for (int i = 0; i < 40 && !act.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            splash.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        assertTrue(act.isFinishing());
        return shadowOf(act).getNextStartedActivity();
    }

    /** Also keeps the server's splash picture for the next start. */
    @Test
    public void splashThenMainScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), launch(true).getComponent().getClassName());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("offline_pref", 0);
        await(() -> !prefs.getString(SplashFragment.KEY_PREFERENCES_SPLASH_IMAGE, "").isEmpty());
        assertEquals("http://images.newsapp.example/placeholder/splash.png", prefs.getString(SplashFragment.KEY_PREFERENCES_SPLASH_IMAGE, ""));
    }

    @Test
    public void overARunningTaskOnlyTheSplash() throws Exception {
        assertNull(launch(false));
    }
}

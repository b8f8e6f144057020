package com.lorrono.lorrono.android;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** Under the manifest's Application (the older DailyApplication, which runs both start-ups). */
@RunWith(RobolectricTestRunner.class)
public class GifViewActivityTest {

    @Test
    public void showsAStillImageAndSavesItsBytes() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifViewActivity.class)
                .putExtra("extra_image_url", "http://images.newsapp.example/placeholder/still.png");
        GifViewActivity activity = Robolectric.buildActivity(GifViewActivity.class, intent).setup().get();
        await(() -> activity.imageView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());
        assertNotNull(activity.imageView.getDrawable());
        assertEquals(View.GONE, activity.gifView.getVisibility());

        activity.findViewById(R.id.save_button).performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        // The saving task toasts once the file is written.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片"));

        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertEquals(true, saved[0].getName().endsWith(".png"));
        assertArrayEquals(Files.readAllBytes(StubServer.data("app/placeholder.png")), Files.readAllBytes(saved[0].toPath()));
    }
}

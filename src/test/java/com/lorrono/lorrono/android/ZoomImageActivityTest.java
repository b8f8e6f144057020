package com.lorrono.lorrono.android;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

/** Under the manifest's Application, as the older version's screens run. */
@RunWith(RobolectricTestRunner.class)
public class ZoomImageActivityTest {

    @Test
    public void showsTheImageZoomableAndSavesItAsPng() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomImageActivity.class)
                .putExtra("picUrl", "http://images.newsapp.example/placeholder/zoom.png");
        ZoomImageActivity activity = Robolectric.buildActivity(ZoomImageActivity.class, intent).setup().get();
        await(() -> activity.attacher != null);
        assertNotNull(activity.drawable);

        activity.findViewById(R.id.zoom_save_button).performClick();

        File[] saved = new File(ZoomImageActivity.getSaveDirectory()).listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
    }
}

package com.lorrono.lorrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
        for (int i = 0; i < 100 && activity.attacher == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.drawable);

        activity.findViewById(R.id.zoom_save_button).performClick();

        File[] saved = new File(ZoomImageActivity.getSaveDirectory()).listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
    }
}

package com.nostra13.universalimageloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecodeUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void decodesTheAskedRegionOfAnImageFile() throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        for (int x = 4; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setPixel(x, y, Color.RED);
            }
        }
        File file = tmp.newFile("image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(DecodeUtils.isRegioin());
        Object decoder = DecodeUtils.instance(file.getPath(), false);
        assertEquals(8, DecodeUtils.getWidth(decoder));
        assertEquals(8, DecodeUtils.getHeight(decoder));
        Bitmap right = DecodeUtils.decodeRegion(decoder, new Rect(4, 2, 8, 6), null);
        assertEquals(4, right.getWidth());
        assertEquals(Color.RED, right.getPixel(1, 1));
        DecodeUtils.recycle(decoder);
        assertTrue(DecodeUtils.isRecycled(decoder));
    }

    @Test
    public void aFileThatIsNoImageGivesNoDecoder() throws Exception {
        File file = tmp.newFile("not-an-image.png");
        assertNull(DecodeUtils.instance(file.getPath(), false));
        assertTrue(DecodeUtils.isRecycled(null));
    }
}

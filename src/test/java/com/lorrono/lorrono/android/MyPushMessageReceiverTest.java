package com.lorrono.lorrono.android;

import static org.junit.Assert.assertEquals;

import com.zhihu.daily.android.utils.PushPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {

    @Test
    public void aTappedNotificationKeepsItsArticleAndABadOneNone() {
        MyPushMessageReceiver receiver = new MyPushMessageReceiver();

        receiver.onNotificationClicked(RuntimeEnvironment.getApplication(), "t", "d", "{\"newsId\":\" 42 \"}");
        assertEquals(42, PushPreferences.newsId);
        receiver.onNotificationClicked(RuntimeEnvironment.getApplication(), "t", "d", "{\"newsId\":\"x\"}");
        assertEquals(-1, PushPreferences.newsId);
    }
}

package com.lorrono.baozoudaily.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task page: its title and address from the page type; back returns result code 2. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    @Test
    public void taskPageThenBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra(BaseWebViewActivity.PAGE_TYPE, BaseWebViewActivity.PAGE_TASK_INTRODUCE);
        BaseWebViewActivity act = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals("任务介绍", ((Toolbar) act.findViewById(R.id.toolbar)).getTitle());
        assertEquals("http://api.daily.example/task_info", shadowOf((WebView) act.findViewById(R.id.webview_content)).getLastLoadedUrl());
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(act.isFinishing());
        assertEquals(2, shadowOf(act).getResultCode());
    }
}

package com.lorrono.baozoudaily.unit.main;

import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The daily page: the newest day's top stories and articles from the stand-in; a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void newestDayFromTheServerAndARowOpensItsArticle() throws Exception {
        StubServer.start();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment page = new MainFragment();
        act.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, page).commitNow();
        page.setUserVisibleHint(true);
        ListView list = act.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() >= 3);
        TextView desc = act.findViewById(R.id.main_heard_desc);
        assertEquals("A cat learns to open the fridge", desc.getText().toString()); // the first top story
        TextView title = list.getChildAt(1).findViewById(R.id.main_item_text);
        list.getChildAt(1).findViewById(R.id.content_view).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        Parcel parcel = Parcel.obtain(); // the intent as the system hands it on
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent passed = Intent.CREATOR.createFromParcel(parcel);
        passed.setExtrasClassLoader(DocumentBean.class.getClassLoader());
        assertEquals(title.getText().toString(), passed.<DocumentBean>getParcelableExtra("news").getTitle());
    }
}

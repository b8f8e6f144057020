package com.lorrono.lorrono.android;

import static com.lorrono.lorrono.android.MainActivityTest.titles;
import static com.lorrono.baozoudaily.unit.user.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Types the word into the toolbar's search box and presses the keyboard's search key. */
    private SearchActivity search(String word) throws Exception {
        StubServer.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        EditText box = toolbar.getMenu().findItem(R.id.search_view).getActionView().findViewById(R.id.search_input);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void findsAWordThatIsInAnArticle() throws Exception {
        SearchActivity activity = search("dough");
        ListView list = activity.findViewById(R.id.search_list);
        await(() -> list.getCount() == 1);

        assertEquals(List.of("Bread, slowly"), titles(list));
        list.performItemClick(null, 0, 0);
        assertEquals(2L, shadowOf(activity).getNextStartedActivity().getLongExtra("newsId", 0));
    }

    @Test
    public void aSearchWithNoHitsAfterOneWithHitsLeavesNoRows() throws Exception {
        SearchActivity activity = search("dough");
        ListView list = activity.findViewById(R.id.search_list);
        await(() -> list.getCount() == 1);
        EditText box = activity.findViewById(R.id.search_input);
        box.setText("volcano");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
        assertEquals(0, list.getCount());
    }
}

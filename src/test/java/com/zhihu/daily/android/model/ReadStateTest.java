package com.zhihu.daily.android.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Read marks in the older version's local database, which its own Application opens. */
@RunWith(RobolectricTestRunner.class)
public class ReadStateTest {

    @Test
    public void anArticleIsReadOnceItsMarkIsSaved() {
        News opened = new News(7);
        News other = new News(8);

        new ReadNews(7).save();

        assertTrue(opened.isRead());
        assertFalse(other.isRead());
    }
}

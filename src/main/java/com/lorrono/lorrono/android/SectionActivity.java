package com.lorrono.lorrono.android;

import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.model.Section;
import com.zhihu.daily.android.model.SimpleNews;
import com.zhihu.daily.android.request.SectionRequest;

import java.util.List;

/** The articles of one section (extra "section_id"); the toolbar shows its name once loaded. */
public class SectionActivity extends SimpleNewsListActivity {

    @Override
    protected String getListTitle() {
        return "栏目";
    }

    @Override
    protected List<SimpleNews> load() throws ZhihuApiException {
        final Section section = getClient().execute(new SectionRequest(getIntent().getLongExtra("section_id", 0), null)).getContent();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getSupportActionBar().setTitle(section.getName());
            }
        });
        return section.getNews();
    }
}

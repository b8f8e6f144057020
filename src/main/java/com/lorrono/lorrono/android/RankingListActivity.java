package com.lorrono.lorrono.android;

import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.model.SimpleNews;
import com.zhihu.daily.android.request.RankingListRequest;

import java.util.List;

/** The hot articles. */
public class RankingListActivity extends SimpleNewsListActivity {

    @Override
    protected String getListTitle() {
        return "排行榜";
    }

    @Override
    protected List<SimpleNews> load() throws ZhihuApiException {
        return getClient().execute(new RankingListRequest()).getContent().getData();
    }
}

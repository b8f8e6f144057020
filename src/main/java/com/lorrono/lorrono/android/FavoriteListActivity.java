package com.lorrono.lorrono.android;

import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.model.SimpleNews;
import com.zhihu.daily.android.request.FavoriteListRequest;

import java.util.List;

/** The signed-in user's favourite articles. */
public class FavoriteListActivity extends SimpleNewsListActivity {

    @Override
    protected String getListTitle() {
        return "我的收藏";
    }

    @Override
    protected List<SimpleNews> load() throws ZhihuApiException {
        return getClient().execute(new FavoriteListRequest()).getContent().getData();
    }
}

package com.lorrono.lorrono.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrono.baozoudaily.utils.ToastUtil;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.http.ZhihuAuthorizationInitializer;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.SimpleNews;
import com.zhihu.daily.android.model.User;

import java.util.List;

/**
 * A titled list of articles (rankings, a section, favourites) in RankingListAdapter rows; a tap
 * opens the article with the whole list to page through. The signed-in user's token goes with
 * every request.
 */
public abstract class SimpleNewsListActivity extends AbstractActivity implements AdapterView.OnItemClickListener {

    protected RankingListAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_list);
        User user = UserManager.getInstance(this).loadUser();
        if (user != null) {
            getClient().setAuthorizationInitializer(new ZhihuAuthorizationInitializer(user.getAccessToken()));
        }
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        toolBar.setTitle(getListTitle());
        toolBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list);
        mListAdapter = new RankingListAdapter(this);
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(this);
        new LoadTask().execute();
    }

    protected abstract String getListTitle();

    /** Fetches the articles; runs in the background. */
    protected abstract List<SimpleNews> load() throws ZhihuApiException;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<SimpleNews> newsList = mListAdapter.getData();
        long[] newsIdList = new long[newsList.size()];
        for (int i = 0; i < newsIdList.length; i++) {
            newsIdList[i] = newsList.get(i).getId();
        }
        Intent intent = new Intent(this, NewsActivity.class);
        intent.putExtra("newsId", newsIdList[position]);
        intent.putExtra("newsList", newsIdList);
        startActivity(intent);
    }

    @Override
    protected void onPostRefresh(AbstractZhihuGenericJson pContent) {
    }

    @Override
    public boolean onThemeChanged(boolean isNightMode) {
        recreate();
        return isNightMode;
    }

    private class LoadTask extends AsyncTask<Void, Void, List<SimpleNews>> {
        @Override
        protected List<SimpleNews> doInBackground(Void... params) {
            try {
                return load();
            } catch (ZhihuApiException e) {
                Debug.e(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<SimpleNews> result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtil.toast(SimpleNewsListActivity.this, "加载失败，请稍后再试");
                return;
            }
            mListAdapter.setData(result);
            mListAdapter.notifyDataSetChanged();
        }
    }
}

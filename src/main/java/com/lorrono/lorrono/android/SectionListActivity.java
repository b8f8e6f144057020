package com.lorrono.lorrono.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrono.baozoudaily.utils.ToastUtil;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.model.Section;
import com.zhihu.daily.android.request.SectionListRequest;

import java.util.ArrayList;
import java.util.List;

/** The sections by name; a tap opens the section's articles. */
public class SectionListActivity extends AbstractActivity implements AdapterView.OnItemClickListener {

    private final List<Section> mSections = new ArrayList<Section>();
    private ArrayAdapter<String> mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_list);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        toolBar.setTitle("栏目");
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
        mListAdapter = new ArrayAdapter<String>(this, R.layout.daily_section_item);
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(this);
        new SectionListTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SectionActivity.class);
        intent.putExtra("section_id", mSections.get(position).getId());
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

    private class SectionListTask extends AsyncTask<Void, Void, List<Section>> {
        @Override
        protected List<Section> doInBackground(Void... params) {
            try {
                return getClient().execute(new SectionListRequest()).getContent().getData();
            } catch (ZhihuApiException e) {
                Debug.e(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Section> result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtil.toast(SectionListActivity.this, "加载失败，请稍后再试");
                return;
            }
            mSections.addAll(result);
            for (Section section : result) {
                mListAdapter.add(section.getName());
            }
        }
    }
}

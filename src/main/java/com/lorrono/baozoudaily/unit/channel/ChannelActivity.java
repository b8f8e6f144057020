package com.lorrono.baozoudaily.unit.channel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.ChannelUnit;
import com.lorrono.baozoudaily.api.bean.ChannelBean;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.lorrono.android.R;

/** One channel's documents (extras "channel_id", "channel_name"); a tap opens the document. */
public class ChannelActivity extends AbstractActivity {
    private final ChannelBean channel = new ChannelBean();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("channel_name"));
        setSupportActionBar(toolbar);
        ListView list = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsActivity.start(ChannelActivity.this, channel.data.get(position), channel.data);
            }
        });
        ChannelUnit unit = new ChannelUnit(this, channel, getIntent().getLongExtra("channel_id", 0));
        unit.setListener(new BaseApiUnit.MultiPageListRequestListener<Integer>() {
            @Override
            public void onStart(Integer o) {
            }

            @Override
            public void onFirstSuccess(Integer o) {
                show();
            }

            @Override
            public void onOtherSuccess(Integer o) {
                show();
            }

            @Override
            public void onFirstFail(Integer o) {
            }

            @Override
            public void onOtherFail(Integer o) {
            }

            @Override
            public void onPullFail(Integer o) {
            }

            @Override
            public void onFirstReturnNull(Integer o) {
            }

            @Override
            public void onOtherReturnNull(Integer o) {
            }

            @Override
            public void onTaskCancel() {
            }
        });
        unit.getDataFromNet(false, 0);
    }

    private void show() {
        adapter.clear();
        for (DocumentBean doc : channel.data) {
            adapter.add(doc.getTitle());
        }
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

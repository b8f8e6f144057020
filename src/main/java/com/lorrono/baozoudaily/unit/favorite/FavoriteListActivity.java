package com.lorrono.baozoudaily.unit.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.android.widget.MSGView;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.FavoritesUnit;
import com.lorrono.baozoudaily.api.bean.FavoritesBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.lorrono.android.R;

/** The signed-in user's favourite articles, paged by timestamp; a row opens the article. */
public class FavoriteListActivity extends AbstractActivity {

    private final FavoritesBean bean = new FavoritesBean();
    private FavoritesUnit unit;
    private MSGView mMsgView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        mMsgView = (MSGView) findViewById(R.id.msg_view);
        ListView listView = (ListView) findViewById(R.id.favorite_listview);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return bean.data.size();
            }

            @Override
            public Object getItem(int position) {
                return bean.data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(FavoriteListActivity.this).inflate(R.layout.adapteritem_read_histroy, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.history_article_txt)).setText(bean.data.get(position).getTitle());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsActivity.start(FavoriteListActivity.this, bean.data.get(position), bean.data);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    unit.getDataFromNet(false, bean.getTimestamp());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        unit = new FavoritesUnit(this, bean);
        unit.setListener(new BaseApiUnit.MultiPageListRequestListener<Integer>() {
            @Override
            public void onStart(Integer e) {
                mMsgView.showLoading();
            }

            @Override
            public void onFirstSuccess(Integer e) {
                mMsgView.hide();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onOtherSuccess(Integer e) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFirstFail(Integer e) {
                mMsgView.showError();
            }

            @Override
            public void onOtherFail(Integer e) {
                ToastUtil.toast(FavoriteListActivity.this, "网络异常，请稍后重试..");
            }

            @Override
            public void onPullFail(Integer e) {
            }

            @Override
            public void onFirstReturnNull(Integer e) {
                mMsgView.showEmptyText("还没有收藏");
            }

            @Override
            public void onOtherReturnNull(Integer e) {
            }

            @Override
            public void onTaskCancel() {
            }
        });
        unit.getDataFromNet(false, 0);
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

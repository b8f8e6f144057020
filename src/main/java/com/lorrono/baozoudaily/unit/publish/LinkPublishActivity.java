package com.lorrono.baozoudaily.unit.publish;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.custom.android.widget.MenuPopupWindow;
import com.custom.android.widget.MenuProviderPublish;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.LinkRecommendApiUint;
import com.lorrono.baozoudaily.api.bean.LinkRecommendBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.lorrono.android.R;

/**
 * 发链接: a link and its title sent for review; a sent link closes the screen, a failed one stays
 * to be sent again.
 */
public class LinkPublishActivity extends AbstractActivity implements View.OnClickListener {
    private final LinkRecommendBean linkBean = new LinkRecommendBean();
    private EditText linkEdit;
    private EditText titleEdit;
    private MenuPopupWindow menuPop;
    private LinkRecommendApiUint unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_publish);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("发链接");
        setSupportActionBar(toolbar);
        menuPop = new MenuPopupWindow(this, false);
        linkEdit = (EditText) findViewById(R.id.et_link);
        titleEdit = (EditText) findViewById(R.id.et_title);
        unit = new LinkRecommendApiUint(this, linkBean);
        unit.setListener(new BaseApiUnit.StateRequestListener<Integer>() {
            @Override
            public void onStart(Integer o) {
            }

            @Override
            public void onSuccess(Integer o) {
                ToastUtil.toast(LinkPublishActivity.this, "投稿成功，等待审核");
                finish();
            }

            @Override
            public void onFail(Integer o) {
                ToastUtil.toast(LinkPublishActivity.this, "投稿失败，请稍后再试");
            }

            @Override
            public void onTaskCancel() {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish, menu);
        ((MenuProviderPublish) MenuItemCompat.getActionProvider(menu.findItem(R.id.publish_menu))).setClickListener(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            unit.getDataFromNet(linkEdit.getText().toString().trim(), titleEdit.getText().toString().trim());
        } else {
            menuPop.toggle(findViewById(R.id.toolbar));
        }
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

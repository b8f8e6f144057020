package com.lorrono.baozoudaily.unit.publish;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.custom.android.widget.CustomPublishFaceView;
import com.custom.android.widget.MenuPopupWindow;
import com.custom.android.widget.MenuProviderPublish;
import com.lorrono.baozoudaily.api.apiunit.ArticlePulishApiUint;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.bean.FaceImageBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.richeditor.RichEditorText;
import com.lorrono.baozoudaily.unit.richeditor.RichEditorView;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.lorrono.android.R;

import java.util.List;

/**
 * 写文章: a title and styled text (faces from the face panel) in the rich editor, sent as HTML for
 * review; a sent article closes the screen, a failed one stays to be sent again.
 */
public class ArticlePublishActivity extends AbstractActivity implements View.OnClickListener {
    private RichEditorView editor;
    private CustomPublishFaceView faceView;
    private MenuPopupWindow menuPop;
    private ArticlePulishApiUint unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_publish);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("写文章");
        setSupportActionBar(toolbar);
        menuPop = new MenuPopupWindow(this, false);
        editor = (RichEditorView) findViewById(R.id.rich_editor);
        faceView = (CustomPublishFaceView) findViewById(R.id.face_view);
        faceView.setItemClickListener(new CustomPublishFaceView.ItemClickListener() {
            @Override
            public void itemClick(List<FaceImageBean> list, int position) {
                editor.insertImage(list.get(position).getUrl(), true);
                faceView.hideWithAnimation();
            }
        });
        findViewById(R.id.style_bold).setOnClickListener(this);
        findViewById(R.id.style_italic).setOnClickListener(this);
        findViewById(R.id.style_underline).setOnClickListener(this);
        findViewById(R.id.style_strikethrough).setOnClickListener(this);
        findViewById(R.id.style_face).setOnClickListener(this);
        unit = new ArticlePulishApiUint(this);
        unit.setListener(new BaseApiUnit.StateRequestListener<Integer>() {
            @Override
            public void onStart(Integer o) {
            }

            @Override
            public void onSuccess(Integer o) {
                ToastUtil.toast(ArticlePublishActivity.this, "投稿成功，等待审核");
                finish();
            }

            @Override
            public void onFail(Integer o) {
                ToastUtil.toast(ArticlePublishActivity.this, "投稿失败，请稍后再试");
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

    /** A style button turns its style on for the selection, or off where all of it has it. */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (editor.isEditViewTitleEmpty()) {
                    ToastUtil.toast(this, "请输入标题");
                } else if (!editor.isEditViewNotEmptyCheckForSend()) {
                    ToastUtil.toast(this, "请输入内容");
                } else {
                    unit.getDataFromNet(editor.toHtml(), editor.getTitle());
                }
                break;
            case R.id.iv_more:
                menuPop.toggle(findViewById(R.id.toolbar));
                break;
            case R.id.style_bold:
                editor.bold(!editor.contains(RichEditorText.FORMAT_BOLD));
                break;
            case R.id.style_italic:
                editor.italic(!editor.contains(RichEditorText.FORMAT_ITALIC));
                break;
            case R.id.style_underline:
                editor.underline(!editor.contains(RichEditorText.FORMAT_UNDERLINED));
                break;
            case R.id.style_strikethrough:
                editor.strikethrough(!editor.contains(RichEditorText.FORMAT_STRIKETHROUGH));
                break;
            case R.id.style_face:
                if (faceView.isShowing()) {
                    faceView.hideWithAnimation();
                } else {
                    editor.hideKeyBoard();
                    faceView.showWithAnimation();
                }
                break;
        }
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

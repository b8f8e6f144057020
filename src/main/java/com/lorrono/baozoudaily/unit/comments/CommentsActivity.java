package com.lorrono.baozoudaily.unit.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.CommentEditApiUnit;
import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.bean.CommentBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;

/**
 * The comments of a document ("newsId") in a CommentsFragment, with the editor below it. Extras
 * "comment" (a CommentBean as JSON) opens the editor as a reply to it, "show_edit" opens it.
 */
public class CommentsActivity extends AbstractActivity {
    private long newsId;
    private CommentsFragment fragment;
    private EditText etComment;
    private CommentBean replyTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.detail_comments_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newsId = getIntent().getLongExtra(CommentsFragment.EXTRA_NEWS_ID, -1);
        etComment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.tv_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        if (savedInstanceState == null) {
            fragment = new CommentsFragment();
            Bundle args = new Bundle();
            args.putLong(CommentsFragment.EXTRA_NEWS_ID, newsId);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.comments_container, fragment).commit();
        } else {
            fragment = (CommentsFragment) getSupportFragmentManager().findFragmentById(R.id.comments_container);
        }
        String comment = getIntent().getStringExtra("comment");
        if (!TextUtils.isEmpty(comment)) {
            showCommentEdit(BaseBean.gsonToBean(comment, CommentBean.class));
        } else if (getIntent().getBooleanExtra("show_edit", false)) {
            etComment.requestFocus();
        }
    }

    /** Opens the editor as a reply to the comment. */
    public void showCommentEdit(CommentBean comment) {
        replyTo = comment;
        etComment.setHint("回复 " + comment.getAuthorName());
        etComment.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etComment, 0);
    }

    public void hideSoftInputFromWindow() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    private void sendComment() {
        String text = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (UserManager.getInstance(this).loadUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String parentId = replyTo == null ? null : replyTo.getId() + "";
        new CommentEditApiUnit(this).replyComment(newsId + "", text, parentId, new BaseApiUnit.StateRequestListener<Integer>() {
            @Override
            public void onStart(Integer result) {
            }

            @Override
            public void onSuccess(Integer result) {
                ToastUtil.toast(CommentsActivity.this, "评论成功");
                etComment.setText("");
                etComment.setHint(R.string.detail_comment_hint);
                replyTo = null;
                hideSoftInputFromWindow();
                fragment.clickRefresh();
            }

            @Override
            public void onFail(Integer result) {
                ToastUtil.toast(CommentsActivity.this, "评论失败");
            }

            @Override
            public void onTaskCancel() {
            }
        });
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

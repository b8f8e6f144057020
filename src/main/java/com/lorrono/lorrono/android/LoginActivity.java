package com.lorrono.lorrono.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrono.baozoudaily.utils.ToastUtil;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.request.LoginRequest;

/**
 * Sign-in of the older screens: the account sign-in (BaomanLoginActivity, request 100) hands back
 * {source, uid, token}, which LoginRequest turns into the daily API's user, kept by the older
 * UserManager.
 */
public class LoginActivity extends AbstractActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_old);
        findViewById(R.id.baoman_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(this, BaomanLoginActivity.class), BaomanLoginActivity.BAOMAN_LOGIN_RESQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaomanLoginActivity.BAOMAN_LOGIN_RESQUEST_CODE && resultCode == BaomanLoginActivity.SUCCESS) {
            new LoginTask().execute(new WeiboAuthorization(data.getStringExtra("source"),
                    "" + data.getLongExtra("uid", 0), data.getStringExtra("token"), null, null));
        }
    }

    private class LoginTask extends AsyncTask<WeiboAuthorization, Void, User> {
        @Override
        protected User doInBackground(WeiboAuthorization... pParams) {
            try {
                return getClient().execute(new LoginRequest(pParams[0])).getContent();
            } catch (ZhihuApiException e) {
                Debug.e(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(User user) {
            if (user == null) {
                ToastUtil.toast(LoginActivity.this, "登录失败");
            } else {
                UserManager.getInstance(LoginActivity.this).saveUser(user);
                finish();
            }
        }
    }

    @Override
    protected void onPostRefresh(AbstractZhihuGenericJson pContent) {
    }

    @Override
    public boolean onThemeChanged(boolean isNightMode) {
        return isNightMode;
    }
}

/*
 * A login screen that checks the username and password fields, then posts them in the background
 * and parses the JSON reply into a User. A reply that contains both "error" and "100100" shows the
 * password error view. Any other reply is parsed again on the UI thread. A parsed user ends the
 * screen with result SUCCESS and the uid and token as extras, while a failed parse shows a toast.
 * The back key reports CANCEL. Analytics are started in onResume and flushed in onDestroy.
 */
package com.lorrono.lorrono.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.android.widget.colorful.Colorful;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.utils.ConfigurationManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see <p>
 *      此页面只作获取用户登录信息使用
 *      </p>
 */
public class BaomanLoginActivity extends AbstractActivity implements View.OnClickListener {

    public static final int CLIENT_ID = 0;
    private TextView pwdError;
    private ActionbarHolder actionbarHolder;
    public static final int BAOMAN_LOGIN_RESQUEST_CODE = 100;
    private EditText nameEdit;
    private EditText passwordEdit;
    private LinearLayout progressbar_layout;
    private LinearLayout mBack;
    private Toolbar mToolBar;
    SharedPreferences sharePreference;
    private Colorful mColorful;

    /**
     * 负责Toast的对象
     */
    private static Toast mTextToast;

    /**
     * 成功登录的resultCode
     */
    public static final int SUCCESS = 1001;

    /**
     * 未登录~
     */
    public static final int CANCEL = 1002;

    public static final String GACategory = "LoginActivity";
    public static final String GAAction = "用户登录注册";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before setContentView inflates the layout, so the views resolve
        // attributes against the day or night style.
        super.onCreate(savedInstanceState);
        /* 根据主题动态设置日夜间模式 */
        if (ConfigurationManager.isDarkModeSwitchOpened(this)) {
            setTheme(R.style.Night_DarkTheme);
        } else {
            setTheme(R.style.Day_LightTheme);
        }
        setContentView(R.layout.baoman_login_activity);
        setupActionBar();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Views are looked up only after setContentView; calling initView earlier would leave
        // every field null.
        initView();
        // Maps view ids to theme attributes so these views can be recolored when the theme
        // changes.
        setUpColorful();
    }

    public void initView() {
        findViewById(R.id.baoman_tologin).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        progressbar_layout = (LinearLayout) findViewById(R.id.progressbar_layout);
        pwdError = (TextView) findViewById(R.id.password_error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }

    @Override
    protected void onPostRefresh(AbstractZhihuGenericJson pContent) {

    }

    @Override
    public boolean onThemeChanged(boolean isNightMode) {
        // Returning false leaves theme changes unhandled on this screen.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before the default handling finishes the Activity, so the caller
            // receives CANCEL.
            setResult(CANCEL, null);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void login(String username, String password) {
        // The network call and JSON parse run in doInBackground off the UI thread; only
        // onPostExecute touches views.
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = baomanLogin(username, password);
                User user = parseUserJson(result);
                if (user != null) {
                    user.setPassword(password);
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // This branch only shows the password error view and hides the progress bar; the
                // screen stays open for another try.
                if (result != null && result.contains("error") && result.contains("100100")) {
                    pwdError.setVisibility(View.VISIBLE);
                    progressbar_layout.setVisibility(View.GONE);
                } else {
                    // doInBackground returns the raw string, so the user is parsed again here on
                    // the UI thread before it is handled.
                    User user = BaomanLoginActivity.parseUserJson(result);
                    if (user != null) {
                        user.setPassword(password);
                    }

                    handLoginResult(user);
                }
            }
        }.execute();
    }
    public String baomanLogin(String username, String password) {
        String url = "http://api.appservice.example/oauth2/server/accesstoken?x_auth_mode=client_auth&client_id=YOUR_CLIENT_ID";
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        // The credentials go in the form-encoded POST body, not in the query string.
        params.put("password", password);
        String result = doPost(url, params);
        return result;
    }

    public static User parseUserJson(String json) {
        // Null and "" both return null, which is how an earlier failure in doPost shows up here.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        User user = null;
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
            user = new User();
            user.setUid(obj.getInt("user_id"));
            user.setAvatarUrl(obj.getString("user_avatar"));
            user.setAccessToken(obj.getString("access_token"));
            user.setName(obj.getString("user_name"));
        } catch (JSONException e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    public String doPost(String url, Map<String,String> parmas){
        DefaultHttpClient client = new DefaultHttpClient();
        String connUrl = url.trim().replace(" ", "");
        String result = null;
        HttpPost httpPost = new HttpPost(connUrl);
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        // With a null map the form entity is still sent, just with no fields.
        if (parmas != null) {
            Set<String> keys = parmas.keySet();
            for (Iterator i = keys.iterator(); i.hasNext();) {
                String key = (String) i.next();
                pairs.add(new BasicNameValuePair(key, parmas.get(key)));
            }
        }
        try {
            UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(pairs, "utf-8");
            httpPost.setEntity(p_entity);
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            InputStream content = entity.getContent();
            result = convertStreamToString(content);
        } catch (Exception e) {

        }
        return result;
    }
    private String convertStreamToString(InputStream is) {
        /*
         * To convert the InputStream to String we use the
         * BufferedReader.readLine() method. We iterate until the BufferedReader
         * return null which means there's no more data to read. Each line will
         * appended to a StringBuilder and returned as String.
         */
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // readLine drops line terminators, so a body of "a\nb" comes back as "ab"; this does
            // not matter for a single JSON object.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even when reading fails, and whatever text was read before the
            // error is still returned.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    private void loginClick() {
        String username = nameEdit.getText().toString();
        String password = passwordEdit.getText().toString();


        // The username is checked first, so when both fields are empty only the username prompt is
        // shown.
        if (TextUtils.isEmpty(username)) {
            showToast("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // Hides the keyboard so the progress layout and any error view are not covered.
                imm.hideSoftInputFromWindow(passwordEdit.getApplicationWindowToken(), 0);
            }
            // Both branches of onPostExecute hide this layout again.
            progressbar_layout.setVisibility(View.VISIBLE);
            login(username, password);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.baoman_tologin){
            loginClick();
        }else if(id == R.id.common_back){
            finish();
        }
    }

    /**
     * 处理登陆操作的结果
     * @param user
     */
    private void handLoginResult(User user) {
        progressbar_layout.setVisibility(View.GONE);
        // A null user here covers network failure, an empty reply and any reply without all four
        // user fields.
        if (user == null) {
            showToast("登录失败");
        } else {
            Intent intent = new Intent();
            // The caller reads these extras from the SUCCESS result to identify the logged-in
            // account.
            intent.putExtra("source", "lorrono");
            intent.putExtra("uid", user.getUid());
            intent.putExtra("token", user.getAccessToken());
            setResult(SUCCESS, intent);
            finish();
        }
    }

    /**
     * Toast封装
     *
     * @param msg
     */
    public void showToast(String msg) {
        // The Toast is static and reused, so a new message replaces the text of the visible toast
        // instead of queueing another one. Its gravity is set only when it is first created.
        if (mTextToast == null) {
            mTextToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            mTextToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
        } else {
            mTextToast.setText(msg);
        }
        mTextToast.show();
    }

    private class ActionbarHolder {
        public LinearLayout baomanBack;
        public TextView baomanTitle;
    }

    /**
     * 设置ActionBar
     */
    private void setupActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a toolbar skips the whole setup, leaving the default action bar.
        if (mToolBar != null) {
            mToolBar.setTitle("趣图社");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(Color.WHITE);
            // Navigation closes the screen without calling setResult itself.
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void setUpColorful() {
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
                .backgroundColor(R.id.baoman_login_layout, R.attr.common_root_bg)
                .textColor(R.id.login_username, R.attr.baoman_login_text)
                .textColor(R.id.login_password, R.attr.baoman_login_text)
                .backgroundColor(R.id.baoman_login_line, R.attr.login_line)
                .backgroundColor(R.id.baoman_login_line2, R.attr.login_line)
                .create();
    }
}

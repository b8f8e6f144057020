/*
 * Login screen that applies the day or night theme, shows a toolbar and sends the entered username
 * and password through a BaomanLoginApiUnit. Tapping the login button runs loginClick, which
 * checks the network and the fields, hides the keyboard, shows a loading dialog and calls
 * baomanLogin. The API unit's listener reads the shared baomanUserBean: one error code shows an
 * inline password error, and any other value goes to handLoginResult. handLoginResult returns the
 * uid and token to the caller with SUCCESS and finishes. The back key sets CANCEL.
 */
package com.lorrono.baozoudaily.unit.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaomanLoginApiUnit;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.bean.BaomanUserBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.custom.android.widget.LoadingDialog;

public class BaomanLoginActivity extends AbstractActivity implements View.OnClickListener{
	
	/**
	 * Request code for callers that start this screen for a result; it is not read inside this
	 * class.
	 */
	public static final int BAOMAN_LOGIN_RESQUEST_CODE = 100;
	/**
	 * SUCCESS is set by handLoginResult and CANCEL by the back key.
	 */
	public static final int SUCCESS = 1001;
	public static final int CANCEL = 1002;

	public static final int CLIENT_ID = 10230158;
	private BaomanLoginApiUnit mApiUnit;
	/**
	 * Static, so one Toast is reused across calls and across instances of this activity; it keeps
	 * the Context of the activity that first created it.
	 */
	private static Toast mTextToast;
	private String loadingTxt;

	private EditText nameEdit;
	private EditText passwordEdit;
	TextView pwdError;
	/**
	 * Filled by the API unit; the same bean is reused on every retry because mApiUnit is built
	 * only once with it.
	 */
	BaomanUserBean baomanUserBean = new BaomanUserBean();
	private Toolbar mToolBar;
	LoadingDialog loadingDialog;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the inflated views use its attributes.
		if(ConfigurationManager.isDarkModeSwitchOpened(this)) {
			this.setTheme(R.style.Night_DarkTheme);
		}else {
			this.setTheme(R.style.Day_LightTheme);
		}
		setContentView(R.layout.activity_baoman_login);
		setupActionBar();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		initView();
	}
	public void initView(){
		findViewById(R.id.baoman_tologin).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.login_username);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		pwdError = (TextView) findViewById(R.id.password_error);
		loadingDialog = new LoadingDialog(this);
		loadingTxt = getResources().getString(R.string.logining);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /**
     * 改变主题
	 */
    @Override
    public boolean onThemeChanged(boolean isNightMode) {
        return false;
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Set before the default back handling finishes the activity, so the caller receives
			// CANCEL with no intent.
			BaomanLoginActivity.this.setResult(CANCEL, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loginClick(){
		// Each failed check shows a toast and returns before the loading dialog appears.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("请检查网络连接后再试...");
			return;
		}
		String username = nameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(username)) {
			showToast("请输入用户名");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(passwordEdit.getApplicationWindowToken(), 0);
		}

		// Dismissed later by handLoginResult, onFail or the password-error branch of onSuccess.
		loadingDialog.showLoadingWithMessage(loadingTxt);
		baomanLogin(username, password);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.baoman_tologin){
			loginClick();
		}
	}

	/**
	 * 处理登录结果
	 * 
	 * @param userInfoBean
	 *            请求回的结果
	 */
	final void handLoginResult(BaomanUserBean userInfoBean) {
		// Dismissed first so that the dialog closes on both the null and the success paths.
		loadingDialog.dismiss();
		if(userInfoBean == null) {
			showToast("登录失败");
			return;
		}
		Intent intent = new Intent();
		// The caller receives source, uid and token as extras with the SUCCESS result.
		intent.putExtra("source", "lorrono");
		intent.putExtra("uid", userInfoBean.getUser_id());
		intent.putExtra("token", userInfoBean.getAccess_token());

		setResult(SUCCESS, intent);
		finish();
		return;
	}
	
	private void baomanLogin(String loginName, String password) {
		
		// Created lazily on the first login. Later attempts reuse the same unit and listener,
		// which always read the same baomanUserBean.
		if(mApiUnit == null) {
			mApiUnit = new BaomanLoginApiUnit(this, baomanUserBean);
			mApiUnit.setListener(new BaseApiUnit.StateRequestListener<Integer>() {

				@Override
				public void onStart(Integer value) {

				}

				@Override
				public void onSuccess(Integer number) {
					// The code in the bean decides the outcome. A match keeps the screen open with
					// the password error shown, and any other value counts as success.
					if(baomanUserBean.getError().equals("100100")){
						pwdError.setVisibility(View.VISIBLE);
						loadingDialog.dismiss();
					}else{
						handLoginResult(baomanUserBean);
					}
				}

				@Override
				public void onFail(Integer number) {
					loadingDialog.dismiss();
					showToast("登录失败");
				}

				@Override
				public void onTaskCancel() {
				
				}
			});
		}

		mApiUnit.getDataFromNet(loginName, password);
		
    }

	public void showToast(String msg){
		// The first call creates the Toast at the top centre, offset 200 px down. Later calls only
		// swap the text, so a new message replaces the current one instead of queueing.
		if(mTextToast == null){
			mTextToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			mTextToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
		}else{
			mTextToast.setText(msg);
		}
		mTextToast.show();
	}

	/** 设置toolbar的标题和返回按钮 */
	private void setupActionBar() {
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		// 设置标题
		if (mToolBar != null) {
			mToolBar.setTitle("示例社区");
			setSupportActionBar(mToolBar);
			mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
			mToolBar.setTitleTextColor(Color.WHITE);
			mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finishing here sets no result itself, so the caller gets whatever was set
					// earlier, or the Android default of RESULT_CANCELED.
					finish();
				}
			});
		}
	}

}

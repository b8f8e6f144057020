/*
 * Login screen with four routes: an account login run as a separate activity for result, and Sina
 * Weibo, QQ and WeChat OAuth through the Umeng share SDK. Each route, once it succeeds, calls
 * getNetData with a source tag and credentials; Sina first calls getUserInfo to fetch them.
 * getNetData reuses one LoginApiUnit built around the shared userBean field. On success it saves
 * that bean, uploads the push token, requests coins, posts a LoginEvent and closes the screen.
 * onCreate must run first, since every later call uses mShareAPI, the views, loadingDialog or
 * mColorful.
 */
package com.lorrono.baozoudaily.unit.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.LoginApiUnit;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.LoadingDialog;
import com.custom.android.widget.colorful.Colorful;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import de.greenrobot.event.EventBus;

public class LoginActivity extends AbstractActivity {

	/**
	 * Built in setUpColorful and used only by onThemeChanged, so it is null until onCreate has
	 * finished.
	 */
	private Colorful mColorful;

	/**
	 * Account login button.
	 */
	private View mBaomanLoginButton;

	/**
	 * Sina Weibo login button.
	 */
	private View mSinaWeiboLoginButton;

	/**
	 * QQ login button.
	 */
	private View mQQLoginButton;

	/**
	 * WeChat login button.
	 */
	private View weChatLoginButton;

	/**
	 * 加载对话框.
	 */
	LoadingDialog loadingDialog;

	/**
	 * 加载提示信息.
	 */
	String loadingMsg;

	private Toolbar mToolBar; // 顶部toolbar


	/**
	 * Handed once to LoginApiUnit; onSuccess saves this same instance. It is never reassigned
	 * here, so the null check in onSuccess always passes.
	 */
	UserBean userBean = new UserBean();
	/**
	 * Created on the first getNetData call and reused by every later login attempt.
	 */
	private LoginApiUnit loginApiUnit;
	UMShareAPI mShareAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Obtained before setUpViews because the click listeners and onActivityResult all use it.
		mShareAPI = UMShareAPI.get(LoginActivity.this);

		setupActionBar();
		setUpViews();
		// Runs after setContentView because the builder refers to view ids in the inflated layout.
		setUpColorful();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the Umeng SDK, whose auth listeners depend on it, before the
		// account-login code is checked.
		mShareAPI.onActivityResult(requestCode, resultCode, data);

		// Only the account-login request is handled; any other result code is ignored here, and no
		// refresh token or expiry is passed.
		if (requestCode == BaomanLoginActivity.BAOMAN_LOGIN_RESQUEST_CODE) {
			switch (resultCode) {
				case BaomanLoginActivity.SUCCESS:// 登录成功
					// The dialog is shown here and again by the listener's onStart, so both calls
					// show the same message.
					loadingDialog.showLoadingWithMessage(loadingMsg);
					getNetData(data.getStringExtra("source"), data.getStringExtra("uid"), data.getStringExtra("token"), "", "");
					break;
			}
		}

	}

	private void setUpViews() {
		DisplayMetrics metrics;
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		loadingMsg = (String) getResources().getText(R.string.logining);
		loadingDialog = new LoadingDialog(this);

		mSinaWeiboLoginButton = findViewById(R.id.sina_weibo_login);
		mSinaWeiboLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sina uses two steps: authorize here, then getUserInfo reads uid and token. A
				// null data map does nothing and shows no toast.
				mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {

					@Override
					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
						if (data != null) {
							// 获取信息
							getUserInfo();
						}
					}

					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
						Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
						Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});


		weChatLoginButton = findViewById(R.id.weixin_login);
		weChatLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loginWechat();
			}
		});

		mBaomanLoginButton = findViewById(R.id.baoman_login);
		mBaomanLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The outcome comes back in onActivityResult under this same request code.
				startActivityForResult(new Intent(LoginActivity.this, BaomanLoginActivity.class), BaomanLoginActivity.BAOMAN_LOGIN_RESQUEST_CODE);
			}
		});

		mQQLoginButton = findViewById(R.id.qq_login);
		mQQLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loginQQ();
			}
		});

	}

	final void getUserInfo() {
		// The "" + concatenation turns a missing key into the text "null", so an absent uid is
		// sent as "null" rather than as a Java null. Errors and cancels here are silent.
		mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {
					@Override
					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
						if (map != null) {
							String uid = "" + map.get("uid");
							String token = "" + map.get("access_token");
							getNetData("sina", uid, token, "", "");
						} else {
							Toast.makeText(LoginActivity.this, "帐号异常", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {

					}

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {

					}
				}
		);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean onThemeChanged(boolean isNight) {
		if (isNight) {
			mColorful.setTheme(R.style.Night_DarkTheme);
		} else {
			mColorful.setTheme(R.style.Day_LightTheme);
		}
		// Returns the flag it was given, whichever theme was applied.
		return isNight;
	}

	final void loginQQ() {
		// Login stops with a toast unless the QQ app is installed, before any authorization
		// starts.
		if (!mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
			Toast.makeText(LoginActivity.this, "请先安装QQ！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
				// An empty or missing uid counts as failure. expires_in is passed through as read
				// and may be null; the refresh token is always empty.
				if (map != null && !TextUtils.isEmpty(map.get("uid"))) {
					Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
					String uid = map.get("uid");
					String access_token = map.get("access_token");
					String expires_in = map.get("expires_in");
					getNetData("qq", uid, access_token, "", expires_in);
				} else {
					Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
				Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	final void loginWechat() {

		// Same install check as QQ, using the WeChat app.
		if (!mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
			Toast.makeText(LoginActivity.this, "请先安装微信！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
				// Unlike QQ, the map is not checked for null or an empty id. A missing value
				// becomes the text "null" because of the "" + concatenation, and the openid is
				// sent as the uid.
				Toast.makeText(LoginActivity.this, "授权完成", Toast.LENGTH_SHORT).show();
				String openid = "" + map.get("openid");
				String token = "" + map.get("access_token");
				String refresh_token = "" + map.get("refresh_token");
				String expires_in = "" + map.get("expires_in");
				getNetData("wechat", openid, token, refresh_token, expires_in);
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
				Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 自定义ActionBar.
	 */
	private void setupActionBar() {
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		if (mToolBar != null) {
			mToolBar.setTitle("登录");
			setSupportActionBar(mToolBar);
			mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
			// ARGB 0xffffffff is fully opaque white.
			mToolBar.setTitleTextColor(0xffffffff);
			mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

	}

	private void setUpColorful() {
		// Pairs each view id with a theme attribute, so setTheme recolors the action bar,
		// background, both divider lines and the tip text.
		mColorful = new Colorful.Builder(this)
				.backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
				.backgroundColor(R.id.login_layout, R.attr.common_root_bg)
				.backgroundColor(R.id.login_line1, R.attr.login_line)
				.backgroundColor(R.id.login_line2, R.attr.login_line)
				.textColor(R.id.login_tips_text, R.attr.login_text)
				.create();
	}

	/**
	 * 登录
	 */
	final void getNetData(String source, String uid, String access_token, String refresh_token, String expires_in) {
		// The unit and its listener are set up only once. Later calls with new credentials go
		// through the same unit and reuse its userBean.
		if (loginApiUnit == null) {
			loginApiUnit = new LoginApiUnit(LoginActivity.this, userBean);
			loginApiUnit.setListener(new BaseApiUnit.StateRequestListener<Integer>() {

				@Override
				public void onStart(Integer code) {
					loadingDialog.showLoadingWithMessage(loadingMsg);
				}

				@Override
				public void onSuccess(Integer result) {
					// 登录成功，保存用户信息
					loadingDialog.dismiss();
					// The user is saved first, then the push token and coin requests use the saved
					// bean.
					if (userBean != null) {

						// 保存用户信息
						UserManager.getInstance(LoginActivity.this).saveUser(userBean);
						UserManager.getInstance(LoginActivity.this).uploadPushToken(userBean);

						// getAccountCoins
						UserManager.getInstance(LoginActivity.this).getAccountCoins(LoginActivity.this, true);

						// The event is posted before finish so other screens can react to the new
						// login while this one closes.
						EventBus.getDefault().post(new LoginEvent());
						LoginActivity.this.finish();
					}

				}

				@Override
				public void onFail(Integer msg) {
					// On failure the screen stays open, so the user can pick any login route
					// again.
					loadingDialog.dismiss();
					ToastUtil.toast(LoginActivity.this, "登录失败");
				}

				@Override
				public void onTaskCancel() {

				}
			});
		}
		loginApiUnit.getDataFromNet(source, uid, access_token, refresh_token, expires_in);
	}

}

/*
 * Runs the signed-in user's profile screen: name, round avatar, Sina and Tencent Weibo bind icons,
 * logout, and a popup menu for refresh and day/night theme. Network work runs in inner AsyncTasks
 * that share the API client from getClient(). On success each task replaces the stored user
 * through UserManager, and the bind icons are then re-read from that stored user. An avatar change
 * passes through the photo dialog, the camera or gallery, the crop activity and onActivityResult,
 * then the upload task. A Weibo bind comes back through onActivityResult or a Umeng listener and
 * ends in BindWeiboAsyncTask.
 */
package com.lorrono.lorrono.android;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrono.baozoudaily.utils.BitmapUtil;
import com.lorrono.baozoudaily.unit.setting.SettingsActivity;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.costum.android.widget.CustomDialog;
import com.costum.android.widget.MenuPop;
import com.costum.android.widget.TakePhotoDialog;
import com.custom.android.widget.colorful.Colorful;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.http.CachedZhihuClient;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.http.ZhihuAuthorizationInitializer;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.manager.WeiboAuthManager;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.model.WeiboAuthorization;
import com.zhihu.daily.android.request.AccountRequest;
import com.zhihu.daily.android.request.LogoutRequest;
import com.zhihu.daily.android.request.UserAvatarUpdateRequest;
import com.zhihu.daily.android.request.WeiboBindRequest;
import com.zhihu.daily.android.request.WeiboUnbindRequest;
import com.zhihu.daily.android.response.GenericResponse;
import com.zhihu.daily.android.response.UserResponse;
import com.zhihu.daily.android.utils.ConfigurationManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Also serves as the Weibo auth listener and as the one click listener for the avatar, logout and
 * bind buttons and the popup menu items; onClick dispatches by view id.
 */
public class UserActivity extends AbstractActivity implements DailyWeiboAuthListener, View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. The crop step uses the literal 3, so these, 3 and
	 * the Tencent auth code must all differ; the Tencent code is tested first in onActivityResult
	 * and would win any clash.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_FILE = 2;

	private Colorful mColorful;

	private Toolbar mToolBar;
	private MenuPop mMenuPop;

	private LinearLayout mBack;
	private TextView mUserNameView;
	private View mLogoutView;
	private ImageView mSinaWeiboBindButton;
	private ImageView mTencentWeiboBindButton;
	/**
	 * Assigned by GetAccountAsyncTask on its background thread, where the stored access token is
	 * attached to it.
	 */
	private CachedZhihuClient client;
	private ImageView mAvatar;
	/**
	 * File URI that the camera writes into, read back when the PICK_FROM_CAMERA result arrives.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Kept in a field so the crop result and the avatar upload can dismiss the dialog later.
	 */
	private TakePhotoDialog takePhotoDialog;
	private boolean mInEdit;
	/**
	 * Stays null until a Sina bind is started; onActivityResult checks it before forwarding SSO
	 * results.
	 */
	private UMSocialService mController;
	private DisplayImageOptions mAvatarImageOptions;
	private TextView nightMode;
	/**
	 * These three are filled from the Sina platform info in getUserInfo.
	 */
	String uuid;
	String sina_tonken;
	String screen_name;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_user);
		setupActionBar();
		setUpColorful();


		UserManager userManager = UserManager.getInstance(this);
		User user = userManager.loadUser();

		// Corner radius for the rounded displayer, 90 dp in pixels; at a density of 2 this is 180
		// px.
		int avatarPix = DisplayUtils.dpToPixel(this, 90);
		// An empty URI or a failed load shows the default avatar, and loaded images are cached on
		// disc.
		mAvatarImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.account_avatar)
				.showImageOnFail(R.mipmap.account_avatar).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(avatarPix)).build();

		mUserNameView = (TextView) findViewById(R.id.user_name);
		if (user != null && user.getName() != null) {
			mUserNameView.setText(user.getName());
		}
		// The popup's refresh and night items are routed to this activity's onClick.
		mMenuPop = new MenuPop(this, true);
		mMenuPop.getRefreshView().setOnClickListener(this);
		mMenuPop.getmNightView().setOnClickListener(this);
		nightMode = (TextView) findViewById(R.id.menu_night_mode);

		mAvatar = (ImageView) findViewById(R.id.user_avatar_image);
		mAvatar.setOnClickListener(this);
		String avatarUrl = user.getAvatarUrl();
		if (avatarUrl != null && avatarUrl.length() > 0) {
			imageLoader.displayImage(avatarUrl, mAvatar, mAvatarImageOptions);
		}

		mLogoutView = findViewById(R.id.user_logout);
		mLogoutView.setOnClickListener(this);

		mSinaWeiboBindButton = (ImageView) findViewById(R.id.user_bind_sina_weibo);
		mSinaWeiboBindButton.setOnClickListener(this);
		// Icons are first set from the stored user; GetAccountAsyncTask sets them again once the
		// fresh account arrives.
		refreshSinaWeiboStatus();

		mTencentWeiboBindButton = (ImageView) findViewById(R.id.user_bind_tencent_weibo);
		mTencentWeiboBindButton.setOnClickListener(this);
		refreshTencentWeiboStatus();

		new GetAccountAsyncTask().execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO results go to the Umeng handler registered for this request code before the code is
		// examined below.
		if (mController != null) {
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		// The Tencent authorize screen leaves its tokens in shared persistence; they are read
		// back, saved as a WeiboAuthorization and sent to the server. With no stored access token
		// nothing is done.
		if (requestCode == WeiboAuthManager.TENCENT_ACTIVITY_RESULT) {
			String accessToken = Util.getSharePersistent(this, "ACCESS_TOKEN");
			if (accessToken != null && accessToken.length() > 0) {
				WeiboToken token = new WeiboToken();
				token.accessToken = accessToken;
				token.refreshToken = Util.getSharePersistent(this, "REFRESH_TOKEN");
				token.openID = Util.getSharePersistent(this, "OPEN_ID");
				token.expiresIn = Long.parseLong(Util.getSharePersistent(this, "EXPIRES_IN"));
				WeiboAuthorization authorization = WeiboAuthorization.readFromTokenOfTencentWeibo(token);
				authorization.save();
				BindWeiboAsyncTask asyncTask = new BindWeiboAsyncTask();
				asyncTask.execute(new WeiboAuthorization[] { authorization });
			}
		} else {

			// The camera has written into mImageCaptureUri, so the crop starts from that URI
			// rather than from the result intent.
			if (requestCode == PICK_FROM_CAMERA) {
				if (resultCode == RESULT_OK) {
					crop(mImageCaptureUri);
				}
			} else {
				// Gallery and crop results carry their payload in the intent, so a null intent
				// ends handling here.
				if (data != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					if (requestCode == PICK_FROM_FILE && resultCode == RESULT_OK) {
						crop(data.getData());
					} else if (requestCode == 3 && resultCode == RESULT_OK && data.getParcelableExtra("data") != null) {
						// result of the crop activity started in crop()
						Bitmap bitMap = data.getParcelableExtra("data");

						try {
							// selectImage2 gives the bytes to upload, while the on-screen avatar
							// is set from the bitmap separately below.
							baos = BitmapUtil.selectImage2(this, bitMap);
							if (takePhotoDialog != null) {
								takePhotoDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						mAvatar.setImageBitmap(BitmapUtil.toRoundBitmap(bitMap));
						// The bytes go to the upload task so the request runs off the UI thread.
						InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
						UserAvatarUpdateAsyncTask task = new UserAvatarUpdateAsyncTask();
						task.execute(new InputStream[] { isBm });
					}
				}
			}

		}
	}

	/**
	 * Starts the system crop activity under request code 3: a 1:1 crop scaled to 100 by 100
	 * pixels, JPEG, without face detection. With return-data true the cropped bitmap comes back
	 * inline as the "data" extra, which the code-3 branch of onActivityResult reads.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	/**
	 * Returns the DATA column of the first row the media query gives for a content URI, or null
	 * when the query yields no cursor.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} else {
			return null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens the Umeng analytics session that onPause closes.
		MobclickAgent.onResume(this);
		// Zhuge is initialised on every resume and flushed in onDestroy.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the cache of the client that GetAccountAsyncTask authorises.
		getClient().closeCache();

		ZhugeSDK.getInstance().flush(getApplicationContext());
	}

	@Override
	public boolean onThemeChanged(boolean isNightMode) {
		ChangeCurrentTheme(isNightMode);
		return isNightMode;
	}

	@Override
	public void onClick(View pV) {
		// The user is reloaded on each click because the tasks below replace the stored user after
		// a bind or unbind.
		UserManager userManager = UserManager.getInstance(this);
		final User user = userManager.loadUser();

		switch (pV.getId()) {
		case R.id.settings_button:
			Intent intent = new Intent(UserActivity.this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.common_back:
			finish();
			break;
		case R.id.user_logout:
			// The logout request is started, then the local user is cleared and the screen closes
			// at once; the request is not waited for.
			LogoutAsyncTask task = new LogoutAsyncTask();
			task.execute();
			UserManager.getInstance(this).logout();
			finish();
			break;
		case R.id.user_bind_sina_weibo:
			// A bound account is only unbound after the user confirms in the dialog; cancelling
			// just closes it.
			if (user.isBindSinaWeibo()) {
				CustomDialog customDialog = new CustomDialog(this) {
					@Override
					public void submit() {
						UnBindWeiboAsyncTask unBindTask = new UnBindWeiboAsyncTask();
						unBindTask.execute("sina");
						dismiss();
					}

					@Override
					public void cancel() {
						dismiss();
					}
				};
				customDialog.show();

			} else {
				// Setting mController here is what lets onActivityResult pass the Sina SSO result
				// to its handler.
				mController = UMServiceFactory.getUMSocialService("com.umeng.login");
				mController.getConfig().setSsoHandler(new SinaSsoHandler());
				mController.getConfig().setSinaCallbackUrl("http://daily.app.example/sina_weibo/auth");// 授权的回调域
				mController.doOauthVerify(this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						if (value != null) {
							String uid = value.getString("uid");
							// A null bundle ends the flow silently; otherwise getUserInfo fetches
							// the token set from the platform info.
							getUserInfo(uid);
						}
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {

					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {

					}
				});

			}
			break;

		case R.id.user_bind_tencent_weibo:
			if (user.isBindTencentWeibo()) {
				CustomDialog customDialog = new CustomDialog(this) {
					@Override
					public void submit() {
						UnBindWeiboAsyncTask unBindTask = new UnBindWeiboAsyncTask();
						unBindTask.execute("tencent");
						dismiss();
					}

					@Override
					public void cancel() {
						dismiss();
					}
				};
				customDialog.show();

			} else {
				// Tencent auth runs through WeiboAuthManager; a web login comes back through
				// onStartWebViewAuth and then the Tencent branch of onActivityResult.
				WeiboAuthManager.getInstance(this).tencentWeiboAuth(new SinaTencentWeiboAuthListener(this));
			}
			break;
		case R.id.menu_refresh:
			// Refetches the account, which also redraws both bind icons.
			GetAccountAsyncTask refreshTask = new GetAccountAsyncTask();
			refreshTask.execute();
			if (mMenuPop.isShowing()) {
				mMenuPop.dismiss();
			}
			break;
		case R.id.menu_night_mode:
			// Flips the theme: a stored dark setting switches to day, otherwise to night.
			if (ConfigurationManager.isDarkModeSwitchOpened(UserActivity.this)) {
				themeChange(false);
			} else {
				themeChange(true);
			}
			if (mMenuPop.isShowing()) {
				mMenuPop.dismiss();
			}
			break;
		case R.id.user_avatar_image:
			showChoosePhotoDialog();
			break;
		case R.id.user_favorite:
			Intent favoriteIntent = new Intent(UserActivity.this, FavoriteListActivity.class);
			startActivity(favoriteIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks Umeng for the Sina account data and, on status 200, builds a Sina WeiboAuthorization
	 * from it and hands it to BindWeiboAsyncTask; any other status or a null map shows a toast.
	 */
	private void getUserInfo(String uid) {
		mController.getPlatformInfo(this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {

				if (status == 200 && info != null) {
					// Concatenating with an empty string turns each value into text, so a missing
					// key gives the word null rather than a null reference.
					uuid = "" + info.get("uid");
					sina_tonken = "" + info.get("access_token");
					screen_name = "" + info.get("screen_name");

					WeiboAuthorization authorization = new WeiboAuthorization();
					authorization.setAccessToken(sina_tonken);
					authorization.setUserId(uuid);
					// The expiry is set only when the stored EXPIRES_IN text is non-empty, since
					// parsing empty text throws NumberFormatException.
					if (!Util.getSharePersistent(UserActivity.this, "EXPIRES_IN").equals(""))
						authorization.setExpiresIn(Integer.parseInt(Util.getSharePersistent(UserActivity.this,
								"EXPIRES_IN")));
					authorization.setRefreshToken(Util.getSharePersistent(UserActivity.this, "REFRESH_TOKEN"));

					// The source decides which icon BindWeiboAsyncTask redraws afterwards.
					authorization.setSource("sina");
					BindWeiboAsyncTask bindTask = new BindWeiboAsyncTask();
					bindTask.execute(new WeiboAuthorization[] { authorization });
				} else {
					Toast.makeText(UserActivity.this, "帐号异常", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	@Override
	protected void onPostRefresh(AbstractZhihuGenericJson pContent) {
	}

	@Override
	public void onAuthComplete(WeiboAuthorization authorization) {
	}

	/**
	 * A null message shows nothing.
	 */
	@Override
	public void onAuthError(String pMsg) {
		if (pMsg != null) {
			Toast.makeText(getApplicationContext(), pMsg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onAuthCancel() {
	}

	/**
	 * Opens the Tencent authorize screen for a result under TENCENT_ACTIVITY_RESULT, which
	 * onActivityResult handles by reading the stored tokens.
	 */
	@Override
	public void onStartWebViewAuth() {
		Intent i = new Intent(this, Authorize.class);
		startActivityForResult(i, WeiboAuthManager.TENCENT_ACTIVITY_RESULT);
	}

	/**
	 * Uploads the new avatar stream. API errors are published to onProgressUpdate as toasts and
	 * yield null, so onPostExecute leaves the stored user alone.
	 */
	private class UserAvatarUpdateAsyncTask extends AsyncTask<InputStream, String, User> {

		@Override
		protected User doInBackground(InputStream... pParams) {

			InputStream imageStream = pParams[0];
			UserAvatarUpdateRequest request = new UserAvatarUpdateRequest(imageStream);

			try {
				UserResponse response = getClient().execute(request);
				return response.getContent();
			} catch (ZhihuApiException e) {
				Debug.e(e);
				if (takePhotoDialog != null)
					takePhotoDialog.dismiss();
				// Only errors that carry an API message are shown; other failures are logged only.
				if (e.hasApiError()) {
					String message = e.getMessage();
					publishProgress(message);
				}
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(String... pValues) {
			super.onProgressUpdate(pValues);
			for (String message : pValues) {
				Toast.makeText(UserActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(User pUser) {
			super.onPostExecute(pUser);
			if (pUser != null) {
				String avatarUrl = pUser.getAvatarUrl();
				// The stored user is replaced only when the server returns a non-empty avatar URL.
				if (avatarUrl != null && avatarUrl.length() > 0) {
					UserManager userManager = UserManager.getInstance(UserActivity.this);
					userManager.updateUser(pUser);

					if (takePhotoDialog != null)
						takePhotoDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Unbinds the named Weibo account ("sina" or "tencent") and, on success, stores the returned
	 * user and redraws that account's icon.
	 */
	private class UnBindWeiboAsyncTask extends AsyncTask<String, String, User> {
		private String weiboType;

		@Override
		protected User doInBackground(String... pParams) {
			// Kept in a field so onPostExecute on the UI thread knows which icon to redraw.
			weiboType = pParams[0];
			WeiboUnbindRequest request = new WeiboUnbindRequest(weiboType);

			try {
				UserResponse response = getClient().execute(request);
				return response.getContent();
			} catch (ZhihuApiException e) {
				Debug.e(e);
				if (e.hasApiError()) {
					String message = e.getMessage();
					publishProgress(message);
				}
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(String... pValues) {
			super.onProgressUpdate(pValues);
			for (String message : pValues) {
				Toast.makeText(UserActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(User pUser) {
			super.onPostExecute(pUser);
			if (pUser != null) {
				UserManager userManager = UserManager.getInstance(UserActivity.this);
				userManager.updateUser(pUser);
				// Stored Tencent tokens are cleared after any successful unbind, Sina included.
				Util.clearSharePersistent(UserActivity.this);
				if (weiboType == "sina") {
					refreshSinaWeiboStatus();
				} else {
					refreshTencentWeiboStatus();
				}
			}
		}
	}

	/**
	 * Sends a WeiboAuthorization to the server to bind it; on success stores the returned user and
	 * redraws the icon for the authorization's source.
	 */
	private class BindWeiboAsyncTask extends AsyncTask<WeiboAuthorization, String, User> {
		private WeiboAuthorization authorization = null;

		@Override
		protected User doInBackground(WeiboAuthorization... pParams) {
			authorization = pParams[0];
			WeiboBindRequest request = new WeiboBindRequest(authorization);

			try {
				UserResponse response = getClient().execute(request);
				return response.getContent();
			} catch (ZhihuApiException e) {
				Debug.e(e);
				if (e.hasApiError()) {
					String message = e.getMessage();
					publishProgress(message);
				}
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(String... pValues) {
			super.onProgressUpdate(pValues);
			for (String message : pValues) {
				Toast.makeText(UserActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(User pUser) {
			super.onPostExecute(pUser);
			if (pUser != null) {

				UserManager userManager = UserManager.getInstance(UserActivity.this);
				userManager.updateUser(pUser);

				// A source other than sina redraws the Tencent icon.
				if (authorization.getSource() == "sina") {
					refreshSinaWeiboStatus();
				} else {
					refreshTencentWeiboStatus();
				}
			}
		}
	}

	/**
	 * Authorises the shared client (the client field) with the stored access token, then fetches the
	 * account. onCreate starts this task, and the other tasks reach the same client through
	 * getClient(). It returns FALSE when no user is stored and TRUE otherwise, even when the
	 * request fails.
	 */
	private class GetAccountAsyncTask extends AsyncTask<String, AbstractZhihuGenericJson, Boolean> {
		@Override
		protected Boolean doInBackground(String... pParams) {
			UserManager userManager = UserManager.getInstance(UserActivity.this);
			User user = userManager.loadUser();
			// The token is attached only when a user is stored, and the other tasks then use this
			// same client.
			client = getClient();
			if (user != null) {
				client.setAuthorizationInitializer(new ZhihuAuthorizationInitializer(user.getAccessToken()));
			}
			if (user == null) {
				return Boolean.FALSE;
			} else {
				AccountRequest request = new AccountRequest();
				try {
					UserResponse response = getClient().execute(request);
					AbstractZhihuGenericJson json = response.getContent();
					publishProgress(json);
				} catch (Exception ex) {
					Debug.e(ex);
				}
			}
			return Boolean.TRUE;
		}

		@Override
		protected void onProgressUpdate(AbstractZhihuGenericJson... pValues) {
			super.onProgressUpdate(pValues);
			// An account response holds a User, so the published content is cast back to one.
			User user = (User) pValues[0];
			UserManager.getInstance(UserActivity.this).updateUser(user);

			// Both icons are redrawn because either binding may have changed on the server.
			refreshSinaWeiboStatus();
			refreshTencentWeiboStatus();
		}
	}

	/**
	 * Sends the logout request in the background; the response is published but nothing is done
	 * with it.
	 */
	private class LogoutAsyncTask extends AsyncTask<String, AbstractZhihuGenericJson, Boolean> {
		@Override
		protected Boolean doInBackground(String... pParams) {
			LogoutRequest request = new LogoutRequest();

			try {
				GenericResponse response = getClient().execute(request);
				AbstractZhihuGenericJson json = response.getContent();
				publishProgress(json);
			} catch (Exception ex) {
				Debug.e(ex);
			}
			// Stored Tencent tokens are cleared whether or not the request succeeded.
			Util.clearSharePersistent(UserActivity.this);
			return Boolean.TRUE;
		}

		@Override
		protected void onProgressUpdate(AbstractZhihuGenericJson... pValues) {
			super.onProgressUpdate(pValues);
		}
	}

	/**
	 * Shows the avatar source dialog: the camera writes to a fixed temp file, while the gallery
	 * returns a content URI; both lead to crop().
	 */
	private void showChoosePhotoDialog() {
		takePhotoDialog = new TakePhotoDialog(this) {

			@Override
			public void clickTakePhoto() {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// A fixed file under the DCIM folder of external storage, reused for every
				// capture.
				file = new File(Environment.getExternalStorageDirectory() + File.separator
						+ Environment.DIRECTORY_DCIM, "temp_photo.png");
				// The file is created when missing; if that throws, a toast is shown and the
				// camera is not opened.
				if (!file.exists()) {
					try {
						file.delete();
						file.createNewFile();
					} catch (IOException e) {
						ToastUtil.toast(UserActivity.this, "无法找到SD卡！");
						return;
					}
				}
				// Saved because the camera result is read from this URI, not from the returned
				// intent.
				mImageCaptureUri = Uri.fromFile(file);

				try {
					intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
					startActivityForResult(intent, PICK_FROM_CAMERA);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The dialog closes once the camera is launched.
				cancel();
			}

			@Override
			public void clickChoosePhoto() {
				// The gallery path leaves the dialog open; it is dismissed after the crop result
				// or the upload.
				Intent pickintent = new Intent(Intent.ACTION_PICK, null);
				pickintent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(pickintent, PICK_FROM_FILE);
			}
		};
		takePhotoDialog.show();
	}

	/**
	 * Redraws the Sina icon from the bind flag of the stored user; the Tencent method below does
	 * the same for Tencent.
	 */
	private void refreshSinaWeiboStatus() {
		UserManager userManager = UserManager.getInstance(this);
		User user = userManager.loadUser();
		if (user.isBindSinaWeibo()) {
			mSinaWeiboBindButton.setBackgroundResource(R.mipmap.icon_sinaweibo_bunding);
		} else {

			mSinaWeiboBindButton.setBackgroundResource(R.mipmap.icon_sinaweibo_unbunding);
		}
	}

	private void refreshTencentWeiboStatus() {
		UserManager userManager = UserManager.getInstance(this);
		User user = userManager.loadUser();
		if (user.isBindTencentWeibo()) {
			mTencentWeiboBindButton.setBackgroundResource(R.mipmap.icon_tencentweibo_bunding);
		} else {
			mTencentWeiboBindButton.setBackgroundResource(R.mipmap.icon_tencentweibo_unbunding);
		}
	}

	private class ActionbarHolder {
		public LinearLayout userCenterBack;
		public ImageView userMore;
		public TextView userCenterTitle;
	}

	/**
	 * Sets up the toolbar when the layout has one: the navigation icon finishes the activity and
	 * the menu button toggles the popup anchored to the toolbar.
	 */
	private void setupActionBar() {
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		if (mToolBar != null) {
			mToolBar.setTitle("我的资料");
			setSupportActionBar(mToolBar);
			mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
			mToolBar.setTitleTextColor(Color.WHITE);
			mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});

			mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					switch (menuItem.getItemId()) {
					case R.id.base_menu_btn:
						mMenuPop.showOrDismissPop(mToolBar);
						break;

					default:
						break;
					}
					// Returning false reports the click as unhandled after the popup is toggled.
					return false;
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu that holds base_menu_btn, handled by the toolbar listener above.
		getMenuInflater().inflate(R.menu.tool_bar_with_menu, menu);
		return true;
	}

	/**
	 * Binds view ids to theme attributes; Colorful.setTheme later resolves these attributes
	 * against the chosen style, so views not listed here keep their colours when the theme
	 * changes.
	 */
	private void setUpColorful() {

		mColorful = new Colorful.Builder(this)
				.backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
				.backgroundColor(R.id.activity_user_layout, R.attr.common_root_bg)
				.backgroundColor(R.id.user_item_name_layout, R.attr.user_center_bg)
				.backgroundColor(R.id.user_item_pic_layout, R.attr.user_center_bg)
				.backgroundColor(R.id.user_item_sina_layout, R.attr.user_center_bg)
				.backgroundColor(R.id.user_item_tencent_layout, R.attr.user_center_bg)
				.backgroundColor(R.id.line1, R.attr.login_line).backgroundColor(R.id.line2, R.attr.login_line)
				.textColor(R.id.user_name, R.attr.item_title_text_color)
				.textColor(R.id.tencent_text, R.attr.item_title_text_color)
				.textColor(R.id.sina_text, R.attr.item_title_text_color).create();

	}

	/**
	 * Applies the night or day style to the listed views, the popup menu and the toolbar together.
	 */
	private void ChangeCurrentTheme(boolean ifDarkMode) {
		if (ifDarkMode) {
			mColorful.setTheme(R.style.Night_DarkTheme);
			mMenuPop.changeMenuPopTheme(true);
		} else {
			mColorful.setTheme(R.style.Day_LightTheme);
			mMenuPop.changeMenuPopTheme(false);
		}
		changeActionBar(ifDarkMode, mToolBar);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity; returning false reports every key as unhandled, so
		// default key handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}

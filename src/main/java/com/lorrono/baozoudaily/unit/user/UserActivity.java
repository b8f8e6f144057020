/*
 * Shows the user's profile screen: name and avatar, which of six daily tasks are done, the coin
 * total, and four counters (favorites, comments, reads, posts) that open their own list screens.
 * Most values are read from UserManager and the two preference helpers, and startInitUserData and
 * initUserCoinInfo redraw the screen from them. Swipe-to-refresh and the menu popup's refresh
 * listener both call getAccountNetData and getAccountCoins. onEvent(TaskEvent) redraws from
 * preferences and stops the spinner. A logged-in user can change the avatar: a camera or gallery
 * image goes to a crop activity, and the cropped bitmap is saved and uploaded by UpdatePicTask,
 * which stores the returned avatar and posts UpdateUserPicEvent. Colorful recolours the listed
 * views when the theme changes.
 */
package com.lorrono.baozoudaily.unit.user;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.common.BaseWebViewActivity;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.event.TaskEvent;
import com.lorrono.baozoudaily.event.UpdateUserPicEvent;
import com.lorrono.baozoudaily.unit.favorite.FavoriteListActivity;
import com.lorrono.baozoudaily.utils.BitmapUtil;
import com.lorrono.baozoudaily.utils.DisplayUtils;
import com.lorrono.baozoudaily.utils.PreferencesTaskUtil;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.UploadFileUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.ChoosePhotoDialog;
import com.custom.android.widget.MenuPopupWindow;
import com.custom.android.widget.UserTabComponent;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.custom.android.widget.colorful.Colorful;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as the click listener for the four views registered in initView, and dispatches on view
 * id in onClick.
 */
public class UserActivity extends AbstractActivity implements OnClickListener {

	public static final String TAG = UserActivity.class.getSimpleName();
	/**
	 * The spinner is stopped in onEvent(TaskEvent), or right away in onRefresh when no user is
	 * logged in.
	 */
	SwipeRefreshLayout swipeLayout;
	private ImageView mAvatar;
	private TextView mUserNameView;
	private ImageView taskHintImg;
	/**
	 * Each task has a done and a not-done label, and initUserCoinInfo makes exactly one label of
	 * each pair visible.
	 */
	private TextView isSignedText, isNotSignedText, isArticleReadedText,
			isArticleNotReadedText, isArticleCommentedText,
			isArticleNotCommentedText, isArticleSupportedText,
			isArticleNotSupportedText, isCommentSupportedText,
			isCommentNotSupportedText, isArticleSharedText,
			isArticleNotSharedText, dailyTaskCoins, totalCoinsText, userPicMask;

	private TextView taskIntroduction; // 什么是每日任务

	/**
	 * loginLayout opens LoginActivity when no user is stored, or the photo dialog when one is.
	 */
	private RelativeLayout loginLayout, myCoinsLayout;
	Toolbar mToolBar;
	private UserTabComponent childTab;
	private UserTabComponent.UserTabAdapter childTabAdapter;

	// 添加修改主题操作支持
	MenuPopupWindow mMenuPop;
	/**
	 * Set to this activity at the start of onCreate, before any helper that passes it to
	 * UserManager or the preference singletons runs.
	 */
	Context ctx;
	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_FILE = 2;
	/**
	 * Resolved once, when the class loads, under the external storage root; openCamera creates it
	 * on demand.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	private ChoosePhotoDialog takePhotoDialog;
	/**
	 * The camera writes the full-size photo to this file, through EXTRA_OUTPUT.
	 */
	private File mCurrentPhotoFile;
	private File file;
	/**
	 * Read by UpdatePicTask as the file to upload. The gallery branch of onActivityResult sets it,
	 * and the crop result then replaces it with the path of the saved cropped bitmap.
	 */
	private String imgPath; // 头像path
	/**
	 * Set in getTakePickIntent and read again when the camera returns, because the camera result
	 * carries no image URI of its own.
	 */
	private Uri mImageCaptureUri;
	/**
	 * These four counters are read by ChildAdapter.getView; initUserCoinInfo reloads them from
	 * PreferencesUtil before it calls populateTabs.
	 */
	private int favoritesCountNum = 0; // 收藏个数
	private int commentsCountNum = 0; // 评论个数
	private int readedCountNum = 0; // 阅读个数
	private int publishedCountNum = 0; // 投稿个数

	private Colorful mColorful;

	@Override
	protected void onCreate(Bundle icicle) {

		// The order matters: initView must run first because setUpColorful needs childTab,
		// taskopencheck needs taskHintImg, and startInitUserData fills the text views.
		super.onCreate(icicle);
		ctx = this;
		setContentView(R.layout.activity_user_new);
		setupActionBar();
		initView();
		setUpColorful();
		initPtrViews();
		taskopencheck();
		startInitUserData();

		// 已登录时刷新金币数和账户数据
		if (UserManager.getInstance(ctx).loadUser() != null) {
			// The false argument is passed on unchanged to UserManager; the same call with false
			// appears in every refresh path here.
			UserManager.getInstance(this).getAccountCoins(this, false);
			UserManager.getInstance(this).getAccountNetData();
		}
	}

	private void initView() {
		childTab = (UserTabComponent) findViewById(R.id.user_tab);
		childTabAdapter = new ChildAdapter();
		// setAdapter comes before any populateTabs call, which happens in startInitUserData
		// through initUserCoinInfo.
		childTab.setAdapter(childTabAdapter);
		// Kept as a field because the toolbar menu toggles it and ChangeCurrentTheme switches its
		// night mode.
		mMenuPop = new MenuPopupWindow(this, true);
		mMenuPop.setRefreshListener(new MenuPopupWindow.RefreshListener() {

			@Override
			public void refresh() {
				// Refreshes from the menu popup with the same two calls as the swipe refresh, but
				// without checking whether a user is logged in.
				UserManager.getInstance(UserActivity.this).getAccountNetData();
				UserManager.getInstance(UserActivity.this).getAccountCoins(
						UserActivity.this, false);
			}
		});
		mAvatar = (ImageView) findViewById(R.id.user_avatar_image);
		mUserNameView = (TextView) findViewById(R.id.user_name);
		taskHintImg = (ImageView) findViewById(R.id.task_hint_switch);
		taskHintImg.setOnClickListener(this);
		isSignedText = (TextView) findViewById(R.id.sign_isdone);
		isArticleReadedText = (TextView) findViewById(R.id.article_isdone);
		isArticleCommentedText = (TextView) findViewById(R.id.comment_isdone);
		isArticleSupportedText = (TextView) findViewById(R.id.article_like_isdone);
		isCommentSupportedText = (TextView) findViewById(R.id.comment_like_isdone);
		isArticleSharedText = (TextView) findViewById(R.id.article_share_isdone);
		isNotSignedText = (TextView) findViewById(R.id.sign_is_not_done);
		isArticleNotReadedText = (TextView) findViewById(R.id.article_is_not_done);
		isArticleNotCommentedText = (TextView) findViewById(R.id.comment_is_not_done);
		isArticleNotSupportedText = (TextView) findViewById(R.id.article_like_is_not_done);
		isCommentNotSupportedText = (TextView) findViewById(R.id.comment_like_is_not_done);
		isArticleNotSharedText = (TextView) findViewById(R.id.article_share_is_not_done);
		totalCoinsText = (TextView) findViewById(R.id.gold_num);
		dailyTaskCoins = (TextView) findViewById(R.id.sign_num); // 每日任务：获取的金币数
		userPicMask = (TextView) findViewById(R.id.user_pic_mask_txt);
		taskIntroduction = (TextView) findViewById(R.id.which_is_task);
		taskIntroduction.setOnClickListener(this);
		loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
		loginLayout.setOnClickListener(this);
		myCoinsLayout = (RelativeLayout) findViewById(R.id.mycoins_layout);
		myCoinsLayout.setOnClickListener(this);
	}

	private void initPtrViews() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setColorSchemeResources(R.color.main_style_color);
		swipeLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// When nobody is logged in there is nothing to fetch, so the spinner is
						// stopped at once; otherwise onEvent(TaskEvent) stops it later.
						if (UserManager.getInstance(ctx).isUserLogin()) {
							UserManager.getInstance(UserActivity.this)
									.getAccountNetData();
							UserManager.getInstance(UserActivity.this)
									.getAccountCoins(UserActivity.this, false);
						} else {
							swipeLayout.setRefreshing(false);
						}
					}
				});
	}

	// 裁剪图片
	private void crop(Uri uri) {
		// Asks a system crop activity for a square 100x100 JPEG of the given image.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		// With return-data set, the cropped bitmap comes back as the "data" extra, which
		// onActivityResult reads under request code 3.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	// ////////////////////////////// EventBus事件//////////////////////////////

	/** 登录后, 用户信息有了, 更新界面UI. */
	public void onEvent(LoginEvent event) {
		// Redraws name, avatar and task state from the freshly stored user.
		startInitUserData();
	}

	public void onEvent(TaskEvent event) {
		// Redraws tasks and coins from preferences. When a single task has just been completed, it
		// also fetches the account coins again.
		initUserCoinInfo();
		if (event.isFromSingleTaskDone) {
			UserManager.getInstance(this).getAccountCoins(this, false);
		}
		// This is where a swipe refresh started by onRefresh ends its spinner.
		swipeLayout.setRefreshing(false);
	}

	// ////////////////////////////// EventBus事件相关//////////////////////////////

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onThemeChanged(boolean NightMode) {
		// Applies the theme and returns the night-mode flag unchanged.
		ChangeCurrentTheme(NightMode);
		return NightMode;
	}

	// /////////////////////////////各种辅助方法和内部类//////////////////////////////

	/** 开始开始显示用户数据质料. */
	private void startInitUserData() {

		// A null result means no user is logged in, and both initUserInfo and the branch below
		// handle that case.
		UserBean userBean = UserManager.getInstance(ctx).loadUser();
		initUserInfo(userBean);
		initUserCoinInfo();

		if (userBean == null) {
			mUserNameView.setText("点击登录");
			userPicMask.setVisibility(View.GONE);
			totalCoinsText.setText("赢取金币");
			// 任务提示开关变灰色
			taskHintImg.setAlpha(127);
			taskHintImg.setClickable(false);
		} else {
			userPicMask.setVisibility(View.VISIBLE);
			// 102 out of 255 is a 40% opaque background for the mask over the avatar.
			userPicMask.getBackground().setAlpha(102);
			// 任务提示开关变亮色
			taskHintImg.setClickable(true);
			taskHintImg.setAlpha(255);
		}
	}

	/** 初始化用户信息. */
	private void initUserInfo(UserBean userBean) {
		// The name is written only when it is non-empty; otherwise the view keeps its current
		// text, for example an earlier "点击登录".
		if (userBean != null && !TextUtils.isEmpty(userBean.getName())) {
			mUserNameView.setText(userBean.getName());
		}

		if (userBean != null && !TextUtils.isEmpty(userBean.getAvatar())) {
			// 90dp converted to pixels is used as the corner radius. Empty or failed avatar URLs
			// fall back to the avatar_m image.
			int avatarMaxSize = DisplayUtils.dpToPixel(this, 90);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.avatar_m)
					.showImageOnFail(R.mipmap.avatar_m)
					.cacheOnDisk(true)
					.displayer(new RoundedBitmapDisplayer(avatarMaxSize)) // 设置成圆角图片
					.build();
			imageLoader.displayImage(userBean.getAvatar(), mAvatar, options);
		} else {
			mAvatar.setImageResource(R.mipmap.avatar_m);
		}
	}

	/** 初始化用户金币信息. */
	private void initUserCoinInfo() {
		// Task ids 1, 2, 6, 4, 5 and 3 map to sign-in, read, comment, article like, comment like
		// and share. Any stored status other than 1111 is treated as done.
		boolean isSign = PreferencesTaskUtil.getInstance(ctx).getTaskDoneStatus(
				1) != 1111 ? true : false;
		boolean isRead = PreferencesTaskUtil.getInstance(ctx).getTaskDoneStatus(
				2) != 1111 ? true : false;
		boolean isComment = PreferencesTaskUtil.getInstance(ctx)
				.getTaskDoneStatus(6) != 1111 ? true : false;
		boolean isSupport = PreferencesTaskUtil.getInstance(ctx)
				.getTaskDoneStatus(4) != 1111 ? true : false;
		boolean isSupportComment = PreferencesTaskUtil.getInstance(ctx)
				.getTaskDoneStatus(5) != 1111 ? true : false;
		boolean isShare = PreferencesTaskUtil.getInstance(ctx).getTaskDoneStatus(
				3) != 1111 ? true : false;
		// 当前金币总数
		int totalCoins = PreferencesTaskUtil.getInstance(ctx)
				.getTotalCoinTaskDone();

		if (isSign) {
			isSignedText.setVisibility(View.VISIBLE);
			isNotSignedText.setVisibility(View.GONE);
		} else {
			isSignedText.setVisibility(View.GONE);
			isNotSignedText.setVisibility(View.VISIBLE);
		}
		if (isRead) {
			isArticleReadedText.setVisibility(View.VISIBLE);
			isArticleNotReadedText.setVisibility(View.GONE);
		} else {
			isArticleReadedText.setVisibility(View.GONE);
			isArticleNotReadedText.setVisibility(View.VISIBLE);
		}
		if (isComment) {
			isArticleCommentedText.setVisibility(View.VISIBLE);
			isArticleNotCommentedText.setVisibility(View.GONE);
		} else {
			isArticleCommentedText.setVisibility(View.GONE);
			isArticleNotCommentedText.setVisibility(View.VISIBLE);
		}
		if (isSupport) {
			isArticleSupportedText.setVisibility(View.VISIBLE);
			isArticleNotSupportedText.setVisibility(View.GONE);
		} else {
			isArticleSupportedText.setVisibility(View.GONE);
			isArticleNotSupportedText.setVisibility(View.VISIBLE);
		}
		if (isSupportComment) {
			isCommentSupportedText.setVisibility(View.VISIBLE);
			isCommentNotSupportedText.setVisibility(View.GONE);
		} else {
			isCommentSupportedText.setVisibility(View.GONE);
			isCommentNotSupportedText.setVisibility(View.VISIBLE);
		}
		if (isShare) {
			isArticleSharedText.setVisibility(View.VISIBLE);
			isArticleNotSharedText.setVisibility(View.GONE);
		} else {
			isArticleSharedText.setVisibility(View.GONE);
			isArticleNotSharedText.setVisibility(View.VISIBLE);
		}
		// Three tiers: 0 to 999 shows "N金币", for example 250 shows "250金币"; 1000 to 9,999,999
		// shows the bare number, for example 1500 shows "1500"; 10,000,000 and above is capped at
		// "9999999". A negative total leaves the text as it was.
		if (totalCoins >= 0 && totalCoins < 1000) {
			totalCoinsText.setText(totalCoins + "金币");
		} else if (totalCoins >= 1000 && totalCoins < 10000000) {
			totalCoinsText.setText(totalCoins + "");
		} else if (totalCoins >= 10000000) {
			totalCoinsText.setText("9999999");
		}
		// 用户数据质料里面的item数据（收藏、评论、阅读、投稿）
		favoritesCountNum = PreferencesUtil.getInstance(ctx)
				.getFavoritesCount();
		commentsCountNum = PreferencesUtil.getInstance(ctx).getCommentsCount();
		readedCountNum = PreferencesUtil.getInstance(ctx).getReadedCount();
		publishedCountNum = PreferencesUtil.getInstance(ctx)
				.getPublishedCount();
		// UI 绑定这些item data
		childTab.populateTabs();
		// 每日任务可获得的金币数
		int dailyGold = PreferencesTaskUtil.getInstance(ctx).getDailyCoin();
		// A stored value of 0 shows a fixed "+ 5至15" range instead of a single amount.
		if (dailyGold == 0) {
			dailyTaskCoins.setText("+ 5至15");
		} else {
			dailyTaskCoins.setText("+" + dailyGold);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_layout: // 登录事件
			if (UserManager.getInstance(ctx).loadUser() == null) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				// The same layout leads either to login or to changing the avatar, depending on
				// whether a user is stored.
				showChoosePhotoDialog(); // 如果用户登录了，点击用户头像的action是：可以更改头像。
			}
			break;
		case R.id.mycoins_layout:
			startActivity(new Intent(this, MyCoinsActivity.class));
			break;
		case R.id.task_hint_switch:
			taskHintSwitch();
			break;
		case R.id.which_is_task:
			Intent intent = new Intent(this, BaseWebViewActivity.class);
			// pagetype 1 is an extra read by BaseWebViewActivity to choose the page it shows.
			intent.putExtra("pagetype", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 打开相机进行拍照
	 */
	final void openCamera() {
		// If no activity can take the photo, ActivityNotFoundException is caught and ignored, so
		// the tap does nothing.
		try {
			// mkdirs has no effect when the directory already exists.
			PHOTO_DIR.mkdirs();// 创建照片的存储目录
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
			final Intent intent = getTakePickIntent(mCurrentPhotoFile);
			startActivityForResult(intent, PICK_FROM_CAMERA);
		} catch (ActivityNotFoundException e) {

		}
	}

	/*
	 * 为照相机构造intent
	 */
	private Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Stores the URI as a side effect, so that onActivityResult can crop the same file once
		// the camera returns.
		mImageCaptureUri = Uri.fromFile(f);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/** 返回一个以当前日期命名的字符串 */
	private String getPhotoFileName() {

		Date date = new Date(System.currentTimeMillis());
		// The file name has the form IMG_2024-01-31 12-00-00.jpg, with one-second resolution, so
		// two photos taken within the same second get the same name. The space ends up in the
		// file name as it is.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH-mm-ss");
		return dateFormat.format(date) + ".jpg";
	}

	/** 弹出selectDialog */
	private void showChoosePhotoDialog() {

		// Both dialog callbacks look up their button by id and go through onChoosePhotoClick,
		// which switches on that id.
		takePhotoDialog = new ChoosePhotoDialog(this) {

			@Override
			public void clickTakePhoto() {
				onChoosePhotoClick(findViewById(R.id.take_photo_btn));
			}

			@Override
			public void clickChoosePhoto() {
				onChoosePhotoClick(findViewById(R.id.choose_photo_btn));
			}

			public void onChoosePhotoClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.take_photo_btn:

					// 新版6.0权限兼容
					int REQUEST_EXTERNAL_STORAGE = 1;
					String[] PERMISSIONS_STORAGE = {
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE };

					// Only the write permission is checked. When it is missing, permissions are
					// requested and the camera is not opened during this tap.
					if (ContextCompat.checkSelfPermission(UserActivity.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// 申请权限
						ActivityCompat.requestPermissions(UserActivity.this,
								PERMISSIONS_STORAGE,
								REQUEST_EXTERNAL_STORAGE);
					} else {
						// 权限已经有了
						openCamera();
					}
					// The dialog is dismissed in every branch, including the permission-request
					// path.
					dismiss();
					break;
				case R.id.choose_photo_btn:
					// Opens a gallery picker for images; its result comes back under
					// PICK_FROM_FILE.
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// 设置文件类型
					intent.setType("image/*");
					startActivityForResult(intent,
							PICK_FROM_FILE);
					dismiss();
					break;
				default:
					dismiss();
					break;
				}

			}

		};
		takePhotoDialog.show();
	}

	/** App ActionBar */
	private void setupActionBar() {
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		// Everything below needs the toolbar, so nothing is set up when the layout has none.
		if (mToolBar != null) {
			mToolBar.setTitle("个人");
			setSupportActionBar(mToolBar);
			mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
			mToolBar.setTitleTextColor(Color.WHITE);
			mToolBar.setNavigationOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UserActivity.this.finish();
				}
			});

			// Toggles the popup, anchored to the menu button view, only when that view is found
			// and the clicked item has the same id. It reports every item as handled.
			mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					View v = mToolBar
							.findViewById(R.id.base_menu_btn);
					if (v != null) {
						if (item.getItemId() == R.id.base_menu_btn) {
							mMenuPop
									.toggle(v);
						}
					}
					return true;
				}
			});

		}
	}

	/** 给ActionBar上填充menu item */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tool_bar_with_menu, menu);
		return true;
	}

	/**
	 * 主题修改
	 */
	private void setUpColorful() {
		// Recolours the count and key text inside every child of the tab component, which the
		// per-id entries below do not reach because those views are inflated by ChildAdapter.
		ViewGroupSetter childTabColorSet = new ViewGroupSetter(childTab)
				.childViewTextColor(R.id.user_child_counts, R.attr.self_count)
				.childViewTextColor(R.id.user_child_key, R.attr.self_key);

		// Maps each listed view id to a theme attribute, so that mColorful.setTheme can recolour
		// them all at once.
		mColorful = new Colorful.Builder(this)
				// action_bar根布局背景颜色随主题换色
				.backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
				// user_content布局背景颜色随主题换色
				.backgroundColor(R.id.activity_user_layout, R.attr.user_center_bg)
				.backgroundColor(R.id.user_item_pic_layout, R.attr.user_center_bg)
				// 分割条颜色随主题换色
				.backgroundColor(R.id.self_sep, R.attr.self_sep)
				.backgroundColor(R.id.self_sep2, R.attr.self_sep)
				.backgroundColor(R.id.line1, R.attr.line_color)
				.backgroundColor(R.id.line2, R.attr.line_color)
				.backgroundColor(R.id.line3, R.attr.line_color)
				.backgroundColor(R.id.line4, R.attr.line_color)
				.backgroundColor(R.id.line5, R.attr.line_color)
				// 用户名字体颜色随主题换色
				.textColor(R.id.user_name, R.attr.item_title_text_color)
				// wwcTab颜色
				.textColor(R.id.favorite_counts, R.attr.self_count)
				.textColor(R.id.comments_counts, R.attr.self_count)
				.textColor(R.id.read_counts, R.attr.self_count)
				.textColor(R.id.favorite_key, R.attr.self_key)
				.textColor(R.id.comments_key, R.attr.self_key)
				.textColor(R.id.read_key, R.attr.self_key)
				// 任务金币颜色
				.textColor(R.id.self_task_txt, R.attr.self_key)
				.textColor(R.id.task_hint_txt, R.attr.task_hint)
				.textColor(R.id.sign_txt, R.attr.self_count)
				.textColor(R.id.article_like_txt, R.attr.self_count)
				.textColor(R.id.article_share_txt, R.attr.self_count)
				.textColor(R.id.article_txt, R.attr.self_count)
				.textColor(R.id.comment_like_txt, R.attr.self_count)
				.textColor(R.id.comment_txt, R.attr.self_count)
				.textColor(R.id.article_like_num, R.attr.self_key)
				.textColor(R.id.article_num, R.attr.self_key)
				.textColor(R.id.article_share_num, R.attr.self_key)
				.textColor(R.id.comment_like_num, R.attr.self_key)
				.textColor(R.id.comment_num, R.attr.self_key)
				.textColor(R.id.sign_num, R.attr.self_key)
				.textColor(R.id.article_isdone, R.attr.is_task_done)
				.textColor(R.id.article_like_isdone, R.attr.is_task_done)
				.textColor(R.id.article_share_isdone, R.attr.is_task_done)
				.textColor(R.id.comment_isdone, R.attr.is_task_done)
				.textColor(R.id.comment_like_isdone, R.attr.is_task_done)
				.textColor(R.id.sign_isdone, R.attr.is_task_done)
				// 什么是任务按钮
				.textColor(R.id.which_is_task, R.attr.which_is_task)
				.setter(childTabColorSet).create();
	}

	/** 切换日间/夜间主题 */
	private void ChangeCurrentTheme(boolean nightMode) {
		// The popup and the toolbar are themed separately from mColorful because they are not
		// among its listed views.
		if (nightMode) {
			mColorful.setTheme(R.style.Night_DarkTheme);
			mMenuPop.applyNightMode(true);
		} else {
			mColorful.setTheme(R.style.Day_LightTheme);
			mMenuPop.applyNightMode(false);
		}
		changeActionBar(nightMode, mToolBar);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key finishes the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Reports every key, back included, as not handled.
		return false;
	}

	/** 切换任务提示开关 */
	private void taskHintSwitch() {
		// The preference stores the current state, and the icon is switched to match the new
		// value.
		if (PreferencesTaskUtil.getInstance(this).getTaskHintOpened()) {
			// 关闭任务状态栏提示
			taskHintImg.setImageResource(R.mipmap.toggle_off);
			PreferencesTaskUtil.getInstance(this).setTaskHintOpened(false);
		} else {
			// 打开任务状态栏提示
			taskHintImg.setImageResource(R.mipmap.toggle_on);
			PreferencesTaskUtil.getInstance(this).setTaskHintOpened(true);
		}
	}

	/**
	 * Sets the switch icon to match the stored preference when the screen opens, before any toggle
	 * happens.
	 */
	private void taskopencheck() {
		// taskHintImg状态检查
		if (PreferencesTaskUtil.getInstance(this).getTaskHintOpened()) {
			// 打开任务状态栏提示
			taskHintImg.setImageResource(R.mipmap.toggle_on);
		} else {
			// 关闭任务状态栏提示
			taskHintImg.setImageResource(R.mipmap.toggle_off);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera branch does not read data, because the photo went to the EXTRA_OUTPUT file;
		// it crops the stored URI instead.
		if (requestCode == PICK_FROM_CAMERA) { // 相机
			if (resultCode == Activity.RESULT_OK) {
				crop(mImageCaptureUri);
			}
		} else {
			// A null result ends both the gallery and the crop branches, for example when the user
			// backs out.
			if (data == null) {
				return;
			}
			if (requestCode == PICK_FROM_FILE) { // 从相册选取图片
				if (resultCode == Activity.RESULT_OK) {
					try {
						// If resolving the path fails, the stack trace is printed and the crop
						// still starts from the picked URI.
						imgPath = BitmapUtil.getImagePath2(UserActivity.this,
								data);
					} catch (Exception e) {
						e.printStackTrace();
					}
					crop(data.getData());
				}
			} else if (requestCode == 3) { // 相册或相机图片已经裁剪成功
				// The bitmap comes from the "data" extra, as requested by crop's return-data
				// setting.
				Bitmap bitmap = data.getParcelableExtra("data");
				if (bitmap != null) {
					try {
						// Saves the bitmap so that UpdatePicTask has a file path to upload; the
						// task starts only after imgPath is set.
						imgPath = BitmapUtil.getImagePath(
								UserActivity.this, bitmap);
						new UpdatePicTask().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (takePhotoDialog != null) {
						takePhotoDialog.dismiss();
					}
					// The rounded preview is shown at once, without waiting for the upload to
					// finish.
					bitmap = BitmapUtil.toRoundBitmap(bitmap);
					mAvatar.setImageBitmap(bitmap);
				}
			}
		}
	}

	class ChildAdapter implements UserTabComponent.UserTabAdapter {
		@Override
		public int getCount() {
			// Fixed at four tabs, matching positions 0 to 3 in getView and onClick.
			return 4;
		}

		@Override
		public View getView(int position) {
			// A new view is inflated on every call, and the holder is only attached as a tag.
			Holder holder = new Holder();
			View convertView = LayoutInflater.from(ctx).inflate(
					R.layout.adapteritem_user_childtab, childTab, false);
			holder.count = (TextView) convertView
					.findViewById(R.id.user_child_counts);
			holder.name = (TextView) convertView
					.findViewById(R.id.user_child_key);
			convertView.setTag(holder);
			switch (position) {
			case 0:
				holder.count.setText("" + favoritesCountNum);
				holder.name.setText("收藏");
				break;
			case 1:
				holder.count.setText("" + commentsCountNum);
				holder.name.setText("评论");
				break;
			case 2:
				holder.count.setText("" + readedCountNum);
				holder.name.setText("阅读");
				break;
			case 3:
				holder.count.setText("" + publishedCountNum);
				holder.name.setText("投稿");
				break;
			default:
				break;
			}
			return convertView;
		}

		@Override
		public void onClick(int position) {
			// Each position opens the list screen for the counter shown at the same position in
			// getView.
			switch (position) {
			case 0:
				Intent favoriteIntent = new Intent(UserActivity.this,
						FavoriteListActivity.class);
				startActivity(favoriteIntent);

				break;
			case 1:
				Intent commentIntent = new Intent(UserActivity.this,
						UserCommentsActivity.class);
				startActivity(commentIntent);

				break;
			// 阅读历史
			case 2:
				Intent readerIntent = new Intent(UserActivity.this,
						UserReadHistoryActivity.class);
				startActivity(readerIntent);

				break;
			// 我的投稿
			case 3:
				Intent publishIntent = new Intent(UserActivity.this,
						UserPublishActivity.class);
				startActivity(publishIntent);

				break;
			default:
				break;
			}
		}

		class Holder {
			private TextView count;
			private TextView name;
		}
	}

	// 上传头像
	public class UpdatePicTask extends AsyncTask<Void, String, Void> {
		/**
		 * Starts empty. It is replaced by whatever postFile returns, and that value is handed on
		 * to onProgressUpdate.
		 */
		private String avatar = "";

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// publishProgress sends the returned avatar string to the UI thread, where the
				// stored user is updated.
				avatar = UploadFileUtil.postFile(imgPath,
						"http://api.newsapp.example/api/v1/user/avatar", UserActivity.this);
				publishProgress(avatar);
			} catch (IOException e) {
				e.printStackTrace();
				if (takePhotoDialog != null) {
					takePhotoDialog.dismiss();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {// 这个函数在doInBackground调用publishProgress时触发，虽然调用时只有一个参数
			super.onProgressUpdate(values);
			UserBean userBean = UserManager.getInstance(UserActivity.this).loadUser();
			// If the user logged out while the upload was running, the result is dropped.
			if (userBean == null) {
				return;
			}
			String newAvatar = values[0];
			// A null or empty response leaves the stored user unchanged, and no event is posted.
			if (newAvatar != null && newAvatar.length() > 0) {
				userBean.setAvatar(newAvatar);
				UserManager.getInstance(UserActivity.this).saveUser(userBean);
				if (takePhotoDialog != null) {
					takePhotoDialog.dismiss();
				}
				// Posted after saveUser, so that receivers which reload the user get the new
				// avatar.
				EventBus.getDefault().post(new UpdateUserPicEvent());
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

}

/*
 * Shows the paged comment list for one news item inside a CommentsActivity, and lets the user
 * reply to, like and report comments. The newsId and type arguments are read in onActivityCreated
 * before the first load. CommentApiUnit and CommentAdapter share the one mCommentsBean instance:
 * getData asks the api unit for a page, and its listener callbacks only refresh the adapter, the
 * footer spinner and the message view. Pull-to-refresh, the error view's click and clickRefresh
 * reload the first page, while settling the scroll at the bottom asks for the next page. A
 * successful like updates the CommentBean, redraws the list and posts a CommentUpdateEvent on
 * EventBus.
 */
package com.lorrono.baozoudaily.unit.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.CommentApiUnit;
import com.lorrono.baozoudaily.api.apiunit.CommentEditApiUnit;
import com.lorrono.baozoudaily.api.bean.CommentBean;
import com.lorrono.baozoudaily.api.bean.CommentsBean;
import com.lorrono.baozoudaily.event.CommentUpdateEvent;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.CommentMenuPopup;
import com.custom.android.widget.KeyboardLayout;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.RoundedImageView;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import de.greenrobot.event.EventBus;

/**
 * 评论列表的fragment类
 */
public class CommentsFragment extends Fragment {
	/** Arguments中所使用的键值对的名称 */
	public static final String EXTRA_NEWS_ID = "newsId", EXTRA_TYPE = "type";

	/**
	 * Reports soft keyboard changes through KeyboardListener, which keeps isSoftInputVisible in
	 * step with the keyboard.
	 */
	private KeyboardLayout keyboardLayout;
	/**
	 * Used only in getView to load each row's avatar with avatarOptions.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private ViewGroup rootView; // 根View

	MSGView msgView;
	SwipeRefreshLayout swipeLayout;
	private ListView mListView;
	CommentAdapter mAdapter;
	LinearLayout layout_loading; // 底部LoadMore视图

	/**
	 * Stays -1 until onActivityCreated reads the arguments; -1 is also the value when the argument
	 * is absent.
	 */
	private long newsId = -1;
	/**
	 * Passed to the CommentApiUnit constructor along with newsId, so it must be set before the
	 * first network-backed getData.
	 */
	private int comments_type = 0;
	/**
	 * Built lazily in getData, and only when the network is up, then reused for every later page
	 * and refresh.
	 */
	private CommentApiUnit commentApiUnit;
	private CommentEditApiUnit commentEditApiUnit;

	/**
	 * This same instance goes to CommentApiUnit and is read by the adapter and the scroll
	 * listener. Reassigning the field after commentApiUnit exists would leave the list showing a
	 * bean the api unit no longer uses.
	 */
	CommentsBean mCommentsBean = new CommentsBean();

	private Colorful mColorful; // 换主题库
	/**
	 * Set by a cast in onAttach, so hosting this fragment in any activity other than
	 * CommentsActivity throws ClassCastException.
	 */
	CommentsActivity mActivity;

	/**
	 * Set and cleared by KeyboardListener; the list touch and row click handlers check it so
	 * hideSoftInputFromWindow runs only while the keyboard is up, and they clear it themselves.
	 */
	boolean isSoftInputVisible = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (CommentsActivity) activity;
		// Created at attach time so it already exists when a like or report is tapped.
		commentEditApiUnit = new CommentEditApiUnit(mActivity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_comments, null);

		msgView = (MSGView) rootView.findViewById(R.id.msg_view);
		// A retry from the error view shows the loading state again and then reloads from the
		// first page.
		msgView.setErrorClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				msgView.showLoading();
				getData(true);
			}
		});
		// Setup refresh listener which triggers new data loading
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		// Configure the refreshing colors
		swipeLayout.setColorSchemeResources(R.color.main_style_color);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Hides the keyboard before the reload so it does not cover the list while it
				// refreshes.
				mActivity.hideSoftInputFromWindow();
				getData(true);
			}
		});

		mListView = (ListView) rootView.findViewById(R.id.list);

		// The footer stays attached, and only its inner layout_loading is toggled; INVISIBLE keeps
		// its height, so the list does not jump. ListView counts the footer in totalItemCount.
		View moreView = inflater.inflate(R.layout.footer_load_more, null);
		layout_loading = (LinearLayout) moreView.findViewById(R.id.footer_load_layout);
		layout_loading.setVisibility(View.INVISIBLE);
		mListView.addFooterView(moreView);
		mAdapter = new CommentAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// True while the final list row, which is the footer, is on screen.
			private boolean mShowLastItem;
			/**
			 * is loading mPullUped
			 */
			private boolean mPullUped;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: 20 comments plus the footer make 21 items; with firstVisibleItem 12 and
				// 9 visible, 12+9 == 21, so an idle stop here triggers one load.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mShowLastItem && !mPullUped) {
					// The latch is set even when hasMore is false, so there is no repeated check
					// until the bottom leaves the screen.
					mPullUped = true;
					if (mCommentsBean.hasMore) {
						getData(false);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mShowLastItem = (firstVisibleItem + visibleItemCount) == totalItemCount;
				if (!mShowLastItem) {
					mPullUped = false;
				}
			}
		});

		// Any touch on the list hides a visible keyboard. Returning false lets scrolling and row
		// clicks go on as usual.
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isSoftInputVisible) {
					isSoftInputVisible = false;
					mActivity.hideSoftInputFromWindow();
				}
				return false;
			}});
		keyboardLayout = (KeyboardLayout) rootView.findViewById(R.id.keybord_layout);
		keyboardLayout.setOnkbdStateListener(new KeyboardListener());

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The creator must set arguments, because getArguments() returns null otherwise; both
		// values are read here, before getData(true) builds CommentApiUnit with them.
		newsId = getArguments().getLong(EXTRA_NEWS_ID, -1);
		comments_type = getArguments().getInt(EXTRA_TYPE, 0);
		msgView.showLoading();
		setUpColorful();
		// Registered here and unregistered in onDestroy, so ThemeChangeEvent reaches onEvent for
		// the whole life of the fragment.
		EventBus.getDefault().register(this);
		getData(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Maps view ids to theme attributes. The mListView setter applies to each row's children, the
	 * rootView setter to the fragment root, and the builder entries to the footer and keyboard
	 * layout.
	 */
	private void setUpColorful() {
		ViewGroupSetter listCv = new ViewGroupSetter(mListView);
		listCv.childViewBgColor(R.id.layout_comment_item_root, R.attr.news_main_bg);
		listCv.childViewBgColor(R.id.divider_comment_item, R.attr.list_devider_color);
		listCv.childViewTextColor(R.id.tv_name, R.attr.news_title_text_color);
		listCv.childViewTextColor(R.id.tv_comment, R.attr.comment_text_color);
		listCv.childViewTextColor(R.id.tv_datetime, R.attr.news_text_color);
		listCv.childViewTextColor(R.id.tv_reply, R.attr.news_text_color);
		listCv.childViewTextColor(R.id.tv_vote_num, R.attr.news_text_color);

		ViewGroupSetter rootCv = new ViewGroupSetter(rootView);
		rootCv.childViewBgColor(R.id.layout_commentsfragment_root, R.attr.common_root_bg);
		mColorful = new Colorful.Builder(this)
				.backgroundColor(R.id.footer_load_layout, R.attr.root_activity_bg)
				.backgroundColor(R.id.keybord_layout, R.attr.common_root_bg)
				.setter(listCv).setter(rootCv).create();
	}

	/**
	 * Called by EventBus through its onEvent naming convention when a theme change is posted.
	 */
	public void onEvent(ThemeChangeEvent event) {
		changeCurrentTheme(event.isDarkMode);
	}

	/**
	 * Besides the Colorful-managed views, the message view and the popup, which may still be null
	 * if no row was ever tapped, need the mode applied themselves.
	 */
	public void changeCurrentTheme(boolean isDarkMode) {
		if (isDarkMode) {
			mColorful.setTheme(R.style.Night_DarkTheme);
		} else {
			mColorful.setTheme(R.style.Day_LightTheme);
		}
		msgView.applyTheme(isDarkMode);
		if (menuPopComment != null){
			menuPopComment.applyNightMode(isDarkMode);
		}
	}

	/**
	 * first=true reloads page one, and false fetches the next page. Without network it shows a
	 * toast, shows the error view only for a first-page load, and stops the refresh spinner.
	 * Otherwise the api unit is asked for data.
	 */
	public void getData(boolean first) {
		if (!NetworkUtil.isNetworkAvailable(mActivity)) {
			ToastUtil.toast(mActivity, "网络不给力，请重试");
			if (first) {
				msgView.showError();
			}
			swipeLayout.setRefreshing(false);
		} else {
			if (commentApiUnit == null) {
				// newsId and comments_type are captured once here, so later changes to the fields
				// do not reach the api unit.
				commentApiUnit = new CommentApiUnit(mActivity, mCommentsBean, comments_type, newsId);
				commentApiUnit.setListener(new BaseApiUnit.MultiPageListRequestListener<CommentsBean>() {

					@Override
					public void onStart(CommentsBean result) {
						// Shows the footer spinner for every request, first-page ones included;
						// each result callback below hides it again and stops the swipe spinner.
						layout_loading.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFirstSuccess(CommentsBean result) {
						// A first-page result invalidates the whole dataset so rows rebuild, not
						// just rebind, after a refresh replaces the list.
						mAdapter.notifyDataSetInvalidated();
						msgView.hide();
						layout_loading.setVisibility(View.INVISIBLE);
						swipeLayout.setRefreshing(false);
					}

					@Override
					public void onFirstFail(CommentsBean result) {
						msgView.showError();
						ToastUtil.toast(mActivity, "获取失败！");
						layout_loading.setVisibility(View.INVISIBLE);
						swipeLayout.setRefreshing(false);
					}

					@Override
					public void onFirstReturnNull(CommentsBean result) {
						// An empty first page shows the empty text in place of the list.
						msgView.showEmptyText("没有评论");
						layout_loading.setVisibility(View.INVISIBLE);
						swipeLayout.setRefreshing(false);
					}

					@Override
					public void onOtherReturnNull(CommentsBean result) {
						// An empty later page just hides the message view; the rows already loaded
						// stay.
						msgView.hide();
						layout_loading.setVisibility(View.INVISIBLE);
						swipeLayout.setRefreshing(false);
					}

					@Override
					public void onOtherSuccess(CommentsBean result) {
						mAdapter.notifyDataSetChanged();
						layout_loading.setVisibility(View.INVISIBLE);
						swipeLayout.setRefreshing(false);
					}

					@Override
					public void onOtherFail(CommentsBean result) {
						ToastUtil.toast(mActivity, "获取失败！");
						layout_loading.setVisibility(View.INVISIBLE);
						swipeLayout.setRefreshing(false);
					}

					@Override
					public void onPullFail(CommentsBean result) {
						layout_loading.setVisibility(View.INVISIBLE);
						swipeLayout.setRefreshing(false);
					}

					@Override
					public void onTaskCancel() {
						layout_loading.setVisibility(View.INVISIBLE);
						swipeLayout.setRefreshing(false);
					}
				});
			}
			commentApiUnit.getDataFromNet(first);
		}
	}

	/**
	 * Shows the full loading state first, then reloads like pull-to-refresh does.
	 */
	public void clickRefresh() {
		msgView.showLoading();
		getData(true);
	}

	/**
	 * Reads mCommentsBean directly. getItem returns null and getItemId returns 0, so callers must
	 * use the position to index the bean's list.
	 */
	class CommentAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

		private CommentAdapter() {}

		@Override
		public int getCount() {
			// Only comments are counted; ListView adds the footer separately, so each position
			// passed to getView indexes the comment list.
			return mCommentsBean == null ? 0 : mCommentsBean.getCommentsList().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Listeners are attached once per inflated row and read the position from tags that are
		 * reset on every bind, so a recycled row always acts on the comment it shows now.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.adapteritem_comments, null);
				holder = new ViewHolder();

				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
				holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
				holder.tv_vote_num = (TextView) convertView.findViewById(R.id.tv_vote_num);
				holder.iv_avatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
				holder.iv_vote = (ImageView) convertView.findViewById(R.id.iv_vote);

				holder.layout_comment = (LinearLayout) convertView.findViewById(R.id.layout_comment);
				holder.layout_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This position tag is refreshed in each bind.
						Integer pos = (Integer) v.getTag();
						if (UserManager.getInstance(mActivity).loadUser() == null) {
							//没有登录则进入登录界面
							Intent intent = new Intent(mActivity, LoginActivity.class);
							mActivity.startActivity(intent);
						}else {
							CommentBean comment = mCommentsBean.getCommentsList().get(pos);
							mActivity.showCommentEdit(comment);
						}
					}
				});

				holder.layout_vote = (LinearLayout) convertView.findViewById(R.id.layout_vote);
				holder.layout_vote.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!NetworkUtil.isNetworkAvailable(mActivity)) {
							ToastUtil.toast(mActivity, "请检查网络连接后再试...");
						} else {
							Integer pos = (Integer) v.getTag();

							if (UserManager.getInstance(mActivity).loadUser() == null) {
								//没有登录则进入登录界面
								Intent intent = new Intent(mActivity, LoginActivity.class);
								mActivity.startActivity(intent);
							}else {
								CommentBean comment = mCommentsBean.getCommentsList().get(pos);
								// Only an unliked comment is sent; the liked state and count
								// change in the request's onSuccess, not here.
								if (!comment.isLiked()) {
									postCommentPraiseData(comment);
								}
							}
						}
					}
				});

				holder.layout_comment_root = convertView.findViewById(R.id.layout_comment_item_root);
				RippleUtils.setRippleDrawable(holder.layout_comment_root);
				holder.layout_comment_root.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Two keyed tags on the same view: the position, and the name TextView
						// used as the popup anchor.
						Integer pos = (Integer) v.getTag(R.id.layout_comment_item_root);
						final View anchor = (View) v.getTag(R.id.tv_name);
						final CommentBean comment = mCommentsBean.getCommentsList().get(pos);
						// One popup is created with the first tapped comment and then reused;
						// setComment below points it at the current comment before each show.
						if (menuPopComment == null){
							menuPopComment = new CommentMenuPopup(mActivity, comment, new CommentMenuPopup.CommentMenuListener() {
								@Override
								public void onItemClick(int pos, final CommentBean item) {
									switch (pos) {
										case 0://点击了回复
										if (UserManager.getInstance(mActivity).loadUser() == null) {
											//没有登录则进入登录界面
											Intent intent = new Intent(mActivity, LoginActivity.class);
											mActivity.startActivity(intent);
										}else {
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													mActivity.showCommentEdit(item);
												}
											}, 150);
										}
											break;
										case 1://点击了点赞
										if (!NetworkUtil.isNetworkAvailable(mActivity)) {
											ToastUtil.toast(mActivity, "请检查网络连接后再试...");
										} else {
											if (UserManager.getInstance(mActivity).loadUser() == null) {
												//没有登录则进入登录界面
												Intent intent = new Intent(mActivity, LoginActivity.class);
												mActivity.startActivity(intent);
											}else {
												if (!item.isLiked()) {
													postCommentPraiseData(item);
												}
											}
										}
											break;
										case 2://点击了举报
											if (!NetworkUtil.isNetworkAvailable(mActivity)) {
												ToastUtil.toast(mActivity, "请检查网络连接后再试...");
											} else {
												if (UserManager.getInstance(mActivity).loadUser() == null) {
													//没有登录则进入登录界面
													Intent intent = new Intent(mActivity, LoginActivity.class);
													mActivity.startActivity(intent);
												}else {
													postCommentReportData(item);
												}
											}
										break;
										default:
										break;
									}
								}
							});
						}
						// Hides a visible keyboard before the popup opens.
						if (isSoftInputVisible) {
							isSoftInputVisible = false;
							mActivity.hideSoftInputFromWindow();
						}
						menuPopComment.setComment(comment);
						menuPopComment.showNearAnchor(anchor);
					}
				});

				holder.divider_comment_item = convertView.findViewById(R.id.divider_comment_item);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			// These tags must be updated on every bind, not only at inflation, or recycled rows
			// would act on stale positions.
			holder.layout_comment.setTag(position);

			holder.layout_vote.setTag(position);

			holder.layout_comment_root.setTag(R.id.layout_comment_item_root, (Integer) position);
			holder.layout_comment_root.setTag(R.id.tv_name, holder.tv_name);

			// Example of a reply: parent name "x" and content "hi" display as "回复@x: hi", with
			// "@x" in main_style_color.
			CommentBean commentBean = mCommentsBean.getCommentsList().get(position);

			imageLoader.displayImage(commentBean.getAvatarUrl(), holder.iv_avatar, avatarOptions);
			holder.tv_name.setText(commentBean.getAuthorName());
			if (commentBean.getParentName() != null) {
				// Clears the recycled text first because the reply branch builds the text by
				// appending.
				holder.tv_comment.setText("");
				SpannableString spannableString = new SpannableString("@" + commentBean.getParentName());
				spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_style_color)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_comment.append("回复");
				holder.tv_comment.append(spannableString);
				holder.tv_comment.append(": " + commentBean.getContent());
			}else{
				holder.tv_comment.setText(commentBean.getContent());
			}
			holder.tv_datetime.setText(commentBean.getTimeString());
			// Appending "" turns the count into a String; an int would be taken by setText as a
			// string resource id.
			holder.tv_vote_num.setText(commentBean.getLikeCount() + "");
			holder.iv_vote.setImageResource(commentBean.isLiked() ? R.mipmap.btn_article_like_pre : R.mipmap.btn_article_like_nor);

			// The divider is hidden only under the final comment; with 5 comments, position 4 gets
			// INVISIBLE.
			holder.divider_comment_item.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

			return convertView;
		}

	}

	/**
	 * Created lazily on the first row tap and shared by all rows; changeCurrentTheme skips it
	 * while it is null.
	 */
	CommentMenuPopup menuPopComment;
	/**
	 * Caches avatars in memory and on disk, and shows avatar_m while loading, for an empty URL and
	 * on failure.
	 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnLoading(R.mipmap.avatar_m)
			.showImageForEmptyUri(R.mipmap.avatar_m)
			.showImageOnFail(R.mipmap.avatar_m)
			.build();
	private class ViewHolder{
		TextView tv_name, tv_comment, tv_datetime, tv_vote_num;
		RoundedImageView iv_avatar;
		ImageView iv_vote;
		LinearLayout layout_comment, layout_vote;
		View layout_comment_root;

		View divider_comment_item;//列表项之间的分割线
	}

	/**
	 * Sends the comment id as a string. On success the count comes from the server result, the
	 * comment is marked liked, the list redraws and a CommentUpdateEvent carries the id, count and
	 * liked flag to other subscribers. A failure or cancel changes nothing and shows no message.
	 */
	final void postCommentPraiseData(final CommentBean comment) {
		commentEditApiUnit.praiseComment(comment.getId() + "", new BaseApiUnit.StateRequestListener<Integer>() {
			@Override
			public void onStart(Integer result) {
			}

			@Override
			public void onSuccess(Integer result) {
				comment.setLikeCount(result);
				comment.setLiked(true);
				ToastUtil.toast(mActivity, "点赞成功");
				mAdapter.notifyDataSetChanged();
				CommentUpdateEvent event = new CommentUpdateEvent();
				event.id = comment.getId();
				event.likeCount = comment.getLikeCount();
				event.liked = comment.isLiked();
				EventBus.getDefault().post(event);
			}

			@Override
			public void onFail(Integer result) {
			}

			@Override
			public void onTaskCancel() {
			}
		});
	}
	/**
	 * Reports a comment by id and only shows a success or failure toast; no local state changes,
	 * so the same comment can be reported again.
	 */
	final void postCommentReportData(final CommentBean comment) {
		commentEditApiUnit.reportComment(comment.getId() + "", new BaseApiUnit.StateRequestListener<Integer>() {
			@Override
			public void onStart(Integer result) {
			}

			@Override
			public void onSuccess(Integer result) {
				ToastUtil.toast(mActivity, "举报成功");
			}

			@Override
			public void onFail(Integer result) {
				ToastUtil.toast(mActivity, "举报失败");
			}

			@Override
			public void onTaskCancel() {
			}
		});
	}

	/**
	 * State codes other than the two handled ones leave isSoftInputVisible unchanged.
	 */
	private class KeyboardListener implements KeyboardLayout.KeyboardStateListener {
		@Override
		public void onKeyBoardStateChange(int state) {
			// -3: 软键盘弹出, -2: 软键盘收起
			switch (state) {
				case -3:
					isSoftInputVisible = true;
					break;
				case -2:
					isSoftInputVisible = false;
					break;
				default:
					break;
			}
		}
	}
}

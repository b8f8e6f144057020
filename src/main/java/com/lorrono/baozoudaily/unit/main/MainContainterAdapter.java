/*
 * Binds the documents in a DocumentListBean to list rows of two kinds: video rows built from the
 * inner Holder and other rows bound by NewsItemHolder. Each clickable view in a video row gets its
 * listener once, when the row is inflated. The listener reads the row's current position from the
 * view tag, and getView rewrites that tag on every bind. One shared VideoPlayerView plays a single
 * video at a time. currentPlayPosition and playerHolder record which row owns it until
 * destroyVideoView resets them. Like and play requests update the row's DocumentBean and refresh
 * the list through notifyDataSetChanged.
 */
package com.lorrono.baozoudaily.unit.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.NewsApiUnit;
import com.lorrono.baozoudaily.api.apiunit.VideoApiUnit;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.api.bean.NewsVoteBean;
import com.lorrono.baozoudaily.api.bean.VideoPlayBean;
import com.lorrono.baozoudaily.unit.comments.CommentsActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.unit.video.VideoFragment;
import com.lorrono.baozoudaily.unit.video.VideoPlayerView;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.DisplayUtils;
import com.lorrono.baozoudaily.utils.GeneralTools;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.custom.android.widget.NewsItemHolder;

public class MainContainterAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private DisplayImageOptions mImageOptionsLight;
	private DisplayImageOptions mImageOptionsDark;

	Activity mActivity;
	VideoFragment videoFragment;

	/**
	 * -1 means no row is playing; otherwise it is the adapter position whose video was last
	 * started.
	 */
	int currentPlayPosition = -1;

	DocumentListBean bean = new DocumentListBean();

	private int screenWidth;

	VideoPlayerView videoPlayerView;
	/**
	 * Holder of the row whose play button started the current video; it is null when nothing is
	 * playing.
	 */
	Holder playerHolder;

	final private int ITEM_TYPE_VIDEO = 0;
	final private int ITEM_TYPE_NEWS = 1;

	public int getCurrentPlayPosition() {
		return currentPlayPosition;
	}

	public Holder getPlayerHolder() {
		return playerHolder;
	}

	public MainContainterAdapter(VideoPlayerView videoPlayerView,
								 VideoFragment videoFragment, DocumentListBean returnBean) {
		super();
		// Replaces the empty list created at the field, so the adapter reads the caller's bean
		// from here on.
		this.bean = returnBean;
		this.videoFragment = videoFragment;
		mActivity = videoFragment.getActivity();
		mInflater = LayoutInflater.from(mActivity);
		this.videoPlayerView = videoPlayerView;
		screenWidth = DisplayUtils.getScreenSize(mActivity)[0];
		// 正常显示
		mImageOptionsLight = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.image_preview_video).showImageForEmptyUri(R.mipmap.image_preview_video).showImageOnFail(R.mipmap.image_preview_video).cacheOnDisk(true).cacheInMemory(true).build();
		// 夜间显示
		mImageOptionsDark = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.image_night_preview_video).showImageForEmptyUri(R.mipmap.image_night_preview_video).showImageOnFail(R.mipmap.image_night_preview_video).cacheOnDisk(true).cacheInMemory(true).build();
	}

	@Override
	public int getCount() {
		return bean.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return bean.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Display type 3 maps to 0 (video) and anything else to 1; these two values match
		// getViewTypeCount, so a recycled convertView always has the layout for its type.
		return bean.getData().get(position).getDisplayType() == 3?ITEM_TYPE_VIDEO:ITEM_TYPE_NEWS;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		int Type = getItemViewType(position);
		final DocumentBean mPost = bean.getData().get(position);

		switch (Type) {
			case ITEM_TYPE_VIDEO:
				// Listeners are attached only to newly inflated views; because recycled views
				// later show other rows, each listener reads the position from the view's tag
				// rather than capturing it.
				if (convertView == null) {
					holder = new Holder();
					convertView = mInflater.inflate(
							R.layout.adapteritem_video, parent, false);

					holder.layout_video_item_root =  convertView.findViewById(R.id.layout_video_item_root);
					holder.layout_video_item_root.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {


							int positon = (int) v.getTag();
							DocumentBean mPost = bean.getData().get(positon);
							NewsActivity.start(mActivity,mPost ,bean.getData());
						}
					});
					holder.layout_video_content = (RelativeLayout) convertView.findViewById(R.id.layout_video_content);
					holder.tv_playcount = (TextView) convertView.findViewById(R.id.tv_playcount);
					holder.iv_video_play = (ImageView) convertView.findViewById(R.id.iv_video_play_icon);
					holder.video_item_title = (TextView) convertView.findViewById(R.id.video_item_title);
					holder.tv_video_like = (TextView) convertView.findViewById(R.id.tv_video_like);
					holder.tv_video_comment = (TextView) convertView.findViewById(R.id.tv_video_comment);
					holder.tv_video_play_time = (TextView) convertView.findViewById(R.id.tv_video_play_time);
					holder.iv_video_img = (ImageView) convertView.findViewById(R.id.iv_video_img);
					holder.layout_video_comment = (RelativeLayout) convertView.findViewById(R.id.layout_video_comment);
					holder.layout_video_like = (RelativeLayout) convertView.findViewById(R.id.layout_video_like);
					holder.iv_share_btn = (ImageView) convertView.findViewById(R.id.iv_share_btn);
					holder.iv_video_like = (ImageView) convertView.findViewById(R.id.iv_video_like);
					RelativeLayout.LayoutParams iv_video_imgLayoutParams = (RelativeLayout.LayoutParams) holder.iv_video_img.getLayoutParams();
					// 按宽高 344:192 设置图片高度
					iv_video_imgLayoutParams.height = screenWidth * 192 / 344;
					holder.iv_video_img.setLayoutParams(iv_video_imgLayoutParams);

					setPlayClick(holder.iv_video_play, holder);

					holder.layout_video_comment.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int positon = (int) v.getTag();
							DocumentBean mPost = bean.getData().get(positon);

							clickComment(mPost);
						}
					});
					holder.layout_video_like.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int positon = (int) v.getTag();
							DocumentBean mPost = bean.getData().get(positon);
							if(mPost.getVoted()){
								ToastUtil.toast(mActivity, "已经赞过了");
							}else {
								clickVote(mPost);
							}
						}
					});
					holder.iv_share_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int positon = (int) v.getTag();
							DocumentBean mPost = bean.getData().get(positon);
							videoFragment.showShareDialog(mPost);

						}
					});
                    RippleUtils.setRippleDrawable(holder.layout_video_item_root);


					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}

				// Night mode picks the option set with the night placeholder image; both sets
				// cache on disk and in memory.
				if(ConfigurationManager.isDarkModeSwitchOpened(mActivity)){
					ImageLoader.getInstance().displayImage(mPost.getImage(), holder.iv_video_img, mImageOptionsDark, null);
				}else{
					ImageLoader.getInstance().displayImage(mPost.getImage(), holder.iv_video_img, mImageOptionsLight, null);
				}


				// Tags, the like icon and the texts are filled only when the comment layout was
				// found in the inflated row.
				if (holder.layout_video_comment != null) {
					// These tags must be refreshed on each bind, or a recycled row's buttons would
					// act on the row it showed before.
					holder.layout_video_item_root.setTag(position);
					holder.iv_video_play.setTag(position);
					holder.layout_video_comment.setTag(position);
					holder.layout_video_like.setTag(position);
					holder.iv_share_btn.setTag(position);

					if (mPost.getVoted()) {
						holder.iv_video_like.setImageResource(R.mipmap.btn_video_like_pre);
					} else {
						holder.iv_video_like.setImageResource(R.mipmap.btn_video_like_nor);
					}

					// An empty play-count string shows as "0".
					holder.tv_playcount.setText((TextUtils.isEmpty(mPost.getPlay_count_string()) ? "0" : mPost.getPlay_count_string()) + "  播放");

					// A zero count shows the label text in place of the number; this line follows
					// the same rule for likes.
					holder.tv_video_comment.setText(mPost.getComment_count()==0?"评论":""+mPost.getComment_count());

					holder.tv_video_like.setText(mPost.getVoteCount()==0?"赞":""+mPost.getVoteCount());

					holder.video_item_title.setText(mPost.getTitle());
					holder.tv_video_play_time.setText(GeneralTools.formatTime(mPost.getPlay_time()));
				}

				break;
			case ITEM_TYPE_NEWS:
				NewsItemHolder holder1;
				if (convertView == null) {
					holder1 = new NewsItemHolder(mActivity ,parent);
					convertView = holder1.getView();
					convertView.setTag(holder1);
				} else {
					holder1 = (NewsItemHolder) convertView.getTag();
				}
				// Non-video rows receive the whole data list plus the position and bind
				// themselves.
				holder1.bind(bean.getData(), position);


				break;
		}


		return convertView;
	}

	private void setPlayClick(ImageView iv_video_play, final Holder holder) {
		iv_video_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int positon = (int) v.getTag();
				// Tapping the row that is already playing does nothing.
				if (positon == currentPlayPosition) {

				} else {

					if (!NetworkUtil.isNetworkAvailable(mActivity)) {
						ToastUtil.toast(mActivity, "请检查网络连接后再试...");
					} else {
						// Any video started earlier is torn down before the shared player takes
						// the new row.
						if (currentPlayPosition >= 0 && playerHolder != null) {
							videoPlayerView.destroy();
						}


						// Ownership is recorded before playback starts, so getCurrentPlayPosition
						// and getPlayerHolder describe the new row while it loads.
						currentPlayPosition = positon;
						playerHolder = holder;
						videoPlayerView.setVisibility(View.VISIBLE);
						ImageView iv_video_img = holder.iv_video_img;
						// The fragment receives this row's thumbnail view together with the shared
						// player.
						videoFragment.setVideoViewLocation(iv_video_img);
						final DocumentBean videoBean = bean.getData().get(positon);

						videoPlayerView.setStateType(0);
						videoPlayerView.setTitle(videoBean.getTitle());

						videoFragment.setVideoViewVolumeState();

						videoPlayerView.play(videoBean.getFile_url());


						// Reports the play to the server; only on success is the row's play-count
						// string replaced and the list redrawn.
						new VideoApiUnit(mActivity).postVideoPlay(videoBean.getDocumentId(), new BaseApiUnit.StateRequestListener<VideoPlayBean>() {

							@Override
							public void onTaskCancel() {


							}

							@Override
							public void onStart(VideoPlayBean object) {


							}

							@Override
							public void onSuccess(VideoPlayBean object) {
								videoBean.setPlay_count_string(object.getPlay_count_string());
								notifyDataSetChanged();

							}

							@Override
							public void onFail(VideoPlayBean object) {


							}
						});


					}
				}

			}
		});
	}

	/**
	 * Resets to the no-playback state, so the next tap on any row, including the last one played,
	 * starts a fresh video.
	 */
	public void destroyVideoView() {

		playerHolder = null;
		videoPlayerView.destroy();
		videoPlayerView.setVisibility(View.GONE);
		currentPlayPosition = -1;

	}



	/**
	 * Caches the child views of one video row so recycled rows skip the findViewById lookups.
	 */
	public class Holder {
		View layout_video_item_root;
		RelativeLayout layout_video_content;
		ImageView iv_share_btn;
		RelativeLayout layout_video_comment;
		RelativeLayout layout_video_like;
		ImageView iv_video_play;

		TextView video_item_title;
		ImageView iv_video_img;
		ImageView iv_video_like;
		TextView tv_video_like;
		TextView tv_video_comment;
		TextView tv_video_play_time;
		TextView tv_playcount;

		public ImageView getIv_video_img() {
			return iv_video_img;
		}

	}



	/**
	 * Opens the comments screen for the document only when a network is available, passing its id
	 * as "newsId" and show_edit as true.
	 */
	final void clickComment(DocumentBean bean) {

		if (!NetworkUtil.isNetworkAvailable(mActivity)) {
			ToastUtil.toast(mActivity, "请检查网络连接后再试...");
		} else {
			Intent intent = new Intent(mActivity, CommentsActivity.class);
			intent.putExtra("newsId", bean.getDocumentId());
			intent.putExtra("show_edit", true);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * Checks the network first, then whether a user is loaded; without one it opens the login
	 * screen and sends no vote.
	 */
	final void clickVote(final DocumentBean bean) {

		if (!NetworkUtil.isNetworkAvailable(mActivity)) {
			ToastUtil.toast(mActivity, "请检查网络连接后再试...");
		} else {
			if (UserManager.getInstance(mActivity).loadUser() == null) {
				Intent intent = new Intent(mActivity, LoginActivity.class);
				mActivity.startActivity(intent);
			} else {
				// 投票
				postVideoVote( bean);
			}
		}
	}


	/**
	 * 获取ColorfulViewGroupSetter
	 * @param listview
	 * @return
	 */
	public ViewGroupSetter getColorfulViewGroupSetter(ListView listview){
		// Pairs child view ids found in the list's rows, from both video and news layouts, with
		// theme attributes for text or background colour.
		ViewGroupSetter groupSetter = new ViewGroupSetter(listview);

		groupSetter.childViewTextColor(R.id.video_item_title, R.attr.main_sliding_menu_text);
		groupSetter.childViewTextColor(R.id.tv_playcount, R.attr.video_item_info_text_color);
		groupSetter.childViewTextColor(R.id.tv_video_comment, R.attr.video_item_info_text_color);
		groupSetter.childViewTextColor(R.id.tv_video_like, R.attr.video_item_info_text_color);
		groupSetter.childViewBgColor(R.id.shadow_view,R.attr.root_activity_bg);
		groupSetter.childViewBgColor(R.id.layout_video_item_root,R.attr.news_main_bg);

		//分隔线样式
		groupSetter.childViewBgColor(R.id.main_date_text,R.attr.root_activity_bg);
		groupSetter.childViewTextColor(R.id.main_date_text,R.attr.item_des_text_color);

		groupSetter.childViewTextColor(R.id.main_item_text,R.attr.item_title_text_color);
		groupSetter.childViewTextColor(R.id.main_item_text_read,R.attr.title_isread_text_color);
		groupSetter.childViewTextColor(R.id.main_item_des,R.attr.item_des_text_color);
		groupSetter.childViewTextColor(R.id.main_item_des_read,R.attr.title_isread_text_color);

		groupSetter.childViewBgColor(R.id.shadow_line,R.attr.root_activity_bg);
		groupSetter.childViewBgColor(R.id.main_item_line_view,R.attr.root_activity_bg);

		groupSetter.childViewTextColor(R.id.main_item_recommend_name,R.attr.item_des_text_color);
		groupSetter.childViewTextColor(R.id.main_item_recommend_txt,R.attr.item_des_text_color);
		groupSetter.childViewTextColor(R.id.main_item_recommend_name_read,R.attr.title_isread_text_color);
		groupSetter.childViewTextColor(R.id.main_item_recommend_txt_read,R.attr.title_isread_text_color);

		groupSetter.childViewBgColor(R.id.content_view,R.attr.main_bg);

		return groupSetter;

	}

	/**
	 * 视频点赞，使用帖子点赞接口
	 */
	private void postVideoVote( final DocumentBean post) {
		// On success with a non-null response, the document is marked voted and given the server's
		// count, so after the redraw the like icon shows as pressed and further taps only show a
		// toast.
		new NewsApiUnit(mActivity, post.getDocumentId()).postNewsVote(1,new BaseApiUnit.StateRequestListener<NewsVoteBean>() {

			@Override
			public void onTaskCancel() {


			}

			@Override
			public void onStart(NewsVoteBean object) {

			}

			@Override
			public void onSuccess(NewsVoteBean object) {
				if (object != null) {
					post.setVoted(true);
					post.setVoteCount(object.getCount());
					ToastUtil.toast(mActivity, "点赞成功");
					notifyDataSetChanged();
				}

			}

			@Override
			public void onFail(NewsVoteBean object) {
				// The document is left unchanged on failure, so the user can tap like again.
				ToastUtil.toast(mActivity, "点赞失败");

			}
		});
	}

}

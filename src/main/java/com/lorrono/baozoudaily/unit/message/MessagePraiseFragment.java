/*
 * Shows the praise messages the signed-in user has received in a pull-to-refresh list, and loads
 * older pages when the list is scrolled to its end. Loading is lazy: setUserVisibleHint and
 * onCreateView decide together when start() runs, and start() either fetches or shows a login
 * prompt. Requests go through one MessagePraiseApiUnit that is handed the same bean the adapter
 * reads, and its callbacks switch between the MSGView states and the list. After a first page or a
 * later page arrives, the unread count is saved and MessageUnreadNumRefrushEvent is posted.
 * EventBus delivers LoginEvent and ThemeChangeEvent to the onEvent methods.
 */
package com.lorrono.baozoudaily.unit.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MessageEditApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MessagePraiseApiUnit;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.MessagePraiseBean;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.LoadingDialog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MessageNotifyPopup;
import com.custom.android.widget.RoundedImageView;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import de.greenrobot.event.EventBus;

public class MessagePraiseFragment extends Fragment{

	/**
	 * Inflated only once; later onCreateView calls return this same view after detaching it from
	 * its old parent.
	 */
	private View rootView;
	SwipeRefreshLayout swipeLayout;
	private ListView listview;
	private View footer;
	private MyAdapter adapter;
	/**
	 * Created on the first getDataFromNet call and then reused, so its one listener serves every
	 * request: first page, next page and pull-to-refresh.
	 */
	private MessagePraiseApiUnit netunit;
	// 消息数据
	MessagePraiseBean bean = new MessagePraiseBean();
	MSGView msgView; 
	Activity act;
	LoadingDialog dia;
	/**
	 * Set by start(), in both the logged-in and logged-out branch, so becoming visible again does
	 * not repeat start(); a LoginEvent still calls start() directly.
	 */
	private boolean isloadedData = false;
	/**
	 * Set when the page becomes visible before its view exists, so that onCreateView runs start()
	 * right away instead of waiting for another visibility change.
	 */
	private boolean isFirstLoad = false;
	private Colorful mColorful;
	private MessageNotifyPopup pop;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		if(rootView == null){
			act = getActivity();
			rootView = inflater.inflate(R.layout.fragment_message_praise, container,false);
			init();
			initPtrViews();
			adapter = new MyAdapter();
			listview.setAdapter(adapter);
			// If the page is not yet visible, it shows only the loading state and hides the list
			// until setUserVisibleHint calls start().
			if(isFirstLoad){
				start();
			}else{
				msgView.showLoading();
				swipeLayout.setVisibility(View.INVISIBLE);
			}
		}else{
			// A View can have only one parent, and adding the reused view to a new container while
			// it is still attached makes Android throw IllegalStateException.
			if (rootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}
		}
		return rootView;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Without braces, the nested if/else applies only when the page becomes visible. With no
		// view yet, it only sets isFirstLoad; otherwise it runs start() if it has not run before.
		if(isVisibleToUser)
			if(rootView == null)
				isFirstLoad = true;
			else if(!isloadedData)
				start();
		
	}
	
	/**
	 * The login check decides what happens. A logged-in user gets the first page (timestamp 0),
	 * and a tap on the error view retries that request. A logged-out user sees a prompt whose tap
	 * opens LoginActivity.
	 */
	private void start() {
		if(UserManager.getInstance(act).isUserLogin()){
			msgView.setErrorClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getDataFromNet(false, 0l);
				}
			});
			getDataFromNet(false, 0l);
		}else{
			swipeLayout.setVisibility(View.INVISIBLE);
			msgView.showErrorText("登录后才能收到赞消息");
			msgView.setErrorClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(act, LoginActivity.class);
					act.startActivity(intent);
				}
			});
		}
		isloadedData = true;
	}

	/**
	 * 登陆成功以后会有此事件
	 */
	public void onEvent(LoginEvent event){
		// Running start() again after login replaces the login prompt with a first-page request,
		// even though isloadedData is already true.
		start();
	}
	
	/**
	 * greenrobot EventBus finds handlers by the method name onEvent and the event type. The
	 * handler uses mColorful, which setUpColorful creates.
	 */
	public void onEvent(ThemeChangeEvent event){
		changeCurrentTheme(ConfigurationManager.isDarkModeSwitchOpened(act));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//夜间模式 
		setUpColorful();
		// Registration happens here, after setUpColorful, so a ThemeChangeEvent never reaches a
		// null mColorful. It is undone in onDestroy. A rebuilt view calls this again, so register once.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}
	
	/**
	 * Adds an empty footer view, so getCount() is one more than the number of messages. When the
	 * list stops scrolling with the footer as the last visible row, it asks for the page after
	 * bean.timestamp. Example: 20 messages give a count of 21, and a last visible position of 20
	 * triggers the load.
	 */
	private void init() {
		msgView = (MSGView) rootView.findViewById(R.id.msg_view);
		footer = new View(act);
		listview = (ListView) rootView.findViewById(R.id.listview);
		listview.addFooterView(footer);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						getDataFromNet(false, bean.timestamp);
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
			}
		});
	}
	
	private void initPtrViews() {
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		swipeLayout.setColorSchemeResources(R.color.main_style_color);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A swipe sends isrefrash true with timestamp 0. A failure then arrives through
				// onPullFail, which also stops the spinner.
				getDataFromNet(true,0l);
			}
		});
	}
	
	/**
	 * Maps the row view ids of each list item, for the sender part, the own-comment part and the
	 * article summary, to theme attributes so that Colorful can recolor recycled rows. It reads
	 * listview, so it must run after onCreateView, which is why onActivityCreated calls it.
	 */
	private void setUpColorful() {
		ViewGroupSetter itemColorful = new ViewGroupSetter(listview);
		//setting item		
		itemColorful .childViewBgColor(R.id.layout_comment_item_root, 
				R.attr.message_comment_send_item_bg);
		itemColorful.childViewTextColor(R.id.tv_name, 
				R.attr.news_title_text_color);
		itemColorful.childViewTextColor(R.id.tv_comment, 
				R.attr.comment_text_color);
		itemColorful.childViewTextColor(R.id.tv_datetime, 
				R.attr.news_text_color);
		itemColorful.childViewTextColor(R.id.tv_reply, 
				R.attr.news_text_color);
		itemColorful.childViewTextColor(R.id.tv_vote_num, 
				R.attr.news_text_color);
		itemColorful.childViewBgColor(R.id.divider_comment_item, 
				R.attr.list_devider_color);
		//自己的点赞
		itemColorful .childViewBgColor(R.id.layout_comment_item_root_mine, 
				R.attr.message_comment_reciver_item_bg);
		itemColorful.childViewTextColor(R.id.tv_name_mine, 
				R.attr.news_title_text_color);
		itemColorful.childViewTextColor(R.id.tv_comment_mine, 
				R.attr.comment_text_color);
		itemColorful.childViewTextColor(R.id.tv_datetime_mine, 
				R.attr.news_text_color);
		itemColorful.childViewTextColor(R.id.tv_reply_mine, 
				R.attr.news_text_color);
		itemColorful.childViewTextColor(R.id.tv_vote_num_mine, 
				R.attr.news_text_color);
		//简介
		itemColorful .childViewBgColor(R.id.layout_news, 
				R.attr.message_comment_reciver_item_bg);
		itemColorful .childViewBgColor(R.id.tv_news, 
				R.attr.message_comment_send_item_bg);
		itemColorful.childViewTextColor(R.id.tv_news, 
				R.attr.message_comment_news_text_color);
		
		mColorful = new Colorful.Builder(this)
			.backgroundColor(R.id.root_view,R.attr.root_activity_bg)
			.setter(itemColorful)
			.create();
	}
	
	/**
	 * MSGView is themed on its own, and then the fragment's Colorful switches between the night
	 * and day styles.
	 */
	private void changeCurrentTheme(boolean isDarkTheme){
		msgView.applyTheme(isDarkTheme);
		if (isDarkTheme) {
			mColorful.setTheme(R.style.Night_DarkTheme);
		} else {
			mColorful.setTheme(R.style.Day_LightTheme);
		}
	}
	
	/**
	 * Reloads from the start, with isrefrash false and timestamp 0, the same request that start()
	 * makes.
	 */
	public void refrush(){
		getDataFromNet(false, 0l);
	}
	
	final void toastError() {
		ToastUtil.toast(act, "网络异常，请稍后重试..");
	}

	/**
	 * isrefrash and timestamp go straight to the API unit. Timestamp 0 asks for the first page,
	 * and bean.timestamp asks for the next one.
	 */
	final void getDataFromNet(boolean isrefrash , long timestamp) {
		if(netunit == null){
			netunit = new MessagePraiseApiUnit(act, bean);
			netunit.setListener(new BaseApiUnit.MultiPageListRequestListener<Integer>() {
				
				@Override
				public void onStart(Integer e) {
					msgView.showLoading();
					swipeLayout.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onFirstSuccess(Integer e) {
					// First page loaded: it hides the status view, shows the list, stops the
					// refresh spinner, redraws the rows and publishes the unread count.
					msgView.hide();
					swipeLayout.setVisibility(View.VISIBLE);
					swipeLayout.setRefreshing(false);
					showAdapter(false);
					setMessageNumAndRefrush();
				}

				@Override
				public void onFirstFail(Integer e) {
					msgView.showError();
					swipeLayout.setVisibility(View.INVISIBLE);
					swipeLayout.setRefreshing(false);
					showAdapter(false);
					toastError();
				}

				@Override
				public void onFirstReturnNull(Integer e) {
					// An empty first page shows the empty text but still saves the unread count,
					// so a badge can drop to the new value.
					msgView.showEmptyText("没有赞消息");
					swipeLayout.setVisibility(View.INVISIBLE);
					swipeLayout.setRefreshing(false);
					showAdapter(false);
					setMessageNumAndRefrush();
				}

				@Override
				public void onOtherReturnNull(Integer e) {
					// A later page came back empty: the rows are redrawn and a toast says there
					// are no more messages.
					showAdapter(true);
					ToastUtil.toast(act, "没有了哦");
				}

				@Override
				public void onOtherSuccess(Integer e) {
					showAdapter(false);
					setMessageNumAndRefrush();
				}

				@Override
				public void onOtherFail(Integer e) {
					showAdapter(false);
					toastError();
				}

				@Override
				public void onPullFail(Integer e) {
					swipeLayout.setRefreshing(false);
					showAdapter(false);
					toastError();
				}

				@Override
				public void onTaskCancel() {
				}
			});
		}
		netunit.getDataFromNet(isrefrash,timestamp);
		
	}
	
	/**
	 * Stores bean.unread_count in preferences and posts the event so that other subscribers can
	 * reread the count.
	 */
	final void setMessageNumAndRefrush() {
		PreferencesUtil.getInstance(act).setMessagePraiseUnreadNum(bean.unread_count);
		EventBus.getDefault().post(new MessageUnreadNumRefrushEvent());
	}

	/**
	 * The adapter is normally built in onCreateView. This builds it only if it is missing;
	 * otherwise it makes the list reread bean.comment_vote_messages.
	 */
	final void showAdapter(boolean isloadmore) {
		if (adapter == null) {
			adapter = new MyAdapter();
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onActivityCreated, and dismisses the loading dialog and
		// the delete popup so their windows do not outlive the fragment.
		EventBus.getDefault().unregister(this);
		if(dia != null)
			dia.dismiss();
		if(pop != null)
			pop.dismiss();
	}
	

	/**
	 * Each row reads bean.comment_vote_messages directly, so the list reflects whatever the API
	 * unit last put into the bean. The constructor replaces the fragment's dia, which the delete
	 * callbacks in pop() use.
	 */
	class MyAdapter extends BaseAdapter {

		public MyAdapter() {
			dia = new LoadingDialog(act);
		}

		@Override
		public int getCount() {
			// Counts messages only. ListView adds the footer on top of this count.
			return bean.comment_vote_messages.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Builds a new row and caches its child views in a Holder tag; a recycled convertView
			// reuses the cached views instead of calling findViewById again.
			if (convertView == null) {
				convertView = View.inflate(act,R.layout.adapteritem_message_praise, null);
				holder = new Holder();
				holder.iv_avatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
				holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
				holder.layout_comment_item_root = convertView.findViewById(R.id.layout_comment_item_root);
				//自己的点赞
				holder.tv_name_mine = (TextView) convertView.findViewById(R.id.tv_name_mine);
				holder.tv_comment_mine = (TextView) convertView.findViewById(R.id.tv_comment_mine);
				holder.tv_datetime_mine = (TextView) convertView.findViewById(R.id.tv_datetime_mine);
				holder.layout_comment_item_root_mine = convertView.findViewById(R.id.layout_comment_item_root_mine);
				//详情简介
				holder.iv_news = (ImageView) convertView.findViewById(R.id.iv_news);
				holder.tv_news = (TextView) convertView.findViewById(R.id.tv_news);
				holder.layout_news = convertView.findViewById(R.id.layout_news);
				//设置ripple效果
				RippleUtils.setRippleDrawable(holder.layout_comment_item_root);
				RippleUtils.setRippleDrawable(holder.layout_comment_item_root_mine);
				RippleUtils.setRippleDrawable(holder.layout_news);
				
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Each row has three parts: the sender's vote, the user's own comment that was voted
			// on, and a summary of the article that comment belongs to.
			final MessagePraiseBean.Message message = bean.comment_vote_messages.get(position);
			ImageLoader.getInstance().displayImage(message.sender.avatar, holder.iv_avatar);
			holder.tv_name.setText(message.sender.name);
			holder.tv_comment.setText(message.vote.vote_content);
			holder.tv_datetime.setText(message.vote.vote_at);
			
			holder.tv_name_mine.setText(message.receiver.name);
			holder.tv_comment_mine.setText(message.voted_comment.content);
			holder.tv_datetime_mine.setText(message.voted_comment.created_at);
			
			// A hidden article gets a default small image that matches the dark-mode setting, and
			// placeholder text that starts with a single emoji built from its code point.
			if(message.voted_comment.article.visiable){
				ImageLoader.getInstance().displayImage(message.voted_comment.article.image, holder.iv_news);
				holder.tv_news.setText(message.voted_comment.article.title);
			}else{
				int resId = (ConfigurationManager.isDarkModeSwitchOpened(act)) ? R.drawable.dark_image_small_default : R.drawable.image_small_default;
				holder.iv_news.setImageResource(resId);
				String device_emoji = new String(Character.toChars(0x1F631));
				holder.tv_news.setText(device_emoji+"张三吃掉了这篇文章");
			}
			
			final Holder finalHolder = holder ;
			// A tap on the sender part opens the delete popup, anchored to that row's comment
			// text, for this message's id.
			holder.layout_comment_item_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pop(finalHolder.tv_comment,message.id);
				}
			});
			
			holder.layout_comment_item_root_mine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// document_id 0 means there is no article to open, so the tap does nothing.
					// Otherwise it opens NewsActivity with the article's display type.
					if (message.voted_comment.article.document_id != 0l) {
						final DocumentBean bean = new DocumentBean(message.voted_comment.article.document_id);
						bean.setDisplayType(message.voted_comment.article.display_type);
						NewsActivity.start(act, bean, null);
					}
				}
			});
			
			holder.layout_news.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (message.voted_comment.article.document_id != 0l) {
						final DocumentBean bean = new DocumentBean(message.voted_comment.article.document_id);
						bean.setDisplayType(message.voted_comment.article.display_type);
						NewsActivity.start(act, bean, null);
					}
				}
			});
			return convertView;
		}
		
		class Holder {
			RoundedImageView iv_avatar;
			TextView tv_name;
			TextView tv_comment;
			TextView tv_datetime;
			View layout_comment_item_root;
			//自己的点赞
			TextView tv_name_mine;
			TextView tv_comment_mine;
			TextView tv_datetime_mine;
			View layout_comment_item_root_mine;
			//简介部分
			ImageView iv_news;
			TextView tv_news;
			View layout_news;
		}
		
		/**
		 * Builds a new popup on every call and keeps it in pop so onDestroy can dismiss it. An
		 * item click of any position deletes the message. Success reloads the first page; failure
		 * only closes the dialog and shows a toast.
		 */
		final void pop(View anchor, final long message_id) {
			pop = new MessageNotifyPopup(act, new MessageNotifyPopup.MessageNotifyListener(){
				@Override
				public void onItemClick(int pos) {
					MessageEditApiUnit nu = new MessageEditApiUnit(act);
					nu.deleteMessage(message_id+"", new BaseApiUnit.StateRequestListener<Integer>() {
						@Override
						public void onStart(Integer e) {
							dia.showLoading();
						}
						@Override
						public void onSuccess(Integer e) {
							dia.dismiss();
							getDataFromNet(false,0l);
							ToastUtil.toast(act, "删除消息成功");
						}
						@Override
						public void onFail(Integer e) {
							dia.dismiss();
							ToastUtil.toast(act, "删除消息失败");
						}
						@Override
						public void onTaskCancel() {
						}
					});
				}});
			pop.toggleDropDown(anchor);
		}

	}

}

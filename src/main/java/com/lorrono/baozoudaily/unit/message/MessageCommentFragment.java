package com.lorrono.baozoudaily.unit.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.android.widget.LoadingDialog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MessageCommentPopup;
import com.custom.android.widget.RoundedImageView;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.CommentEditApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MessageCommentApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MessageEditApiUnit;
import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * Shows replies to the current user's comments, loaded lazily like the other message pages. Each
 * row can be liked, and its popup replies (through the shared reply box), likes, deletes or
 * reports. MyAdapter holds no anonymous classes: its listeners are the MessageCommentFragment$MyAdapter$N
 * classes.
 */
public class MessageCommentFragment extends Fragment {

    private View rootView;
    SwipeRefreshLayout swipeLayout;
    private ListView listview;
    MyAdapter adapter;
    private MessageCommentApiUnit netunit;
    MessageCommentsBean bean = new MessageCommentsBean();
    MSGView msgView;
    Activity act;
    LoadingDialog dia;
    Handler handler = new Handler();
    EditText et_reply;
    private View replyLayout;
    private View sendButton;
    MessageCommentPopup pop;
    private boolean isloadedData = false;
    private boolean isFirstLoad = false;
    private Colorful mColorful;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            act = getActivity();
            rootView = inflater.inflate(R.layout.fragment_message_comment, container, false);
            init();
            adapter = new MyAdapter(this);
            listview.setAdapter(adapter);
            if (isFirstLoad) {
                start();
            } else {
                msgView.showLoading();
                swipeLayout.setVisibility(View.INVISIBLE);
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            if (rootView == null)
                isFirstLoad = true;
            else if (!isloadedData)
                start();
    }

    private void start() {
        if (UserManager.getInstance(act).isUserLogin()) {
            msgView.setErrorClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDataFromNet(false, 0l);
                }
            });
            getDataFromNet(false, 0l);
        } else {
            swipeLayout.setVisibility(View.INVISIBLE);
            msgView.showErrorText("登录后才能收到评论消息");
            msgView.setErrorClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.startActivity(new Intent(act, LoginActivity.class));
                }
            });
        }
        isloadedData = true;
    }

    public void onEvent(LoginEvent event) {
        start();
    }

    public void onEvent(ThemeChangeEvent event) {
        changeCurrentTheme(ConfigurationManager.isDarkModeSwitchOpened(act));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpColorful();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void init() {
        dia = new LoadingDialog(act);
        msgView = (MSGView) rootView.findViewById(R.id.msg_view);
        et_reply = (EditText) rootView.findViewById(R.id.et_reply);
        replyLayout = rootView.findViewById(R.id.layout_reply);
        sendButton = rootView.findViewById(R.id.btn_reply_send);
        listview = (ListView) rootView.findViewById(R.id.listview);
        listview.addFooterView(new View(act));
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getDataFromNet(false, bean.timestamp);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromNet(true, 0l);
            }
        });
    }

    private void setUpColorful() {
        ViewGroupSetter itemColorful = new ViewGroupSetter(listview);
        itemColorful.childViewBgColor(R.id.layout_comment_item_root, R.attr.message_comment_send_item_bg);
        itemColorful.childViewTextColor(R.id.tv_name, R.attr.news_title_text_color);
        itemColorful.childViewTextColor(R.id.tv_comment, R.attr.comment_text_color);
        itemColorful.childViewTextColor(R.id.tv_datetime, R.attr.news_text_color);
        itemColorful.childViewTextColor(R.id.tv_vote_num, R.attr.news_text_color);
        itemColorful.childViewBgColor(R.id.layout_comment_item_root_mine, R.attr.message_comment_reciver_item_bg);
        itemColorful.childViewTextColor(R.id.tv_comment_mine, R.attr.comment_text_color);
        itemColorful.childViewBgColor(R.id.layout_news, R.attr.message_comment_reciver_item_bg);
        itemColorful.childViewTextColor(R.id.tv_news, R.attr.message_comment_news_text_color);
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.root_view, R.attr.root_activity_bg)
                .setter(itemColorful)
                .create();
    }

    private void changeCurrentTheme(boolean isDarkTheme) {
        msgView.applyTheme(isDarkTheme);
        mColorful.setTheme(isDarkTheme ? R.style.Night_DarkTheme : R.style.Day_LightTheme);
    }

    public void refrush() {
        getDataFromNet(false, 0l);
    }

    final void getDataFromNet(boolean isrefrash, long timestamp) {
        if (netunit == null) {
            netunit = new MessageCommentApiUnit(act, bean);
            netunit.setListener(new BaseApiUnit.MultiPageListRequestListener<Integer>() {
                @Override
                public void onStart(Integer e) {
                    msgView.showLoading();
                    swipeLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFirstSuccess(Integer e) {
                    msgView.hide();
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    setMessageNumAndRefrush();
                }

                @Override
                public void onFirstFail(Integer e) {
                    msgView.showError();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    ToastUtil.toast(act, "网络异常，请稍后重试..");
                }

                @Override
                public void onFirstReturnNull(Integer e) {
                    msgView.showEmptyText("没有评论消息");
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    setMessageNumAndRefrush();
                }

                @Override
                public void onOtherReturnNull(Integer e) {
                    adapter.notifyDataSetChanged();
                    ToastUtil.toast(act, "没有了哦");
                }

                @Override
                public void onOtherSuccess(Integer e) {
                    adapter.notifyDataSetChanged();
                    setMessageNumAndRefrush();
                }

                @Override
                public void onOtherFail(Integer e) {
                    adapter.notifyDataSetChanged();
                    ToastUtil.toast(act, "网络异常，请稍后重试..");
                }

                @Override
                public void onPullFail(Integer e) {
                    swipeLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    ToastUtil.toast(act, "网络异常，请稍后重试..");
                }

                @Override
                public void onTaskCancel() {
                }
            });
        }
        netunit.getDataFromNet(isrefrash, timestamp);
    }

    final void setMessageNumAndRefrush() {
        PreferencesUtil.getInstance(act).setMessageCommentUnreadNum(bean.unread_count);
        EventBus.getDefault().post(new MessageUnreadNumRefrushEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (dia != null)
            dia.dismiss();
        if (pop != null)
            pop.dismiss();
    }

    /** Binds bean.comment_messages: the reply sent to me, my comment it answers, and the article. */
    static class MyAdapter extends BaseAdapter {

        final MessageCommentFragment fragment;

        MyAdapter(MessageCommentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.bean.comment_messages.size();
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
            if (convertView == null) {
                convertView = View.inflate(fragment.act, R.layout.adapteritem_message_comment, null);
                holder = new Holder();
                holder.iv_avatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
                holder.tv_vote_num = (TextView) convertView.findViewById(R.id.tv_vote_num);
                holder.tv_comment_mine = (TextView) convertView.findViewById(R.id.tv_comment_mine);
                holder.layout_comment_item_root_mine = convertView.findViewById(R.id.layout_comment_item_root_mine);
                holder.iv_news = (ImageView) convertView.findViewById(R.id.iv_news);
                holder.tv_news = (TextView) convertView.findViewById(R.id.tv_news);
                holder.layout_news = convertView.findViewById(R.id.layout_news);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            MessageCommentsBean.Message message = fragment.bean.comment_messages.get(position);
            ImageLoader.getInstance().displayImage(message.sender.avatar, holder.iv_avatar);
            holder.tv_name.setText(message.sender.name);
            holder.tv_comment.setText(message.sender_comment.content);
            holder.tv_datetime.setText(message.sended_at);
            holder.tv_vote_num.setText(String.valueOf(message.sender_comment.voted_count));
            holder.tv_comment_mine.setText(message.receiver_comment.content);
            MessageCommentsBean.Article article = message.receiver_comment.article;
            if (article.visiable) {
                ImageLoader.getInstance().displayImage(article.image, holder.iv_news);
                holder.tv_news.setText(article.title);
            } else {
                holder.iv_news.setImageResource(ConfigurationManager.isDarkModeSwitchOpened(fragment.act)
                        ? R.drawable.dark_image_small_default : R.drawable.image_small_default);
                holder.tv_news.setText(new String(Character.toChars(0x1F631)) + "张三吃掉了这篇文章");
            }
            holder.tv_vote_num.setOnClickListener(new MessageCommentFragment$MyAdapter$2(this, message));
            holder.tv_comment.setOnClickListener(new MessageCommentFragment$MyAdapter$3(this, holder, message));
            holder.layout_comment_item_root_mine.setOnClickListener(new MessageCommentFragment$MyAdapter$4(this, message));
            holder.layout_news.setOnClickListener(new MessageCommentFragment$MyAdapter$5(this, message));
            return convertView;
        }

        class Holder {
            RoundedImageView iv_avatar;
            TextView tv_name;
            TextView tv_comment;
            TextView tv_datetime;
            TextView tv_vote_num;
            TextView tv_comment_mine;
            View layout_comment_item_root_mine;
            ImageView iv_news;
            TextView tv_news;
            View layout_news;
        }

        void praise(int type, long commentId) {
            new CommentEditApiUnit(fragment.act).praiseComment(commentId + "", new MessageCommentFragment$MyAdapter$8(this, type, commentId));
        }

        void pop(View anchor, int type, boolean voted, String replyName, long messageId, long newsId, long commentId) {
            fragment.pop = new MessageCommentPopup(fragment.act,
                    new MessageCommentFragment$MyAdapter$6(this, replyName, newsId, commentId, voted, type, messageId));
            fragment.pop.toggleDropDown(anchor);
        }

        /** Shows the reply box for this comment (hiding it if it already answers the same one). */
        void openOrCloseReplyIME(String replyName, long newsId, long commentId) {
            InputMethodManager imm = (InputMethodManager) fragment.act.getSystemService(Context.INPUT_METHOD_SERVICE);
            String hint = "回复 " + replyName;
            if (fragment.replyLayout.getVisibility() == View.VISIBLE && hint.equals(String.valueOf(fragment.et_reply.getHint()))) {
                fragment.replyLayout.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(fragment.et_reply.getWindowToken(), 0);
                return;
            }
            fragment.replyLayout.setVisibility(View.VISIBLE);
            fragment.et_reply.setHint(hint);
            fragment.et_reply.requestFocus();
            imm.showSoftInput(fragment.et_reply, InputMethodManager.SHOW_IMPLICIT);
            fragment.sendButton.setOnClickListener(new MessageCommentFragment$MyAdapter$11(this, newsId, commentId));
        }

        void reply(long newsId, String text, long parentId) {
            new CommentEditApiUnit(fragment.act).replyComment(newsId + "", text, parentId + "", new MessageCommentFragment$MyAdapter$7(this));
        }

        void delete(long messageId) {
            new MessageEditApiUnit(fragment.act).deleteMessage(messageId + "", new MessageCommentFragment$MyAdapter$10(this));
        }

        void report(long commentId) {
            new CommentEditApiUnit(fragment.act).reportComment(commentId + "", new MessageCommentFragment$MyAdapter$9(this));
        }
    }
}

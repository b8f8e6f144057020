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
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.MessageCommentsBean;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

/**
 * Shows replies to the current user's comments, loaded lazily like the other message pages. Each
 * row can be liked, and its popup replies (through the shared reply box), likes, deletes or
 * reports. MyAdapter holds no anonymous classes: its listeners are the named classes nested in it.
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
            holder.tv_vote_num.setOnClickListener(new SenderLikeClickListener(this, message));
            holder.tv_comment.setOnClickListener(new CommentMenuClickListener(this, holder, message));
            holder.layout_comment_item_root_mine.setOnClickListener(new OpenArticleClickListener(this, message));
            holder.layout_news.setOnClickListener(new OpenArticleClickListener(this, message));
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
            new CommentEditApiUnit(fragment.act).praiseComment(commentId + "", new PraiseRequestListener(this, type, commentId));
        }

        void pop(View anchor, int type, boolean voted, String replyName, long messageId, long newsId, long commentId) {
            fragment.pop = new MessageCommentPopup(fragment.act,
                    new MessageMenuListener(this, replyName, newsId, commentId, voted, type, messageId));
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
            fragment.sendButton.setOnClickListener(new SendReplyClickListener(this, newsId, commentId));
        }

        void reply(long newsId, String text, long parentId) {
            new CommentEditApiUnit(fragment.act).replyComment(newsId + "", text, parentId + "", new ReplyRequestListener(this));
        }

        void delete(long messageId) {
            new MessageEditApiUnit(fragment.act).deleteMessage(messageId + "", new DeleteRequestListener(this));
        }

        void report(long commentId) {
            new CommentEditApiUnit(fragment.act).reportComment(commentId + "", new ReportRequestListener(this));
        }

        /**
         * Like button on the sender's comment; type 0 in praise targets the sender comment.
         */
        static class SenderLikeClickListener implements View.OnClickListener {
            final MessageCommentFragment.MyAdapter adapter;
            final MessageCommentsBean.Message message;

            SenderLikeClickListener(MessageCommentFragment.MyAdapter myAdapter, MessageCommentsBean.Message message) {
                this.adapter = myAdapter;
                this.message = message;
            }

            @Override
            public void onClick(View view) {
                // A comment already voted on is not sent again; the user only gets a toast.
                if (this.message.sender_comment.voted) {
                    ToastUtil.toast(this.adapter.fragment.act, "\u5df2\u7ecf\u8d5e\u8fc7\u4e86");
                    return;
                }
                this.adapter.praise(0, this.message.sender_comment.id);
            }
        }

        /**
         * Opens the comment action menu anchored on the comment text view, passing type 0 so like and
         * report act on the sender comment.
         */
        static class CommentMenuClickListener implements View.OnClickListener {
            final MessageCommentFragment.MyAdapter adapter;
            final MessageCommentFragment.MyAdapter.Holder holder;
            final MessageCommentsBean.Message message;

            CommentMenuClickListener(MessageCommentFragment.MyAdapter myAdapter, MessageCommentFragment.MyAdapter.Holder holder, MessageCommentsBean.Message message) {
                this.adapter = myAdapter;
                this.holder = holder;
                this.message = message;
            }

            @Override
            public void onClick(View view) {
                this.adapter.pop(this.holder.tv_comment, 0, this.message.sender_comment.voted, this.message.sender.name,
                        this.message.id, this.message.receiver_comment.article.document_id, this.message.sender_comment.id);
            }
        }

        /**
         * Opens the article the received comment belongs to.
         */
        static class OpenArticleClickListener implements View.OnClickListener {
            final MessageCommentFragment.MyAdapter adapter;
            final MessageCommentsBean.Message message;

            OpenArticleClickListener(MessageCommentFragment.MyAdapter myAdapter, MessageCommentsBean.Message message) {
                this.adapter = myAdapter;
                this.message = message;
            }

            @Override
            public void onClick(View view) {
                // A document id of 0 means no article is linked, so the click does nothing.
                if (this.message.receiver_comment.article.document_id != 0L) {
                    DocumentBean documentBean = new DocumentBean(this.message.receiver_comment.article.document_id);
                    // The display type is copied over so the article view shows the document in the right
                    // layout.
                    documentBean.setDisplayType(this.message.receiver_comment.article.display_type);
                    NewsActivity.start(this.adapter.fragment.act, documentBean, null);
                }
            }
        }

        /**
         * Handles the action menu: 0 reply, 1 like, 2 delete, 3 report; other indexes do nothing.
         */
        static class MessageMenuListener implements MessageCommentPopup.MessageCommentMenuListener {
            final MessageCommentFragment.MyAdapter adapter;
            final long commentId;
            final boolean commentVoted;
            final long messageId;
            final long newsId;
            final String replyName;
            final int type;

            MessageMenuListener(MessageCommentFragment.MyAdapter myAdapter, String replyName, long newsId, long commentId, boolean commentVoted, int type, long messageId) {
                this.adapter = myAdapter;
                this.replyName = replyName;
                this.newsId = newsId;
                this.commentId = commentId;
                this.commentVoted = commentVoted;
                this.type = type;
                this.messageId = messageId;
            }

            @Override
            public void onItemClick(int n) {
                switch (n) {
                    default: {
                        return;
                    }
                    case 0: {
                        // Opening the keyboard is delayed 200 ms, presumably so the popup can close first.
                        this.adapter.fragment.handler.postDelayed(new OpenReplyTask(this), 200L);
                        return;
                    }
                    case 1: {
                        // Same double-vote guard as the like button: voted comments only get a toast.
                        if (this.commentVoted) {
                            ToastUtil.toast(this.adapter.fragment.act, "\u5df2\u7ecf\u8d5e\u8fc7\u4e86");
                            return;
                        }
                        this.adapter.praise(this.type, this.commentId);
                        return;
                    }
                    case 2: {
                        this.adapter.delete(this.messageId);
                        return;
                    }
                    // Case 3 has no body and falls through to the report call after the switch.
                    case 3: 
                }
                this.adapter.report(this.commentId);
            }
        }

        /**
         * Deferred body of the reply menu item, run on the fragment handler.
         */
        static class OpenReplyTask implements Runnable {
            final MessageMenuListener listener;

            OpenReplyTask(MessageMenuListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                this.listener.adapter.openOrCloseReplyIME(this.listener.replyName, this.listener.newsId, this.listener.commentId);
            }
        }

        /**
         * Listener for posting a reply.
         */
        static class ReplyRequestListener implements BaseApiUnit.StateRequestListener<Integer> {
            final MessageCommentFragment.MyAdapter adapter;

            ReplyRequestListener(MessageCommentFragment.MyAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onStart(Integer n) {
                this.adapter.fragment.dia.showLoading();
            }

            @Override
            public void onSuccess(Integer n) {
                this.adapter.fragment.dia.dismiss();
                // The reply box is cleared only on success, so a failed reply keeps the typed text for a
                // retry.
                this.adapter.fragment.et_reply.setText("");
                ToastUtil.toast(this.adapter.fragment.act, "\u56de\u590d\u8bc4\u8bba\u6210\u529f");
            }

            @Override
            public void onFail(Integer n) {
                this.adapter.fragment.dia.dismiss();
                ToastUtil.toast(this.adapter.fragment.act, "\u56de\u590d\u8bc4\u8bba\u5931\u8d25");
            }

            @Override
            public void onTaskCancel() {
            }
        }

        /**
         * Listener for liking a comment; type selects which side of each message is updated, 0 for the
         * sender comment and 1 for the receiver comment.
         */
        static class PraiseRequestListener implements BaseApiUnit.StateRequestListener<Integer> {
            final MessageCommentFragment.MyAdapter adapter;
            final int type;
            final long commentid;

            PraiseRequestListener(MessageCommentFragment.MyAdapter adapter, int type, long commentid) {
                this.adapter = adapter;
                this.type = type;
                this.commentid = commentid;
            }

            @Override
            public void onStart(Integer n) {
                this.adapter.fragment.dia.showLoading();
            }

            @Override
            public void onSuccess(Integer n) {
                this.adapter.fragment.dia.dismiss();
                ToastUtil.toast(this.adapter.fragment.act, "\u70b9\u8d5e\u6210\u529f");
                // Updates every message holding the liked comment in place rather than reloading, since
                // one comment can appear in several messages.
                Iterator<MessageCommentsBean.Message> iterator = this.adapter.fragment.bean.comment_messages.iterator();
                while (iterator.hasNext()) {
                    MessageCommentsBean.Message message = iterator.next();
                    if (this.type == 0) {
                        if (message.sender_comment.id == this.commentid) {
                            message.sender_comment.voted = true;
                            // The server's returned count replaces the local one instead of adding one, so
                            // the count matches the server.
                            message.sender_comment.voted_count = n;
                        }
                        continue;
                    }
                    // Any type other than 0 or 1 updates nothing, though the success toast is still shown.
                    if (this.type != 1 || message.receiver_comment.id != this.commentid) continue;
                    message.receiver_comment.voted = true;
                    message.receiver_comment.voted_count = n;
                }
                // One refresh after the loop redraws all changed rows.
                this.adapter.fragment.adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Integer n) {
                this.adapter.fragment.dia.dismiss();
                ToastUtil.toast(this.adapter.fragment.act, "\u70b9\u8d5e\u5931\u8d25");
            }

            @Override
            public void onTaskCancel() {
            }
        }

        /**
         * Listener for reporting a comment; only shows a toast and leaves the list unchanged either way.
         */
        static class ReportRequestListener implements BaseApiUnit.StateRequestListener<Integer> {
            final MessageCommentFragment.MyAdapter adapter;

            ReportRequestListener(MessageCommentFragment.MyAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onStart(Integer n) {
                this.adapter.fragment.dia.showLoading();
            }

            @Override
            public void onSuccess(Integer n) {
                this.adapter.fragment.dia.dismiss();
                ToastUtil.toast(this.adapter.fragment.act, "\u4e3e\u62a5\u6210\u529f");
            }

            @Override
            public void onFail(Integer n) {
                this.adapter.fragment.dia.dismiss();
                ToastUtil.toast(this.adapter.fragment.act, "\u4e3e\u62a5\u5931\u8d25");
            }

            @Override
            public void onTaskCancel() {
            }
        }

        /**
         * Listener for the delete-message request; each terminal callback dismisses the loading dialog
         * that onStart showed, so the dialog never stays up after a result.
         */
        static class DeleteRequestListener implements BaseApiUnit.StateRequestListener<Integer> {
            final MessageCommentFragment.MyAdapter adapter;

            DeleteRequestListener(MessageCommentFragment.MyAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onStart(Integer n) {
                this.adapter.fragment.dia.showLoading();
            }

            @Override
            public void onSuccess(Integer n) {
                this.adapter.fragment.dia.dismiss();
                // Reloads the list from the network so the deleted message disappears instead of editing
                // the local list.
                this.adapter.fragment.getDataFromNet(false, 0L);
                ToastUtil.toast(this.adapter.fragment.act, "\u5220\u9664\u6d88\u606f\u6210\u529f");
            }

            @Override
            public void onFail(Integer n) {
                this.adapter.fragment.dia.dismiss();
                ToastUtil.toast(this.adapter.fragment.act, "\u5220\u9664\u6d88\u606f\u5931\u8d25");
            }

            @Override
            public void onTaskCancel() {
            }
        }

        /**
         * Sends the reply text typed in the shared reply box, bound to the article and parent comment
         * captured when this listener was made.
         */
        static class SendReplyClickListener implements View.OnClickListener {
            final MessageCommentFragment.MyAdapter adapter;
            final long newsId;
            final long parentId;

            SendReplyClickListener(MessageCommentFragment.MyAdapter myAdapter, long newsId, long parentId) {
                this.adapter = myAdapter;
                this.newsId = newsId;
                this.parentId = parentId;
            }

            @Override
            public void onClick(View view) {
                // Reads the text at click time, not at construction, so whatever the user typed last is
                // sent.
                String s = this.adapter.fragment.et_reply.getText().toString();
                this.adapter.reply(this.newsId, s, this.parentId);
            }
        }
    }
}

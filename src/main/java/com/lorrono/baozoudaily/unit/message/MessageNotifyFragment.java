/*
 * Shows the user's system notifications in a pull-to-refresh list. It loads them lazily the first
 * time the page becomes visible, and pages further back when the list is scrolled to its end.
 * Every load goes through getDataFromNet, which builds one MessageNotifyApiUnit around the shared
 * bean. The unit's callbacks switch between the MSGView status view and the SwipeRefreshLayout,
 * and refresh the adapter that renders bean.admin_messages. Tapping a row opens a popup that
 * deletes that message and reloads from the first page, and theme change events recolor the list
 * through Colorful.
 */
package com.lorrono.baozoudaily.unit.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MessageEditApiUnit;
import com.lorrono.baozoudaily.api.apiunit.MessageNotifyApiUnit;
import com.lorrono.baozoudaily.api.bean.MessageSystemNotifyBean;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.custom.android.widget.LoadingDialog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MessageNotifyPopup;
import com.custom.android.widget.RoundedImageView;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import de.greenrobot.event.EventBus;

public class MessageNotifyFragment extends Fragment{
    LoadingDialog dia;
    MSGView msgView;
    Activity act;
    SwipeRefreshLayout swipeLayout;
    /**
     * Single data holder, handed to the API unit when it is built and read by the adapter for
     * admin_messages, timestamp and admin_message_unread_count. It is never reassigned, so the
     * unit and the adapter keep pointing at the same object.
     */
    MessageSystemNotifyBean bean = new MessageSystemNotifyBean();
    private MyAdapter adapter;
    private ListView listview;
    private View rootView;
    private MessageNotifyApiUnit netunit;
    private View footer;
    private Colorful mColorful;

    /**
     * Set once a first request has been issued, so later visibility changes do not fetch again.
     */
    private boolean isloadedData = false;
    /**
     * Set when the page becomes visible before its view exists; onCreateView then starts the first
     * load itself instead of waiting.
     */
    private boolean isFirstLoad = false;
    /**
     * Holds the most recently opened delete popup so onDestroy can dismiss it; each tap replaces
     * it.
     */
    private MessageNotifyPopup pop;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so setup, adapter creation and the
        // first load run once per fragment instance.
        if(rootView == null){
            act = getActivity();
            rootView = inflater.inflate(R.layout.fragment_message_notify, container, false);
            init();
            initPtrViews();
            adapter = new MyAdapter();
            listview.setAdapter(adapter);

            // If the page was already reported visible, load now; otherwise show the loading state
            // and hide the list until setUserVisibleHint triggers the load.
            if (isFirstLoad) {
                getDataFromNet(false, 0);
                isloadedData = true;
            }else {
                msgView.showLoading();
                swipeLayout.setVisibility(View.INVISIBLE);
            }
        }else{
            // A reused view may still be attached to its previous container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            if(rootView.getParent() != null){
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can be reported before the view exists. In that case only the flag is set,
        // because the load callbacks touch views that would still be null.
        if (isVisibleToUser){
            if (rootView == null){
                isFirstLoad = true;
            }else{
                if (!isloadedData){
                    getDataFromNet(false, 0);
                    isloadedData = true;
                }
            }
        }

    }

    /**
     * EventBus calls this for each posted ThemeChangeEvent while the fragment is registered. It
     * reads the current dark-mode setting rather than anything carried by the event.
     */
    public void onEvent(ThemeChangeEvent e) {
        changeCurrentTheme(ConfigurationManager.isDarkModeSwitchOpened(act));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because onActivityCreated can run again when the view is recreated, and EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Needs listview, which is only assigned in onCreateView, so this must run after view
        // creation.
        setUpColorful();
    }
    private void init() {
        msgView = (MSGView) rootView.findViewById(R.id.msg_view);
        msgView.setErrorClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromNet(false, 0);
            }
        });
        // The empty footer adds one to the list's count, which the end-of-list check below takes
        // into account.
        footer = new View(act);
        listview = (ListView) rootView.findViewById(R.id.listview);
        listview.addFooterView(footer);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    // getCount includes the footer. With 20 messages the count is 21, so the check
                    // fires once scrolling stops with position 20, the footer, in view.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        // Unlike the other callers, which pass 0, this passes the timestamp the
                        // bean currently holds.
                        getDataFromNet(false, bean.timestamp);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }


    private void initPtrViews(){
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is the only caller that passes isPullDown as true.
                getDataFromNet(true, 0);
            }
        });


    }
    private void setUpColorful() {
        // Maps child view ids inside the list's rows to the theme attributes that supply their
        // background or text color, so rows are recolored on a theme switch.
        ViewGroupSetter cc = new ViewGroupSetter(listview);
        cc.childViewBgColor(R.id.layout_comment_item_root, R.attr.news_main_bg);
        cc.childViewTextColor(R.id.tv_name, R.attr.news_title_text_color);
        cc.childViewTextColor(R.id.tv_comment, R.attr.comment_text_color);
        cc.childViewTextColor(R.id.tv_datetime, R.attr.news_text_color);
        cc.childViewBgColor(R.id.divider_comment_item, R.attr.list_devider_color);
        cc.childViewBgColor(R.id.layout_comment_item_root_mine, R.attr.message_comment_reciver_item_bg);
        cc.childViewTextColor(R.id.tv_name_mine, R.attr.news_title_text_color);
        cc.childViewTextColor(R.id.tv_comment_mine, R.attr.comment_text_color);
        cc.childViewTextColor(R.id.tv_datetime_mine, R.attr.news_text_color);
        cc.childViewTextColor(R.id.tv_vote_num_mine, R.attr.news_text_color);
        cc.childViewBgColor(R.id.layout_news, R.attr.message_comment_reciver_item_bg);
        cc.childViewBgColor(R.id.tv_news, R.attr.news_main_bg);
        cc.childViewTextColor(R.id.tv_news, R.attr.message_comment_news_text_color);


        // Also recolors the fragment's root_view background. changeCurrentTheme uses mColorful, so
        // it depends on this having run.
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.root_view, R.attr.root_activity_bg)
                .setter(cc)
                .create();
    }
    /**
     * The status view is not part of the Colorful setup, so it is themed separately before the
     * night or day style is applied.
     */
    private void changeCurrentTheme(boolean isNight) {
        msgView.applyTheme(isNight);
        if (isNight) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
    }
    public void refrush() {

        getDataFromNet(false, 0);
    }
    /**
     * 从网络获取数据
     *
     */
    final void getDataFromNet(boolean isPullDown, long timestamp) {
        // The unit and its listener are created on first use and reused, so every later call
        // shares one listener and the same bean.
        if (netunit == null) {
            netunit = new MessageNotifyApiUnit(act, bean);
            // Callbacks fall into three groups: first-page outcomes, which swap between the status
            // view and the list; later-page outcomes, which leave the list visible and only
            // refresh the adapter; and pull failure. Each success, failure and empty callback
            // calls showAdapter so the list matches the bean.
            netunit.setListener(new BaseApiUnit.MultiPageListRequestListener<Integer>() {

                @Override
                public void onTaskCancel() {

                }

                @Override
                public void onStart(Integer flag) {
                    msgView.showLoading();
                    swipeLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFirstSuccess(Integer flag) {
                    msgView.hide();
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    showAdapter(false);
                    setMessageNumAndRefrush();
                }

                @Override
                public void onFirstFail(Integer flag) {
                    msgView.showError();
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    toastError();
                    showAdapter(false);
                }

                @Override
                public void onFirstReturnNull(Integer flag) {
                    // An empty first page shows text in place of the list and still records the
                    // unread count.
                    msgView.showEmptyText("没有通知");
                    swipeLayout.setVisibility(View.INVISIBLE);
                    swipeLayout.setRefreshing(false);
                    showAdapter(false);
                    setMessageNumAndRefrush();
                }

                @Override
                public void onOtherReturnNull(Integer flag) {
                    // Passes true, but showAdapter ignores its flag and refreshes the same way.
                    showAdapter(true);

                    ToastUtil.toast(act, "没有了哦");
                }

                @Override
                public void onOtherSuccess(Integer flag) {
                    showAdapter(false);
                    setMessageNumAndRefrush();

                }

                @Override
                public void onOtherFail(Integer flag) {
                    showAdapter(false);

                    toastError();
                }

                @Override
                public void onPullFail(Integer flag) {
                    swipeLayout.setRefreshing(false);
                    toastError();
                    showAdapter(false);
                }
            });
        }
        netunit.getDataFromNet(isPullDown, timestamp);
    }

    /**
     * 弹出网络异常
     */
    final void toastError() {
        ToastUtil.toast(act, "网络异常，请稍后重试..");
    }

    /**
     * 保存未读通知数并发送刷新事件
     *
     */
    final void setMessageNumAndRefrush() {
        // Stores the unread count the bean now holds, then posts an event so other subscribers can
        // reread it.
        PreferencesUtil.getInstance(act).setMessageNotiyUnreadNum(bean.admin_message_unread_count);
        EventBus.getDefault().post(new MessageUnreadNumRefrushEvent());
    }

    /**
     * 更新数据适配器
     */
    final void showAdapter(boolean isPullUp) {
        // onCreateView sets the adapter before any load can finish, so normally only
        // notifyDataSetChanged runs here.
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
        // The dialog and the popup are created lazily, so either may be null.
        if (dia != null)
            dia.dismiss();
        if (pop != null)
            pop.dismiss();
        // Undoes the registration done in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Building the adapter also creates the loading dialog used by the delete flow, so
         * deletion relies on an adapter existing.
         */
        public MyAdapter() {
            dia = new LoadingDialog(act);
        }

        @Override
        public int getCount() {
            // Row count comes straight from the shared bean, so the list changes only when that
            // list changes and notifyDataSetChanged is called.
            return bean.admin_messages.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the message; getView reads the message from the bean
            // itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // View holder reuse: a new row is inflated, its views are looked up and the ripple
            // applied once, and the holder is cached in the tag for recycled rows.
            if (convertView == null) {
                convertView = View.inflate(act, R.layout.adapteritem_message_notify, null);
                holder = new Holder();
                holder.iv_avatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
                holder.layout_comment_item_root = convertView.findViewById(R.id.layout_comment_item_root);
                RippleUtils.setRippleDrawable(holder.layout_comment_item_root);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Bound on every call, because a recycled row still shows its previous message.
            final MessageSystemNotifyBean.Message message = bean.admin_messages.get(position);
            ImageLoader.getInstance().displayImage(message.sender.avatar, holder.iv_avatar);
            holder.tv_name.setText(message.sender.name);
            holder.tv_comment.setText(message.content);
            holder.tv_datetime.setText(message.sended_at);
            // Each binding replaces the row's click listener, so a tap always targets the message
            // currently shown.
            final Holder clickedHolder = holder;
            holder.layout_comment_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop(clickedHolder.tv_comment, message.id);
                }
            });

            return convertView;
        }

        /**
         * 删除消息的气泡
         */
        final void pop(View anchor, final long id) {
            // A new popup is built per tap and stored in the fragment's field. Any item index
            // triggers deletion of the captured id.
            pop = new MessageNotifyPopup(act, new MessageNotifyPopup.MessageNotifyListener() {

                @Override
                public void onItemClick(int itemIndex) {
                    // The id is sent as a decimal string, so 42 becomes "42".
                    new MessageEditApiUnit(act).deleteMessage(id + "", new BaseApiUnit.StateRequestListener<Integer>() {
                        @Override
                        public void onTaskCancel() {

                        }

                        @Override
                        public void onStart(Integer flag) {
                            dia.showLoading();
                        }

                        @Override
                        public void onSuccess(Integer flag) {
                            dia.dismiss();
                            // After a delete the list reloads from the first page instead of
                            // removing the row locally.
                            getDataFromNet(false, 0);
                            ToastUtil.toast(act, "删除消息成功");
                        }

                        @Override
                        public void onFail(Integer flag) {
                            dia.dismiss();
                            ToastUtil.toast(act, "删除消息失败");
                        }
                    });
                }
            });
            pop.toggleDropDown(anchor);
        }

        class Holder {
            RoundedImageView iv_avatar;
            View layout_comment_item_root;
            TextView tv_name;
            TextView tv_comment;
            TextView tv_datetime;
        }
    }
}

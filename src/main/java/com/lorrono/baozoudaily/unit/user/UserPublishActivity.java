/*
 * Shows the logged-in user's submitted articles in a paged list, with pull-to-refresh, loading at
 * the end of the list and day/night theming. onCreate builds the toolbar, popup menu, message
 * view, list and swipe layout, then fetches the first page only when a stored user exists. Every
 * fetch goes through getNetData, which creates one API unit on first use; its listener merges each
 * result into the bean field and drives the message view, footer and swipe layout. mTimestamp is
 * the shared paging cursor, while hasMore and isLoading gate further loads from scrolling. The
 * inner adapter renders each submission by review status and opens the article or its rejection
 * reason on tap.
 */
package com.lorrono.baozoudaily.unit.user;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.GetUserPublishedApiUint;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.api.bean.UserPublishedListBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.DialogCallbacks;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MenuPopupWindow;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.TextAlertDialog;

/**
 * 用户投稿页面
 */
@SuppressWarnings("WeakerAccess")
public class UserPublishActivity extends AbstractActivity {
    /**
     * Popup opened from the toolbar menu button; its refresh action restarts paging from the first
     * page, and its night mode is set by changeCurrentTheme.
     */
    MenuPopupWindow mMenuPop;

    /**
     * Full-page view for loading, error and empty messages; while it shows a message, onStart,
     * onFail, onReturnNull or the offline branch of onSuccess leave the swipe layout invisible.
     */
    MSGView mMsgView;

    UserPublishAdapter mAdapter;
    /**
     * Created on the first getNetData call and reused afterwards, so the listener is attached only
     * once.
     */
    private GetUserPublishedApiUint mApiUnit;
    private ListView mListView;
    private Colorful mColorful;
    Toolbar mToolBar;
    /**
     * Paging cursor sent with each request: 0 asks for the first page, and after a non-empty
     * success it takes the timestamp returned with that page, so the next scroll load continues
     * from there.
     */
    long mTimestamp = 0;
    /**
     * Footer under the list rows; it is shown while a scroll load runs and hidden again by
     * onSuccess, onFail and onReturnNull.
     */
    LinearLayout mLoadMoreView;
    SwipeRefreshLayout swipeLayout;
    /**
     * Cleared only by onReturnNull on a later page and set again by any non-empty success; while
     * false, reaching the end shows a toast instead of loading.
     */
    boolean hasMore = true;
    /**
     * Set in onStart and cleared in onSuccess, onFail, onReturnNull and onPullFail; blocks a
     * second scroll load while one is running.
     */
    boolean isLoading;
    UserBean user;
    /**
     * Rows of every page loaded since the last reset; after the first non-empty success the
     * adapter holds this same object, so appending here and notifying updates the list.
     */
    UserPublishedListBean bean = new UserPublishedListBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        setUpActionBar();
        initView();
        initPtrViews();
        setColorful(mListView);
        // With no stored user nothing is fetched, and the error click also does nothing because it
        // checks user as well.
        user = UserManager.getInstance(this).loadUser();
        if (user == null) {
            mMsgView.showErrorText("登录后才能查看投稿记录");
        } else {
            // First page: not a refresh, not a pull, cursor 0.
            getNetData(false,false,0);
        }
    }


    /**
     * set up actionBar
     */
    private void setUpActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("我的投稿");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(0xFFFFFFFF);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Only the base menu button is handled; other items fall through.
                    switch (item.getItemId()) {
                        case R.id.base_menu_btn:
                            mMenuPop.toggle(mToolBar);
                            break;
                        default:
                            break;
                    }
                    // Returning false reports the item as not consumed.
                    return false;
                }
            });
        }
    }

    private void initView() {

        //初始化右上角的弹出窗口
        mMenuPop = new MenuPopupWindow(this, true);
        mMenuPop.setRefreshListener(new MenuPopupWindow.RefreshListener() {

            @Override
            public void refresh() {
                // Resetting the cursor makes onSuccess replace the list instead of appending to
                // it.
                mTimestamp = 0;
                getNetData(false,false,mTimestamp);
            }
        });

        mMsgView = (MSGView) findViewById(R.id.msg_view);

        mMsgView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user there is nothing to retry, so the click is ignored.
                if (user != null) {
                    mTimestamp = 0;
                    getNetData(false,false,mTimestamp);
                }

            }
        });
        mMsgView.setEmptyClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mAdapter = new UserPublishAdapter(this);
        mListView = (ListView) findViewById(R.id.publish_listview);

        // Inflated with no parent, so it is attached only through addFooterView below.
        mLoadMoreView = (LinearLayout) LayoutInflater.from(UserPublishActivity.this).inflate(R.layout.footer_load_more, null);

        // The footer counts in the ListView's getCount, which the scroll check below relies on.
        mListView.addFooterView(mLoadMoreView);
        mLoadMoreView.setVisibility(View.GONE);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so with 10 rows the count is 11 and a load fires
                // when position 10, the footer, is the last one visible after scrolling stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (hasMore) {
                        // isLoading is set in onStart, so this blocks repeated loads while a
                        // started request is still running.
                        if (!isLoading) {
                            mLoadMoreView.setVisibility(View.VISIBLE);
                            getNetData(false,false,mTimestamp);
                        }
                    } else {
                        // Reached after onReturnNull cleared hasMore; each later stop at the end
                        // shows the toast again.
                        ToastUtil.toast(UserPublishActivity.this, "没有更多数据了...");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mListView.setAdapter(mAdapter);
    }

    private void initPtrViews() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mTimestamp = 0;
                // Swipe refresh is the only caller that passes true for both flags; the spinner is
                // stopped by onFail, onReturnNull, onPullFail and the paths of onSuccess that do
                // not return early.
                getNetData(true,true, mTimestamp);
            }
        });
    }

    private void setColorful(ListView rootView) {
        // Maps ids inside the list's row views to theme attributes, so rows also get theme colors
        // when Colorful switches themes.
        ViewGroupSetter colorful = new ViewGroupSetter(rootView, 0);
        colorful.childViewBgColor(R.id.publish_item_root, R.attr.main_bg);
        colorful.childViewBgColor(R.id.publish_item, R.attr.read_item_bg);
        colorful.childViewTextColor(R.id.publish_article_txt, R.attr.link_title_bg);
        colorful.childViewTextColor(R.id.publish_article_time, R.attr.link_title_default_bg);
        colorful.childViewTextColor(R.id.publish_read_counts, R.attr.link_title_default_bg);
        colorful.childViewTextColor(R.id.publish_status_failed, R.attr.link_title_default_bg);
        colorful.childViewBgColor(R.id.publish_item_line_view, R.attr.root_activity_bg);
        colorful.childViewTextColor(R.id.publish_status_failed_reason, R.attr.link_title_default_bg);
        // Root-level views are themed directly by id, and the row setter above is attached, so a
        // single setTheme call covers both.
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
                .backgroundColor(R.id.publish_root_view, R.attr.root_activity_bg)
                .backgroundColor(R.id.footer_load_layout, R.attr.root_activity_bg)
                .setter(colorful)
                .create();

    }

    /**
     * Switches the Colorful theme and passes the same night flag to the popup, message view and
     * toolbar so that all of them change together.
     */
    private void changeCurrentTheme(boolean night) {
        if (night) {
            mColorful.setTheme(R.style.Night_DarkTheme);
            mMenuPop.applyNightMode(true);
            mMsgView.applyTheme(true);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
            mMenuPop.applyNightMode(false);
            mMsgView.applyTheme(false);
        }
        changeActionBar(night, mToolBar);
    }

    /**
     * 获取网络数据
     */
    final void getNetData(final boolean isRefresh,boolean isPullRefresh, long timeStamp) {
        // The unit and its listener are built only once; later calls just issue a new request.
        if (mApiUnit == null) {
            // This local bean shadows the field of the same name; it goes to the API unit's
            // constructor and is read in onSuccess as the latest page, while the field keeps the
            // merged list.
            final UserPublishedListBean bean = new UserPublishedListBean();
            mApiUnit = new GetUserPublishedApiUint(this, bean);
            mApiUnit.setListener(new BaseApiUnit.SinglePageListRequestListener<Integer>() {
                @Override
                public void onStart(Integer o) {
                    // Every request, scroll loads included, hides the list behind the loading view
                    // until a callback makes the swipe layout visible again.
                    mMsgView.showLoading();
                    isLoading = true;
                    swipeLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTaskCancel() {

                }

                @Override
                public void onSuccess(Integer o) {
                    isLoading = false;
                    mMsgView.hide();
                    mLoadMoreView.setVisibility(View.GONE);

                    // Example: after a first page of 10 rows, mTimestamp holds that page's
                    // timestamp, so a second page of 10 is appended for 20 rows; a swipe refresh
                    // resets the cursor to 0 and the next page replaces them.
                    if (bean.getData().size() > 0) {
                        if (mTimestamp == 0) {
                            UserPublishActivity.this.bean.getData().clear();
                            UserPublishActivity.this.bean.getData().addAll(bean.getData());
                        } else {
                            UserPublishActivity.this.bean.getData().addAll(bean.getData());
                        }
                        mTimestamp = bean.getTimestamp();
                        mAdapter.setPublishList(UserPublishActivity.this.bean);
                        // Any non-empty page turns scroll loading back on, even after an earlier
                        // end of list.
                        hasMore = true;
                        mAdapter.notifyDataSetChanged();
                    }else if(!NetworkUtil.isNetworkAvailable(UserPublishActivity.this)){
                        mMsgView.showErrorText("加载失败，点击重试");
                        return;
                    }
                    // Reached for non-empty pages and for empty pages while online, which only
                    // reveal the list again.
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onFail(Integer o) {
                    mLoadMoreView.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    isLoading = false;
                    // Only a failed first page replaces the list with the error view; a failed
                    // later page keeps the loaded rows visible.
                    if (mTimestamp <= 0) {
                        swipeLayout.setVisibility(View.INVISIBLE);
                        mMsgView.showErrorText("加载失败，点击重试");
                    }
                }

                @Override
                public void onReturnNull(Integer o) {
                    mLoadMoreView.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    // No data on the first page means the user has no submissions; no data on a
                    // later page marks the end of the list.
                    if (mTimestamp == 0) {
                        swipeLayout.setVisibility(View.INVISIBLE);
                        mMsgView.showEmptyText("还没有投稿记录");
                    } else {
                        ToastUtil.toast(UserPublishActivity.this, "没有更多数据了...");
                        hasMore = false;
                    }
                    isLoading = false;
                }

                @Override
                public void onPullFail(Integer o) {
                    // Only the loading flag and the spinner are reset; the list and message view
                    // stay as they are.
                    isLoading = false;
                    swipeLayout.setRefreshing(false);
                }
            });
        }
        // The arguments are reordered for the unit, which takes the cursor second and the pull
        // flag third.
        mApiUnit.getDataFromNet(isRefresh, timeStamp,isPullRefresh);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_with_menu, menu);
        return true;
    }

    @Override
    public boolean onThemeChanged(boolean night) {
        changeCurrentTheme(night);
        // Returns the night flag it was given, after applying it.
        return night;
    }

    class UserPublishAdapter extends BaseAdapter {


        private LayoutInflater mInflater;
        private Activity mActiivty;
        /**
         * Starts empty, so getCount is 0 before the first page arrives.
         */
        private UserPublishedListBean publishBean = new UserPublishedListBean();

        public UserPublishAdapter(AbstractActivity context) {
            this.mInflater = LayoutInflater.from(context);
            this.mActiivty = context;
        }

        public void setPublishList(UserPublishedListBean bean) {
            // Keeps the reference, so later changes to the activity's list appear after
            // notifyDataSetChanged.
            this.publishBean = bean;
        }

        @Override
        public int getCount() {
            return publishBean.getData().size();
        }

        @Override
        public Object getItem(int i) {
            // No row object is exposed; getView reads rows from publishBean directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Child views are looked up and the ripple is set only when a row view is first
            // inflated; recycled views reuse the holder cached in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.adapteritem_my_publish, viewGroup, false);
                holder.publishArticleTxt = (TextView) convertView.findViewById(R.id.publish_article_txt);
                holder.publishItem = (RelativeLayout) convertView.findViewById(R.id.publish_item);
                holder.publishTime = (TextView) convertView.findViewById(R.id.publish_article_time);
                holder.publishReadCounts = (TextView) convertView.findViewById(R.id.publish_read_counts);
                holder.publishVerifing = (TextView) convertView.findViewById(R.id.publish_status_verifing);
                holder.publishFailed = (TextView) convertView.findViewById(R.id.publish_status_failed);
                holder.publishFailedReason = (TextView) convertView.findViewById(R.id.publish_status_failed_reason);
                RippleUtils.setRippleDrawable(holder.publishItem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final UserPublishedListBean.UserPublishedBean bean = publishBean.getData().get(i);
            holder.publishArticleTxt.setText(bean.getTitle());

            // Status 1 shows only the reviewing label, 2 shows the read count such as 35阅读, and 0
            // shows the failed label with an underlined link to the reason.
            if (bean.getStatus() == 1) {
                holder.publishReadCounts.setVisibility(View.GONE);
                holder.publishFailed.setVisibility(View.GONE);
                holder.publishFailedReason.setVisibility(View.GONE);
                holder.publishVerifing.setVisibility(View.VISIBLE);
            } else if (bean.getStatus() == 2) {
                holder.publishReadCounts.setVisibility(View.VISIBLE);
                holder.publishFailed.setVisibility(View.GONE);
                holder.publishVerifing.setVisibility(View.GONE);
                holder.publishFailedReason.setVisibility(View.GONE);
                holder.publishReadCounts.setText(bean.getHitCount() + "阅读");
            } else if (bean.getStatus() == 0) {
                holder.publishReadCounts.setVisibility(View.GONE);
                holder.publishFailed.setVisibility(View.VISIBLE);
                holder.publishVerifing.setVisibility(View.GONE);
                //underline the failed reason link.
                holder.publishFailedReason.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.publishFailedReason.setVisibility(View.VISIBLE);
            }
            holder.publishTime.setText(bean.getCreated_at());
            //open the publish
            holder.publishItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Listeners are set again on every bind, so a recycled view opens the bean of
                    // its current position.
                    NewsActivity.start(UserPublishActivity.this, bean, null);
                }
            });
            //see the reason
            holder.publishFailedReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the reason text stored with this row; the link is visible only for
                    // status 0.
                    lookReasonDialog(bean.getReason_text());
                }
            });

            return convertView;
        }

        /**
         * 点击失败的弹窗，查看原因
         */
        final void lookReasonDialog(String reson) {
            // Built on the activity given to the adapter; the OK button only dismisses the dialog.
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(mActiivty);
            builder.setTitle("审核未通过原因");
            builder.setMessage(reson);
            builder.setPositiveButton("确定", new DialogCallbacks.PositiveClickListener() {

                @Override
                public void onPositiveClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        /**
         * Holds one row's child views so that getView skips findViewById after the first inflate.
         */
        class ViewHolder {
            public TextView publishArticleTxt;
            public TextView publishTime;
            public RelativeLayout publishItem;
            public TextView publishReadCounts;
            public TextView publishVerifing;
            public TextView publishFailed;
            public TextView publishFailedReason;
        }
    }
}

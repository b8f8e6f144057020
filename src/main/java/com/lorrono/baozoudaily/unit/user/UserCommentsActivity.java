/*
 * Shows the signed-in user's own comments in a list with pull-to-refresh, tap-to-retry and
 * scroll-to-end paging, all sent through one lazily built API unit. onCreate wires the toolbar,
 * list, message view and swipe layout before the first request, because the shared request
 * listener touches all of them. mTimestamp is the paging cursor: 0 means the next result replaces
 * the list, any other value means it is appended, and each non-empty page stores the cursor for
 * the next one. The comments live in commentsListBean, which the adapter reads by reference, while
 * isLoading and hasMore gate the scroll listener.
 */
package com.lorrono.baozoudaily.unit.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.GetUserCommentsApiUnit;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.api.bean.UserCommentsListBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MenuPopupWindow;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

public class UserCommentsActivity extends AbstractActivity {

    private ListView mListView;
    private Colorful mColorful;
    MenuPopupWindow mMenuPop;
    Toolbar mToolBar;
    /**
     * Set while a request is in flight so the scroll listener doesn't start a second page load;
     * every listener outcome except onTaskCancel clears it.
     */
    boolean isLoading;
    LinearLayout mLoadMoreView;
    /**
     * Comments gathered across pages; it is handed to the adapter by reference, so it is cleared
     * and filled in place rather than replaced.
     */
    UserCommentsListBean commentsListBean = new UserCommentsListBean();
    UserCommentsAdapter mAdapter;
    SwipeRefreshLayout swipeLayout;
    /**
     * 用户信息
     */
    UserBean user;
    /**
     * Becomes true after any non-empty page and false only when a later page comes back null; it
     * starts false, so reaching the list end before the first success shows the no-more toast.
     */
    boolean hasMore = false;
    /**
     * api单元
     */
    private GetUserCommentsApiUnit mApiUnit;
    /**
     * Paging cursor taken from the last non-empty response; 0 marks a fresh load, and every
     * refresh path resets it to 0 before requesting.
     */
    long mTimestamp = 0;
    MSGView mMsgView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comments);
        // Order matters: initView creates mListView and mMsgView, which setColorful and the user
        // check below use, and initPtrViews must set swipeLayout before getMyComments, whose
        // callbacks change its visibility.
        setUpActionBar();
        initView();
        setColorful(mListView);
        initPtrViews();
        // The user field is set only here; the login event handler does not update it, so the
        // retry click keeps using the value loaded at creation.
        user = UserManager.getInstance(this).loadUser();
        if (user == null) {
            mMsgView.showErrorText("登录后才能查看我的评论");
        } else {
            getMyComments(false, false, 0);
        }
    }

    @Override
    public boolean onThemeChanged(boolean isNight) {
        ChangeCurrentTheme(isNight);
        return isNight;
    }

    private void initView() {
        mMenuPop = new MenuPopupWindow(this, true);
        mMenuPop.setRefreshListener(new MenuPopupWindow.RefreshListener() {
            @Override
            public void refresh() {
                // Resetting the cursor makes onSuccess replace the list instead of appending to
                // it.
                mTimestamp = 0;
                getMyComments(false, false, 0);
            }
        });
        mMsgView = (MSGView) findViewById(R.id.msg_view);
        mMsgView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry does nothing when no user was loaded at creation, so the login prompt
                // stays in place.
                if (user != null) {
                    mTimestamp = 0;
                    getMyComments(false, false, mTimestamp);

                }
            }
        });
        mMsgView.setEmptyClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mAdapter = new UserCommentsAdapter(this);
        mListView = (ListView) findViewById(R.id.user_comment_listview);
        // The footer is shown only while a page request is pending; being a footer it counts in
        // the list's getCount, which is why the end check below compares with getCount() - 1.
        mLoadMoreView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_load_more, null);
        mLoadMoreView.setVisibility(View.GONE);
        mListView.addFooterView(mLoadMoreView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires only when scrolling stops with the last row, the footer, in view; e.g. 20
                // comments plus the footer give a count of 21, so the last visible position must
                // be 20.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (absListView.getLastVisiblePosition() == absListView.getCount() - 1)) {
                    if (hasMore) {
                        if (!isLoading) {
                            // Set here before the request so the guard holds from this point on,
                            // not only once onStart runs.
                            isLoading = true;
                            mLoadMoreView.setVisibility(View.VISIBLE);
                            // Passes the stored cursor so the request continues from the last page
                            // loaded.
                            getMyComments(true, false, mTimestamp);
                        }
                    } else {
                        ToastUtil.toast(UserCommentsActivity.this, "没有更多了");
                        mLoadMoreView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        mListView.setAdapter(mAdapter);
    }

    private void setUpActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("我的评论");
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
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        // The menu button toggles the popup anchored at the toolbar; returning
                        // false leaves the event unconsumed.
                        case R.id.base_menu_btn:
                            mMenuPop.toggle(mToolBar);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    private void initPtrViews() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.main_style_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the cursor and requests with both flags true, unlike the
                // menu and retry refreshes, which pass false for both.
                mTimestamp = 0;
                getMyComments(true, true, mTimestamp);
            }
        });
    }

    private void setColorful(ListView listView) {
        // Registers row child ids against theme attributes so list rows are recoloured on a theme
        // change, alongside the activity-level views added in the builder below.
        ViewGroupSetter itemColorful = new ViewGroupSetter(listView, 0);
        itemColorful.childViewBgColor(R.id.comment_item, R.attr.read_item_bg);
        itemColorful.childViewBgColor(R.id.commented_article_layout, R.attr.user_comment_article_bg);
        itemColorful.childViewTextColor(R.id.comment_userid, R.attr.user_comment_user_text);
        itemColorful.childViewTextColor(R.id.comment_time, R.attr.user_comment_comment_time);
        itemColorful.childViewTextColor(R.id.commented_article_txt, R.attr.user_comment_article_text);
        itemColorful.childViewBgColor(R.id.comment_item_line_view, R.attr.root_activity_bg);
        itemColorful.childViewBgColor(R.id.comment_item_root, R.attr.main_bg);
        itemColorful.childViewBgColor(R.id.commented_article_img, R.attr.default_image_bg);
        itemColorful.childViewBgColor(R.id.comment_item_root, R.attr.root_activity_bg);
        itemColorful.childViewTextColor(R.id.commented_article_deleted_txt, R.attr.user_comment_article_delete);
        mColorful = new Colorful.Builder(this).backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
                .backgroundColor(R.id.user_comment_root_view, R.attr.root_activity_bg)
                .backgroundColor(R.id.footer_load_layout, R.attr.root_activity_bg)
                .textColor(R.id.footer_load_title, R.attr.item_des_text_color)
                .setter(itemColorful)
                .create();

    }


    /**
     * Sends one request, passing isPaging, the cursor and isPullRefresh through to the API unit.
     * The unit and its listener are built on the first call only, so every later call reuses the
     * same response bean and callbacks, which read the current fields rather than these arguments.
     */
    final void getMyComments(boolean isPaging, boolean isPullRefresh, long timestamp) {
        if (mApiUnit == null) {
            // The listener reads each response from this bean, the one handed to the unit, and
            // copies it into commentsListBean, so it only ever holds the latest response.
            final UserCommentsListBean bean = new UserCommentsListBean();
            mApiUnit = new GetUserCommentsApiUnit(this, bean);
            mApiUnit.setListener(new BaseApiUnit.SinglePageListRequestListener<Integer>() {
                @Override
                public void onStart(Integer page) {
                    isLoading = true;
                    // Runs for every request, paging and refresh alike, hiding the list behind the
                    // loading view; onSuccess is the only callback that makes it visible again.
                    mMsgView.showLoading();
                    swipeLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess(Integer page) {
                    isLoading = false;
                    mMsgView.hide();
                    mLoadMoreView.setVisibility(View.GONE);
                    if (bean.getData().size() > 0) {
                        // A zero cursor means a first load or refresh, so the old rows are
                        // dropped; e.g. after a pull refresh mTimestamp is 0, the list is
                        // replaced, and only then is the cursor set from this response.
                        if (mTimestamp == 0) {
                            commentsListBean.getData().clear();
                            commentsListBean.getData().addAll(bean.getData());
                        } else {
                            commentsListBean.getData().addAll(bean.getData());

                        }
                        // Stored after the copy above, so the zero check sees the cursor of the
                        // request that produced this page.
                        mTimestamp = bean.getTimestamp();
                        mAdapter.setUserCommentsList(commentsListBean);
                        hasMore = true;
                        mAdapter.notifyDataSetChanged();
                    } else if (!NetworkUtil.isNetworkAvailable(UserCommentsActivity.this)) {
                        mMsgView.showErrorText("加载失败，点击重试");
                        return;
                    }
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onFail(Integer page) {
                    mLoadMoreView.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    isLoading = false;
                    // Once any page has loaded, the rows stay and only the spinner and footer are
                    // cleared; the error view replaces the list only on a first load.
                    if (mTimestamp <= 0) {
                        swipeLayout.setVisibility(View.INVISIBLE);
                        mMsgView.showErrorText("加载失败，点击重试");
                    }
                }

                @Override
                public void onReturnNull(Integer page) {
                    mLoadMoreView.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    // A null result on a first load means the user has no comments; on a later
                    // page it ends paging by clearing hasMore.
                    if (mTimestamp == 0) {
                        swipeLayout.setVisibility(View.INVISIBLE);
                        mMsgView.showEmptyText("还没有评论");
                    } else {
                        ToastUtil.toast(UserCommentsActivity.this, "没有更多数据了...");
                        hasMore = false;
                    }
                    isLoading = false;
                }

                @Override
                public void onPullFail(Integer page) {
                    isLoading = false;
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onTaskCancel() {

                }
            });
        }
        mApiUnit.getDataFromNet(isPaging, timestamp, isPullRefresh);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_with_menu, menu);
        return true;
    }


    private void ChangeCurrentTheme(boolean isNight) {
        // Recolours the registered views, the popup and the message view, then rebinds visible
        // rows through notifyDataSetChanged.
        if (isNight) {
            mColorful.setTheme(R.style.Night_DarkTheme);
            mMenuPop.applyNightMode(true);
            mMsgView.applyTheme(true);
            mAdapter.notifyDataSetChanged();
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
            mMenuPop.applyNightMode(false);
            mMsgView.applyTheme(false);
            mAdapter.notifyDataSetChanged();
        }
        changeActionBar(isNight, mToolBar);
    }

    public void onEvent(LoginEvent event) {
        // Reloads the user from UserManager rather than reading the field; when no user remains,
        // the list is hidden behind the login prompt, and a successful login triggers no reload
        // here.
        if (UserManager.getInstance(this).loadUser() == null) {
            swipeLayout.setVisibility(View.INVISIBLE);
            mMsgView.showErrorText("登录后才能查看我的评论");
        }
    }
}

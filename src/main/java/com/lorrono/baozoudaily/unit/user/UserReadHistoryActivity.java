/*
 * Shows the stored user's reading history as a paged list. The list supports pull-to-refresh,
 * loading more at the bottom, and a confirm-then-clear action. onCreate builds the toolbar, list,
 * theme setters and refresh layout, then loads the first page only if a user is stored. Every load
 * goes through getHistory, whose single listener merges each page into mDocumentBean and moves
 * mTimestamp forward as the paging cursor. A cursor of 0 means "first page". isLoading and hasMore
 * decide whether a scroll to the bottom starts another load.
 */
package com.lorrono.baozoudaily.unit.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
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
import com.lorrono.baozoudaily.api.apiunit.UserReadHistroyApiUnit;
import com.lorrono.baozoudaily.api.apiunit.UserReadHistroyClearApiUnit;
import com.lorrono.baozoudaily.api.bean.BaseRespStatusResultBean;
import com.lorrono.baozoudaily.api.bean.DocumentListBean;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.custom.android.widget.ConfirmDialog;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.MenuPopupWindow;
import com.custom.android.widget.MenuProviderReadHistory;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.custom.android.widget.colorful.Colorful;

/**
 * 用户阅读历史
 */
public class UserReadHistoryActivity extends AbstractActivity {

    /**
     * Created by showDeleteHistoryDialog. The clear callbacks dismiss it, so deleteHistory expects
     * the dialog to have been shown first.
     */
    ConfirmDialog                        dialog;
    /**
     * Holds the list built up across pages. After the first page arrives, the adapter shares this
     * same instance.
     */
    DocumentListBean                     mDocumentBean          = new DocumentListBean();
    UserBean                             user;
    /**
     * Paging cursor. At 0, the next successful page replaces the list instead of being appended.
     * After each non-empty page it takes the timestamp returned with that page.
     */
    long                                 mTimestamp             = 0;
    UserReadListAdapter                  mAdapter;
    /**
     * Cleared when a later page comes back null, which stops loads started by scrolling. Set back
     * to true by any non-empty page.
     */
    boolean                              hasMore                = true;
    /**
     * True from onStart until a result callback runs. The scroll listener starts no load while it
     * is set.
     */
    boolean                              isLoading;
    Toolbar                              mToolBar;
    private UserReadHistroyApiUnit       mApiUnit;
    private UserReadHistroyClearApiUnit  clearApiUnit;
    MenuPopupWindow                 mMenuPop;
    private ListView       mListView;
    SwipeRefreshLayout     swipeLayout;
    LinearLayout           mLoadMoreView;
    MSGView                mMsgView;
    private MenuProviderReadHistory         menuProvider;
    private Colorful                mColorful;
    /**
     * Response holder handed to the clear unit. Its alertDesc is shown as a toast after a
     * successful clear.
     */
    BaseRespStatusResultBean baseBean = new BaseRespStatusResultBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreadhistory);
        setUpActionBar();
        initView();
        // Must run after initView, because it needs mListView to be assigned.
        setColorful(mListView);
        initPtrViews();
        // The user is read once here. The error-click retry checks this field, not the stored
        // user.
        user = UserManager.getInstance(this).loadUser();
        if (user == null) {
            mMsgView.showErrorText("登录后才能查看阅读记录");
        } else
            getHistory(false, false, 0);
    }

    @Override
    public boolean onThemeChanged(boolean isNightTheme) {
        ChangeCurrentTheme(isNightTheme);
        return isNightTheme;
    }

    private void initView() {
        // A popup refresh resets the cursor to 0, so the reply replaces the whole list.
        mMenuPop = new MenuPopupWindow(this, true);
        mMenuPop.setRefreshListener(new MenuPopupWindow.RefreshListener() {
            @Override
            public void refresh() {
                mTimestamp = 0;
                getHistory(false, false, mTimestamp);
            }
        });
        mMsgView = (MSGView) findViewById(R.id.msg_view);
        mMsgView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    mTimestamp = 0;
                    getHistory(false, false, mTimestamp);
                }
            }
        });
        mMsgView.setEmptyClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mAdapter = new UserReadListAdapter(this);
        mListView = (ListView) findViewById(R.id.history_listview);
        // The footer is added before setAdapter at the end of this method. It stays hidden until a
        // load started by scrolling.
        mLoadMoreView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_load_more, null);
        mListView.addFooterView(mLoadMoreView);
        mLoadMoreView.setVisibility(View.GONE);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the footer, so this fires when the footer row is the last
                    // visible row. With 20 items the count is 21, and the check passes when
                    // position 20 is visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (hasMore) {
                            if (!isLoading) {
                                mLoadMoreView.setVisibility(View.VISIBLE);
                                // Passes the current cursor so that the page after the last one
                                // loaded is requested.
                                getHistory(false, false, mTimestamp);
                            }
                        } else
                            ToastUtil.toast(UserReadHistoryActivity.this, "没有更多数据了...");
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
                // Pull-to-refresh resets the cursor and passes true for both isClear and isPull.
                // Those flags only reach the api unit.
                getHistory(true, true, mTimestamp);
            }
        });
    }

    private void setUpActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("阅读记录");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(Color.WHITE);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.base_menu_btn:
                            mMenuPop.toggle(mToolBar);
                            break;
                    }
                    // Returns false whatever item was clicked.
                    return false;
                }
            });
        }
    }


    /**
     * The clear unit and its listener are built once, on the first call. Later calls reuse them
     * and only start a new request.
     */
    final void deleteHistory() {
        if (null == clearApiUnit) {
            clearApiUnit = new UserReadHistroyClearApiUnit(this, baseBean ) ;
            clearApiUnit.setListener(new BaseApiUnit.StateRequestListener<Integer >() {
                @Override
                public void onStart( Integer i) {
                    mMsgView.showLoading();
                }

                @Override
                public void onSuccess(Integer integer) {
                    mMsgView.hide();
                    dialog.dismiss();
                    // Hides the list and shows the empty message. The items in mDocumentBean are
                    // left as they are.
                    swipeLayout.setVisibility(View.INVISIBLE);
                    mMsgView.showEmptyText("还没有阅读记录");
                    ToastUtil.toast(UserReadHistoryActivity.this, baseBean.alertDesc) ;
                }

                @Override
                public void onFail(Integer integer) {
                    mMsgView.hide();
                    dialog.dismiss();
                    ToastUtil.toast(UserReadHistoryActivity.this, "清除失败") ;
                }


                @Override
                public void onTaskCancel() {
                    mMsgView.hide();
                }
            });
        }

        clearApiUnit.getDataFromNet() ;
    }
    /**
     * 获取阅读历史
     */
    final void getHistory(boolean isClear, boolean isPull, final long mTimeStamp) {
        // Built once. The same bean receives every response, and the listener reads each page from
        // it. The callbacks check the field mTimestamp, not the mTimeStamp argument, which is only
        // passed through to the request.
        if (null == mApiUnit) {
            final DocumentListBean bean = new DocumentListBean() ;
            mApiUnit = new UserReadHistroyApiUnit(this, bean);
            mApiUnit.setListener(new BaseApiUnit.SinglePageListRequestListener<Integer>() {
                @Override
                public void onStart(Integer integer) {
                    mMsgView.showLoading();
                    isLoading = true ;
                    // Hides the list while any load runs, including a load-more or a pull.
                    swipeLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess(Integer integer) {
                    isLoading = false ;
                    mLoadMoreView.setVisibility(View.GONE);
                    mMsgView.hide();
                    // First page (cursor 0): the list is replaced. Otherwise the page is appended.
                    // For example, the first load with cursor 0 and 10 rows replaces the list and
                    // sets the cursor to the returned time T; the next scroll sends T and appends.
                    if (bean.getData().size() > 0) {
                        if (mTimestamp == 0) {
                            mDocumentBean.getData().clear();
                            mDocumentBean.getData().addAll(bean.getData()) ;
                        } else {
                            mDocumentBean.getData().addAll(bean.getData());
                        }
                        mTimestamp = bean.getTimestamp();
                        mAdapter.setDocumentBean(mDocumentBean);
                        hasMore = true;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page with the network up falls through and shows the list
                        // again. With no network it shows the retry text and returns, leaving the
                        // list hidden.
                        if (!NetworkUtil.isNetworkAvailable(UserReadHistoryActivity.this)) {
                            mMsgView.showErrorText("加载失败，点击重试");
                            return;
                        }
                    }
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                }




                @Override
                public void onFail( Integer integer) {
                    mLoadMoreView.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    isLoading = false ;
                    // Only a failed first page replaces the screen with the retry text. A failed
                    // later page only resets the footer, the spinner and the flag.
                    if (mTimestamp <= 0) {
                        swipeLayout.setVisibility(View.INVISIBLE);
                        mMsgView.showErrorText("加载失败，点击重试");
                    }
                }
                @Override
                public void onReturnNull(Integer integer) {
                    mLoadMoreView.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    // A null result on the first page means there is no history. On a later page
                    // it sets hasMore false.
                    if (mTimestamp == 0) {
                        swipeLayout.setVisibility(View.INVISIBLE);
                        mMsgView.showEmptyText("还没有阅读记录");
                    } else {
                        ToastUtil.toast(UserReadHistoryActivity.this, "没有更多数据了...");
                        hasMore = false;
                    }
                    isLoading = false ;
                }

                @Override
                public void onPullFail(Integer value) {
                    // A failed pull only clears the loading flag and stops the refresh spinner.
                    isLoading = false ;
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onTaskCancel() {

                }
            });
        }
        // Each call starts one request with the given clear flag, cursor and pull flag.
        mApiUnit.getDataFromNet(isClear, mTimeStamp, isPull);
    }

    private void setColorful(ListView mListView) {
        // Applies theme colors to views inside the list rows, looked up by their ids.
        ViewGroupSetter t = new ViewGroupSetter(mListView, 0 );
        t.childViewBgColor(R.id.history_item, R.attr.read_item_bg);
        t.childViewTextColor(R.id.history_article_txt, R.attr.read_txt);
        t.childViewBgColor(R.id.history_item_item_line_view, R.attr.root_activity_bg);
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.common_actionbar)
                .backgroundColor(R.id.history_root_view, R.attr.root_activity_bg)
                .backgroundColor(R.id.footer_load_layout, R.attr.root_activity_bg)
                .setter(t)
                .create();
    }

    /**
     * Switches the colour setters, popup menu, message view and toolbar to the same day or night
     * mode.
     */
    private void ChangeCurrentTheme(boolean isNightTheme) {
        if (isNightTheme) {
            mColorful.setTheme(R.style.Night_DarkTheme);
            mMenuPop.applyNightMode(true);
            mMsgView.applyTheme(true);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
            mMenuPop.applyNightMode(false);
            mMsgView.applyTheme(false);
        }
        changeActionBar(isNightTheme, mToolBar);
    }

    final void showDeleteHistoryDialog() {
        // A new dialog is created on each call and replaces the field that the clear callbacks
        // dismiss.
        dialog = new ConfirmDialog(this) ;
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void postiveClick() {
                deleteHistory() ;
            }

            @Override
            public String setTitle() {
                return "确认清空";
            }
        }) ;
        dialog.show() ;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.read_history, menu);
        // If the action provider is missing, no click listener is set and the delete entry does
        // nothing.
        menuProvider = (MenuProviderReadHistory) MenuItemCompat.getActionProvider(menu.findItem(R.id.history_menu));
        if (menuProvider != null) {
            menuProvider.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button toggles the popup menu. The delete button first asks for
                    // confirmation.
                    if (v.getId() == R.id.history_more) {
                        mMenuPop.toggle(mToolBar);
                    } else if (v.getId() == R.id.history_delete) {
                        showDeleteHistoryDialog() ;
                    }
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the logged-out case is handled here: it hides the list and shows the login prompt. A
     * login that does leave a stored user does not reload the list.
     */
    public void onEvent(LoginEvent event) {
        if (UserManager.getInstance(this).loadUser() == null) {
            swipeLayout.setVisibility(View.INVISIBLE);
            mMsgView.showErrorText("登录后才能查看阅读记录");
        }
    }
}

package com.lorrono.baozoudaily.unit.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.custom.android.widget.MSGView;
import com.custom.android.widget.RecommendPopup;
import com.custom.android.widget.ShareDialog;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.NewsApiUnit;
import com.lorrono.baozoudaily.api.apiunit.NewsCommentApiUnit;
import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.NewsCommentsBean;
import com.lorrono.baozoudaily.api.bean.NewsInfoBean;
import com.lorrono.baozoudaily.api.bean.NewsVoteBean;
import com.lorrono.baozoudaily.event.FavoriteChangeEnvent;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.comments.CommentsActivity;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.lorrono.android.R;

import de.greenrobot.event.EventBus;

/**
 * The article page: the document's HTML, author, channels and the hot/latest comments in one
 * list (NewsFragmentListAdapter); counts go to the host's toolbar.
 */
public class NewsFragment extends DocumentBaseFragment {
    private ListView mListView;
    private NewsFragmentListAdapter mAdapter;
    MSGView msgView;
    ImageView iv_article_share;
    private NewsApiUnit newsApiUnit;
    private NewsCommentsBean mComments = new NewsCommentsBean();
    private NewsCommentApiUnit commentApiUnit;
    private RecommendPopup menuPop;
    private ShareDialog shareDialog;
    boolean isDataGot = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootview = (ViewGroup) inflater.inflate(R.layout.fragment_news, container, false);
        mListView = (ListView) rootview.findViewById(R.id.fragment_news_list_view);
        msgView = (MSGView) rootview.findViewById(R.id.msg_view);
        msgView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAllData();
            }
        });
        iv_article_share = (ImageView) rootview.findViewById(R.id.iv_article_share);
        iv_article_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDataGot) {
                    showShareDialog(mNews);
                }
            }
        });
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myUMSocialService = new MyUMSocialService(mActivity);
        mAdapter = new NewsFragmentListAdapter(mActivity, this, mListView, myUMSocialService);
        mAdapter.setPublishMode(mActivity.getPublishMode());
        mListView.setAdapter(mAdapter);
        if (mActivity.getPublishMode()) {
            iv_article_share.setVisibility(View.INVISIBLE);
        }
        if (getIsVisible()) {
            loadAllData();
        }
    }

    @Override
    protected void onVisible() {
        if (!isDataGot) {
            loadAllData();
        }
        refreshNewsInfo();
    }

    @Override
    protected void onInvisible() {
    }

    void loadAllData() {
        if (mNews == null) {
            return;
        }
        if (newsApiUnit == null) {
            newsApiUnit = new NewsApiUnit(mActivity, mNews.getDocumentId());
        }
        newsApiUnit.getNewsFromCacheAndNet(new NewsApiUnit.NewsRequestListener<DocumentBean>() {
            @Override
            public void onStart(DocumentBean data) {
                setNewsLoading(true);
            }

            @Override
            public void onSuccess(DocumentBean data) {
                if (data == null) {
                    msgView.showError();
                    return;
                }
                mNews = data;
                isDataGot = true;
                mAdapter.setNews(mNews);
                getNewsInfoData();
            }

            @Override
            public void onFail(DocumentBean e) {
                msgView.showError();
            }

            @Override
            public void onTaskCancel() {
            }
        }, mNews.getTimestamp());
        getComments();
    }

    private void getNewsInfoData() {
        newsApiUnit.getNewsInfoFromNet(new BaseApiUnit.StateRequestListener<NewsInfoBean>() {
            @Override
            public void onStart(NewsInfoBean result) {
            }

            @Override
            public void onSuccess(NewsInfoBean info) {
                if (info != null && mNews != null) {
                    mNews.setFavorited(info.isFavorited());
                    mNews.setVoted(info.isVoted());
                    mNews.setVoteCount(info.getVotes());
                    mNews.setCommented(info.isCommented());
                    mNews.setComment_count(info.getComments());
                    refreshNewsInfo();
                }
            }

            @Override
            public void onFail(NewsInfoBean result) {
            }

            @Override
            public void onTaskCancel() {
            }
        });
    }

    private void getComments() {
        if (commentApiUnit == null) {
            commentApiUnit = new NewsCommentApiUnit(mActivity, mComments, mNews.getDocumentId());
            commentApiUnit.setListener(new BaseApiUnit.SinglePageListRequestListener<NewsCommentsBean>() {
                @Override
                public void onStart(NewsCommentsBean o) {
                }

                @Override
                public void onSuccess(NewsCommentsBean o) {
                    mAdapter.setComments(mComments);
                }

                @Override
                public void onFail(NewsCommentsBean o) {
                }

                @Override
                public void onPullFail(NewsCommentsBean o) {
                }

                @Override
                public void onTaskCancel() {
                }

                @Override
                public void onReturnNull(NewsCommentsBean o) {
                }
            });
        }
        commentApiUnit.getDataFromNet();
    }

    public void refreshNewsInfo() {
        if (isAdded() && mActivity != null && mNews != null) {
            mActivity.updateNewsInfo(this, mNews);
        }
    }

    /** 显示加载动画 */
    public void setNewsLoading(boolean isLoading) {
        if (isLoading) {
            msgView.showLoading();
        } else {
            msgView.hide();
        }
    }

    public void changeShareButtonShow(boolean show) {
        if (!mActivity.getPublishMode()) {
            iv_article_share.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Back key inside the article: nothing of its own to close. */
    public boolean onKeyDown() {
        return false;
    }

    public void showShareDialog(final DocumentBean news) {
        if (news == null || (shareDialog != null && shareDialog.isShowing())) {
            return;
        }
        shareDialog = new ShareDialog(mActivity, news, myUMSocialService, ShareDialog.ShareType.DETAILSHARE) {
            @Override
            public void clickWechatShare() {
                myUMSocialService.shareDocumentWechat(news, null);
            }

            @Override
            public void clickFriendshipShare() {
                myUMSocialService.shareDocumentWeixinCircle(news, null);
            }

            @Override
            public void clickQQShare() {
                myUMSocialService.shareDocumentQQ(news, null);
            }

            @Override
            public void clickQQSpaceShare() {
                myUMSocialService.shareDocumentQzone(news, null);
            }

            @Override
            public void clickSinaWeiboShare() {
                myUMSocialService.shareDocumentSina(news, null);
            }

            @Override
            public void clickCopyLink() {
                myUMSocialService.shareDocumentLink(news);
                dismiss();
            }

            @Override
            public void clickArticleFavorite() {
                clickFavorite();
            }

            @Override
            public void clickMore() {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, news.getShareUrl());
                intent.setType("text/plain");
                mActivity.startActivity(intent);
            }
        };
        shareDialog.show();
    }

    @Override
    public void clickRefresh() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
            return;
        }
        loadAllData();
    }

    @Override
    public void clickComment() {
        Intent intent = new Intent(mActivity, CommentsActivity.class);
        intent.putExtra("newsId", mNews.getDocumentId());
        startActivity(intent);
    }

    @Override
    public void clickFavorite() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
            return;
        }
        if (UserManager.getInstance(mActivity).loadUser() == null) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        final boolean isAdd = !mNews.getFavorited();
        newsApiUnit.postNewsFavorite(isAdd, new BaseApiUnit.StateRequestListener<BaseBean>() {
            @Override
            public void onStart(BaseBean o) {
            }

            @Override
            public void onSuccess(BaseBean o) {
                mNews.setFavorited(isAdd);
                refreshNewsInfo();
                EventBus.getDefault().post(new FavoriteChangeEnvent(mNews));
                ToastUtil.toast(mActivity, isAdd ? "收藏成功" : "取消收藏成功");
            }

            @Override
            public void onFail(BaseBean o) {
                ToastUtil.toast(mActivity, "请求失败");
            }

            @Override
            public void onTaskCancel() {
            }
        });
    }

    @Override
    public void clickVote() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
            return;
        }
        if (UserManager.getInstance(mActivity).loadUser() == null) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        if (mNews.getVoted()) {
            return;
        }
        newsApiUnit.postNewsVote(0, new BaseApiUnit.StateRequestListener<NewsVoteBean>() {
            @Override
            public void onStart(NewsVoteBean o) {
            }

            @Override
            public void onSuccess(NewsVoteBean result) {
                if (result != null) {
                    if ("1000".equals(result.getStatus())) {
                        mNews.setVoteCount(result.getCount());
                    }
                    mNews.setVoted(true);
                    ToastUtil.toast(mActivity, result.getAlertDesc());
                    refreshNewsInfo();
                }
            }

            @Override
            public void onFail(NewsVoteBean o) {
                ToastUtil.toast(mActivity, "点赞失败");
            }

            @Override
            public void onTaskCancel() {
            }
        });
    }

    @Override
    protected void clickMore(Toolbar toolbar) {
        if (menuPop == null) {
            menuPop = new RecommendPopup(mActivity, true);
            menuPop.setRefreshListener(new RecommendPopup.OnRefreshListener() {
                @Override
                public void refresh() {
                    clickRefresh();
                }
            });
            menuPop.setBrowserListener(new RecommendPopup.OnBrowserOpenedListener() {
                @Override
                public void browserOpened() {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mNews.getShareUrl())));
                }
            });
        }
        menuPop.toggleAtCorner(toolbar);
    }

    public void onEvent(ThemeChangeEvent event) {
        mAdapter.setCurrentTheme(event.isDarkMode);
        msgView.applyTheme(event.isDarkMode);
        if (menuPop != null) {
            menuPop.applyNightMode(event.isDarkMode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.onResume();
        mAdapter.setCurrentTheme(ConfigurationManager.isDarkModeSwitchOpened(mActivity));
    }

    @Override
    public void onPause() {
        mAdapter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (newsApiUnit != null) {
            newsApiUnit.cancelRequest();
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows one recommended article inside a RecommendsActivity, loading its link in a ScrollWebView
 * and fetching the article's metadata into mNewsInfo through RecommendNewsApiUnit. Loading is
 * driven by page visibility: setUserVisibleHint records isVisible and calls onVisible, which
 * fetches the metadata, pushes mNewsInfo to the host with updateNewsInfo and loads the URL, while
 * onInvisible blanks the page. Because the hint can arrive before onCreateView, the view setup
 * only loads when isVisible is already true. The host activity owns the shared progress bar, which
 * only the visible page drives. Scroll direction shows or hides the share button with
 * fade-and-scale animations, and theme changes arrive as EventBus events that switch the Colorful
 * theme.
 */
package com.lorrono.baozoudaily.unit.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.NewsApiUnit;
import com.lorrono.baozoudaily.api.apiunit.RecommendNewsApiUnit;
import com.lorrono.baozoudaily.api.bean.NewsBean;
import com.lorrono.baozoudaily.api.bean.NewsInfoBean;
import com.lorrono.baozoudaily.api.bean.NewsVoteBean;
import com.lorrono.baozoudaily.api.bean.RecommendNewsBean;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.comments.CommentsActivity;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.PreferencesReadUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.lorrono.lorrono.android.BrowserActivity;
import com.custom.android.widget.ScrollWebView;
import com.custom.android.widget.ScrollWebView.ScrollListener;
import com.custom.android.widget.ShareDialog;
import com.custom.android.widget.colorful.Colorful;

import de.greenrobot.event.EventBus;

public class RecommendFragment extends Fragment implements OnClickListener {
    private ScrollWebView mWebView;
    private View rootView;
    private MyWebViewClient myWebViewClient;
    private MyWebchromeClient myWebchromeClient;
    private TextView errorTxt;
    /**
     * -1 means no article id was given; onVisible then skips the metadata request, and that
     * default also comes from the "newsId" argument when it is absent.
     */
    private long newsId = -1;
    private String url;
    AnimationSet animationset_in, animationset_out;
    ImageView iv_article_share;
    private static final long SHARE_BUTTON_ANIMATION_DURATION = 200;
    /**
     * Set only in setUserVisibleHint; it decides whether onCreateView loads at once, whether
     * tapped links open BrowserActivity, and whether page progress drives the host's progress bar.
     */
    protected boolean isVisible;
    private Colorful mColorful;
    private RecommendNewsApiUnit recommendApiUnit;
    MyUMSocialService myUMSocialService;
    RecommendsActivity act;
    /**
     * Filled in place by RecommendNewsApiUnit, which receives this instance, and updated after a
     * successful vote; the same object goes to the host and to every share action.
     */
    RecommendNewsBean mNewsInfo = new RecommendNewsBean();
    private NewsBean mNews;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated, so the page
        // is not reloaded from scratch.
        if (rootView == null) {
            act = (RecommendsActivity) getActivity();
            // getArguments() must not be null here; a missing link falls back to "" and a missing
            // id to -1.
            newsId = getArguments().getLong("newsId", -1);
            url = getArguments().getString("newsLink", "");
            MLog.i("newsinfo", "newsid:"+newsId+",url:"+url);
            rootView = inflater.inflate(R.layout.activity_recommend_detail, container, false);
            initView(rootView);
            // If the visibility hint came first, onVisible ran while mWebView was still null, so
            // the load it skipped is done here instead.
            if (isVisible) {
                getNewsInfoData();
                loadWebview();
            }
        } else {
            // A View can have only one parent; the cached view is detached from its old container
            // before it is returned, because adding it again would throw IllegalStateException.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here throws ClassCastException if the host is not a RecommendsActivity.
        act = (RecommendsActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpColorful();
        // EventBus delivers ThemeChangeEvent to onEvent only while registered; this pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (myUMSocialService != null && myUMSocialService.msgDialog != null) {
            myUMSocialService.msgDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            // Clearing the clients stops late page callbacks from reaching this fragment or its
            // activity after it is destroyed.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView = null;
        }
    }


    private void initView(View rootView) {
        iv_article_share = (ImageView) rootView.findViewById(R.id.iv_article_share);
        iv_article_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // The animation sets must exist before the scroll listener below can start them.
        initShareBtnAnim();

        myWebViewClient = new MyWebViewClient();
        myWebchromeClient = new MyWebchromeClient();
        errorTxt = (TextView) rootView.findViewById(R.id.error);
        errorTxt.setOnClickListener(this);

        mWebView = (ScrollWebView) rootView.findViewById(R.id.webview_content);
        // Colour 0 is fully transparent, so the themed root background shows behind the page.
        mWebView.setBackgroundColor(0);
        mWebView.getSettings().setAppCacheEnabled(true);

        String cacheDirPath = act.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(cacheDirPath); //设置  Application Caches 缓存目录
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUserAgentString(ApiManager.creatGlobleUserAgent(mWebView, act));
        // When offline only the retry text is shown and no scroll listener is installed;
        // reloadWebViewData installs it once the network is back.
        if (!NetworkUtil.isNetworkAvailable(act)) {
            errorTxt.setText("加载失败，点击重试");
            mWebView.setVisibility(View.GONE);
            iv_article_share.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);

        } else {
            // Scrolling up hides the share button with the out-animation and scrolling down brings
            // it back.
            mWebView.setListener(new ScrollListener() {

                @Override
                public void onUp() {
                    iv_article_share.startAnimation(animationset_out);

                }

                @Override
                public void onDown() {
                    iv_article_share.startAnimation(animationset_in);
                }
            });
        }

    }


    /**
     * Never returns null: a null or empty link yields "".
     */
    public String getRecommendUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }

    /**
     * mWebView is null before onCreateView and after onDestroy, so a visibility change at those
     * times loads nothing.
     */
    private void loadWebview() {
        if(mWebView != null){
            mWebView.setWebViewClient(myWebViewClient);
            mWebView.setWebChromeClient(myWebchromeClient);
            mWebView.loadUrl(url);
        }

    }

    //分享的dialog
    final void  showShareDialog(){
        myUMSocialService = new MyUMSocialService(act);
        // Every share target receives mNewsInfo, so shares reflect the most recently fetched data;
        // only copy-link closes the dialog itself, and favoriting does nothing for
        // recommendations.
        new ShareDialog(act, (NewsInfoBean) null, myUMSocialService, ShareDialog.ShareType.RECOMMENDSHARE) {
            @Override
            public void clickWechatShare() {
                myUMSocialService.shareRecommendWechat(act, mNewsInfo);
            }

            @Override
            public void clickFriendshipShare() {
                myUMSocialService.shareRecommendFriendship(act, mNewsInfo);

            }

            @Override
            public void clickQQShare() {
                myUMSocialService.shareRecommendQq(act, mNewsInfo);

            }

            @Override
            public void clickQQSpaceShare() {
                myUMSocialService.shareRecommendQzone(act, mNewsInfo);

            }

            @Override
            public void clickSinaWeiboShare() {
                myUMSocialService.shareRecommendSina(act, mNewsInfo);
            }

            @Override
            public void clickMore() {
                myUMSocialService.shareRecommendMore(act, mNewsInfo);
            }

            @Override
            public void clickCopyLink() {
                myUMSocialService.shareRecommendCopyLink(act, mNewsInfo);
                dismiss();
            }

            @Override
            public void clickArticleFavorite() {

            }
        }.show();
    }



    /**
     * Both sets run for 200 ms with fill-after, so the button keeps its final alpha and scale
     * after each animation.
     */
    private void initShareBtnAnim() {
        animationset_in = new AnimationSet(true);
        animationset_out = new AnimationSet(true);

        AlphaAnimation animation_alpha_in = new AlphaAnimation(0f, 1.0f);
        animation_alpha_in.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        animation_alpha_in.setFillAfter(true);
        // The in-animation makes the button VISIBLE as it starts, so it can be seen while growing
        // from a hidden state.
        animation_alpha_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv_article_share.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Scales from 0 to full size about the button's centre (pivot 0.5 of its own width and
        // height).
        ScaleAnimation scaleAnim_in = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim_in.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        scaleAnim_in.setFillAfter(true);
        animationset_in.addAnimation(animation_alpha_in);
        animationset_in.addAnimation(scaleAnim_in);


        AlphaAnimation animation_alpha_out = new AlphaAnimation(1.0f, 0f);
        animation_alpha_out.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        animation_alpha_out.setFillAfter(true);
        // The out-animation sets the button to GONE only after it finishes, so the shrink stays
        // visible and the hidden button no longer takes taps.
        animation_alpha_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_article_share.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ScaleAnimation scaleAnim_out = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim_out.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        scaleAnim_out.setFillAfter(true);
        animationset_out.addAnimation(animation_alpha_out);
        animationset_out.addAnimation(scaleAnim_out);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error:
                // Tapping the error text is the retry path.
                reloadWebViewData();
                break;
            default:

                break;
        }
    }

    /**
     * EventBus in this library dispatches to methods named onEvent by parameter type.
     */
    public void onEvent(ThemeChangeEvent event) {
        changeCurrentTheme(event.isDarkMode);

    }

    public void changeCurrentTheme(boolean isDarkMode) {
        if (isDarkMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);

        }

    }

    /**
     * Colorful maps each view id to a theme attribute, and setTheme re-applies those attributes to
     * the root background and the progress drawable.
     */
    private void setUpColorful() {
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.recommend_root, R.attr.root_activity_bg)
                .progressDrawable(R.id.progressbar_webview, R.attr.progressbar_webview)
                .create();
    }

    public void reloadWebViewData() {
        // Offline: the error state is shown again and a toast explains why.
        if (!NetworkUtil.isNetworkAvailable(act)) {
            errorTxt.setText("加载失败，点击重试");
            mWebView.setVisibility(View.GONE);
            iv_article_share.setVisibility(View.GONE);
            errorTxt.setVisibility(View.VISIBLE);
            ToastUtil.toast(act, "请检查网络连接后再试");
        } else {

            // Refetches the metadata and refreshes the host before the page is shown again.
            onVisible();
            errorTxt.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            // The button was set to GONE while offline, so it is brought back with the same
            // animation used on scroll.
            iv_article_share.startAnimation(animationset_in);
            mWebView.setWebViewClient(myWebViewClient);
            mWebView.setWebChromeClient(myWebchromeClient);
            mWebView.loadUrl(url);
            mWebView.setListener(new ScrollListener() {

                @Override
                public void onUp() {
                    iv_article_share.startAnimation(animationset_out);

                }

                @Override
                public void onDown() {
                    iv_article_share.startAnimation(animationset_in);
                }
            });
        }
    }


    private void getNewsInfoData() {
        // The API unit is created once and reused; each call refetches into the same mNewsInfo,
        // and only a success refreshes the host.
        if (recommendApiUnit == null) {
            recommendApiUnit = new RecommendNewsApiUnit(act, newsId, mNewsInfo);
            recommendApiUnit.setListener(new BaseApiUnit.StateRequestListener<Integer>() {
                @Override
                public void onStart(Integer integer) {

                }

                @Override
                public void onSuccess(Integer integer) {
                    refreshNewsInfo();

                }

                @Override
                public void onFail(Integer integer) {

                }

                @Override
                public void onTaskCancel() {

                }
            });
        }
        recommendApiUnit.getDataFromNet();
    }

    public void clickComment() {
        // The checks run in order: network, then login, then opening comments, so an offline user
        // is never sent to the login screen.
        if (!NetworkUtil.isNetworkAvailable(act)) {
            ToastUtil.toast(act, "请检查网络连接后再试...");
            return;
        }
        if (UserManager.getInstance(act).loadUser() == null) {
            //用户还没有登陆 跳转去登陆注册界面
            Intent intent = new Intent(act, LoginActivity.class);
            act.startActivity(intent);
            return;

        }
        //评论列表界面 传入news文章id
        Intent intent = new Intent(act, CommentsActivity.class);
        // The comments screen gets the article id, opens with the editor shown, and is told the
        // article type is "Recommendation".
        intent.putExtra("newsId", newsId);
        intent.putExtra("show_edit", true);
        intent.putExtra("article_type", "Recommendation");
        startActivity(intent);

    }


    public void clickVote() {
        if (!NetworkUtil.isNetworkAvailable(act)) {
            ToastUtil.toast(act, "请检查网络连接后再试...");
            return;
        }
        if (UserManager.getInstance(act).loadUser() == null) {
            Intent intent = new Intent(act, LoginActivity.class);
            startActivity(intent);
            return;

        }
        // Once a vote succeeds, isVoted stays true, so later taps return here without another
        // request.
        if (mNewsInfo == null || mNewsInfo.isVoted()) {
            return;
        }
        postNewsVote();
    }

    private void postNewsVote() {
        NewsApiUnit newsApiUnit = new NewsApiUnit(act, newsId);
        // A new NewsApiUnit is made for each vote, so nothing is kept between requests.
        newsApiUnit.postNewsVote(2, new BaseApiUnit.StateRequestListener<NewsVoteBean>() {
            @Override
            public void onStart(NewsVoteBean newsVoteBean) {

            }

            @Override
            public void onSuccess(NewsVoteBean newsVoteBean) {
                //点赞后更新UI
                mNewsInfo.setVote_count(newsVoteBean.getCount());
                //修改点赞标志位 防止重复点赞
                mNewsInfo.setVoted(true);

                ToastUtil.toast(act, "点赞成功");
                refreshNewsInfo();

            }

            @Override
            public void onFail(NewsVoteBean newsVoteBean) {
                ToastUtil.toast(act, "点赞失败");
            }

            @Override
            public void onTaskCancel() {

            }
        });
    }

    public void refreshNewsInfo() {
        // After detach, isAdded() is false, so a late network callback does not update a host this
        // fragment no longer belongs to.
        if (mNewsInfo == null || !isAdded() || act == null) {
            return;
        }
        // The host receives this fragment along with the data.
        act.updateNewsInfo(this, mNewsInfo);
        // Every refresh, including the one after a vote, records this article id as read.
        PreferencesReadUtil.getInstance().addReadNewsId(newsId);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass, then starts or stops the page.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // Without a real id, only the host refresh and the page load happen.
        if (newsId != -1) {
            getNewsInfoData();
        }
        refreshNewsInfo();
        loadWebview();
    }

    protected void onInvisible() {
        if (mWebView != null) {
            // Replacing the page with about:blank stops an off-screen page from running its
            // content; onVisible loads the link again when the page returns.
            mWebView.loadUrl("about:blank");
        }
    }


    /**
     * Routes navigation inside the article page.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true always stops the WebView from navigating on its own: http(s) URLs are
            // loaded explicitly, and other schemes are not loaded at all.
            if (url.startsWith("http") || url.startsWith("https")) {
                if (isVisible) {//判断是否是活动的tab 内链界面也可以跳链接
                    HitTestResult hit = view.getHitTestResult();
                    if (hit != null) {
                        // Anchor hit types mean the user tapped a link, which opens in
                        // BrowserActivity; anything else, such as a redirect, is loaded in place.
                        if (hit.getType() == HitTestResult.SRC_ANCHOR_TYPE
                                || hit.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {//点击的链接在浏览器界面打开
                            Intent intent = new Intent(act, BrowserActivity.class);
                            intent.putExtra("url", url);
                            act.startActivity(intent);
                        } else {
                            view.loadUrl(url);
                        }
                    }
                } else {
                    // In a page that is not the current one, URLs are always loaded in place and
                    // never open the browser.
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }

    /**
     * Drives the progress bar owned by the host activity.
     */
    public class MyWebchromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The host's progress bar is shared by all pages, so only the visible page updates it;
            // for example, progress 40 shows the bar at 40, and 100 hides it.
            if (isVisible) {
                act.mWebviewProgressbar.setVisibility(View.VISIBLE);
                act.mWebviewProgressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    act.mWebviewProgressbar.setVisibility(View.GONE);
                }
            }

        }

    }

}

/*
 * Shows a recommended article's web page in a WebView added at runtime, with a share button and a
 * comments footer that animate as the page scrolls. loadAllData loads the current DocumentBean's
 * URL directly, or fetches the bean first through getNewsData when the URL is empty. In both cases
 * getNewsInfoData fetches the favorite, vote and comment state plus page scripts. When a page
 * finishes loading, the WebView client sets isDataGot, which then gates sharing, refreshing and
 * theme scripts. onCreateView must run before onActivityCreated, which builds the WebView that
 * later loads rely on.
 */
package com.lorrono.baozoudaily.unit.detail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.BrowserActivity;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.NewsApiUnit;
import com.lorrono.baozoudaily.api.bean.BaseBean;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.NewsInfoBean;
import com.lorrono.baozoudaily.api.bean.NewsVoteBean;
import com.lorrono.baozoudaily.event.FavoriteChangeEnvent;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.unit.comments.CommentsActivity;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.PreferencesReadUtil;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.TaskUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UmengUtils;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.DialogTaskDone;
import com.custom.android.widget.MSGView;
import com.custom.android.widget.RecommendPopup;
import com.custom.android.widget.ScrollWebView;
import com.custom.android.widget.ShareDialog;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;

import de.greenrobot.event.EventBus;

/**
 * Detail fragment for one article; onTouch returns false, so touches reach the views beneath it.
 */
@SuppressLint("SetJavaScriptEnabled")
@TargetApi(11)
public class RecommendDetailFragment extends DocumentBaseFragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * Footer label that opens CommentsActivity for newsId; it is assigned in onCreateView.
     */
    private TextView btn_recommendAllComments;
    /**
     * Both clients are created once in setRecommendNewsMode and reused; onDestroy detaches them
     * from the WebView.
     */
    private RecommendWebViewClient recommendWebViewClient;
    private RecommendWebchromeClient recommendWebchromeClient;

    /**
     * Decides where link navigations go, and on page finish records the read, runs the page
     * scripts and marks the data as loaded.
     */
    public class RecommendWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL starting with http (https included) is handled here; any other scheme skips
            // straight to return true and is not loaded at all.
            if (url.startsWith("http") || url.startsWith("https")) {
                // While this fragment is visible, the hit test tells whether the navigation came
                // from tapping a link; a null hit test result loads nothing.
                if (getIsVisible()){
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    if (hitTestResult != null) {
                        int type = hitTestResult.getType();
                        // Link and image-link taps open BrowserActivity with a "url" extra, so the
                        // article stays in place; any other hit type loads in this WebView.
                        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            Intent intent = new Intent(mActivity, BrowserActivity.class);
                            intent.putExtra("url", url);
                            mActivity.startActivity(intent);
                        } else {
                            view.loadUrl(url);
                        }
                    }
                }else{
                    // A hidden fragment never starts BrowserActivity; it always loads in place.
                    view.loadUrl(url);
                }
            }

            // Returning true stops the WebView's own navigation, so every load goes through the
            // branches above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The read mark, scripts and isDataGot are set on every finish, including reloads
            // triggered by clickRefresh or onInvisible. excuteHackJS does nothing until mNewsInfo
            // has arrived; getNewsInfoData runs it again on success, so the scripts apply
            // whichever of the two finishes last.
            PreferencesReadUtil.getInstance().addReadNewsId(mNews.getDocumentId());
            excuteHackJS(true);
            isDataGot = true;
            new TaskUtils(mActivity, 2).makeTask();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }

    /**
     * 显示加载动画
     */
    public void setNewsLoading(boolean isLoading) {
        // Passing true shows loading at once. Passing false starts the 600 ms fade whose end
        // listener hides msgView, so the view fades out rather than vanishing.
        if (msgView != null) {
            if (isLoading) {
                msgView.showLoading();
            } else {
                msgView.startAnimation(animation_loading_fade_out);
            }
        }
    }

    /**
     * Drives the host activity's shared progress bar; only the visible fragment writes to it, so
     * hidden pages loading in the background do not move the bar.
     */
    public class RecommendWebchromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (getIsVisible()) {
                mActivity.mWebviewProgressbar.setVisibility(View.VISIBLE);
                mActivity.mWebviewProgressbar.setProgress(newProgress);
                // For example, progress 40 shows the bar at 40, and progress 100 hides it again.
                if (newProgress == 100) {
                    mActivity.mWebviewProgressbar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Built once in setRecommendNewsMode and inserted at child index 0, so it draws beneath the
     * footer and msgView in the root layout.
     */
    private ScrollWebView recommendWebView;
    /**
     * Stays null until getNewsInfoData succeeds; excuteHackJS and its scripts depend on it.
     */
    NewsInfoBean mNewsInfo;
    private NewsApiUnit newsApiUnit;
    /**
     * A value of -1 means no article was supplied; loadAllData does nothing in that case.
     */
    long newsId = -1l;
    /**
     * The timestamp copied from mNews is passed to getNewsFromCacheAndNet along with the request.
     */
    private long newsStamp = 0l;
    /**
     * Set true in the article request's onStart and false on success, failure or cancel.
     */
    boolean isNewsLoading = true;
    /**
     * Becomes true in onPageFinished and never resets. It gates the share button, clickRefresh's
     * reload-versus-load choice, onInvisible's reload and theme script reruns.
     */
    boolean isDataGot = false;

    private RecommendPopup recommendMenuPop;
    private Colorful mColorful;
    /**
     * Footer added to the root layout in onCreateView. It stays INVISIBLE until the scroll
     * listener plays animationset_recommend_in.
     */
    View recommendFooter;
    private RelativeLayout layout_newsfragment_root;
    MSGView msgView;
    /**
     * A 600 ms fade whose end listener hides msgView; setNewsLoading(false) plays it.
     */
    private AlphaAnimation animation_loading_fade_out;

    /**
     * The in and out sets for the share button, used by the scroll listener's onDown and onUp.
     */
    AnimationSet animationset_in;
    AnimationSet animationset_out;
    /**
     * The in and out sets for the footer, played by onBottom.
     */
    AnimationSet animationset_recommend_in;
    AnimationSet animationset_recommend_out;
    private ShareDialog shareDilaog;
    ImageView iv_article_share;
    /**
     * Each share-button alpha and scale step lasts 200 ms, while each footer alpha and slide step
     * lasts 400 ms.
     */
    private static final long SHARE_BUTTON_ANIMATION_DURATION = 200L;
    private static final long RECOMMEND_ANIMATION_DURATION = 400L;

    /**
     * mNews supplies the id and timestamp before anything loads. The WebView must exist before
     * loadAllData, because loadWebview does nothing while recommendWebView is null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mNews != null) {
            newsId = mNews.getDocumentId();
            newsStamp = mNews.getTimestamp();
        }
        msgView.hide();
        setRecommendNewsMode();
        setUpColorful();
        // Only a visible fragment loads here; the others wait for onVisible, which loads only when
        // isDataGot is still false.
        if (getIsVisible()) {
            loadAllData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootview = (ViewGroup) inflater.inflate(R.layout.fragment_news, container, false);
        layout_newsfragment_root = (RelativeLayout) rootview.findViewById(R.id.layout_newsfragment_root);
        ListView mListView = (ListView) rootview.findViewById(R.id.fragment_news_list_view);
        mListView.setVisibility(View.GONE);
        msgView = (MSGView) rootview.findViewById(R.id.msg_view);
        // Tapping the error view shows loading and runs the full load again.
        msgView.setErrorClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                msgView.showLoading();
                loadAllData();
            }
        });
        iv_article_share = (ImageView) this.rootview.findViewById(R.id.iv_article_share);
        iv_article_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits until a page has finished, so the dialog gets the bean that was
                // loaded.
                if (isDataGot) {
                    showShareDialog(mNews);
                }
            }
        });
        // The footer is inflated with no parent, so its layout params are set here. It is pinned
        // to the bottom and inserted at index 1, above children added later at index 0.
        recommendFooter = LayoutInflater.from(mActivity).inflate(R.layout.footer_news, null);
        RelativeLayout.LayoutParams recommendParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        recommendParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_newsfragment_root.addView(recommendFooter,1,recommendParams);
        // INVISIBLE rather than GONE, so it keeps its size for the slide animation and stays
        // hidden until that animation's start listener shows it.
        recommendFooter.setVisibility(View.INVISIBLE);
        btn_recommendAllComments =(TextView) recommendFooter.findViewById(R.id.tv_all_comments);
        btn_recommendAllComments.setText("点击查看所有评论");
        btn_recommendAllComments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CommentsActivity.class);
                intent.putExtra("newsId", newsId);
                startActivity(intent);
            }
        });
        // The sets must exist before onActivityCreated attaches the scroll listener that plays
        // them.
        initAnimation();
        return rootview;
    }

    /**
     * Builds five animations. The share button pairs alpha with scale around its centre, and the
     * footer pairs alpha with a vertical slide. The msgView fade has no fill-after. Start and end
     * listeners switch visibility so hidden views take no taps.
     */
    private void initAnimation() {
        //分享按钮进入的动画
        animationset_in = new AnimationSet(true);
        animationset_out = new AnimationSet(true);
        AlphaAnimation animation_in_alpha = new AlphaAnimation(0.0f, 1.0f);
        animation_in_alpha.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        animation_in_alpha.setFillAfter(true);
        // Showing the button on start undoes the GONE left by the out animation; without it, the
        // fade-in would play on a view that is not drawn.
        animation_in_alpha.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                iv_article_share.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // A scale from 0 to 1 with pivots at 0.5 of the view's own size grows the button out of
        // its centre.
        ScaleAnimation animation_in_scal = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation_in_scal.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        animation_in_scal.setFillAfter(true);
        // Both animations inside one set share an interpolator, because the set was built with
        // true.
        animationset_in.addAnimation(animation_in_alpha);
        animationset_in.addAnimation(animation_in_scal);

        //分享按钮消失的动画
        AlphaAnimation animation_out_alpha = new AlphaAnimation(1.0f, 0.0f);
        animation_out_alpha.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        animation_out_alpha.setFillAfter(true);
        // The end listener sets the button GONE, so after it fades out it no longer takes taps.
        animation_out_alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
          	  	iv_article_share.setVisibility(View.GONE);
            }
        });
        // The reverse of the in scale: the button shrinks from full size to nothing about its
        // centre.
        ScaleAnimation animation_out_scal = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation_out_scal.setDuration(SHARE_BUTTON_ANIMATION_DURATION);
        animation_out_scal.setFillAfter(true);
        animationset_out.addAnimation(animation_out_alpha);
        animationset_out.addAnimation(animation_out_scal);

        //recommend 进入的动画
        animationset_recommend_in = new AnimationSet(true);
        animationset_recommend_out = new AnimationSet(true);
        AlphaAnimation recommend_in_alpha = new AlphaAnimation(0.0f, 1.0f);
        recommend_in_alpha.setDuration(RECOMMEND_ANIMATION_DURATION);
        recommend_in_alpha.setFillAfter(true);
        // The footer starts INVISIBLE or GONE, so it is shown when the slide begins.
        recommend_in_alpha.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                recommendFooter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // The Y offset goes from 1.0 to 0.0 of the footer's own height, so a 120 px footer starts
        // 120 px lower and slides up into place.
        TranslateAnimation recommend_in_trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,1.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
        recommend_in_trans.setDuration(RECOMMEND_ANIMATION_DURATION);
        recommend_in_trans.setFillAfter(true);
        animationset_recommend_in.addAnimation(recommend_in_alpha);
        animationset_recommend_in.addAnimation(recommend_in_trans);

        //recommend 消失的动画
        AlphaAnimation recommend_out_alpha = new AlphaAnimation(1.0f, 0.0f);
        recommend_out_alpha.setDuration(RECOMMEND_ANIMATION_DURATION);
        recommend_out_alpha.setFillAfter(true);
        // Setting the footer GONE at the end removes it from layout and touch once it has slid
        // out.
        recommend_out_alpha.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                recommendFooter.setVisibility(View.GONE);
            }
        });
        // The mirror of the in slide: the footer moves down by its full height while it fades out.
        TranslateAnimation recommend_out_trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,1.0f);
        recommend_out_trans.setDuration(RECOMMEND_ANIMATION_DURATION);
        recommend_out_trans.setFillAfter(true);
        animationset_recommend_out.addAnimation(recommend_out_alpha);
        animationset_recommend_out.addAnimation(recommend_out_trans);

        /**
         * msgview消失时动画
         */
        animation_loading_fade_out = new AlphaAnimation(1.0f, 0f);
        animation_loading_fade_out.setDuration(600);
        // There is no fill-after here; hiding msgView at the end is what keeps it from snapping
        // back to full opacity.
        animation_loading_fade_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                msgView.hide();
            }
        });
    }

    /**
     * 初始化主题切换
     */
    private void setUpColorful() {
        // Only the root layout's background follows the news_bottom_bg attribute; the popup,
        // WebView and msgView are themed by hand in changeCurrentTheme.
        ViewGroupSetter attrs = new ViewGroupSetter(rootview);
        attrs.childViewBgColor(R.id.layout_newsfragment_root, R.attr.news_bottom_bg);
        mColorful = new Colorful.Builder(this).setter(attrs).create();
    }

    /**
     * 切换当前主题
     */
    private void changeCurrentTheme(boolean isNightMode) {
        // The Colorful instance from setUpColorful applies the night or day style to the
        // attributes registered there.
        if (isNightMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }

        if (recommendMenuPop != null) {
            recommendMenuPop.applyNightMode(isNightMode);
        }

        //WebView 不能自动更新
        if (recommendWebView != null) {
            // Reruns only the day or night script (pageLoaded is false) and only once a page has
            // finished, so the script has a document to act on.
            if (isDataGot) {
                excuteHackJS(false);
            }
        }

        // msgView is not covered by the Colorful setter, so it gets the mode directly.
        msgView.applyTheme(isNightMode);
    }

    /**
     * EventBus delivers theme changes to this method by its onEvent name and parameter type.
     */
    public void onEvent(ThemeChangeEvent event) {
        changeCurrentTheme(event.isDarkMode);
    }

    /**
     * 显示分享弹窗
     */
    public void showShareDialog(DocumentBean news){
        // A null bean is ignored, and a dialog already on screen blocks a second one from stacking
        // on top.
        if (news != null) {
            if (shareDilaog != null && shareDilaog.isShowing()) {
                return;
            }
            if (mActivity != null) {
                shareNews(news);
            }
        }
    }

    /**
     * Only the visible fragment reacts. shouldRefresh closes the share dialog through
     * superDismiss; otherwise the existing dialog is shown again.
     */
    public void onEvent(DialogTaskDone.TaskDoneEvent event) {
        MLog.d("DialogTaskDone.ShareTaskDoneEvent:" + event.shouldRefresh + "  " + this + "  isVisible:" + getIsVisible());
        if (getIsVisible()) {
            if (event.shouldRefresh) {
                if (shareDilaog != null) {
                    shareDilaog.superDismiss();
                }
            } else if (shareDilaog != null) {
                shareDilaog.show();
            }
        }

    }

    /**
     * 获取文章内容
     */
    private void getNewsData() {
        // The API unit is created lazily and bound to newsId at creation; every later request in
        // this fragment reuses that instance.
        if (newsApiUnit == null) {
            newsApiUnit = new NewsApiUnit(mActivity, newsId);
        }
        // Fetches the article bean from cache and network. onStart shows loading, and each outcome
        // clears isNewsLoading.
        newsApiUnit.getNewsFromCacheAndNet(new NewsApiUnit.NewsRequestListener<DocumentBean>() {

            @Override
            public void onStart(DocumentBean newsBean) {
                setNewsLoading(true);
                isNewsLoading = true;
            }

            @Override
            public void onSuccess(DocumentBean newsBean) {
                // A non-null bean replaces mNews and loads its URL into the WebView; null is
                // treated as an error.
                if (newsBean != null) {
                    mNews = newsBean;
                    loadWebview();
                } else {
                    msgView.showError();
                }
                isNewsLoading = false;
                setNewsLoading(false);
            }

            @Override
            public void onFail(DocumentBean newsBean) {
                // Failure and cancel both show the error view, whose click handler retries
                // loadAllData.
                msgView.showError();
                isNewsLoading = false;
            }

            @Override
            public void onTaskCancel() {
                msgView.showError();
                isNewsLoading = false;
            }
        }, newsStamp);
    }

    /**
     * 获取文章其他数据
     */
    private void getNewsInfoData() {
        // Fetches favorite, vote and comment state plus page scripts. Failure and cancel are
        // ignored, leaving mNewsInfo as it was.
        if (newsApiUnit == null) {
            newsApiUnit = new NewsApiUnit(mActivity, newsId);
        }
        newsApiUnit.getNewsInfoFromNet(new BaseApiUnit.StateRequestListener<NewsInfoBean>() {
            @Override
            public void onStart(NewsInfoBean resultBean) {
            }

            @Override
            public void onSuccess(NewsInfoBean resultBean) {
                // mNewsInfo is assigned even when null; excuteHackJS then does nothing because of
                // its null check.
                mNewsInfo = resultBean;
                if (mNewsInfo != null) {
                    setExtraNews(resultBean);
                    refreshNewsInfo();
                }
                // Runs with pageLoaded true so the document-loaded script fires if the page
                // finished before this response arrived.
                excuteHackJS(true);
            }

            @Override
            public void onFail(NewsInfoBean resultBean) {
            }

            @Override
            public void onTaskCancel() {
            }
        });
    }

    /**
     * Copies the five state fields into mNews so the host activity shows the server's values. It
     * does nothing without mNews, and newsInfoBean must be non-null.
     */
    final void setExtraNews(NewsInfoBean newsInfoBean) {
        if (mNews != null) {
            mNews.setFavorited(newsInfoBean.isFavorited());
            mNews.setVoted(newsInfoBean.isVoted());
            mNews.setVoteCount(newsInfoBean.getVotes());
            mNews.setCommented(newsInfoBean.isCommented());
            mNews.setComment_count(newsInfoBean.getComments());
        }
    }

    /**
     * 更新文章状态信息
     */
    public void refreshNewsInfo() {
        // Works only while attached and with an activity. It passes this fragment along with mNews
        // so the activity can update its toolbar state.
        if (isAdded() && mActivity != null) {
            if (mNews != null) {
                mActivity.updateNewsInfo(this, mNews);
            }
        }
    }

    /**
     * 文章点赞
     */
    private void postNewsVote() {
        // A vote already recorded on mNews sends no request, so repeated taps cost nothing.
        if (mNews != null && !mNews.getVoted()) {
            if (newsApiUnit == null) {
                newsApiUnit = new NewsApiUnit(mActivity, newsId);
            }
            newsApiUnit.postNewsVote(0, new BaseApiUnit.StateRequestListener<NewsVoteBean>() {

                @Override
                public void onSuccess(NewsVoteBean resultBean) {
                    if (resultBean != null) {
                        // The count is replaced only when the status string equals "1000"; any
                        // non-null result still marks the bean voted and toasts the server's
                        // message.
                        if ("1000".equals(resultBean.getStatus())) {
                            mNews.setVoteCount(resultBean.getCount());
                        }
                        mNews.setVoted(true);
                        ToastUtil.toast(mActivity, resultBean.getAlertDesc());
                        refreshNewsInfo();
                    }
                }

                @Override
                public void onStart(NewsVoteBean resultBean) {
                }

                @Override
                public void onFail(NewsVoteBean resultBean) {
                    ToastUtil.toast(mActivity, "点赞失败");
                }

                @Override
                public void onTaskCancel() {
                }
            });
        }
    }

    /**
     * 文章收藏
     */
    private void postNewsFavorite(final boolean isAdd) {
        // isAdd chooses the request and the flag written on success. Both branches refresh the
        // activity, post FavoriteChangeEnvent with mNews (which may be null) and toast.
        if (newsApiUnit == null) {
            newsApiUnit = new NewsApiUnit(mActivity, newsId);
        }
        newsApiUnit.postNewsFavorite(isAdd, new BaseApiUnit.StateRequestListener<BaseBean>() {

            @Override
            public void onSuccess(BaseBean resultBean) {
                if (isAdd) {
                    if (mNews != null) {
                        mNews.setFavorited(true);
                    }
                    refreshNewsInfo();
                    EventBus.getDefault().post(new FavoriteChangeEnvent(mNews));
                    ToastUtil.toast(mActivity, "收藏成功");
                } else {
                    if (mNews != null) {
                        mNews.setFavorited(false);
                    }
                    refreshNewsInfo();
                    EventBus.getDefault().post(new FavoriteChangeEnvent(mNews));
                    ToastUtil.toast(mActivity, "取消收藏成功");
                }
            }

            @Override
            public void onStart(BaseBean resultBean) {

            }

            @Override
            public void onFail(BaseBean resultBean) {
                ToastUtil.toast(mActivity, "请求失败");
            }

            @Override
            public void onTaskCancel() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // For the comments view this checks the network before opening CommentsActivity; other
        // view ids do nothing.
        switch (v.getId()) {
            case R.id.tv_all_comments:
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                    return;
                }
                Intent intent = new Intent(mActivity, CommentsActivity.class);
                intent.putExtra("newsId", newsId);
                startActivity(intent);
            default:
                ;
        }
    }

    /**
     * Always returns false, so key presses pass on to the caller.
     */
    public boolean onKeyDown() {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 提示重新加载数据
     */
    @Override
    public void clickRefresh() {
        // Offline taps only show a toast. Online, a finished page is reloaded, an unfinished one
        // loads its URL, and the state info is always fetched again.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
            return;
        } else {
            if (recommendWebView != null) {
                if (isDataGot ) {
                    recommendWebView.reload();
                } else {
                    loadWebview();
                }
            }
            getNewsInfoData();
        }
    }

    /**
     * 点击评论按钮
     */
    @Override
    public void clickComment() {
        // Needs the network only, not a login, before opening comments for newsId.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
            return;
        }
        Intent intent = new Intent(mActivity, CommentsActivity.class);
        intent.putExtra("newsId", newsId);
        startActivity(intent);
    }

    /**
     * 点击收藏按钮
     */
    @Override
    public void clickFavorite() {
        // Without a saved user this opens LoginActivity. With a user, the bean's current favorited
        // flag picks remove or add; a null mNews does nothing.
        if(!NetworkUtil.isNetworkAvailable(mActivity)){
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
            return;
        }
        if(UserManager.getInstance(mActivity).loadUser() != null){
            if (mNews != null) {
                if (mNews.getFavorited()) {
                    removeFavorite();
                } else {
                    addFavorite();
                }
            }
        }else{
            startActivity(new Intent(mActivity, LoginActivity.class));
        }
    }

    /**
     * 点击点赞按钮
     */
    @Override
    public void clickVote() {
        // A network check comes first, then the login check; postNewsVote skips articles already
        // voted.
        if(!NetworkUtil.isNetworkAvailable(mActivity)){
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
            return;
        }
        if(UserManager.getInstance(mActivity).loadUser() == null){
            startActivity(new Intent(mActivity, LoginActivity.class));
        }else{
            postNewsVote();
        }
    }

    /**
     * 显示更多设置弹窗
     */
    @Override
    protected void clickMore(Toolbar toolbar) {
        // The popup is built on first use and reused. Its refresh entry reloads all data and its
        // browser entry opens the URL externally; each call toggles it at the toolbar corner.
        if (recommendMenuPop == null) {
            recommendMenuPop = new RecommendPopup(mActivity,true);
            recommendMenuPop.setRefreshListener(new RecommendPopup.OnRefreshListener() {

                @Override
                public void refresh() {
                    reloadWebViewData();
                }
            });
            recommendMenuPop.setBrowserListener(new RecommendPopup.OnBrowserOpenedListener() {

                @Override
                public void browserOpened() {
                    showInSystemBrowser();
                }
            });
        }
        recommendMenuPop.toggleAtCorner(toolbar);
    }

    /**
     * 收藏
     */
    private void addFavorite() {
        postNewsFavorite(true);
    }

    /**
     * 取消收藏
     */
    private void removeFavorite() {
        postNewsFavorite(false);

    }

    @Override
    public void onPause() {
        // Pauses the WebView before the fragment pauses, and onResume resumes it after super, so
        // the WebView only runs while the fragment is resumed.
        if (recommendWebView != null) {
            recommendWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recommendWebView != null) {
            recommendWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the clients stops late page callbacks from touching this fragment. Pending API
        // calls are cancelled and an open popup is closed before unregistering from EventBus.
        if (recommendWebView != null) {
            recommendWebView.setWebViewClient(null);
            recommendWebView.setWebChromeClient(null);
        }
        if (newsApiUnit != null) {
            newsApiUnit.cancelRequest();
        }
        if (recommendMenuPop != null && recommendMenuPop.isShowing()) {
            recommendMenuPop.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        if (!isDataGot) {
            loadAllData();
        }
        refreshNewsInfo();
    }

    /**
     * 获取文章内容和文章其它信息
     */
    protected void loadAllData() {
        // Needs newsId set and a non-null mNews, since getUrl is called on it. For example, a bean
        // that already has a URL loads at once; one with an empty URL is fetched first. State info
        // is fetched in both cases.
        if (newsId != -1l) {
            if (!TextUtils.isEmpty(mNews.getUrl())) {
                loadWebview();
            } else {
                getNewsData();
            }
            getNewsInfoData();
        }
    }

    @Override
    protected void onInvisible() {
        if (recommendWebView != null) {
            if (isDataGot) {
                recommendWebView.reload();
            }
        }

    }

    /**
     * 加载文章WebView
     */
    final void loadWebview() {
        // Loads mNews's URL only when both the WebView and the bean exist; otherwise it does
        // nothing.
        if (recommendWebView != null) {
            if (mNews != null) {
                recommendWebView.loadUrl(mNews.getUrl());
            }
        }
    }

    /**
     * 设置WebView
     */
    private void setRecommendNewsMode() {
        // Runs its setup once. The WebView goes under the footer at index 0 with a transparent
        // background, so the themed root colour shows through. Both clients are attached, and the
        // user agent comes from ApiManager.
        if (recommendWebView == null) {
            recommendWebView = new ScrollWebView(mActivity);
            layout_newsfragment_root.addView(recommendWebView,0,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            recommendWebView.setBackgroundColor(0x00000000); // 设置背景透明
            recommendWebView.getSettings().setAppCacheEnabled(true);
            String cacheDir = mActivity.getApplicationContext().getCacheDir()
                    .getAbsolutePath();
            recommendWebView.getSettings().setAppCachePath(cacheDir); // 设置阅读缓存
            recommendWebView.getSettings().setAllowFileAccess(true);
            recommendWebView.getSettings().setBlockNetworkImage(false);
            recommendWebView.getSettings().setJavaScriptEnabled(true); // 设置WebView属性，能够执行Javascript脚本
            recommendWebView.getSettings().setCacheMode(
                    WebSettings.LOAD_DEFAULT); // 缓存设置
            recommendWebView.getSettings().setDomStorageEnabled(true);
            recommendWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕宽度
            recommendWebView.getSettings().setUseWideViewPort(true);
            recommendWebView.getSettings().setUserAgentString(
                    ApiManager.creatGlobleUserAgent(recommendWebView, mActivity));
            if (recommendWebViewClient == null) {
                recommendWebViewClient = new RecommendWebViewClient();
            }
            if (recommendWebchromeClient == null) {
            	recommendWebchromeClient = new RecommendWebchromeClient();
            }
            recommendWebView.setWebViewClient(recommendWebViewClient);
            recommendWebView.setWebChromeClient(recommendWebchromeClient);
            // In publish mode the share button is hidden and no scroll listener is set, so neither
            // the share button nor the footer ever animates in.
            if (mActivity.getPublishMode()) {
            	iv_article_share.setVisibility(View.INVISIBLE);
            } else {
            	recommendWebView.setListener(new ScrollWebView.OnScrollListener() {

                    @Override
                    public void onUp() {
                    	iv_article_share.startAnimation(animationset_out);
                    }

                    @Override
                    public void onDown() {
                    	iv_article_share.startAnimation(animationset_in);
                    }

                    @Override
                    public void onBottom(boolean atBottom) {
                        if (atBottom)
                        	recommendFooter.startAnimation(animationset_recommend_in);
                        else
                        	recommendFooter.startAnimation(animationset_recommend_out);
                    }
                });
            }
        }

    }

    /**
     * 执行JS命令
     */
    final void excuteHackJS(boolean pageLoaded) {
        // Needs the WebView, mNewsInfo and hack_js. Each script runs as a javascript: URL, and
        // empty strings are skipped. With pageLoaded true the document-loaded script runs first,
        // then either the night or the day script depending on the dark-mode setting.
        if (recommendWebView != null && mNewsInfo != null && mNewsInfo.hack_js != null) {
            if (pageLoaded) {
                if (!TextUtils.isEmpty(mNewsInfo.hack_js.ducoment_loaded)) {
                    recommendWebView.loadUrl("javascript:"
                            + mNewsInfo.hack_js.ducoment_loaded);
                }
            }
            if (ConfigurationManager.isDarkModeSwitchOpened(mActivity)) {
                if (!TextUtils.isEmpty(mNewsInfo.hack_js.set_night_mode)) {
                    recommendWebView.loadUrl("javascript:" + mNewsInfo.hack_js.set_night_mode);
                }
            } else {
                if (!TextUtils.isEmpty(mNewsInfo.hack_js.set_day_mode)) {
                    recommendWebView.loadUrl("javascript:" + mNewsInfo.hack_js.set_day_mode);
                }
            }
        }

    }

    /**
     * 分享新闻
     */
    private void shareNews(final DocumentBean news) {
        // The social service is created lazily. A new dialog is built on every call and replaces
        // the shareDilaog reference that showShareDialog and onEvent check.
        if (myUMSocialService == null) {
            myUMSocialService = new MyUMSocialService(mActivity);
    	}
        shareDilaog = new ShareDialog(mActivity, news, myUMSocialService, ShareDialog.ShareType.DETAILSHARE) {
            @Override
            public void clickWechatShare() {
                // Each platform button logs the click with its label through UmengUtils, then
                // hands the bean to the matching MyUMSocialService method.
                UmengUtils.shareBtnClicked(mActivity, news, "微信好友");
                myUMSocialService.shareDocumentWechat(news, null);
            }

            @Override
            public void clickFriendshipShare() {
                UmengUtils.shareBtnClicked(mActivity, news, "微信朋友圈");
                myUMSocialService.shareDocumentWeixinCircle(news, null);
            }

            @Override
            public void clickQQShare() {
                UmengUtils.shareBtnClicked(mActivity, news, "QQ");
                myUMSocialService.shareDocumentQQ(news, null);
            }

            @Override
            public void clickQQSpaceShare() {
                UmengUtils.shareBtnClicked(mActivity, news, "QQ空间");
                myUMSocialService.shareDocumentQzone(news, null);
            }

            @Override
            public void clickSinaWeiboShare() {
                UmengUtils.shareBtnClicked(mActivity, news, "新浪微博");
                myUMSocialService.shareDocumentSina(news, null);
            }

            @Override
            public void clickMore() {
                // Uses the logged-in user's id, or the stored client id when nobody is logged in.
                String user_id = UserManager.getInstance(mActivity).loadUser() != null ? UserManager.getInstance(mActivity).loadUser().getUser_id() : PreferencesUtil.getInstance(mActivity).getClientId();
                Uri share_uri = null;
                // A non-empty share URL gets four query parameters: utm_campaign=in_app_share,
                // utm_user, utm_medium=Android and utm_source=system. An empty or null URL becomes
                // an empty Uri.
                if(news != null){
                    String news_url = news.getShareUrl();
                    if(news_url != null && news_url.length() > 0){
                        share_uri = Uri.parse(news_url).buildUpon().appendQueryParameter("utm_campaign","in_app_share").appendQueryParameter("utm_user",user_id).appendQueryParameter("utm_medium","Android").appendQueryParameter("utm_source","system").build();
                    }else{
                        share_uri = Uri.parse("");
                    }
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // share_uri + "" turns the Uri into text for a plain-text ACTION_SEND, which lets
                // the system offer any app that handles it.
                intent.putExtra(Intent.EXTRA_TEXT, share_uri + "");
                intent.setType("text/plain");
                mActivity.startActivity(intent);
            }

            @Override
            public void clickCopyLink() {
                // Copies the link through the social service and closes the dialog; the other
                // buttons leave the dialog open.
                myUMSocialService.shareDocumentLink(news);
                dismiss();
            }

            @Override
            public void clickArticleFavorite() {
                // Reuses clickFavorite, so the dialog's favorite button gets the same network and
                // login checks.
                clickFavorite();
            }
        };
        shareDilaog.show();
    }

    /**
     * 重新加载WebView数据
     */
    public void reloadWebViewData() {
        // Offline, this hides the share button and shows a toast. Online, it reloads everything
        // through loadAllData when a bean exists.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            iv_article_share.setVisibility(View.GONE);
            ToastUtil.toast(mActivity, "请检查网络连接后再试");
            return;
        }
        if (mNews != null) {
            loadAllData();
        }
    }

    /**
     * 调用外部浏览器打开
     */
    public void showInSystemBrowser() {
        // Hands the article URL to whatever app handles ACTION_VIEW; nothing happens without
        // mNews.
        if (mNews != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mNews.getUrl()));
            startActivity(intent);
        }
    }
}

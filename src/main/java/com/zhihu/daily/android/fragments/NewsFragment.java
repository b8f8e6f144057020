/*
 * Shows one news story as a page inside a pager. When the page is visible and its activity exists,
 * loadAllData starts four independent fetches: the story body (cache first), its favourite and
 * vote info, related articles from a recommendation agent, and the hot and latest comments. Each
 * result goes to the list adapter. Results can arrive through an async task's UI-thread callbacks
 * or through onCached, which posts its updates with runOnUiThread. mNewsInfo is the shared state
 * behind the favourite and vote actions, and refreshNewsInfo pushes it to the hosting
 * NewsActivity. Scrolling the list fades a share button in or out, and a loading overlay shown at
 * view creation fades only when setNewsLoading(false) is called.
 */
package com.zhihu.daily.android.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.brarizo.mobile.BfdAgent;
import com.lorrono.lorrono.android.CommentActivity;
import com.lorrono.lorrono.android.LoginActivity;
import com.lorrono.lorrono.android.MyUMSocialService;
import com.lorrono.lorrono.android.NewsActivity;
import com.lorrono.lorrono.android.NewsFragmentListAdapter;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.costum.android.widget.ShareDilaog;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.util.ZhihuJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.http.CachedZhihuClient;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.http.ZhihuAuthorizationInitializer;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.CommentsHotAndLatest;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.NewsInfo;
import com.zhihu.daily.android.model.ReadNews;
import com.zhihu.daily.android.model.RelateArticle;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.request.CommentsHotAndLatestRequest;
import com.zhihu.daily.android.request.FavoriteAddRequest;
import com.zhihu.daily.android.request.FavoriteRemoveRequest;
import com.zhihu.daily.android.request.NewsInfoRequest;
import com.zhihu.daily.android.request.NewsRequest;
import com.zhihu.daily.android.request.VoteNewsRequest;
import com.zhihu.daily.android.response.CommentsHotAndLatestResponse;
import com.zhihu.daily.android.response.GenericResponse;
import com.zhihu.daily.android.response.NewsInfoResponse;
import com.zhihu.daily.android.response.NewsResponse;
import com.zhihu.daily.android.utils.HTMLUtils;
import com.zhihu.daily.android.utils.ShareUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Through the cached-client listener, cached News and NewsInfo content reaches onCached. The click
 * listener serves only the footer's all-comments link. The fragment-level onTouch returns false
 * and consumes nothing.
 */
@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NewsFragment extends Fragment implements CachedZhihuClient.IOnCachedListener, View.OnClickListener, View.OnTouchListener {

    /**
     * -1 means no story was given. loadAllData does nothing for -1, and the comments task returns
     * false at once.
     */
    private long newsId = -1;
    /**
     * Mirrors the pager's visibility hint. onActivityCreated loads only when this is already true,
     * which covers a page marked visible before its activity existed.
     */
    protected boolean isVisible;

    private ListView mListview;
    private NewsFragmentListAdapter mAdapter;
    /**
     * Null until the body has loaded. onVisible uses that to decide whether to load, and
     * showShareDialog ignores a null story, so tapping share early does nothing.
     */
    private News mNews;
    /**
     * Replaced by every GetNewsInfoAsyncTask result, including null on failure. clickFavorite and
     * clickVote read it, and the favourite and vote tasks change it in place.
     */
    private NewsInfo mNewsInfo;

    /**
     * The three load task fields are kept only so onDestroy can cancel unfinished ones. Each
     * loadAllData call overwrites them with new tasks.
     */
    private GetNewsAsyncTask getNewsAsyncTask;
    private GetNewsInfoAsyncTask getNewsInfoAsyncTask;
    private GetCommentHotAndLatestAsyncTask getCommentHotAndLatestAsyncTask;
    private ViewGroup footer;
    private CommentsHotAndLatest mCommentsHotAndLatest;
    private ViewGroup rootview;
    /**
     * The activity's shared client, used for reads and favourites. The separate client field below
     * is built per vote with the user's access token.
     */
    private CachedZhihuClient mClient;
    private NewsActivity mActivity;
    private ViewGroup layout_news_loading;
    private Colorful mColorful;
    // share
    private ImageView iv_article_share;
    private AlphaAnimation animation_fade_in;
    private AlphaAnimation animation_fade_out;
    // loading
    private AlphaAnimation animation_loading_fade_out;
    private CachedZhihuClient client;

    /**
     * Set when the offline download is marked complete and its stored id string contains this
     * story's id. The value is copied into the adapter.
     */
    boolean loaded = false;

    @Override
    public void onActivityCreated(Bundle pSavedInstanceState) {
        super.onActivityCreated(pSavedInstanceState);

        // Arguments must be set. Without a "newsId" entry the id stays -1 and nothing is loaded.
        newsId = getArguments().getLong("newsId", -1);


        // Mode 0 is the private mode. The id test below is a plain substring search of the stored
        // string.
        SharedPreferences sharepre = getActivity().getSharedPreferences("offline_pref", 0);
        boolean mLoaded = sharepre.getBoolean("offline_loaded", false);
        if (mLoaded) {
            String offline_loaded_ids = sharepre.getString("offline_loaded_ids", "");
            loaded = offline_loaded_ids.contains("" + newsId);
        }

        // onAttach has already set mActivity and onCreateView has built mAdapter before this
        // callback runs, so both are non-null here.
        mClient = mActivity.getClient();
        mAdapter.loaded = loaded;

        // This must follow onCreateView, because the setters wrap mListview, footer, the loading
        // layout and rootview.
        setUpColorful();

        if (isVisible) {
            loadAllData();
        }
    }

    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        // Throws ClassCastException if the host activity is not a NewsActivity.
        // changeCurrentTheme, refreshNewsInfo and the client lookup depend on that type.
        mActivity = (NewsActivity) pActivity;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards share-login results to the handler registered for this request code. A null
        // handler means the result belongs to some other flow and is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 获取 UMSocialService
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // 处理 SSO 授权回调
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // rootview
        rootview = (ViewGroup) pInflater.inflate(R.layout.fragment_news, pContainer, false);

        layout_news_loading = (ViewGroup) rootview.findViewById(R.id.layout_news_loading);
        // The overlay starts visible, and its touch listener returns true so it swallows touches
        // and the list beneath cannot scroll while loading.
        layout_news_loading.setVisibility(View.VISIBLE);
        layout_news_loading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mListview  = (ListView) rootview.findViewById(R.id.fragment_news_list_view);
        mAdapter = new NewsFragmentListAdapter(mActivity, this);
        // The footer is inflated without a parent and added before setAdapter, which older
        // ListView versions require for footers.
        footer = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.footerview_news, null);
        footer.findViewById(R.id.tv_all_comments).setOnClickListener(NewsFragment.this);
        mListview.addFooterView(footer);
        mListview.setAdapter(mAdapter);

        // sharing dialog
        iv_article_share = (ImageView) rootview.findViewById(R.id.iv_article_share);
        iv_article_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(mNews);
            }
        });
        // Fade-in makes the button VISIBLE when it starts so the alpha change can be seen.
        // setFillAfter keeps alpha at 1 afterwards.
        animation_fade_in = new AlphaAnimation(0, 1);
        animation_fade_in.setDuration(200);
        animation_fade_in.setFillAfter(true);
        animation_fade_in.setAnimationListener(new Animation.AnimationListener() {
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
        // Fade-out sets the button GONE at its end, so a hidden button no longer receives taps.
        animation_fade_out = new AlphaAnimation(1, 0);
        animation_fade_out.setDuration(200);
        animation_fade_out.setFillAfter(true);
        animation_fade_out.setAnimationListener(new Animation.AnimationListener() {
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

        // 向下滑动显示分享按钮，向上滑动隐藏
        mListview.setOnTouchListener(new View.OnTouchListener() {
            // mLastY == 0 means no gesture is being tracked. ACTION_UP resets it, and a DOWN at
            // exactly y = 0 is also treated as untracked.
            private int mLastY = 0;
            private boolean isShareVisible = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // ACTION_MASK strips the pointer index, so multi-touch events fall into the same
                // cases.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int y = (int) event.getY();
                        if (mLastY != 0) {
                            // There is a one-pixel dead zone. With mLastY 100, a move to 102 shows
                            // the button and a move to 98 hides it. A move to 101 does neither,
                            // but mLastY still becomes 101.
                            if (y > mLastY + 1) {
                                // The visibility flag stops the animation restarting on every move
                                // event in the same direction.
                                if (!isShareVisible) {
                                    iv_article_share.startAnimation(animation_fade_in);
                                }
                                isShareVisible = true;
                            } else if (mLastY > y + 1) {
                                if (isShareVisible) {
                                    iv_article_share.startAnimation(animation_fade_out);

                                }
                                isShareVisible = false;
                            }
                            mLastY = y;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mLastY = 0;
                        break;
                    default:
                        break;
                }
                // Returning false lets the ListView still handle the event and scroll.
                return false;
            }
        });
        // There is no fillAfter here. The end listener sets the overlay GONE instead, so it stays
        // hidden after the animation.
        animation_loading_fade_out = new AlphaAnimation(1, 0);
        animation_loading_fade_out.setDuration(500);
        animation_loading_fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_news_loading.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return rootview;
    }

    /**
     * Maps child view ids inside each container to theme attributes for background or text colour.
     * All four setters are bundled into mColorful, which changeCurrentTheme later switches between
     * day and night styles.
     */
    private void setUpColorful() {
        // ListView 的 Setter
        ViewGroupSetter listViewSetter = new ViewGroupSetter(mListview);
        // content
        listViewSetter.childViewBgColor(R.id.layout_news_content_root, R.attr.news_main_bg);
        // shareTo
        listViewSetter.childViewTextColor(R.id.tv_shareto, R.attr.news_text_color);
        listViewSetter.childViewBgColor(R.id.divider_sharetop0, R.attr.list_devider_color);
        listViewSetter.childViewBgColor(R.id.divider_sharetop1, R.attr.list_devider_color);
        listViewSetter.childViewBgColor(R.id.divider_sharebottom, R.attr.list_devider_color);
        listViewSetter.childViewTextColor(R.id.tv_share0, R.attr.news_text_color);
        listViewSetter.childViewTextColor(R.id.tv_share1, R.attr.news_text_color);
        listViewSetter.childViewTextColor(R.id.tv_share2, R.attr.news_text_color);
        listViewSetter.childViewTextColor(R.id.tv_share3, R.attr.news_text_color);
        // author
        listViewSetter.childViewTextColor(R.id.tv_author_name, R.attr.news_title_text_color);
        listViewSetter.childViewTextColor(R.id.tv_author_summary, R.attr.news_text_color);
        // section
        listViewSetter.childViewBgColor(R.id.section_layout, R.attr.news_title_color);
        listViewSetter.childViewTextColor(R.id.section_tv, R.attr.news_title_text_color);
        listViewSetter.childViewTextColor(R.id.section_description, R.attr.news_text_color);
        // relate item
        listViewSetter.childViewBgColor(R.id.layout_relate_item_content, R.attr.news_main_bg);
        listViewSetter.childViewTextColor(R.id.item_relate_title, R.attr.news_title_text_color);
        listViewSetter.childViewBgColor(R.id.main_item_line_view, R.attr.root_activity_bg);
        // comment item
        listViewSetter.childViewBgColor(R.id.layout_comment_item_root, R.attr.news_main_bg);
        listViewSetter.childViewBgColor(R.id.divider_comment_item, R.attr.list_devider_color);
        listViewSetter.childViewTextColor(R.id.tv_name, R.attr.news_title_text_color);
        listViewSetter.childViewTextColor(R.id.tv_comment, R.attr.comment_text_color);
        listViewSetter.childViewTextColor(R.id.tv_datetime, R.attr.news_text_color);
        listViewSetter.childViewTextColor(R.id.tv_reply, R.attr.news_text_color);
        listViewSetter.childViewTextColor(R.id.tv_vote_num, R.attr.news_text_color);
        // part of relative news
        listViewSetter.childViewBgColor(R.id.layout_news_relate_root, R.attr.news_title_color);
        listViewSetter.childViewTextColor(R.id.tv_news_relate, R.attr.news_title_text_color);
        // part of hot comments
        listViewSetter.childViewBgColor(R.id.layout_news_hot_root, R.attr.news_title_color);
        listViewSetter.childViewTextColor(R.id.tv_news_hot, R.attr.news_title_text_color);
        // part of latest comments
        listViewSetter.childViewBgColor(R.id.layout_news_latest_root, R.attr.news_title_color);
        listViewSetter.childViewTextColor(R.id.tv_news_latest, R.attr.news_title_text_color);
        // footer
        ViewGroupSetter footerSetter = new ViewGroupSetter(footer);
        footerSetter.childViewBgColor(R.id.layout_all_comment_root, R.attr.news_bottom_bg);
        // loading 状态
        ViewGroupSetter loadingSetter = new ViewGroupSetter(layout_news_loading);
        loadingSetter.childViewBgColor(R.id.layout_news_loading_bg,R.attr.news_main_bg);
        loadingSetter.childViewTextColor(R.id.tv_loading,R.attr.news_title_text_color);
        // rootview setter
        ViewGroupSetter mainBgSetter = new ViewGroupSetter(rootview);
        mainBgSetter.childViewBgColor(R.id.layout_newsfragment_root, R.attr.news_bottom_bg);
        // 创建 Colorful 的 Helper；
        mColorful = new Colorful.Builder(this)
                .setter(loadingSetter)
                .setter(listViewSetter)
                .setter(footerSetter)
                .setter(mainBgSetter)
                .create();

    }

    // Change night mode.
    public void changeCurrentTheme(boolean ifDarkMode) {
        // Requires setUpColorful to have run, meaning after onActivityCreated; before that
        // mColorful is null.
        if (ifDarkMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        // The adapter keeps its own theme flag, so it is told separately from the Colorful views.
        mAdapter.setCurrentTheme(ifDarkMode);
    }

    // share
		 public JSONObject getSharedJson(News pNews, String name, String platform) {
				// Builds analytics event properties: the story id, the title under the key the
				// caller gives, the user id when logged in, and the platform only when it is
				// non-empty. platform must be non-null. A JSONException leaves a partially filled
				// object.
				JSONObject eventObject = new JSONObject();
				User user = UserManager.getInstance(mActivity).loadUser();
				try {
						eventObject.put("帖子id", pNews.getId());
						eventObject.put(name, pNews.getTitle());
						if (user != null) {
								eventObject.put("当前登录用户id", user.getUid());
						}
						if (!platform.equals("")) {
								eventObject.put("平台名称", platform);
						}
				} catch (JSONException e) {
						e.printStackTrace();
				}
				return eventObject;
		}
    /**
     * Logs the menu opening, then shows a dialog whose buttons each log the chosen platform before
     * delegating to the share helpers. Copy-link is the one button with no tracking call.
     */
    public void showShareDialog(final News pNews) {
        if (pNews != null) {
						ZhugeSDK.getInstance().track(getActivity(), "点击分享按钮，弹出分享菜单", getSharedJson(pNews, "帖子标题", ""));
            ShareDilaog shareDilaog = new ShareDilaog(mActivity) {
                @Override
                public void clickWechatShare() {
										ZhugeSDK.getInstance().track(getActivity(), "点击分享按钮，到相应平台的分享界面", getSharedJson(pNews, "分享界面显示的标题", "微信好友"));
                    MyUMSocialService.getInstance(mActivity).shareWeixin(mActivity, pNews);
                }

                @Override
                public void clickFriendshipShare() {
           					ZhugeSDK.getInstance().track(getActivity(), "点击分享按钮，到相应平台的分享界面", getSharedJson(pNews, "分享界面显示的标题", "微信朋友圈"));
                    MyUMSocialService.getInstance(mActivity).shareWeixinCircle(mActivity, pNews);
                }

                @Override
                public void clickQQShare() {
        						ZhugeSDK.getInstance().track(getActivity(), "点击分享按钮，到相应平台的分享界面", getSharedJson(pNews, "分享界面显示的标题", "QQ"));
                    ShareUtils.shareQQ(getActivity(), pNews);
                }

                @Override
                public void clickQQSpaceShare() {
        						ZhugeSDK.getInstance().track(getActivity(), "点击分享按钮，到相应平台的分享界面", getSharedJson(pNews, "分享界面显示的标题", "QQ空间"));
                    ShareUtils.shareQQZone(getActivity(), pNews);
                }

                @Override
                public void clickSinaWeiboShare() {
        						ZhugeSDK.getInstance().track(getActivity(), "点击分享按钮，到相应平台的分享界面", getSharedJson(pNews, "分享界面显示的标题", "新浪微博"));
                    // This share also passes the adapter's head photo URL. The share below passes
                    // null in that position.
                    MyUMSocialService.getInstance(mActivity).shareSina(mActivity, pNews, mAdapter.getHeadPhotoUrl());
                }

                @Override
                public void clickTencentWeiboShare() {
        						ZhugeSDK.getInstance().track(getActivity(), "点击分享按钮，到相应平台的分享界面", getSharedJson(pNews, "分享界面显示的标题", "腾讯微博"));
                    MyUMSocialService.getInstance(mActivity).shareQQWeibo(mActivity, pNews, null);
                }

                @Override
                public void clickMessageShare() {
        						ZhugeSDK.getInstance().track(getActivity(), "点击分享按钮，到相应平台的分享界面", getSharedJson(pNews, "分享界面显示的标题", "短信"));
                    MyUMSocialService.getInstance(mActivity).shareMessage(mActivity, pNews);
                }

                @Override
                public void clickCopyLink() {
                    MyUMSocialService.getInstance(mActivity).shareLink(mActivity, pNews);
                }
            };
            shareDilaog.show();
        }
    }

    /**
     * Null-guarded because it may be called before onCreateView. Hiding is animated, and the
     * overlay becomes GONE in the fade's end listener.
     */
    public void setNewsLoading(boolean isLoading) {
        if (layout_news_loading != null) {
            if (isLoading) {
                layout_news_loading.setVisibility(View.VISIBLE);
            } else {
                layout_news_loading.startAnimation(animation_loading_fade_out);
            }
        }
    }

    private void getRelatedArticle(String newsId) {
        // "uid" is added only for a logged-in user with a non-zero uid. The recommendation
        // callback parses the result array and hands it straight to the adapter.
        User user = UserManager.getInstance(mActivity).loadUser();
        Map<String, String> params = new HashMap<>();
        params.put("iid", newsId);
        if (user != null && user.getUid() != 0) {
            params.put("uid", "" + user.getUid());
        }
        BfdAgent.recommend(mActivity, "rec_CA8EFD0F_367A_BE77_F029_39D7BBEAC656", params, new BfdAgent.Runnable() {
            @Override
            public void run(String recommendRequestId, JSONArray result) {
                RelateArticle pResult = parseRelateArticle(result);
                mAdapter.setRelateArticle(pResult);
            }
        });
    }

    /**
     * Each array item becomes a News with id, title, URL and thumbnail. An item whose "iid" does
     * not parse as a long is skipped; for example, [{"iid":"12"},{"name":"B"}] gives one story,
     * because "" throws NumberFormatException. A failure outside the per-item try, such as a null
     * array, makes the whole result null.
     */
    private RelateArticle parseRelateArticle(JSONArray jsonArray) {
        RelateArticle article;
        try {
            ArrayList<News> newsList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject newsObject = jsonArray.getJSONObject(i);
                News news = new News();
                news.setFactory(ZhihuJson.newCompatibleJsonFactory());
                try {
                    news.setId(Long.parseLong(newsObject.optString("iid", "")));
                    news.setTitle(newsObject.optString("name", ""));
                    news.setUrl(newsObject.optString("url", ""));
                    news.setThumbnailUrl(newsObject.optString("pic", ""));
                }catch (Exception e){
                    continue;
                }
                newsList.add(news);
            }
            article = new RelateArticle();
            article.setData(newsList);
        } catch (Exception e) {
            article = null;
        }

        return article;
    }

    /**
     * Wraps the story body in a full HTML page that links local stylesheet and script files. The
     * two templates differ only in script order: on Wi-Fi with the preference on, img_replace.js
     * loads before screen_setting.js, and otherwise after it. bodyClass is always empty.
     */
    private String createNewsHtml(News news) {
        boolean isWifi = NetworkUtil.isWifi(mActivity);
        boolean isLoadSrcimageWifi = PreferencesUtil.getInstance(mActivity).getLoadSrcimageWifi();
        String bodyClass = "";
        String bodyContent = news.getBody();
        // html -> body
        StringBuilder newsHtmlBuilder = new StringBuilder();
        newsHtmlBuilder.append(String.format((isWifi && isLoadSrcimageWifi) ?
                        "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">" +
                                "<link href=\"news_qa.min.css\" rel=\"stylesheet\"><script src=\"img_replace.js\"></script>" +
                                "<script src=\"screen_setting.js\"></script></head><body className=\"%s\">"
                        :
                        "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">" +
                                "<link href=\"news_qa.min.css\" rel=\"stylesheet\"><script src=\"screen_setting.js\"></script>" +
                                "<script src=\"img_replace.js\"></script></head><body className=\"%s\">",
                bodyClass // body class
        ));
        // js 加入
        newsHtmlBuilder.append("<script src=\"large-font.js\"></script>");
        // The font-size and night scripts sit at the start of the body, ahead of the story
        // content.
        newsHtmlBuilder.append("<script src=\"night.js\"></script>");
        newsHtmlBuilder.append(bodyContent);
        newsHtmlBuilder.append("</body></html>");

        // The assembled page then has its img tags rewritten by HTMLUtils, and that rewritten
        // string is what the adapter receives.
        String newsHtml = HTMLUtils.replaceImgTagInHTML(newsHtmlBuilder.toString(), true);

        return newsHtml;
    }

    /**
     * 更新新闻显示状态 收藏 和 点赞
     */
    public void refreshNewsInfo() {
        // isAdded is false once the fragment is detached, so late async results do not reach the
        // activity.
        if (mNewsInfo != null && isAdded() && mActivity != null) {
            mActivity.updateNewsInfo(this, mNewsInfo);
        }
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.tv_all_comments:
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    ToastUtil.toast(mActivity, "请检查网络连接后再试...");
                } else {
                    // jump to 查看评论
                    Intent intent = new Intent(mActivity, CommentActivity.class);
                    // The comment screen receives this story's id. The footer link only views
                    // comments, while clickComment also asks for the editor.
                    intent.putExtra("newsId", newsId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Never consumes a key, so the caller keeps its default handling.
     */
    public boolean onKeyDown() {
        return false;
    }


    /**
     * Returns the vote client, which is null until clickVote first builds it. postVoteNewsHttpTask
     * reads it here.
     */
    public CachedZhihuClient getClient() {
        return client;
    }

    @Override
    public void onCached(AbstractZhihuGenericJson pContent) {
        if (pContent.getClass() == News.class) {
            final News news = ((News) pContent);
            if (news != null) {
                news.htmlContent = createNewsHtml(news);
                // Collects image URLs from the built HTML using the two attribute names given,
                // then stores them on the story.
                news.imgUrlList= HTMLUtils.findImgFromHTML(news.htmlContent, "zhimg-src", "small-src");
                // is read
                ReadNews readNews = new ReadNews(news.getId());
                readNews.save();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNews = news;
                        mAdapter.setNews(news);
                    }
                });
            }
        } else if (pContent.getClass() == NewsInfo.class) {
            final NewsInfo newsInfo = ((NewsInfo) pContent);
            if (newsInfo != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNewsInfo = newsInfo;
                        refreshNewsInfo();
                    }
                });
            }
        }
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        return false;
    }

    public void clickRefresh() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
        } else {
            // isNewsLoading starts true, so a refresh does nothing until a body task finishes or
            // is cancelled. A refresh reuses loadAllData, so it reads the cache first.
            if (!isNewsLoading) {
                loadAllData();
            }
        }
    }

    public void clickComment() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
        } else {
            // Without a stored user the login screen opens instead. "show_edit" asks the comment
            // screen to open its editor.
            User user = UserManager.getInstance(mActivity).loadUser();
            if (user == null) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                mActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, CommentActivity.class);
                intent.putExtra("newsId", newsId);
                intent.putExtra("show_edit", true);
                startActivity(intent);
            }

        }
    }

    public void clickFavorite() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
        } else {
            User user = UserManager.getInstance(mActivity).loadUser();
            if (user != null) {
                // Toggles from the last known state. If info has not loaded, the story is treated
                // as not favourited and an add is sent.
                if (mNewsInfo != null) {
                    if (mNewsInfo.isFavorited()) {
                        removeFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    addFavorite();
                }
            } else {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    public void clickVote() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.toast(mActivity, "请检查网络连接后再试...");
        } else {
            User user = UserManager.getInstance(mActivity).loadUser();
            if (user == null) {
                Intent loginintent = new Intent(mActivity, LoginActivity.class);
                startActivity(loginintent);
            } else {
                // Votes only when info is loaded and not yet voted; otherwise the tap does
                // nothing.
                if (mNewsInfo != null && !mNewsInfo.isVoted()) {
                    // Each vote builds a fresh client carrying the user's access token. The task
                    // reaches it through getClient, and its string argument is not read.
                    client = ClientFactory.createCachedClient(mActivity);
                    client.setAuthorizationInitializer(new ZhihuAuthorizationInitializer(UserManager.getInstance(mActivity).loadUser().getAccessToken()));
                    new postVoteNewsHttpTask().execute("");
                }
            }
        }
    }

    /**
     * Both helpers share one task type, whose Boolean argument picks add (true) or remove (false).
     */
    private void addFavorite() {
        new FavoriteAddOrRemoveAsyncTask().execute(true);
    }

    private void removeFavorite() {
        new FavoriteAddOrRemoveAsyncTask().execute(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Null until onCreateView. The no-argument call lets the adapter re-apply its theme when
        // the page returns.
        if (mAdapter != null) {
            mAdapter.setCurrentTheme();
        }

    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        // Only the three load tasks are cancelled here. Vote, favourite and related-article
        // callbacks can still finish, and refreshNewsInfo's isAdded check then stops them from
        // reaching the activity.
        if (getNewsAsyncTask != null && getNewsAsyncTask.getsStatus() != AsyncTask.Status.FINISHED) {
            getNewsAsyncTask.cancel(true);
        }
        if (getNewsInfoAsyncTask != null && getNewsInfoAsyncTask.getsStatus() != AsyncTask.Status.FINISHED) {
            getNewsInfoAsyncTask.cancel(true);
        }
        if (getCommentHotAndLatestAsyncTask != null && getCommentHotAndLatestAsyncTask.getsStatus() != AsyncTask.Status.FINISHED) {
            getCommentHotAndLatestAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    //  ViewPager可见性回调
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the fragment is created, so onVisible tolerates a missing
        // client.
        if (getUserVisibleHint()) {
            this.isVisible = true;
            onVisible();
        } else {
            this.isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {
    }

    protected void onVisible() {
        // Content is loaded only the first time the page becomes visible; later visits just push
        // the stored NewsInfo to the activity again. Before onActivityCreated there is no client
        // yet; onActivityCreated then loads.
        if (mNews == null && mClient != null) {
            loadAllData();
        }
        refreshNewsInfo();
    }

    protected void loadAllData() {
        // All four requests start together with no ordering between them. "true" tells the body
        // task to try the cache first.
        if (newsId != -1) {
            getNewsAsyncTask = new GetNewsAsyncTask();
            getNewsAsyncTask.execute("true");
            getNewsInfoAsyncTask = new GetNewsInfoAsyncTask();
            getNewsInfoAsyncTask.execute();
            getRelatedArticle("" + (newsId == -1 ? "" : newsId));
            getCommentHotAndLatestAsyncTask = new GetCommentHotAndLatestAsyncTask();
            getCommentHotAndLatestAsyncTask.execute();
        }
    }

    /**
     * Set true when a body task starts and false when it finishes or is cancelled. clickRefresh
     * reads it to skip overlapping loads.
     */
    boolean isNewsLoading = true;

    // 新闻内容请求 有缓存时读取缓存
    private class GetNewsAsyncTask extends AsyncTask<String, Void, News> {
        /**
         * Shows the overlay and marks loading, so refresh taps are ignored until onPostExecute or
         * onCancelled clears the flag.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setNewsLoading(true);
            isNewsLoading = true;
        }

        @Override
        protected News doInBackground(String... pParams) {
            // "true" means cache first. With "false" the network is always queried and the fresh
            // response is cached.
            boolean readCache = Boolean.valueOf(pParams[0]);
            NewsRequest request = new NewsRequest(newsId, null);
            try {
                if (!readCache) {
                    NewsResponse response = mClient.execute(request);
                    // 保存缓存
                    mClient.saveCache(request, response.getContent().toString());
                    News news = response.getContent();
                    if (news != null) {
                        news.htmlContent = createNewsHtml(news);
                        news.imgUrlList= HTMLUtils.findImgFromHTML(news.htmlContent, "zhimg-src", "small-src");
                        // is read
                        ReadNews readNews = new ReadNews(news.getId());
                        readNews.save();
                    }
                    return news;
                } else {
                    // 检查缓存
                    if (!mClient.readCache(request, NewsFragment.this)) {
                        // 读取网络
                        NewsResponse response = mClient.execute(request);
                        // 保存缓存
                        mClient.saveCache(request, response.getContent().toString());
                        News news = response.getContent();
                        if (news != null) {
                            news.htmlContent = createNewsHtml(news);
                            news.imgUrlList= HTMLUtils.findImgFromHTML(news.htmlContent, "zhimg-src", "small-src");
                            // is read
                            ReadNews readNews = new ReadNews(news.getId());
                            readNews.save();
                        }
                        return news;
                    }
                }
            } catch (Exception e) {
            }
            // Null covers three cases: a cache hit, a null story and any exception, all swallowed
            // above.
            return null;
        }

        @Override
        protected void onPostExecute(News pResult) {
            super.onPostExecute(pResult);
            if (pResult != null) {
                mNews = pResult;
                mAdapter.setNews(pResult);
            }
            // Cleared whatever the result, so a failed load still allows another refresh.
            isNewsLoading = false;
        }

        @Override
        protected void onCancelled() {
            // Without this, a cancelled task would leave refresh blocked for good.
            isNewsLoading = false;
        }
    }

    // 获取新闻信息
    private class GetNewsInfoAsyncTask extends AsyncTask<Void, Void, NewsInfo> {
        @Override
        protected NewsInfo doInBackground(Void... pParams) {
            // The fragment is passed as listener, so cached info can also reach onCached, which
            // posts it to the UI thread.
            NewsInfoRequest newsInfoRequest = new NewsInfoRequest(newsId);
            try {
                NewsInfoResponse newsInfoResponse = mClient.execute(newsInfoRequest, NewsFragment.this);
                return newsInfoResponse.getContent();
            } catch (ZhihuApiException e) {
                Debug.e(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(NewsInfo pResult) {
            super.onPostExecute(pResult);
            // A failure writes null here, which makes the next favourite tap send an add.
            mNewsInfo = pResult;
            refreshNewsInfo();
        }
    }

    // 点赞请求
    private class postVoteNewsHttpTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... pParams) {
            try {
                // Runs on the per-vote client from clickVote. The response content's string form
                // is expected to be JSON with a "count".
                VoteNewsRequest request = new VoteNewsRequest(newsId);
                GenericResponse response = getClient().execute(request);
                return response.getContent().toString();
            } catch (ZhihuApiException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... pValues) {
            super.onProgressUpdate(pValues);
            for (String message : pValues) {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPostExecute(String pResult) {
            super.onPostExecute(pResult);
            // For example, {"count":12} sets votes to 12 and voted to true, then refreshes the
            // activity. A null or empty result shows the failure toast.
            if (pResult != null && !pResult.equals("")) {
                // 成功后 刷新界面
                try {
                    JSONObject jsonObj = new JSONObject(pResult);
                    int count = jsonObj.getInt("count");
                    mNewsInfo.setVotes(count);
                    mNewsInfo.setVoted(true);
                    ToastUtil.toast(mActivity, "点赞成功");
                    refreshNewsInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtil.toast(mActivity, "请求失败 !");
            }
        }
    }

    // 收藏或取消收藏
    private class FavoriteAddOrRemoveAsyncTask extends AsyncTask<Boolean, String, Boolean> {
        /**
         * Written in doInBackground and read in onPostExecute. The task framework runs the second
         * after the first, so the value is set by then.
         */
        private Boolean isAdd;

        @Override
        protected Boolean doInBackground(Boolean... pParams) {
            // Returns true when the request succeeds. An API error with a message is published
            // first, so that message toasts before the generic failure toast.
            isAdd = pParams[0];
            if (isAdd) {
                FavoriteAddRequest request = new FavoriteAddRequest(newsId);
                try {
                    mClient.execute(request);
                    return true;
                } catch (ZhihuApiException e) {
                    Debug.e(e);
                    if (e.hasApiError()) {
                        publishProgress(e.getMessage());
                    }
                }
            } else {
                FavoriteRemoveRequest request = new FavoriteRemoveRequest(newsId);
                try {
                    mClient.execute(request);
                    return true;
                } catch (ZhihuApiException e) {
                    Debug.e(e);
                    if (e.hasApiError()) {
                        publishProgress(e.getMessage());
                    }
                }
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(String... pValues) {
            super.onProgressUpdate(pValues);
            for (String message : pValues) {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Updates the local flag only when info exists. refreshNewsInfo then pushes it if the
            // fragment is still added.
            if (result) {
                if (isAdd) {
                    if (mNewsInfo != null) {
                        mNewsInfo.setFavorited(true);
                    }
                    refreshNewsInfo();
                    ToastUtil.toast(mActivity, "收藏成功");
                } else {
                    if (mNewsInfo != null) {
                        mNewsInfo.setFavorited(false);
                    }
                    refreshNewsInfo();
                    ToastUtil.toast(mActivity, "取消收藏成功");
                }
            } else {
                ToastUtil.toast(mActivity, "请求失败");
            }
        }
    }

    // 获取热门和最新评论
    private class GetCommentHotAndLatestAsyncTask extends AsyncTask<Integer, AbstractZhihuGenericJson, Boolean> {
        @Override
        protected Boolean doInBackground(Integer... pParams) {
            // -1 means no story, so no request is sent.
            if (newsId == -1) {
                return false;
            }
            try {
                CommentsHotAndLatestRequest request = new CommentsHotAndLatestRequest(newsId);
                CommentsHotAndLatestResponse response = mClient.execute(request, NewsFragment.this);
                // The comments are delivered through the progress callback, which runs on the UI
                // thread. Any cached copy the client sends to onCached is ignored there, because
                // that method handles only News and NewsInfo.
                publishProgress(response.getContent());
                return true;
            } catch (ZhihuApiException e) {
                Debug.e(e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean pResult) {
            super.onPostExecute(pResult);
        }

        @Override
        protected void onProgressUpdate(AbstractZhihuGenericJson... pValues) {
            super.onProgressUpdate(pValues);
            // The cast relies on doInBackground publishing only a CommentsHotAndLatest object.
            CommentsHotAndLatest comments = (CommentsHotAndLatest) pValues[0];
            mCommentsHotAndLatest = comments;
            mAdapter.setComments(mCommentsHotAndLatest);
        }
    }
}

package com.lorrono.lorrono.android;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.daily.android.fragments.NewsFragment;
import com.zhihu.daily.android.model.Comment;
import com.zhihu.daily.android.model.CommentsHotAndLatest;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.RelateArticle;
import com.zhihu.daily.android.utils.ConfigurationManager;
import com.zhihu.daily.android.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an older article page: the text (a web view), then hot comments, latest comments and
 * related articles, each under its heading.
 */
public class NewsFragmentListAdapter extends BaseAdapter {

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_HOT_HEAD = 1;
    private static final int TYPE_LATEST_HEAD = 2;
    private static final int TYPE_RELATE_HEAD = 3;
    private static final int TYPE_COMMENT = 4;
    private static final int TYPE_RELATE = 5;

    /** The article is in the offline download: the page is read from the cache first. */
    public boolean loaded;

    private final NewsActivity mActivity;
    private final NewsFragment mFragment;
    private News mNews;
    private CommentsHotAndLatest mComments;
    private RelateArticle mRelateArticle;
    private WebView mWebView;
    private boolean mDarkMode;

    private final List<Integer> mTypes = new ArrayList<>();
    private final List<Object> mItems = new ArrayList<>();

    public NewsFragmentListAdapter(NewsActivity activity, NewsFragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        mDarkMode = ConfigurationManager.isDarkModeSwitchOpened(activity);
    }

    public void setNews(News news) {
        mNews = news;
        if (mWebView != null) {
            showNews();
        }
        rebuild();
        mFragment.setNewsLoading(false);
    }

    public void setComments(CommentsHotAndLatest comments) {
        mComments = comments;
        rebuild();
    }

    public void setRelateArticle(RelateArticle relateArticle) {
        mRelateArticle = relateArticle;
        rebuild();
    }

    public String getHeadPhotoUrl() {
        return mNews == null ? null : mNews.getImageUrl();
    }

    public void setCurrentTheme() {
        setCurrentTheme(ConfigurationManager.isDarkModeSwitchOpened(mActivity));
    }

    public void setCurrentTheme(boolean isDarkMode) {
        mDarkMode = isDarkMode;
        if (mWebView != null) {
            mWebView.setBackgroundColor(isDarkMode ? 0xff1e1e1e : 0xffffffff);
        }
        notifyDataSetChanged();
    }

    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void rebuild() {
        mTypes.clear();
        mItems.clear();
        add(TYPE_CONTENT, null);
        if (mComments != null) {
            addAll(TYPE_HOT_HEAD, mComments.getHottest(), TYPE_COMMENT);
            addAll(TYPE_LATEST_HEAD, mComments.getLatest(), TYPE_COMMENT);
        }
        if (mRelateArticle != null) {
            addAll(TYPE_RELATE_HEAD, mRelateArticle.getData(), TYPE_RELATE);
        }
        notifyDataSetChanged();
    }

    private void addAll(int headType, List<?> items, int itemType) {
        if (items != null && !items.isEmpty()) {
            add(headType, null);
            for (Object item : items) {
                add(itemType, item);
            }
        }
    }

    private void add(int type, Object item) {
        mTypes.add(type);
        mItems.add(item);
    }

    private void showNews() {
        mWebView.getSettings().setCacheMode(loaded ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        mWebView.loadDataWithBaseURL("file:///android_asset/", mNews.htmlContent, "text/html", "utf-8", null);
    }

    @Override
    public int getCount() {
        return mTypes.isEmpty() ? 1 : mTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.isEmpty() ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        return mTypes.isEmpty() ? TYPE_CONTENT : mTypes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        switch (type) {
            case TYPE_CONTENT:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.adapteritem_old_news_content, parent, false);
                    mWebView = (WebView) convertView.findViewById(R.id.news_web_view);
                    setUpWebView();
                    if (mNews != null) {
                        showNews();
                    }
                }
                ((TextView) convertView.findViewById(R.id.tv_news_title)).setText(mNews == null ? "" : mNews.getTitle());
                return convertView;
            case TYPE_HOT_HEAD:
                return convertView != null ? convertView : inflater.inflate(R.layout.adapteritem_news_hot, parent, false);
            case TYPE_LATEST_HEAD:
                return convertView != null ? convertView : inflater.inflate(R.layout.adapteritem_news_latest, parent, false);
            case TYPE_RELATE_HEAD:
                return convertView != null ? convertView : inflater.inflate(R.layout.adapteritem_news_relate, parent, false);
            case TYPE_COMMENT:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.adapteritem_comments, parent, false);
                }
                Comment comment = (Comment) mItems.get(position);
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(comment.getAuthorName());
                ((TextView) convertView.findViewById(R.id.tv_comment)).setText(comment.getContent());
                ((TextView) convertView.findViewById(R.id.tv_datetime)).setText(comment.getTimeString());
                ((TextView) convertView.findViewById(R.id.tv_vote_num)).setText("" + comment.getLikeCount());
                mActivity.imageLoader.displayImage(comment.getAvatarUrl(), (ImageView) convertView.findViewById(R.id.iv_avatar));
                return convertView;
            default:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.adapteritem_relate_article, parent, false);
                }
                final News news = (News) mItems.get(position);
                ((TextView) convertView.findViewById(R.id.item_relate_title)).setText(news.getTitle());
                mActivity.imageLoader.displayImage(news.getThumbnailUrl(), (ImageView) convertView.findViewById(R.id.item_relate_thumbnail));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openNews(mActivity, news.getId());
                    }
                });
                return convertView;
        }
    }

    /** The page's images come from their zhimg-src; a tap on one opens it in the image viewer. */
    private void setUpWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(mDarkMode ? 0xff1e1e1e : 0xffffffff);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl("javascript:(function(){var a=document.getElementsByTagName('img');"
                        + "for(var i=0;i<a.length;i++){a[i].src=a[i].getAttribute('zhimg-src');}})()");
            }
        });
        final GestureDetector detector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                if (result != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    Intent intent = new Intent(mActivity, ImageViewActivity.class);
                    intent.putExtra("extra_image_url", result.getExtra());
                    mActivity.startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }
}

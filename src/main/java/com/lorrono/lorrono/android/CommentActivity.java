/*
 * Lists the comments on one news item, either the hot list (commentType 1) or the latest list
 * (commentType 2), and fetches further pages when the list settles at its last row.
 * GetCommentAsyncTask fetches each page: its background step picks the request by commentType, and
 * its progress step replaces the held Comments for page 1 or appends to it, then hands it to the
 * adapter. mPage, mTotalPages and mIsLoading are shared between the scroll listener and the task,
 * so that onPullUp stops after the last page and does not start a second load while one is
 * running. Alongside this, another task downloads an emoticon list as JSON, parses it into
 * Biaoqing items and gives the adapter a map from code to image URL. The compose button opens the
 * editor for a signed-in user and the login screen otherwise.
 */
package com.lorrono.lorrono.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.util.ZhihuJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.http.HttpHelper;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.Biaoqing;
import com.zhihu.daily.android.model.Comments;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.NewsInfo;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.request.CommentHotListRequest;
import com.zhihu.daily.android.request.CommentListRequest;
import com.zhihu.daily.android.response.CommentListResponse;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentActivity extends AbstractActivity implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Parsed from the optional "newsInfo" JSON extra. It stays null when the extra is missing or
     * fails to parse.
     */
    private NewsInfo mNewsInfo;

    private CommentAdapter mCommentListAdapter;

    private ListView mCommentListView;

    private News mNews;

    private int commentType = 1; //1表示最热评论，2表示最新评论

    /**
     * The comments gathered so far for the current list type. Page 1 replaces it and each later
     * page extends its latest list.
     */
    private Comments mComments;

    /**
     * Next page to request, counted from 1. It is reset to 1 on resume and on a type switch, and
     * incremented after each page arrives.
     */
    private int mPage = 1;

    /**
     * Set in onScroll when the last row is on screen. onScrollStateChanged loads more only when
     * scrolling comes to rest with this set.
     */
    private boolean mShowLastItem;

    private RelativeLayout mCommentLoadBarRl;

    private TextView mCommentLoadTv;

    private ProgressBar mProgressBar;

    /**
     * Total comment count from the latest response, shown in the title as, for example, "42点评".
     */
    private int mTotalCount;

    /**
     * Set by onPullUp when it requests another page, and cleared when that page arrives or the
     * request throws. This keeps repeated idle-scroll events from starting parallel page loads.
     */
    private boolean mIsLoading;

    /**
     * Page count from the latest response. It is 0 until the first page arrives, so an onPullUp
     * before then sees mPage 1 > 0 and shows the finished message.
     */
    private int mTotalPages;

    /**
     * Loading indicator shown while page 1 of a list is fetched. It is hidden when that page
     * arrives or the task ends.
     */
    private LinearLayout loadLayout;

    private TextView commentTitleTextView;

    private View mCommentEmptyView;

    private Button mCommentHotBtn;

    private Button mCommentNewBtn;

    private View mCommentComposeButton;

    //保存表情包的地方
    private ArrayList<Biaoqing> biaoqingList  = new ArrayList<Biaoqing>();

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.setContentView(R.layout.activity_comment);
        final Bundle bundle = this.getIntent().getExtras();
        // This extra is optional; without it mNewsInfo stays null.
        final String jsonStr = bundle.getString("newsInfo");
        if (jsonStr != null) {
            try {
                mNewsInfo = ZhihuJson.newCompatibleJsonFactory().fromString(jsonStr, NewsInfo.class);
            } catch (final IOException pE) {
                // A malformed string is logged, mNewsInfo stays null and the screen still loads.
                Debug.e(pE);
            }
        }
        // The article page passes its id as "newsId".
        mNews = new News(bundle.getLong("newsId"));
        // Must run after mNews is set, because the adapter is built with it, and before the
        // show_edit click, which needs the compose button.
        setUpCommentView();
        // The article page sets "show_edit" to open the editor, as the compose button does.
        if (bundle.getBoolean("show_edit")) {
            mCommentComposeButton.performClick();
        }

        //读取表情包
        NetBiaoqingDataTask netBiaoqingDataTask = new
                NetBiaoqingDataTask("http://faces.example/faces/face_list_android.json",
                new MyLoadDataCallBack());
        // The URL is passed both to the constructor and to execute. doInBackground uses only the
        // constructor copy and ignores its params.
        netBiaoqingDataTask.execute("http://faces.example/faces/face_list_android.json");


    }

    /**
     * 解析表情包json
     * @param json
     * @return
     */
    public static ArrayList<Biaoqing> parseNetBiaoqingJson(String json) {
        // Returns null for a null or empty string. The callback treats null and an empty list the
        // same way, by clearing the stored list.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<Biaoqing> datas = null;

        //定义一个临时变量
        Biaoqing info = null;
        try {
            // Expects an object with an integer "version" and a "faces" array. If "version" fails,
            // the outer catch leaves the result null; if only "faces" fails, an empty list is
            // returned.
            JSONObject jsonObj = new JSONObject(json);
            //逐一读取
            int version = jsonObj.getInt("version");
            datas = new ArrayList<Biaoqing>();
            JSONArray jsonObj_faces = jsonObj.getJSONArray("faces");
            for (int i = 0; i < jsonObj_faces.length(); i++) {
                // A malformed entry is logged and skipped, so the rest of the array still loads.
                try {
                    JSONObject jsonItemObject = jsonObj_faces.getJSONObject(i);
                    info = new Biaoqing();
                    // Each item is stamped with the top-level version.
                    info.setVersion(version);
                    info.setTitle(jsonItemObject.getString("name"));
                    info.setUrl(jsonItemObject.getString("url"));
                    // The code is wrapped in square brackets, so code "smile" becomes "[smile]",
                    // the form used as a key in the adapter's map.
                    info.setCode("[" + jsonItemObject.getString("code") + "]");
                    info.setId(jsonItemObject.getInt("id"));
                    datas.add(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return datas;
    }

    /**
     * Finds and wires the views. The hot button starts unclickable and the new button clickable,
     * which matches the starting commentType of 1.
     */
    private void setUpCommentView() {
        mCommentLoadBarRl = (RelativeLayout) findViewById(R.id.comment_load_morebar);
        mCommentLoadTv = (TextView) findViewById(R.id.comment_load_text);
        mProgressBar = (ProgressBar) findViewById(R.id.load_morebar);
        // The spinner in the load-more bar starts visible, and onPullUp toggles it.
        mProgressBar.setVisibility(View.VISIBLE);
        loadLayout = (LinearLayout) findViewById(R.id.load_layout);

        mCommentHotBtn = (Button) findViewById(R.id.comment_type_hot);
        mCommentHotBtn.setOnClickListener(this);

        mCommentNewBtn = (Button) findViewById(R.id.comment_type_new);
        mCommentNewBtn.setOnClickListener(this);

        mCommentNewBtn.setClickable(true);
        mCommentHotBtn.setClickable(false);

        // 发表评论按钮
        mCommentComposeButton = findViewById(R.id.comment_compose_button);
        mCommentComposeButton.setOnClickListener(this);

        mCommentEmptyView = findViewById(R.id.comment_empty);
        mCommentEmptyView.setVisibility(View.GONE);

        mCommentListAdapter = new CommentAdapter(this, mNews);

        mCommentListView = (ListView) this.findViewById(R.id.comment_list_view);
        mCommentListView.requestFocus();
        mCommentListView.setAdapter(mCommentListAdapter);
        // This activity receives the list's scroll events, which drive paging.
        mCommentListView.setOnScrollListener(this);

        commentTitleTextView = (TextView) this.findViewById(R.id.comment_title);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Every resume refetches page 1 of the current type, for example after coming back from
        // the compose or login screen.
        mPage = 1;
        loadLayout.setVisibility(View.VISIBLE);
        new GetCommentAsyncTask().execute(mPage);

        MobclickAgent.onResume(CommentActivity.this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(CommentActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getClient().closeCache();
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }


    @Override
    public boolean onThemeChanged(boolean pIsNightMode) {
        return pIsNightMode;
    }

    @Override
    public void onClick(View pV) {
        switch (pV.getId()) {
            // Switching to hot swaps highlight and clickability so that only the other button can
            // be tapped, then reloads from page 1.
            case R.id.comment_type_hot:
                mCommentHotBtn.setBackgroundResource(R.drawable.red_solid);
                mCommentNewBtn.setBackgroundResource(R.drawable.comm_item_layout);

                mCommentNewBtn.setClickable(true);
                mCommentHotBtn.setClickable(false);

                mCommentHotBtn.setTextColor(getResources().getColor(R.color.white));
                mCommentNewBtn.setTextColor(getResources().getColor(R.color.detail_red_nor));
                // Set before the task starts, because doInBackground reads it to choose the
                // request.
                commentType = 1;
                loadLayout.setVisibility(View.VISIBLE);
                // Jumps back to the top before the new list replaces the old one.
                mCommentListView.requestFocusFromTouch();
                mCommentListView.setSelection(0);
                mPage = 1;
                new GetCommentAsyncTask().execute(mPage);
                break;
            case R.id.comment_type_new:
                mCommentNewBtn.setBackgroundResource(R.drawable.red_solid);
                mCommentNewBtn.setClickable(false);
                mCommentHotBtn.setClickable(true);

                mCommentHotBtn.setBackgroundResource(R.drawable.comm_item_layout);
                mCommentNewBtn.setTextColor(getResources().getColor(R.color.white));
                mCommentHotBtn.setTextColor(getResources().getColor(R.color.detail_red_nor));
                commentType = 2;
                loadLayout.setVisibility(View.VISIBLE);
                mCommentListView.requestFocusFromTouch();
                mCommentListView.setSelection(0);
                mPage = 1;
                new GetCommentAsyncTask().execute(mPage);
                break;

            case R.id.comment_compose_button:
                // A stored user counts as signed in and gets the editor for this news id;
                // otherwise the login screen opens.
                final User user = UserManager.getInstance(this).loadUser();
                if (null != user) {
                    final Intent intent = new Intent(this, CommentComposeActivity.class);
                    intent.putExtra("newsId", mNews.getId());
                    this.startActivity(intent);
                } else {
                    final Intent intent = new Intent(this, LoginActivity.class);
                    this.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPostRefresh(final AbstractZhihuGenericJson pContent) {
    }

    /**
     * Called when the list settles at its last row. Example: with mTotalPages 3, after pages 1 and
     * 2 have arrived mPage is 3, so page 3 is requested. Once page 3 arrives, mPage is 4 > 3 and
     * the finished message shows.
     */
    private void onPullUp() {
        if (mPage > mTotalPages) {
            mCommentLoadTv.setText("评论已加载完成");
            mCommentLoadBarRl.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        } else if (mPage <= mTotalPages && !mIsLoading) {
            mCommentLoadTv.setText("加载更多");
            mProgressBar.setVisibility(View.VISIBLE);
            mCommentLoadBarRl.setVisibility(View.VISIBLE);
            mIsLoading = true;
            new GetCommentAsyncTask().execute(mPage);
        }
    }


    @Override
    public void onScrollStateChanged(final AbsListView pView, final int pScrollState) {
        if (pScrollState == SCROLL_STATE_IDLE && mShowLastItem) {
            this.onPullUp();
        }

    }

    @Override
    public void onScroll(final AbsListView pView, final int pFirstVisibleItem, final int pVisibleItemCount,
                         final int pTotalItemCount) {
        // True when the visible rows reach the last item, for example first 10 plus 5 visible
        // equals 15 total. An empty list also gives true, since 0 + 0 == 0.
        mShowLastItem = (pFirstVisibleItem + pVisibleItemCount == pTotalItemCount);
    }


    /**
     * Fetches one page in the background and delivers it through publishProgress, so the list
     * updates run on the UI thread in onProgressUpdate.
     */
    private class GetCommentAsyncTask extends AsyncTask<Integer, AbstractZhihuGenericJson, Boolean> {

        /**
         * The page this task requested. onProgressUpdate reads it to decide between replacing and
         * appending.
         */
        private int page;

        @Override
        protected Boolean doInBackground(final Integer... pParams) {
            // Without a news item there is nothing to fetch.
            if (null == mNews) {
                return false;
            }

            page = pParams[0];
            try {
                // A later page can only be appended to an existing list, so it is refused if page
                // 1 never arrived.
                if (page != 1 && null == mComments) {
                    return false;
                }
                CommentListResponse listReponse = null;
                // commentType 2 requests the latest list and 1 the hot list; both requests take
                // the news id and page.
                if (commentType == 2) {
                    CommentListRequest commentListRequest = new
                            CommentListRequest(mNews.getId(),
                            page);
                    listReponse = getClient().execute(commentListRequest, CommentActivity.this);
                } else if (commentType == 1) { // 最热评论
                    CommentHotListRequest newsRequest = new CommentHotListRequest(mNews.getId(),
                            page);
                    listReponse = getClient().execute(newsRequest, CommentActivity.this);
                }
                publishProgress(listReponse.getContent());
            } catch (final ZhihuApiException pE) {
                Debug.e(pE);
                // Clears the flag so that the next idle scroll at the bottom can retry.
                mIsLoading = false;
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean pResult) {
            // Hides both loading indicators whether the fetch succeeded or failed.
            loadLayout.setVisibility(View.GONE);
            mCommentLoadBarRl.setVisibility(View.GONE);
            super.onPostExecute(pResult);
        }

        @Override
        protected void onProgressUpdate(final AbstractZhihuGenericJson... pValues) {
            super.onProgressUpdate(pValues);
            // The response content is cast to Comments.
            final Comments comments = (Comments) pValues[0];

            // Page 1 replaces the held list, which also covers a switch between hot and latest.
            // Later pages append their latest comments to it.
            if (page == 1) {
                mComments = null;
                mComments = comments;
            } else {
                mComments.getLatest().addAll(comments.getLatest());
            }
            // The empty view is shown here when there are no comments and hidden otherwise.
            if (mComments.getLatest().size() <= 0) {
                mCommentEmptyView.setVisibility(View.VISIBLE);
            } else {
                mCommentEmptyView.setVisibility(View.GONE);
            }
            mIsLoading = false;
            mCommentListAdapter.setComments(mComments);

            loadLayout.setVisibility(View.GONE);
            mCommentLoadBarRl.setVisibility(View.GONE);
            mCommentListAdapter.notifyDataSetChanged();

            // Paging state moves on only here, after a page has arrived: mTotalPages takes the
            // server's count and mPage moves to the next page number.
            mTotalPages = comments.getTotalPages();
            mPage++;
            mTotalCount = comments.getTotalCount();
            commentTitleTextView.setText(mTotalCount + "点评");

        }
    }


    /**
     * Downloads the emoticon JSON off the UI thread and parses it, then hands the list and its URL
     * to the callback on the UI thread.
     */
    class NetBiaoqingDataTask extends AsyncTask<String, Void, ArrayList> {
        CommentComposeActivity.LoadDataCallBack callBack;
        String url;

        public NetBiaoqingDataTask(String url, CommentComposeActivity.LoadDataCallBack callBack) {
            this.callBack = callBack;
            this.url = url;
        }

        @Override
        protected ArrayList<Biaoqing> doInBackground(String... params) {
            //根据url请求网络，获取数据
            //调用网络请求方法，获取url对应的json数据
            String jsonData = "";

            try {
                // On failure jsonData stays empty, so parsing returns null and the callback clears
                // the stored list.
                jsonData = HttpHelper.doGet(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return parseNetBiaoqingJson(jsonData);
        }

        @Override
        protected void onPostExecute(ArrayList result) {
            callBack.dataBack(url, result);
        }
    }

    /**
     * 回调内部类
     */
    private class MyLoadDataCallBack implements CommentComposeActivity.LoadDataCallBack {
        @Override
        public void dataBack(String url, ArrayList<Biaoqing> item) {
            try {
                // Only a non-empty list replaces the stored one and reaches the adapter. A null or
                // empty result clears the stored list and leaves the adapter as it was.
                if (item != null && item.size() != 0) {
                    CommentActivity.this.biaoqingList = item;

                    HashMap<String, String> biaoqingMap = new HashMap<String, String>();
                    if (biaoqingList != null) {
                        biaoqingMap = new HashMap<String, String>();
                        for (final Biaoqing b : biaoqingList) {
                            // Maps each bracketed code to its image URL, for example "[smile]" to
                            // that face's url. If a code repeats, the last entry's URL is kept.
                            biaoqingMap.put(b.getCode(), b.getUrl());
                        }
                    }

                    mCommentListAdapter.setBiaoqingList(biaoqingList);
                    mCommentListAdapter.setBiaoqingMap(biaoqingMap);
                    // Rebuilds the rows with the new emoticon data.
                    mCommentListAdapter.notifyDataSetChanged();
                } else {
                    //为空，返回空
                    CommentActivity.this.biaoqingList.clear();
                }
            } catch (Exception e) {
                // Any error is printed, and the adapter keeps its earlier data.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Runs a keyword search against a remote JSON endpoint and shows the results in a paged list that
 * follows the theme. goSearch resets to page 1 and starts a NewsTask, whose doInBackground POSTs
 * the keyword and page, parses the reply into News objects, and whose onPostExecute hands them to
 * DataLoadCallback. The callback merges the page into resultList, sets hasMore from total_count
 * and shows the list, a no-data text or a no-network text. Scrolling onto the last row requests
 * the next page, with loadingMore and hasMore blocking overlapping or pointless requests. Tapping
 * a row opens NewsActivity with that row's id and the ids of every listed result.
 */
package com.lorrono.lorrono.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.utils.SearchActionProvider;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.custom.android.widget.colorful.Colorful;
import com.custom.android.widget.colorful.ViewGroupSetter;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.daily.android.model.News;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AbstractActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listView;
    private SearchAdapter mListAdapter;
    private TextView noDataText, noNet;
    /**
     * Holds every page loaded for the current keyword, and this same list object is handed to the
     * adapter.
     */
    private ArrayList<News> resultList = null;
    public ImageLoader imageLoader;
    /**
     * This is the 1-based page number sent to the server. NewsTask reads it when the request is
     * built, so it must be set before loadNews is called.
     */
    private int page = 1;
    private boolean loadFail = false;
    private ImageView clearBtn;
    /**
     * Holds the count of rows up to and including the last visible one, so it equals the adapter
     * count once the final row is on screen.
     */
    int lastItem;
    private EditText search_input;
    private SearchActionProvider searchActionProvider;
    private Toolbar mToolBar;
    private LinearLayout mBackBtn;
    boolean hasMore = true;
    private boolean loadingMore = false;
    /**
     * Set from the reply's total_count. A reply without that key leaves the previous value in
     * place, and -1 is treated as "no more pages".
     */
    int totalCount = 0;
    /**
     * NewsTask reads this when it runs, so changing it during a request affects only later
     * requests.
     */
    String keyWord = "";
    /**
     * The message content is ignored; any message just tells the adapter to refresh.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            mListAdapter.notifyDataSetChanged();

        }
    };
    private Colorful mColorful;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        setupActionBar();
        initSearchImageloader();

        resultList = new ArrayList<News>();
        initView();

        // This must run after initView, because it needs the listView that initView assigns.
        setUpColorful(listView);
    }

    @Override
    public boolean onThemeChanged(boolean isNightMode) {


        // The flag is returned unchanged after the theme is applied.
        if (isNightMode) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }

        return isNightMode;
    }

    @Override
    protected void onPostRefresh(AbstractZhihuGenericJson pContent) {

    }

    public void initSearchImageloader() {

        imageLoader = ImageLoader.getInstance();

        // Worker threads run two steps below normal priority and images are processed in FIFO
        // order. Disk cache files get MD5 names and the disk cache is limited to 50 * 1024 * 1024
        // = 52,428,800 bytes. The memory cache is an LRU of 5 MiB that keeps only one size of each
        // image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024)).build(); // LRU 缓存策略
        imageLoader.init(config);
    }

    /**
     * 载入数据
     */
    public void loadNews(SearchActivity.LoadDataCallBack callback) {
        // Each load creates a new task, so several loads can overlap unless the caller guards
        // against it, as the scroll listener does with loadingMore.
        NewsTask task = new NewsTask(callback);
        task.execute();
    }

    /**
     * 利用ApacheHttpPost方式获取返回值
     *
     * @param requesturl  请求地址
     * @param httpBody    请求参数
     * @param headerParam 未使用
     * @return 请求结果
     */

    public String postHttpClient(final String requesturl,
                                 final Map<String, String> headerParam, final String httpBody) {
        String result = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Surrounding whitespace is trimmed and every space inside the URL is removed before the
        // request is built.
        String url = requesturl.trim().replace(" ", "");
        HttpPost httppost = new HttpPost(url);
        HttpEntity resEntity = null;
        try {
            // The body is sent as UTF-8 JSON text.
            httppost.setEntity(new StringEntity(httpBody, "UTF-8"));
            httppost.addHeader("Content-Type", "application/json");
            httppost.addHeader("charset", "UTF-8");

            HttpResponse response = httpClient.execute(httppost);
            resEntity = response.getEntity();
            if (resEntity != null) {
                result = EntityUtils.toString(resEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ArrayList<News> parseNewsJson(String jsonText) {

        // A null reply gives null, which the callback treats the same as an empty page.
        if (jsonText == null) {
            return null;
        }

        // The list exists before parsing starts. If article i is missing a required key, the loop
        // stops there and articles 0 to i-1 are still returned. If the top-level JSON or its
        // "articles" array fails, the result is an empty list.
        ArrayList<News> infos = null;
        try {
            infos = new ArrayList<News>();
            JSONObject result = new JSONObject(jsonText);
            if (result.has("total_count")) {
                totalCount = result.getInt("total_count");
            }

            JSONArray articles = result.getJSONArray("articles");
            for (int i = 0; i < articles.length(); i++) {
                JSONObject article = articles.getJSONObject(i);
                News info = new News();

                info.setImageUrl(article.getString("image"));
                info.setAuthor_name(article.getString("author_name"));
                info.setGaPrefix(article.getString("ga_prefix"));
                info.setId(article.getInt("id"));
                info.setTitle(article.getString("title"));
                info.setUrl(article.getString("url"));
                info.setShareUrl(article.getString("share_url"));
                info.setVote_count(article.getInt("vote_count"));
                info.setThumbnailUrl(article.getString("thumbnail"));
                info.setTag(article.getString("tag"));
                info.setHit_count_string(article.getString("hit_count_string"));
                // Section fields are filled only when the article has a section_id key.
                if (article.has("section_id") && article.getString("section_id") != null) {
                    info.setSection_id(article.getInt("section_id"));
                    info.setSection_name(article.getString("section_name"));
                }
                infos.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;

    }


    public void initView() {


        noDataText = (TextView) findViewById(R.id.no_data);
        noNet = (TextView) findViewById(R.id.no_net);
        noNet.setOnClickListener(this);     //无网络或响应错误的时候，点击重试
        mListAdapter = new SearchAdapter(this);
        listView = (ListView) findViewById(R.id.search_list);
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads the next page only when the last visible row is the final adapter row, the
                // finger is off the screen, more pages remain and no page load is in flight.
                if (lastItem == mListAdapter.getCount() && scrollState != SCROLL_STATE_TOUCH_SCROLL && hasMore
                        && !loadingMore) {
                    // page is advanced before the request and stepped back if that load returns
                    // nothing.
                    loadingMore = true;
                    page++;
                    loadNews(new DataLoadCallback());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // For example, with first visible row 10 and 7 rows visible, lastItem is 17. That
                // matches an adapter of 17 rows once the last row shows.
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
    }

    public void goSearch(String keyWord) {
        // Only page and resultList are reset here. hasMore and totalCount keep their old values
        // until the first page of the new search comes back.
        page = 1;
        listView.focusSearch(View.FOCUS_DOWN);
        resultList.clear();
        this.keyWord = keyWord;
        loadNews(new DataLoadCallback());

    }

    private class DataLoadCallback implements SearchActivity.LoadDataCallBack {

        public void dataBack(ArrayList<News> item) {
            // This is cleared on every outcome, so the next scroll to the bottom can request
            // again.
            loadingMore = false;
            // An empty or failed page steps page back so the next scroll asks for the same page
            // again. For example, a failed page 3 sets page to 2, and the next scroll makes it 3
            // again. hasMore is left as it was.
            if (item == null || item.size() == 0) {
                if (page > 1) {
                    page--;
                }

                // With no network the retry text shows even over existing results. With a network,
                // the no-data text appears only when nothing is listed, so an empty later page
                // leaves the list as it is.
                if (!NetworkUtil.isNetworkAvailable(SearchActivity.this)) {
                    noDataText.setVisibility(View.GONE);
                    noNet.setVisibility(View.VISIBLE);

                } else {
                    if (resultList.size() <= 0) {
                        noNet.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);

                    }
                }


                mListAdapter.notifyDataSetChanged();
                return;
            }

            loadFail = false;
            noDataText.setVisibility(View.GONE);
            noNet.setVisibility(View.GONE);

            // Page 1 replaces the results and later pages are appended.
            if (page == 1) {

                resultList.clear();//每次搜索前清空原有结果
                resultList.addAll(item);
            } else {
                resultList.addAll(item);
            }
            // For example, with total_count 25 and 10 articles per page, the list holds 25 after
            // page 3, so hasMore becomes false.
            if (totalCount == resultList.size() || totalCount == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }

            mListAdapter.setNewsList(resultList);

            // The refresh is posted to the handler, so notifyDataSetChanged runs on a later pass
            // of the handler's looper.
            handler.sendEmptyMessage(1);

        }

    }


    class NewsTask extends AsyncTask<String, Void, ArrayList> {

        SearchActivity.LoadDataCallBack callBack;

        public NewsTask(SearchActivity.LoadDataCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        protected ArrayList<News> doInBackground(String... params) {

            ArrayList<News> arrayList = null;
            try {
                String requesturl = "http://news-api.example/api/v1/articles/search";
                JSONObject jsonParam = new JSONObject();
                // Both values are sent as JSON strings, so page 2 is sent as "2".
                jsonParam.put("keywords", keyWord + "");
                jsonParam.put("page", page + "");
                String responseResult = null;

                responseResult = postHttpClient(requesturl, null, jsonParam.toString());


                arrayList = parseNewsJson(responseResult);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns null when the request or parsing throws, and the callback handles that like
            // an empty page.
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList result) {
            // The result, including null, goes straight to the callback.
            callBack.dataBack(result);
        }
    }

    public interface LoadDataCallBack {
        public void dataBack(ArrayList<News> item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_net:
                // A retry without a network only shows a toast. Otherwise it reruns the search
                // through the action provider, which exists only after onCreateOptionsMenu has
                // run.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.toast(this, "请检查网络连接后再试...");

                } else {
                    if (searchActionProvider != null) {
                        searchActionProvider.goSearch();
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
        MobclickAgent.onResume(this);
        // The analytics SDK is initialized on every resume and flushed in onDestroy.
        ZhugeSDK.getInstance().init(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ids are copied in list order, so NewsActivity receives the whole result sequence.
        // For example, results with ids 5, 9 and 12 give [5, 9, 12]. The "newsList" extra is added
        // only when the list is non-empty.
        News result_item = mListAdapter.getItem(position);

        Intent intent = new Intent(this, NewsActivity.class);
        intent.putExtra("newsId", result_item.getId());
        List<News> postList = mListAdapter.getNewsList();
        if (postList != null && postList.size() > 0) {
            long[] postIds = new long[postList.size()];
            for (int i = 0; i < postIds.length; i++) {
                postIds[i] = postList.get(i).getId();
            }
            intent.putExtra("newsList", postIds);
        }
        startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * The title is blanked and the navigation icon closes the activity, so the toolbar works only
     * as a back button.
     */
    private void setupActionBar() {

        mToolBar = (Toolbar) findViewById(R.id.toolbar);

        /* Set up the toolbar. */
        if (mToolBar != null) {
            mToolBar.setTitle("");
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(Color.WHITE);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // The provider is kept so the no-network retry in onClick can rerun the search.
        searchActionProvider = (SearchActionProvider) MenuItemCompat
                .getActionProvider(menu.findItem(R.id.search_view));

        return super.onCreateOptionsMenu(menu);
    }

    private void setUpColorful(ListView listView) {
        // Maps child views of every list row to theme attributes, so setTheme recolors rows
        // already on screen as well as the roots registered below.
        ViewGroupSetter listViewSetter = new ViewGroupSetter(listView, 0);
        listViewSetter.childViewBgColor(R.id.search_item_layout, R.attr.common_search_item);
        listViewSetter.childViewBgColor(R.id.main_item_root, R.attr.main_bg);
        listViewSetter.childViewTextColor(R.id.main_item_des, R.attr.item_des_text_color);
        listViewSetter.childViewTextColor(R.id.main_item_hitcount_key, R.attr.item_des_text_color);
        listViewSetter.childViewTextColor(R.id.main_item_hitcount, R.attr.item_des_text_color);
        listViewSetter.childViewBgColor(R.id.main_item_line_view, R.attr.common_root_bg);
        listViewSetter.childViewTextColor(R.id.main_item_text, R.attr.item_title_text_color);
        listViewSetter.childViewBgColor(R.id.main_item_image, R.attr.default_image_bg);

        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.action_bar_bg)
                .backgroundColor(R.id.search_listview_layout, R.attr.common_root_bg)
                .backgroundColor(R.id.action_bar_root, R.attr.news_comment_line_bg)
                .setter(listViewSetter).create();
    }
}

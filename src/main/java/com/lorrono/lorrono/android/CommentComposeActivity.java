/*
 * Runs the screen for writing a comment on a news item, or a reply to an existing comment, with a
 * paged grid of face images that can be inserted into the text. onCreate reads the news id and
 * parent id from the intent extras, builds the views and starts NetBiaoqingDataTask, which
 * downloads and parses the face list off the UI thread and hands it to MyLoadDataCallBack. That
 * callback stores the list and builds the ViewPager, whose PagerAdapter splits it into pages of
 * 25; each PagerFragment shows one page through a MyAdapter grid. Tapping a face appends its code
 * to the editor. The send button starts either an add task or a reply task, depending on whether
 * the parent id is zero. The shared client gets its authorization in onResume, is flushed in
 * onPause and is closed in onDestroy.
 */
package com.lorrono.lorrono.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.android.base.util.system.SystemUtils;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.http.CachedZhihuClient;
import com.zhihu.daily.android.http.ClientFactory;
import com.zhihu.daily.android.http.HttpHelper;
import com.zhihu.daily.android.http.ZhihuAuthorizationInitializer;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.Biaoqing;
import com.zhihu.daily.android.model.Comm;
import com.zhihu.daily.android.model.Comment;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.request.CommentAddRequest;
import com.zhihu.daily.android.request.CommentReplyRequest;
import com.zhihu.daily.android.response.CommentReplyResponse;
import com.zhihu.daily.android.response.CommentAddResponse;
import com.zhihu.daily.android.utils.ConfigurationManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own clicks for the send button, the face toggle and the dark backdrop behind the
 * face panel.
 */
@SuppressLint("ValidFragment")
public class CommentComposeActivity extends FragmentActivity implements
		OnClickListener {

	/**
	 * Only the id is set here, and it is the only part the request tasks read.
	 */
	private News mNews;
	/**
	 * A value of 0 means a new top-level comment; any other value is the comment being replied to.
	 */
	private Long mParentId;
	private Button mComposeDoneButton;
	private EditText mEditTextView;
	/**
	 * Created in onCreate and shared by both posting tasks through getClient().
	 */
	private CachedZhihuClient client;

	/**
	 * Replaced wholesale by the downloaded list; MyAdapter reads entry pageNo * 25 + position from
	 * it.
	 */
	private ArrayList<Biaoqing> biaoqingList = null;
	/**
	 * Stays null until a non-empty face list arrives.
	 */
	private PagerAdapter mAdapter;
	ViewPager viewPager;
	/**
	 * Face images are cached on disc but not in memory, and decoded with their colours and
	 * transparency.
	 */
	private DisplayImageOptions biaoqingOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
	public final ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client = ClientFactory.createCachedClient(this);

		setContentView(R.layout.activity_comment_compose);
		biaoqingList = new ArrayList<Biaoqing>();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A missing "parentid" extra gives 0, which takes the new-comment path in onClick.
		mParentId = bundle.getLong("parentid", 0);
		mNews = new News(bundle.getLong("newsId"));
		setUpMainView();
		setUpDarkMode();

		// Started after setUpMainView so the page label and pager views exist when the callback
		// builds the pager; doInBackground uses the URL given to the constructor, not the execute
		// argument.
		new NetBiaoqingDataTask("http://comics.example/faces/face_list_android.json",
				new MyLoadDataCallBack())
				.execute("http://comics.example/faces/face_list_android.json");
	}

	/**
	 * Must run after biaoqingList holds the downloaded faces, because the PagerAdapter constructor
	 * reads its size to set pages and the page label.
	 */
	private void initBiaoqingView() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setVisibility(View.VISIBLE);
		mAdapter = new PagerAdapter(getSupportFragmentManager());
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The pager index is 0-based, so the first page shows as 1 of pages.
				int page = arg0 + 1;
				TextView textView = (TextView) findViewById(R.id.page_no_tv);
				textView.setText("第 " + page + "/" + pages + " 页");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Returns null for null or empty input, or when the top-level object or its "version" cannot
	 * be read. It returns an empty list if "faces" is missing, and otherwise one Biaoqing per
	 * readable entry. The top-level version is copied into every entry.
	 */
	public static ArrayList<Biaoqing> parseNetBiaoqingJson(String json) {
		if (json == null || TextUtils.isEmpty(json))
			return null;
		JSONObject jsonObj;
		int version;
		ArrayList<Biaoqing> datas = null;
		JSONArray jsonArray;
		try {
			jsonObj = new JSONObject(json);
			version = jsonObj.getInt("version");
			datas = new ArrayList<Biaoqing>();
			jsonArray = jsonObj.getJSONArray("faces");
		} catch (Exception e) {
			e.printStackTrace();
			return datas;
		}

		// Each entry has its own try, so a malformed entry is skipped and the rest are still
		// returned.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonItemObject = null;
			try {
				jsonItemObject = jsonArray.getJSONObject(i);
				Biaoqing info = null;
				info = new Biaoqing();
				info.setVersion(version);
				info.setTitle(jsonItemObject.getString("name"));
				info.setUrl(jsonItemObject.getString("url"));
				// Codes are stored in square brackets, e.g. "smile" becomes "[smile]"; this
				// bracketed form is what gets typed into the comment.
				info.setCode("["+jsonItemObject.getString("code")+"]");
				info.setId(jsonItemObject.getInt("id"));
				datas.add(info);
				info = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return datas;
	}

	/**
	 * Side length in pixels of one square face cell; set in setUpMainView and applied to each cell
	 * by Holder.
	 */
	int itemW;
	/**
	 * Number of face pages, written by the PagerAdapter constructor and read by the page listener
	 * and getItem.
	 */
	int pages;

	private void setUpMainView() {
		mEditTextView = (EditText) findViewById(R.id.comment_compose_editor);
		mComposeDoneButton = (Button) findViewById(R.id.comment_compose_done_button);
		mComposeDoneButton.setOnClickListener(this);
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// Five columns share the display width minus the spacing: e.g. a width of 1080 and a
		// spacing of 80 give (1080 - 80) / 5 = 200 pixels per cell.
		itemW = (display.getWidth() - (int) getResources().getDimension(
				R.dimen.comment_biaoqing_space)) / 5;

		RelativeLayout smail_layout = (RelativeLayout) findViewById(R.id.smail_layout);
		RelativeLayout.LayoutParams mLayoutParams = (LayoutParams) smail_layout
				.getLayoutParams();
		// Tall enough for five rows of cells plus spacing; with five columns that gives the 25
		// faces per page used by the adapters.
		mLayoutParams.height = itemW
				* 5
				+ (int) getResources().getDimension(
						R.dimen.comment_biaoqing_layout_total_space);
		smail_layout.setLayoutParams(mLayoutParams);

		// The backdrop starts hidden; it is shown together with the face panel and a tap on it
		// closes both.
		findViewById(R.id.tran_bg).setVisibility(View.GONE);
		findViewById(R.id.tran_bg).setOnClickListener(this);
		findViewById(R.id.show_smail).setOnClickListener(this);
		// Makes the window resize rather than pan when the keyboard opens, so the editor and
		// buttons stay reachable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void setUpDarkMode() {
		if (ConfigurationManager.isDarkModeSwitchOpened(this)) {
			mEditTextView.setTextColor(getResources().getColor(
					R.color.main_list_item_text_dark_read));
			mEditTextView
					.setBackgroundResource(R.drawable.btn_list_item_dark);
		} else {
			mEditTextView.setTextColor(getResources().getColor(
					R.color.main_list_item_text));
			mEditTextView
					.setBackgroundResource(R.color.day_mode);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
		// The user is reloaded on each resume so a token from a login made meanwhile is applied;
		// with no stored user the client keeps its current authorization.
		User user = UserManager.getInstance(this).loadUser();
		if (user != null) {
			client.setAuthorizationInitializer(new ZhihuAuthorizationInitializer(
					user.getAccessToken()));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Pending cache writes are flushed whenever the screen leaves the foreground.
		client.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache is closed only here; the client must not be used after this point.
		getClient().closeCache();
		ZhugeSDK.getInstance().flush(getApplicationContext());
	}

	@Override
	public void onClick(View pV) {
		switch (pV.getId()) {
		case R.id.comment_compose_done_button:
			// Empty text shows a toast and sends nothing; text made only of spaces passes this
			// check.
			String commentText = mEditTextView.getText().toString();
			if (commentText == null || commentText.length() == 0) {
				Toast.makeText(this, "请输入评论内容！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The Long is unboxed for this comparison; 0 sends a new comment, anything else a
			// reply to that parent.
			if (mParentId == 0) {
				new CommentAddAsyncTask().execute(commentText);
			} else {
				new CommentReplyAsyncTask().execute(commentText);
			}
			break;
		case R.id.show_smail:
		// The keyboard is hidden first so it does not cover the face panel as it opens.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
		    imm.hideSoftInputFromWindow(mEditTextView.getApplicationWindowToken(),0);
		}
		// When offline, the method returns before toggling, so the panel neither opens nor closes.
		if (!NetworkUtil.isNetworkAvailable(CommentComposeActivity.this)) {
			Toast.makeText(CommentComposeActivity.this, "请检查网络连接后再试...",
					Toast.LENGTH_SHORT).show();
			return;
		}
			// Toggles the panel: if it is showing, both backdrop and panel are hidden; otherwise
			// both are shown.
			if(findViewById(R.id.tran_bg).getVisibility()==View.VISIBLE) {
				findViewById(R.id.tran_bg).setVisibility(View.GONE);
				findViewById(R.id.smail_layout).setVisibility(View.GONE);
				return;
			}
			findViewById(R.id.tran_bg).setVisibility(View.VISIBLE);
			findViewById(R.id.smail_layout).setVisibility(View.VISIBLE);
			break;
		case R.id.tran_bg:
			// A view that is GONE gets no taps, so in practice this branch closes the panel.
			if(findViewById(R.id.tran_bg).getVisibility()==View.VISIBLE) {
				findViewById(R.id.tran_bg).setVisibility(View.GONE);
				findViewById(R.id.smail_layout).setVisibility(View.GONE);
				return;
			}
			findViewById(R.id.tran_bg).setVisibility(View.VISIBLE);
			findViewById(R.id.smail_layout).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * Called after the face click replaces the whole text with setText.
	 */
	private void setEdSelection() {
		 CharSequence text = mEditTextView.getText();
		    //保证光标始终会在EditView最后面
		    if (text instanceof Spannable) {
		        Spannable spanText = (Spannable) text;
		        Selection.setSelection(spanText, text.length());
		    }     
	}

	/**
	 * Posts a reply using the news id, the text and mParentId. Errors are sent through
	 * publishProgress so their toasts are shown on the UI thread.
	 */
	private class CommentReplyAsyncTask extends
			AsyncTask<String, String, Comment> {
		@Override
		protected Comment doInBackground(String... pParams) {
			Comment response = null;
			// Only the first argument is used; onClick passes exactly one.
			String content = pParams[0];
			try {
				CommentReplyRequest request = new CommentReplyRequest(
						mNews.getId(), content, mParentId);
				CommentReplyResponse commentResponse = getClient().execute(
						request);
				response = commentResponse.getContent();
			} catch (ZhihuApiException e) {
				Debug.e(e.getMessage());
				// An error carrying an API message shows that message, any other failure a plain one.
				if (e.hasApiError()) {
					publishProgress(e.getMessage());
				} else {
					publishProgress("评论失败");
				}
			}
			return response;
		}

		@Override
		protected void onProgressUpdate(String... pValues) {
			super.onProgressUpdate(pValues);
			for (String message : pValues) {
				Toast.makeText(CommentComposeActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(Comment pResult) {
			super.onPostExecute(pResult);
			// The screen closes once the reply is posted; after a failure, whose toast has already
			// been published, it stays open with the typed text.
			if (pResult != null) {
				finish();
			}
		}
	}

	/**
	 * Same flow as the reply task, but it sends a CommentAddRequest and gets a Comm back; a null
	 * result keeps the screen open after the error toast.
	 */
	private class CommentAddAsyncTask extends
			AsyncTask<String, String, Comm> {
		@Override
		protected Comm doInBackground(String... pParams) {
			Comm response = null;
			String content = pParams[0];
			try {
				CommentAddRequest request = new CommentAddRequest(
						mNews.getId(), content, "");
				CommentAddResponse commentResponse = getClient().execute(
						request);
				response = commentResponse.getContent();
			} catch (ZhihuApiException e) {
				Debug.e(e.getMessage());
				if (e.hasApiError()) {
					publishProgress(e.getMessage());
				} else {
					publishProgress("评论失败");
				}
			}
			return response;
		}

		@Override
		protected void onProgressUpdate(String... pValues) {
			super.onProgressUpdate(pValues);
			for (String message : pValues) {
				Toast.makeText(CommentComposeActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(Comm pResult) {
			super.onPostExecute(pResult);
			if (pResult != null) {
				finish();
			}
		}
	}

	/**
	 * Empty hook that onCached runs on the UI thread.
	 */
	protected void onPostRefresh(AbstractZhihuGenericJson pContent) {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// 监听MENU键与返回键
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
		// Before Honeycomb the menu key is consumed here, so pressing it does nothing.
		if (!SystemUtils.SDK_VERSION_HONEYCOMB_OR_LATER
				&& pKeyCode == KeyEvent.KEYCODE_MENU) {
			// 3.0以前的版本
			return true;
		} else if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open face panel; only when the panel is closed does it leave
			// the screen.
			if (findViewById(R.id.tran_bg).getVisibility() == View.VISIBLE) {
				findViewById(R.id.tran_bg).setVisibility(View.GONE);
				findViewById(R.id.smail_layout).setVisibility(View.GONE);
				return true;
			} else {
				finish();
				return true;
			}
		}
		return super.onKeyDown(pKeyCode, pKeyEvent);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public CachedZhihuClient getClient() {
		return client;
	}

	/**
	 * Can be called from any thread; the work is moved onto the UI thread before onPostRefresh
	 * runs.
	 */
	public void onCached(final AbstractZhihuGenericJson pAbstractZhihuGenericJson) {
		final CommentComposeActivity that = this;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				that.onPostRefresh(pAbstractZhihuGenericJson);
			}
		});
	}

	/**
	 * Downloads the face list JSON in the background and returns the parsed list to its callback
	 * on the UI thread.
	 */
	class NetBiaoqingDataTask extends
			AsyncTask<String, Void, ArrayList> {

		LoadDataCallBack callBack;
		String url;

		public NetBiaoqingDataTask(String url,
				LoadDataCallBack callBack) {
			this.callBack = callBack;
			this.url = url;
		}

		@Override
		protected ArrayList<Biaoqing> doInBackground(String... params) {
			// If the download throws, the empty string stays, and parseNetBiaoqingJson turns it
			// into null.
			String jsonData = "";
			try {
				jsonData = HttpHelper.doGet(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return parseNetBiaoqingJson(jsonData);
		}

		@Override
		protected void onPostExecute(ArrayList result) {
			// The result may be null or empty; the callback handles both.
			callBack.dataBack(url, result);
		}
	}

	public interface LoadDataCallBack {
		public abstract void dataBack(String url, ArrayList<Biaoqing> item);
	}

	/**
	 * Maps each bracketed code to its image URL; if two faces share a code, the later one wins.
	 */
	HashMap<String, String> biaoqingMap = null;

	private class MyLoadDataCallBack implements
			LoadDataCallBack {
		@Override
		public void dataBack(String url, ArrayList<Biaoqing> item) {
			try {
				// A null or empty result clears the list and never builds the pager, so the face
				// panel stays empty.
				if (item != null && item.size() != 0) {
					biaoqingList = item;

					if (biaoqingList != null) {
						biaoqingMap = new HashMap<String, String>();
						for (Biaoqing o : biaoqingList) {
							biaoqingMap.put(o.getCode(), o.getUrl());
						}
					}
					// Builds a new PagerAdapter, which counts pages from the list just stored.
					initBiaoqingView();
					mAdapter.notifyDataSetChanged();
				} else {
					biaoqingList.clear();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * One page of the face grid. pageNo is its 0-based index, pages the total and bei the number
	 * of faces on the last page, with 0 meaning the last page is full.
	 */
	@SuppressLint("ValidFragment")
	public static class PagerFragment extends Fragment {
		View view;
		int pageNo = 0;
		int pages = 0;
		int bei = 0;

		public void setParams(int pageNo, int pages, int bei) {
			this.pageNo = pageNo;
			this.pages = pages;
			this.bei = bei;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// A page restored after the activity is recreated is not made by getItem, so it takes
			// its params back from the saved state.
			if (savedInstanceState != null) {
				pageNo = savedInstanceState.getInt("pageNo", pageNo);
				pages = savedInstanceState.getInt("pages", pages);
				bei = savedInstanceState.getInt("bei", bei);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt("pageNo", pageNo);
			outState.putInt("pages", pages);
			outState.putInt("bei", bei);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.biaoqing_pager_item, container,
					false);
			initView();
			return view;
		}

		MyAdapter myAdapter = null;

		private void initView() {
			GridView gridView = (GridView) view.findViewById(R.id.pager_grid);
			// Only the last page with a remainder shows fewer cells: e.g. 57 faces give 3 pages
			// and bei 7, so page index 2 shows 7 cells and pages 0 and 1 show 25.
			if (pageNo + 1 == pages && bei != 0) {
				// Inner-class construction through the host activity, so the fragment only works
				// when it is attached to a CommentComposeActivity.
				myAdapter = ((CommentComposeActivity) getActivity()).new MyAdapter(pageNo, bei);
			} else {
				myAdapter = ((CommentComposeActivity) getActivity()).new MyAdapter(pageNo, 25);
			}
			gridView.setAdapter(myAdapter);
		}

	}

	/**
	 * Grid adapter for one page; cell position maps to list index pageNo * 25 + position.
	 */
	private class MyAdapter extends BaseAdapter {

		int count;
		int pageNo;

		public MyAdapter(int pageNo, int count) {
			this.pageNo = pageNo;
			this.count = count;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			// New cells are inflated once and keep their Holder in the tag, so a recycled view
			// skips findViewById and re-sizing.
			if (convertView == null) {
				convertView = LayoutInflater.from(CommentComposeActivity.this)
						.inflate(R.layout.biaoqing_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Guards against indexes past the end of the list; such cells are returned without
			// loading an image or setting a click listener.
			if ((pageNo * 25 + position) <= biaoqingList.size() - 1) {
				imageLoader.displayImage(
						biaoqingList.get((pageNo * 25 + position)).getUrl(),
						holder.img, biaoqingOptions,new MyImageLoadingListener(holder.img));
				// The listener is rebuilt on every bind so it uses this cell's current position.
				holder.img.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Appends the face code after any existing text, then moves the cursor to
						// the end and closes the panel.
						mEditTextView.setText(mEditTextView.getText().toString()+biaoqingList.get(pageNo * 25 + position).getCode());
						setEdSelection();
						findViewById(R.id.tran_bg).setVisibility(View.GONE);
						findViewById(R.id.smail_layout).setVisibility(View.GONE);
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Looks up the cell image and forces it to an itemW by itemW square, which
	 * MyImageLoadingListener later reads as the target width.
	 */
	class Holder {
		ImageView img;

		public Holder(View convertView) {
			img = (ImageView) convertView.findViewById(R.id.biaoqing_image);
			RelativeLayout.LayoutParams mLayoutParams = (LayoutParams) img.getLayoutParams();
			mLayoutParams.height = itemW;
			mLayoutParams.width = itemW;
			img.setLayoutParams(mLayoutParams);
		}
	}

	/**
	 * Counts pages once, at construction, as the ceiling of size / 25. For example, 50 faces give
	 * 2 pages with yushu 0, and 51 give 3 pages with yushu 1. Later changes to the list do not
	 * update pages.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {

		private int yushu;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			if (biaoqingList == null || biaoqingList.size() == 0) {
				pages =0;
			} else {
				yushu = biaoqingList.size() % 25;
				if (yushu == 0) {
					pages = biaoqingList.size() / 25;
				} else {
					pages = biaoqingList.size() / 25 + 1;
				}
			}
			TextView textView = (TextView) findViewById(R.id.page_no_tv);
			// Sets the label for the first page before any page change fires the listener.
			textView.setText("第  1/"+pages+" 页");
		}

		@Override
		public int getCount() {
			return pages;
		}

		/**
		 * FragmentPagerAdapter calls this only for positions that have no fragment yet; each new
		 * page gets its index, the page total and the remainder.
		 */
		@Override
		public Fragment getItem(int position) {
			PagerFragment fragment = new PagerFragment();
			fragment.setParams(position, pages, yushu);
			return fragment;
		}
	}

	/**
	 * Scales each loaded face to the cell width instead of relying on the ImageView scale type.
	 */
	private class MyImageLoadingListener implements ImageLoadingListener {

		ImageView img;
		public MyImageLoadingListener(ImageView img) {
			this.img = img;
		}
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			int width = loadedImage.getWidth();
			int height = loadedImage.getHeight();
			img.setScaleType(ScaleType.MATRIX);
			LayoutParams lp = (LayoutParams) img.getLayoutParams();
			// Scales by width only: a 200-pixel cell and a 100-pixel bitmap give 2.0, applied to
			// both axes so the aspect ratio is kept.
			float wScale = (float)lp.width/width;
			Matrix mMatrix = new Matrix();
			mMatrix.postScale(wScale, wScale);
			img.setImageMatrix(mMatrix);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		public void onLoadingRegionComplete(String imageUri, View view,
				Object info) {
		}
	}

}

/*
 * Drives a comment input bar that lives in the host activity's layout. The bar has a text field, a
 * send button, an emoji panel shown as a ViewPager of grid pages, buttons that switch between
 * these states, and a record dialog whose volume icon follows the shared amplitude. The
 * constructor looks up every view by id, so the activity's content view must already contain them;
 * it then themes them for night or day mode and routes clicks to onClick. The emoji list is a
 * static field shared by all instances, and setFaceList stores it and rebuilds the pager, whose
 * adapter writes the page count into pageCount. Sending goes through the CommentSubmitter with the
 * current newsId and replyToId.
 */
package com.zhihu.daily.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrono.lorrono.android.DailyApplication;
import com.lorrono.lorrono.android.R;
import com.zhihu.daily.android.model.Biaoqing;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

@SuppressLint({ "ValidFragment", "HandlerLeak" })
public final class RecordHelper implements View.OnClickListener {
	
	private LayoutInflater inflater; 
	
    ViewPager facePager;
    
    PagerAdapter pagerAdapter;
    
    Handler handler = new RecordHandler(this);
    
    Dialog recordDialog;
    
    private ImageView volumeIcon;
    
    TextView timeText;
    
    // Measured once per process: -1 means not yet read, so later instances reuse the first value.
    static int screenWidth = -1;
    
    // Shared by every helper, so the constructor fetches it only while it is null or empty.
    private static ArrayList<Biaoqing> faceList;
    
    public EditText inputEdit;
    private ImageButton voiceButton, keyboardButton, hideButton, recordButton, sendButton;
    ImageButton emojiButton;
    private ImageView bgView;
    private RelativeLayout toolbar;
    private ImageView leftShadow, rightShadow;
    
    private RelativeLayout pageLayout;
    
    private Thread recordThread;
    
    static String tag = "ValidFragment";
    
    static int maxDuration = 60;
    
    static int modeRecord = 1;
    static int modeIdle = 0;
    static int modePlay = 1;
    static int modeSend = 2;
    static int modeCancel = 0;
    
    static float volume = 0;
    
    // Read by updateVolumeIcon to pick a frame; being static, every instance sees the same value.
    static double amplitude = 0;
    
    long newsId = -1;
    
    Timer timer;
    
    int pageCount;
    
    // -1 means the next comment is not a reply; setReplyTo and clearReplyTo switch between the two
    // states.
    long replyToId = -1;
    
    CommentSubmitter commentSubmitter;
    
    RecordListener listener;
        
    FragmentActivity activity;
    
    // When true, send submits the image at getCustomFacePath along with the text, and empty text
    // is allowed.
    public boolean isImageMode = false;
    
    @SuppressWarnings("deprecation")
	public RecordHelper(long newsId, FragmentActivity activity, CommentSubmitter commentSubmitter) {
    	this.newsId = newsId;
    	this.activity = activity;
    	this.commentSubmitter = commentSubmitter;
    	if (screenWidth == -1) {
			final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE); 	        
			screenWidth = windowManager.getDefaultDisplay().getWidth();
		}
		inflater = LayoutInflater.from(activity);
		
        // Must run before the theme block below, which sets facePager's background.
        initPager();
		
		//初始化views
		inputEdit = (EditText)activity.findViewById(R.id.input_edit);
		// focusListener, touchListener and recordRunnable are field initializers, so they are
		// already built when this constructor body runs even though they are declared further
		// down.
		inputEdit.setOnFocusChangeListener(focusListener);
		inputEdit.clearFocus();
		voiceButton = (ImageButton)activity.findViewById(R.id.voice_button);
		keyboardButton = (ImageButton)activity.findViewById(R.id.keyboard_button);
		recordButton = (ImageButton)activity.findViewById(R.id.record_button);
		hideButton = (ImageButton)activity.findViewById(R.id.hide_button);
		sendButton = (ImageButton)activity.findViewById(R.id.send_button);
		emojiButton = (ImageButton)activity.findViewById(R.id.button_emoji);
		bgView = (ImageView)activity.findViewById(R.id.message_bar_bg);
		toolbar = (RelativeLayout)activity.findViewById(R.id.input_bar);
		leftShadow = (ImageView)activity.findViewById(R.id.left_shadow);
		rightShadow = (ImageView)activity.findViewById(R.id.right_shadow);
		
        boolean isNightMode = ThemeUtils.isNightMode(DailyApplication.instance);
        if(isNightMode) {
        	inputEdit.setBackgroundResource(2131361945);
        	voiceButton.setBackgroundResource(R.color.pure_black);
        	keyboardButton.setBackgroundResource(R.color.pure_black);
        	recordButton.setBackgroundResource(R.color.pure_black);
        	hideButton.setBackgroundResource(R.color.pure_black);
        	sendButton.setBackgroundResource(R.color.pure_black);
        	emojiButton.setBackgroundResource(R.color.pure_black);
        	bgView.setBackgroundResource(R.color.pure_black);
        	toolbar.setBackgroundResource(R.color.pure_black);
        	toolbar.setBackgroundResource(R.color.pure_black);
        	sendButton.setImageResource(R.drawable.ic_action_send_now_nm);
        	recordButton.setImageResource(R.drawable.ic_action_keyboard_nm);
        	leftShadow.setBackgroundResource(R.color.pure_black);
        	rightShadow.setBackgroundResource(R.color.pure_black);
        	facePager.setBackgroundResource(R.color.pure_black);
        } else {
        	inputEdit.setBackgroundResource(R.color.light_gray);
        	voiceButton.setBackgroundResource(2130838155);
        	keyboardButton.setBackgroundResource(2130838155);
        	recordButton.setBackgroundResource(2130838155);
        	hideButton.setBackgroundResource(2130838155);
        	sendButton.setBackgroundResource(2130838155);
        	emojiButton.setBackgroundResource(R.drawable.ic_action_emoji);
        	bgView.setBackgroundResource(R.color.bg_gray);
        	toolbar.setBackgroundResource(R.color.white);
        	sendButton.setImageResource(R.drawable.ic_action_send_now);
        	recordButton.setImageResource(R.drawable.ic_action_keyboard);
        	leftShadow.setBackgroundResource(R.color.gray);
        	rightShadow.setBackgroundResource(R.color.gray);
        	facePager.setBackgroundResource(R.color.white);
        }
		
		inputEdit.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		voiceButton.setVisibility(View.VISIBLE);
		recordButton.setVisibility(View.VISIBLE);
		toolbar.setVisibility(View.VISIBLE);
		recordButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		bgView.setVisibility(View.VISIBLE);
		
		emojiButton.setOnTouchListener(touchListener);
		
		// Only a helper that finds no list starts a download; setFaceList is what rebuilds the
		// pager once a list is available.
		if (faceList == null || faceList.size() == 0) {
			new FaceListLoader(new JsonParser(), new FaceListCallback(this), "http://faces.example/faces/face_list_android.json").execute("http://faces.example/faces/face_list_android.json");
		}
    }
    
    public final void setNewsId(long newsId) {
        this.newsId = newsId;
    }

	// Builds a fresh adapter on every call, so the page count is recomputed from the current face
	// list. Any exception, such as a layout without these views, finishes the activity instead of
	// leaving a half-built bar.
	private void initPager() {
        try {
        	pageLayout = (RelativeLayout)activity.findViewById(R.id.face_page_layout);
        	facePager = (ViewPager)activity.findViewById(R.id.face_grid_pager);
        	pagerAdapter = new PagerAdapter(this, activity.getSupportFragmentManager());
	        facePager.setAdapter(pagerAdapter);
	        facePager.setCurrentItem(0);
        } catch (Exception e) {
        	e.printStackTrace();
        	if (activity != null) {
        		activity.finish();
        	}
        }
    }
	
	// False when the pager was never found, as well as when it is hidden or gone.
	public final boolean isFacePagerShown() {
		if (facePager == null) {
			return false;
		}
		if (facePager.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.send_button) {
			String content = inputEdit.getText().toString().trim();
			// In image mode the bracketed photo marker is stripped from the text, and the image is
			// sent even if no text remains.
			if (isImageMode) {
				content = content.replace("[照片]", "");
				commentSubmitter.submit(newsId, content, RecordHelper.getCustomFacePath(), replyToId);
				facePager.setVisibility(View.GONE);
				hideSoftInput();
			} else {
				// Plain text must be non-empty after trimming; otherwise only a toast appears and
				// the bar keeps its state.
				if (content == null || content.equals("")) {
					NetworkUtils.showToast("评论内容不能为空!");
				} else {
					facePager.setVisibility(View.GONE);
					hideSoftInput();
					commentSubmitter.submit(newsId, content, replyToId);
				}
			}
		} else if (id == R.id.voice_button) {
			// Voice mode hides the keyboard, toolbar, send button, background and emoji panel,
			// leaving the keyboard, record and emoji buttons visible.
			hideSoftInput();
			keyboardButton.setVisibility(View.VISIBLE);
			hideButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
			bgView.setVisibility(View.GONE);
		    facePager.setVisibility(View.GONE);
		    emojiButton.setVisibility(View.VISIBLE);
		} else if (id == R.id.keyboard_button) {
			// toggleSoftInput flips the keyboard's current state; restoreInputBar then returns the
			// bar to text mode.
			toggleSoftInput(activity);
			restoreInputBar();
		} else if (id == R.id.hide_button) {
			restoreInputBar();
			toggleSoftInput(activity);
		} else if (id == R.id.input_edit) {
			restoreInputBar();
		} else if (id == R.id.record_button) {
			// Hides the keyboard first, then schedules a ShowPanelTask on a new Timer 200 ms
			// later; the buttons switch at once to the state with the hide, voice and send buttons
			// shown.
			hideSoftInput();
			timer = new Timer();
			ShowPanelTask showTask = new ShowPanelTask(this);
		    timer.schedule(showTask, 200);
			recordButton.setVisibility(View.GONE);
			hideButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			bgView.setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.VISIBLE);
			emojiButton.setVisibility(View.GONE);
		} 
	}
	
	// Text mode: emoji panel and emoji button hidden; record, voice and send buttons, toolbar and
	// background shown. setReplyTo applies the same state.
	public final void restoreInputBar() {
		facePager.setVisibility(View.GONE);
		recordButton.setVisibility(View.VISIBLE);
		hideButton.setVisibility(View.GONE);
		keyboardButton.setVisibility(View.GONE);
		voiceButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		bgView.setVisibility(View.VISIBLE);
		toolbar.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.GONE);
	}
	
	// Static so callers without a helper can use it; the input method shows the keyboard if it is
	// hidden and hides it if it is shown.
	public static void toggleSoftInput(Activity acitvity) {
        ((InputMethodManager)acitvity.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public final void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Skips the call when no input method is active.
        if (imm.isActive()) {
        	imm.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
        }
	}
	
	public static ArrayList<Biaoqing> getFaceList() {
		return faceList;
	}

	// Stores the list in the shared static field, tells the submitter, then rebuilds the pager so
	// its page count matches the new list.
	public final void setFaceList(ArrayList<Biaoqing> list) {
		faceList = list;
		commentSubmitter.onFaceListLoaded(faceList);
		initPager();
	}
	
	@SuppressWarnings("deprecation")
	public static void showImagePickDialog(Activity activity) {
		Spanned title;
        if(ThemeUtils.isNightMode(activity)) {
            title = Html.fromHtml("<font color='#FFFFFF'>选择图片...</font>");
        } else {
            title = Html.fromHtml("<font color='#000000'>选择图片...</font>");
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setNegativeButton("相册", new GalleryPickListener(activity))
                .setPositiveButton("拍照", new CameraPickListener(activity))
                .show();
	}
	
	// A fixed file under external storage; the image-mode send passes this path to the submitter.
	static String getCustomFacePath() {
		return  Environment.getExternalStorageDirectory() + File.separator + "baoman" + File.separator + "custom_face.png";
	}
	
	// Builds the recording path under external storage and creates its folder if needed. Returns
	// an empty string if any step throws, so callers must handle that value.
	static String getVoiceFilePath() { 
		String localPath = "";
		try { 
			//音频文件保存路径
			localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/record";
			
			localPath = localPath + File.separator + "baoman_record_voice.amr";
			
			File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/record");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			
			File file = new File(localPath);
		} catch (Exception e) {
			e.printStackTrace();
			localPath = "";
		}
		
		return localPath;
	}
	
	// Creates a new full-screen, untitled dialog on each call and rebinds volumeIcon and timeText
	// to its views, so updateVolumeIcon only works after this has run.
	final void showRecordDialog() {
		recordDialog = new Dialog(activity, R.style.record_dialog_style);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(R.layout.record_dialog);
		volumeIcon = (ImageView)recordDialog.findViewById(R.id.volume);
		timeText = (TextView)recordDialog.findViewById(R.id.time);
		recordDialog.show();
	}
	
	// Builds the toast view in code: an image above white 14sp text on the toast background,
	// centered on screen.
	final void showRecordFailToast() {
		Toast toast = new Toast(activity);
		LinearLayout linearLayout1 = new LinearLayout(activity);
		linearLayout1.setOrientation(LinearLayout.VERTICAL);
		linearLayout1.setPadding(20, 20, 20, 20);
		
		//定义LinearLayout组件的子组件
        ImageView image = new ImageView(activity); 
        image.setImageResource(R.drawable.face_default);
        TextView text = new TextView(activity);
        text.setText("时间太短   录音失败");
        text.setTextSize(14);
        text.setTextColor(Color.WHITE);
        linearLayout1.addView(image);
        linearLayout1.addView(text);
        
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setBackgroundResource(R.drawable.toast_background);
        
        toast.setView(linearLayout1);
        toast.setGravity(Gravity.CENTER, 0, 0);//让toast显示在固定位置
        toast.show();
	}

	// Each call starts a new thread running the same recordRunnable; the field is overwritten, and
	// any earlier thread is not stopped here.
	final void startRecordThread() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}
	
	private View.OnFocusChangeListener focusListener = new InputFocusListener(this);
	
	private View.OnTouchListener touchListener = new EmojiTouchListener(this);
	
	private Runnable recordRunnable = new RecordRunnable(this);

	// Maps the shared amplitude to one of fifteen frames by band. For example, 100 shows frame 01,
	// 1000 falls in 800 to 1600 and shows frame 05, and anything above 28000 shows frame 15.
	final void updateVolumeIcon() {
		 if (amplitude < 200) {
			 volumeIcon.setImageResource(R.drawable.record_animate_01);
		 } else if (amplitude > 200 && amplitude <= 400) {
			 volumeIcon.setImageResource(R.drawable.record_animate_02);
	        } else if (amplitude > 400 && amplitude <= 600) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_03);
	        } else if (amplitude > 600 && amplitude <= 800) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_04);
	        } else if (amplitude > 800 && amplitude <= 1600) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_05);
	        } else if (amplitude > 1600 && amplitude <= 3200) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_06);
	        } else if (amplitude > 3200 && amplitude <= 5000) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_07);
	        } else if (amplitude > 5000 && amplitude <= 7000) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_08);
	        } else if (amplitude > 7000 && amplitude <= 10000) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_09);
	        } else if (amplitude > 10000 && amplitude <= 14000) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_10);
	        } else if (amplitude > 14000 && amplitude <= 17000) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_11);
	        } else if (amplitude > 17000 && amplitude <= 20000) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_12);
	        } else if (amplitude > 20000 && amplitude <= 24000) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_13);
	        } else if (amplitude > 24000 && amplitude <= 28000) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_14);
	        } else if (amplitude > 28000) {
	        	volumeIcon.setImageResource(R.drawable.record_animate_15);
	        }
	}
	
	public final void clearReplyTo() {
		replyToId = -1;
	}

	// Stores the reply target for the next send and resets the bar to the same text-mode state as
	// restoreInputBar.
	public final void setReplyTo(long replyTo) {
		this.replyToId = replyTo;
		facePager.setVisibility(View.GONE);
		recordButton.setVisibility(View.VISIBLE);
		hideButton.setVisibility(View.GONE);
		keyboardButton.setVisibility(View.GONE);
		voiceButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		bgView.setVisibility(View.VISIBLE);
		toolbar.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.GONE);
		
	}

	// Supplies PagerFragments to the emoji ViewPager. The count lives on the helper, so the
	// failure path in getItem can reset it.
	public static class PagerAdapter extends FragmentStatePagerAdapter {
		
		final RecordHelper helper;
		
		private int lastPageCount;

		public PagerAdapter(RecordHelper helper, FragmentManager fragmentManager) {
			super(fragmentManager);
			this.helper = helper;
			// A null or empty list leaves pageCount as it was.
			if (RecordHelper.getFaceList() != null && RecordHelper.getFaceList().size() != 0) {
				if (RecordHelper.getFaceList().size() <= 14) {
					helper.pageCount = 0;
				} else {
					// Pages split as 14 then 15 each. With 50 faces, (50-14)%15 = 6 go on the last
					// page and 36/15+2 = 4 pages result. With 44 faces the remainder is 0, so
					// lastPageCount is 0 and 30/15+1 = 3 pages result.
					lastPageCount = (RecordHelper.getFaceList().size() - 14) % 15;
					if (lastPageCount == 0) {
						helper.pageCount = ((RecordHelper.getFaceList().size() - 14) / 15) + 1;
					} else {
						helper.pageCount = ((RecordHelper.getFaceList().size() - 14) / 15) + 2;
					}
				}
			} 
		}

		@Override
		public int getCount() {
			return helper.pageCount;
		}

		@Override
		public Fragment getItem(int position) {
			PagerFragment fragment = null;
			try {
				fragment = new PagerFragment();
				fragment.setPageInfo(position, helper.pageCount, lastPageCount, helper.inputEdit);
			} catch (Exception e) {
				// On failure the activity is finished, the count drops to 0 and null is returned.
				if (helper.activity != null) {
					helper.activity.finish();
				}
				helper.pageCount = 0;
				fragment = null;
			}
			return fragment;
		}

	}

	// One page of the emoji grid. setPageInfo sets its page data when the adapter creates it, and
	// that data is also saved in the bundle, because a fragment the framework recreates after a
	// state restore is built without setPageInfo.
	public static class PagerFragment extends Fragment {
		
		View rootView;
			
		int pageIndex = 0;
		
		int totalPages = 0;
		
		int lastPageSize = 0;
		
		EmojiAdapter adapter = null;
		
		EditText inputEdit;
			
		@Override
	    public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    if (savedInstanceState != null) {
		        pageIndex = savedInstanceState.getInt("pageIndex", pageIndex);
		        totalPages = savedInstanceState.getInt("totalPages", totalPages);
		        lastPageSize = savedInstanceState.getInt("lastPageSize", lastPageSize);
		    }
		}
		
		@Override
		public void onSaveInstanceState(Bundle outState) {
		    super.onSaveInstanceState(outState);
		    outState.putInt("pageIndex", pageIndex);
		    outState.putInt("totalPages", totalPages);
		    outState.putInt("lastPageSize", lastPageSize);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.face_grid_pager, container, false);
			// inputEdit is not saved with the state, so a recreated fragment looks it up in the
			// host activity.
			if (inputEdit == null) {
				inputEdit = (EditText) getActivity().findViewById(R.id.input_edit);
			}
			TextView pageIndicator = (TextView)rootView.findViewById(R.id.face_page_indicator);
			// Shows a 1-based page number, e.g. pageIndex 0 with 4 pages reads 1/4.
			String text = "第 " + (pageIndex + 1) + "/" + totalPages + " 页";
			
			pageIndicator.setText(text);
			
			GridView faceGrid = (GridView)rootView.findViewById(R.id.face_grid);
			
			boolean isNightMode = ThemeUtils.isNightMode(DailyApplication.instance);
			if(isNightMode) {
				faceGrid.setBackgroundResource(R.color.pure_black);
			} else {
				faceGrid.setBackgroundResource(R.color.white);
			}
			
			// Only the last page uses the remainder size, and only when it is non-zero; every
			// other page, including a full last page, gets 15 items. With 50 faces, page 4 gets 6.
			if (pageIndex + 1 == totalPages && lastPageSize != 0) {
				adapter = new EmojiAdapter(pageIndex, lastPageSize, getActivity(), inputEdit);
				faceGrid.setAdapter(adapter);
			}  else {
				adapter = new EmojiAdapter(pageIndex, 15, getActivity(), inputEdit);
				faceGrid.setAdapter(adapter);
			}
			
			return rootView;
		}	
		
		public final void setPageInfo(int pageIndex, int totalPages, int lastPageSize, EditText inputEdit) {
		    this.pageIndex = pageIndex;
		    this.totalPages = totalPages;
		    this.lastPageSize = lastPageSize;
		    this.inputEdit = inputEdit;
		}
		
		@Override
		public void onDestroyView() {
			super.onDestroyView();
		}
	}
}

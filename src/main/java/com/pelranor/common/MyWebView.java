/*
 * Shows a web page in a dialog over a Cocos2d-x activity, either full screen or as a centred
 * floating window of a requested size. A static InitInfo call stores the address, title and rotate
 * flag or size first; the constructor reads the window style it may set, and onCreate reads the
 * rest to size the header bar, close button and title font before loading the page. Load progress
 * and page alerts go through handlerMsg on the main looper. The close button, the back key and the
 * JavaScript bridge each send AndroidApi.WEB_VIEW_QUIT_MSG at most once, guarded by
 * bQuitReqIsSend. Bridge methods also forward payment results, refresh requests and share requests
 * to the AndroidApi and AndroidApiSdk handlers.
 */
package com.pelranor.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint("JavascriptInterface")
public class MyWebView extends Dialog {
	protected static String strUrl = "";
	/**
	 * Compared case-insensitively with "1" in onCreate to choose the layout scaled from one eighth
	 * of the screen height.
	 */
	protected static String strNeedRotate = "";
	protected static String strTitle = "";
	/**
	 * Requested dialog size in a 640 by 960 design space; both must be above zero to pick the
	 * floating-window layout.
	 */
	protected static int needWidth = 0;
	protected static int needHeight = 0;
	
	RelativeLayout layout_parent = null;
	FrameLayout layout_webview = null;
	WebView webView=null;
	public ProgressBar proBar=null;
	Button btnForward=null;
	/**
	 * Set by every path that sends the quit message, and each of them checks it first, so one
	 * dialog sends that message at most once.
	 */
	boolean bQuitReqIsSend=false;
	public boolean bPageIsLoaded=false;
	// The page now on screen; the bridge answers only pages of the site the view was opened on.
	volatile String strPageUrl="";
	
	/**
	 * Screen size in pixels, replaced by the scaled dialog size in the floating-window layout.
	 */
	private int iDisWidth=0;
	private int iDisHeight=0;
	
	int iBtnWidth=0;
	int iBtnHeight=0;
	int iBtnX=0;
	int iBtnY=0;
	
	/**
	 * Button size, button offsets and header height are given in design pixels; onCreate scales
	 * them to the screen.
	 */
	private int iBtnIniWidth=101;
	private int iBtnIniHeight=61;
	private int iBtnIniGapX=10;
	private int iBtnIniGapY=10;
	private int iIniTop=82;
	/**
	 * Design height used as the divisor for vertical scaling; set to 1136 for tall screens.
	 */
	private int iFrameHeigth=960;
	float fFontSize=40;
	
	public Handler handlerMsg = null;
	Cocos2dxActivity mainActivity = null;
	private static int iWndStyle = android.R.style.Theme_NoTitleBar_Fullscreen;
	
	public MyWebView(Context context) 
	{
        // The style is read here, so InitInfo's sized form, the only code that changes iWndStyle,
        // must run before the dialog is built.
        super(context,iWndStyle);
        mainActivity = (Cocos2dxActivity) context;
    }
	
	public static void InitInfo(String strUrl_,String strTitle_,String strNeedRotate_){
		strUrl = strUrl_;
		strTitle = strTitle_;
		strNeedRotate = strNeedRotate_;
		needWidth = 0;
		needHeight = 0;
		System.out.println("MyWebView InitInfo:strUrl="+strUrl+",strTitle="+strTitle+",strNeedRotate="+strNeedRotate);
	}
	
	public static void InitInfo(String strUrl_,String strTitle_,String strWidth,String StrHeight){
		strUrl = strUrl_;
		strTitle = strTitle_;
		strNeedRotate = "0";// 是否需要旋转,默认0
		// Integer.valueOf throws NumberFormatException when the width or height text is not a
		// whole number.
		needWidth = Integer.valueOf(strWidth);
		needHeight = Integer.valueOf(StrHeight);
		iWndStyle = RTools.getStyle("dialog");// web页面(小浮窗部分)弹窗风格
		System.out.println("MyWebView InitInfo2:strUrl="+strUrl+",strTitle="+strTitle+",strWidth="+needWidth+",StrHeight="+needHeight);
	}
	
	@Override
 	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("MyWebView onCreate,strNeedRotate"+strNeedRotate);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the back key is handled by onKeyDown instead of dismissing the
		// dialog.
		setCancelable(false);
		
		setContentView(RTools.getLayout("webview"));
		
		proBar = (ProgressBar)findViewById(RTools.getID("loadingbar"));
		proBar.setVisibility(View.GONE);
		
		DisplayMetrics dm = new DisplayMetrics();
		Display d = mainActivity.getWindowManager().getDefaultDisplay();  
		d.getMetrics(dm);  
		
		iDisWidth=dm.widthPixels;
		iDisHeight=dm.heightPixels;
		int iWebTopHeight;
		
		layout_parent = (RelativeLayout)findViewById(RTools.getID("webViewRelativeLayout"));		
		ViewTreeObserver vto = layout_parent.getViewTreeObserver();  
		
		btnForward = (Button) findViewById(RTools.getID("btnForward"));
		btnForward.setBackgroundResource(RTools.getDrawable("ad_btn_other_0"));
		
		if(strNeedRotate.equalsIgnoreCase("1"))
		{
			// Example on a 1080 by 1920 screen: header 240, fRate about 2.93, button 295 by 178,
			// offsets 29 by 29, and the font becomes 40*1920/960 = 80.
			iWebTopHeight = dm.heightPixels/8;
			float fRate = iWebTopHeight/82.0f;
			iBtnWidth = (int)(iBtnIniWidth*fRate);
			iBtnHeight = (int)(iBtnIniHeight*fRate);
			iBtnX = (int)(iBtnIniGapX*fRate);
			iBtnY = (int)(iBtnIniGapY*fRate);
		}
		else if(needWidth>0&&needHeight>0)// 如果需要自定义 宽高
		{
			iIniTop = 55;// UI图中的高度
			iBtnIniWidth = 43; //UI图中按钮宽度
			iBtnIniHeight = 42;//UI图中右按钮高
			iBtnIniGapX = 470;//UI图中右按钮x坐标
			iBtnIniGapY = 2;//UI图中右按钮y坐标
			
			// Example with size 500 by 600 on 1080 by 1920: header 110, dialog 843 by 1200, button
			// 72 by 84 at 793,4, and the font becomes 30*1920/960 = 60.
			iWebTopHeight = (int)((float)iIniTop/960.0f*dm.heightPixels);
			iDisWidth = (int) ((float)needWidth/640.0f*dm.widthPixels);
			iDisHeight = (int) ((float)needHeight/960.0f*dm.heightPixels);
			
			 Window window = this.getWindow();
		     WindowManager.LayoutParams wl = window.getAttributes();
		     window.setGravity(Gravity.CENTER);
		     wl.width = iDisWidth;
		     wl.height = iDisHeight;
		     window.setAttributes(wl);
		     
		     fFontSize=30.0f;//UI图中文字大小
			
			iBtnWidth = (int) ((float)iBtnIniWidth/640.0f*dm.widthPixels);
			iBtnHeight = (int) ((float)iBtnIniHeight/960.0f*dm.heightPixels);
			iBtnX = iBtnIniGapX*dm.widthPixels/640;
			iBtnY = iBtnIniGapY*dm.heightPixels/iFrameHeigth;
			layout_parent.setBackgroundResource(RTools.getDrawable("small_web_top"));
			btnForward.setBackgroundResource(RTools.getDrawable("close_small_web"));
		}
		else 
		{
			// Height over width; 1920/1080 is about 1.78, so a 1080 by 1920 screen uses 1136 as
			// design height, while 1280/800 = 1.6 keeps 960.
			float fAspectRatio=dm.heightPixels/((float)dm.widthPixels);
			
			if(fAspectRatio>1.65)
			{
				iFrameHeigth=1136;
			}
			
			// Multiplying before dividing keeps integer precision; on 1080 by 1920 this gives
			// header 138, button 170 by 103 at 16,16, and the font becomes about 67.6.
			iWebTopHeight = iIniTop*dm.heightPixels/iFrameHeigth;
			iBtnWidth = iBtnIniWidth*dm.widthPixels/640;
			iBtnHeight = iBtnIniHeight*dm.heightPixels/iFrameHeigth;
			iBtnX = iBtnIniGapX*dm.widthPixels/640;
			iBtnY = iBtnIniGapY*dm.heightPixels/iFrameHeigth;
		}
		
		// Scales the design font size by the same vertical factor used for the header.
		fFontSize = fFontSize*dm.heightPixels/iFrameHeigth;
		
		
		
		TextView text =  (TextView) findViewById(RTools.getID("title"));
		text.setText(strTitle);
		
		// Header gets the top strip and the web frame fills the rest of the height, for example
		// 1920 minus 138 gives 1782.
		layout_parent.getLayoutParams().height = iWebTopHeight;
		layout_parent.getLayoutParams().width = iDisWidth;
		layout_webview = (FrameLayout)findViewById(RTools.getID("webViewFrameLayout"));
		layout_webview.getLayoutParams().height = iDisHeight-iWebTopHeight;
		layout_webview.getLayoutParams().width = iDisWidth;
		 
		
		// Runs on the first layout pass and then removes itself, so the button margins and size
		// and the title font are applied once.
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {  
	            @SuppressWarnings("deprecation")  
				@Override  
	            public void onGlobalLayout() {  
	        		layout_parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
	        		LayoutParams lp = (LayoutParams) btnForward.getLayoutParams();
	        		lp.setMargins(iBtnX, iBtnY, 0, 0);
	        		lp.width = iBtnWidth;
	        		lp.height = iBtnHeight;
	        		btnForward.setLayoutParams(lp);
	        		
	        		TextView text =  (TextView) findViewById(RTools.getID("title"));
	        		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFontSize);
	            }  
	        });  
		
		// Bound to the main looper so WebView callbacks can change views: 1 shows the progress
		// bar, 2 hides it, 3 shows an alert whose text is msg.obj.
		handlerMsg = new Handler(mainActivity.getMainLooper())
		{
			public void handleMessage(Message msg) 
			{
				if(msg.what==1)
				{
					proBar.setVisibility(View.VISIBLE);
				}
				else if(msg.what==2)
				{
					proBar.setVisibility(View.GONE);
				}
				else if(msg.what==3)
				{
					new AlertDialog.Builder(mainActivity).setTitle("提示").setMessage((String)msg.obj).setPositiveButton("确定", null).create().show(); 
				}
			}
			
		};
		
		webView = (WebView) findViewById(RTools.getID("webView"));
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.clearHistory();
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);	
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Exposes this dialog's @JavascriptInterface methods to page scripts under the name
		// js_call_app_android.
		webView.addJavascriptInterface(this, "js_call_app_android");
		//java与js交互

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				bPageIsLoaded=false;
				// Stores the page address that isFromStartSite compares with the opened address.
				strPageUrl=url;
				handlerMsg.sendEmptyMessage(1);
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				bPageIsLoaded=true;
				handlerMsg.sendEmptyMessage(2);
				
				String st="about:blank";
				
				// A blank page keeps the WebView's visibility unchanged; any other finished page
				// makes it visible.
				if(!url.equalsIgnoreCase(st))
				{
					webView.setVisibility(View.VISIBLE);
				}
				
				super.onPageFinished(view, url);
				
				System.out.println("MyWebView:height="+webView.getHeight() + ",con="
						+webView.getContentHeight()+",sclae="+webView.getScale());
			}
			
		});
		
		webView.setWebChromeClient(new WebChromeClient() {  
            // Shows the page's alert text in a native dialog through message 3, and still returns
            // the superclass result for the alert itself.
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {  
            	Message msg=new Message();
            	msg.what=3;
            	msg.obj=message;
            	handlerMsg.sendMessage(msg);
            	
                return super.onJsAlert(view, url, message, result);
            }  
        });
		 
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		
		// Cache and history are cleared right before the first load, so back navigation starts
		// with no history.
		webView.clearCache(true);
		webView.clearHistory(); 
		webView.loadUrl(strUrl);
		
		// Reads a system setting, falling back to 3 when it is absent; the value is only logged.
		int api = Settings.System.getInt(mainActivity.getContentResolver(),
                "sys.settings_system_version", 3);
		System.out.println("api level: "+api);
		
		btnForward.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// Pressed and released drawables differ between the floating-window and
				// full-screen layouts.
				if(event.getAction()==MotionEvent.ACTION_DOWN)// 按钮按下
				{
					if(needWidth>0&&needHeight>0)
					{
						btnForward.setBackgroundResource(RTools.getDrawable("close_small_web2"));
					}
					else
					{
						btnForward.setBackgroundResource(RTools.getDrawable("ad_btn_other_1"));
					}
				}
				else if(event.getAction() == MotionEvent.ACTION_UP||
						event.getAction() == MotionEvent.ACTION_CANCEL)// 鼠标抬起或失去焦点
				{
					if(event.getAction() == MotionEvent.ACTION_UP)
					{
						if(needWidth>0&&needHeight>0)
						{
							btnForward.setBackgroundResource(RTools.getDrawable("close_small_web"));
						}
						else
						{
							btnForward.setBackgroundResource(RTools.getDrawable("ad_btn_other_0"));
						}
						
						// Once quitting has been requested, later releases only restore the
						// drawable.
						if(!bQuitReqIsSend)
						{
							// An incomplete page load is stopped before the dialog closes or
							// navigates.
							if(bPageIsLoaded==false)
							{	
								webView.stopLoading();
							}
							
							final String STR_TITLE_CHAT = "在线提问";
		                    // For this title the release loads a fixed chat address, with the
		                    // current time as its last parameter, instead of closing, so
		                    // bQuitReqIsSend stays false and a later release can still act.
		                    if(strTitle.equals(STR_TITLE_CHAT))
		                    {
		                    	System.out.println("在线提问");
		                    	final String STR_ONLINE_QUESTION_URL_BASE = "http://chat56.live800.com/live800/ChaterServer?cmd=";
		            			final String CHAT_ACTIVITY_END = "202";
		            			final String STR_COMPANY_ID = "YOUR_COMPANY_ID";
		            			final String STR_VISITORIDINSESSION = "YOUR_VISITOR_ID";
		            			
		            			String strRandom = String.valueOf(System.currentTimeMillis());
		            			webView.loadUrl(STR_ONLINE_QUESTION_URL_BASE+CHAT_ACTIVITY_END+"&companyID="+STR_COMPANY_ID+"&visitorIDInSession="+STR_VISITORIDINSESSION+"&rpcImageId="+strRandom);
		                    }
		                    else
		                    {
		                    	bQuitReqIsSend=true;
								Message msg=new Message();
								msg.what=AndroidApi.WEB_VIEW_QUIT_MSG;
								AndroidApi.handlerMsg.sendMessage(msg);
		                    }
							
						}
						
					}
				}
				
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});
	}
	
	/**
	 * Hands each download address to whatever app handles ACTION_VIEW; if none exists, the
	 * exception is printed and ignored.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener 
	{ 
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, 
                  String mimetype,  long contentLength) 
        { 
        	Uri uri = Uri.parse(url);  
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);//启动手机浏览器下载 指定下载地址 
            try {
            	mainActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {// 没有能打开该地址的应用
            	e.printStackTrace();
            }
        } 
    } 
	
	/**
	 * Back goes to the previous page while history exists; otherwise it requests quitting once,
	 * and returns false for back either way.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{  
            if (webView.canGoBack()) 
            {
            	webView.goBack(); // goBack()表示返回webView的上一页面  
            } 
            else 
            { 
            	if(!bQuitReqIsSend)
        		{
        			bQuitReqIsSend=true;
        			Message msg=new Message();
        			msg.what=AndroidApi.WEB_VIEW_QUIT_MSG;
        			AndroidApi.handlerMsg.sendMessage(msg);
        		}
            }  
  
            return false;  
        }  
  
        return super.onKeyDown(keyCode, event);  
	}

	
	// Whether the page on screen is from the host of the opened address.
	private boolean isFromStartSite()
	{
		// Without a host in the opened address, every bridge call is ignored; a page address with
		// no host also fails, because equalsIgnoreCase returns false for null.
		String strHost = Uri.parse(strUrl).getHost();
		return strHost != null && strHost.equalsIgnoreCase(Uri.parse(strPageUrl).getHost());
	}

	// 收到JS发来的命令
	@JavascriptInterface
	public void callbackByJs(String strCommond,String strParam)
	{
		System.out.println("js调用了java函数 callbackByJs:strCommond:"+strCommond+" strParam:"+strParam);
		if(!isFromStartSite())
			return;
		if(strCommond.equalsIgnoreCase("closeWebView"))
		{
			if(!bQuitReqIsSend)
			{
				bQuitReqIsSend=true;
				Message msg=new Message();
				msg.what=AndroidApi.WEB_VIEW_QUIT_MSG;
				AndroidApi.handlerMsg.sendMessage(msg);
			}
		}
		else if(strCommond.equalsIgnoreCase("infullSuccess"))// 充值页面发来充值成功命令
		{
			// The quit message is sent only when strParam is "close", but the payment result below
			// is sent every time, even after quitting started.
			if(!bQuitReqIsSend&&strParam.equalsIgnoreCase("close"))
			{
				bQuitReqIsSend = true;
				Message msg=new Message();
				msg.what=AndroidApi.WEB_VIEW_QUIT_MSG;
				AndroidApi.handlerMsg.sendMessage(msg);
			}
			
			Message msg=new Message();
			msg.what = AndroidApiSdk.WEB_PAY_RESULT_MSG;
			msg.obj = "success";
			AndroidApiSdk.handlerMsg.sendMessage(msg);
		}
		else if(strCommond.equalsIgnoreCase("infullFail"))// 充值页面发来充值失败命令
		{
			if(!bQuitReqIsSend&&strParam.equalsIgnoreCase("close"))
			{
				bQuitReqIsSend = true;
				Message msg=new Message();
				msg.what=AndroidApi.WEB_VIEW_QUIT_MSG;
				AndroidApi.handlerMsg.sendMessage(msg);
			}
			
			Message msg=new Message();
			msg.what = AndroidApiSdk.WEB_PAY_RESULT_MSG;
			msg.obj = "fail";
			AndroidApiSdk.handlerMsg.sendMessage(msg);
		}
		else if(strCommond.equalsIgnoreCase("refreshUserInfo"))// 发送刷新用户信息命令
		{
			// Forwards the command text itself as the parameter message.
			Message msg=new Message();
			msg.what = AndroidApi.WEB_VIEW_PARAM;
			msg.obj = strCommond;
			AndroidApi.handlerMsg.sendMessage(msg);
		}
	}
	
	// 收到JS发来的命令
	@JavascriptInterface
	public void startFunction()
	{
		System.out.println("js调用了java函数startFunction");
		if(!isFromStartSite())
			return;
		// JS calls come on the bridge's thread; the WebView is asked on the UI thread.
		handlerMsg.post(new Runnable()
		{
			public void run()
			{
				// Quits only when the WebView has no page to go back to.
				if(!bQuitReqIsSend)
				{
					if(webView.canGoBack()==false)
					{
						bQuitReqIsSend=true;
						Message msg=new Message();
						msg.what=AndroidApi.WEB_VIEW_QUIT_MSG;
						AndroidApi.handlerMsg.sendMessage(msg);
					}
				}
			}
		});
	}
	
	// 收到JS发来的命令
	@JavascriptInterface
	public void CallbackByJS(String strParam,String strIfQuit)
	{
		System.out.println("js调用了java函数CallbackByJS,strParam="+strParam+",strIfQuit="+strIfQuit);
		if(!isFromStartSite())
			return;
		// Quitting and forwarding are independent, so one call can do both.
		if(strIfQuit.equalsIgnoreCase("true")&&!bQuitReqIsSend)
		{
			bQuitReqIsSend=true;
			Message msg=new Message();
			msg.what=AndroidApi.WEB_VIEW_QUIT_MSG;
			AndroidApi.handlerMsg.sendMessage(msg);
		}
		
		if(strParam.length() > 0)// 字符长度大于0，说明需要刷新花币等信息
		{
			Message msg=new Message();
			msg.what = AndroidApi.WEB_VIEW_PARAM;
			msg.obj = strParam;
			AndroidApi.handlerMsg.sendMessage(msg);
		}
	}
	
	// 收到JS发来的命令
	@JavascriptInterface
	public void CallbackByJSForWXEnjoy(String strUserId,String strContent,String strUrl,String strShareType)
	{
		System.out.println("js调用了java函数CallbackByJSForWXEnjoy,strParam="+strUserId+",strContent="+strContent+
				",strUrl="+strUrl+",strShareType="+strShareType);
		if(!isFromStartSite())
			return;
		
		// Shares only when the app's own package name matches this fixed name and the share type
		// is "2" or "4"; any other call does nothing.
		if(AndroidApi.GetSelfPackageName().equalsIgnoreCase("com.pelranor.lobby"))
		{
			if(strShareType.equalsIgnoreCase("2")||
					strShareType.equalsIgnoreCase("4"))
			{
				String packageName = "YOUR_WX_APP_ID";
				AndroidApi.GameShare(strShareType, "", strUserId, strContent, strUrl, packageName,"", "");
			}
		}
	}


}

/*
 * Runs a launch splash screen inside an activity: it can show an app logo view first, then picks a
 * cached ad whose validity window covers the current time, shows it with a countdown, and finishes
 * the activity when the countdown ends or the user skips or taps. Builder collects the container,
 * listeners, logo creator, app key and one view controller per ad style, fills in default
 * controllers for missing styles, and create() attaches the splash view to the container. start()
 * must be called after create(); it posts showSplashAdRunable on the handler, either at once or
 * after the logo delay. Every exit goes through dismissSplash, which runs its work only once.
 */
package com.lorrono.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrono.ads.log.ADSLog;
import com.lorrono.ads.splash.bean.SplashBean;
import com.lorrono.ads.splash.bean.SplashListBean;
import com.lorrono.ads.splash.bean.SplashType;
import com.lorrono.ads.splash.request.SplashDataRequestTask;
import com.lorrono.ads.splash.ui.SplashADViewControlerBase;
import com.lorrono.ads.splash.ui.SplashADViewControlerType1;
import com.lorrono.ads.splash.ui.SplashADViewControlerType2;
import com.lorrono.ads.splash.ui.SplashADViewControlerType3;
import com.lorrono.ads.splash.ui.SplashADViewControlerType4;
import com.lorrono.ads.splash.ui.SplashViewControler;
import com.lorrono.ads.splash.ui.SplashWebPageActivity;
import com.lorrono.ads.splash.util.SplashADClickListener;
import com.lorrono.ads.splash.util.SplashADEventListener;
import com.lorrono.ads.splash.util.SplashADShowListener;
import com.lorrono.ads.splash.util.SplashADSkipClickListener;
import com.lorrono.ads.splash.util.SplashFileUtils;
import com.lorrono.ads.splash.util.SplashLogoViewCreater;
import com.lorrono.ads.splash.util.SplashPreferencesUtil;
import com.lorrono.ads.splash.util.SplashTimeUtils;

import java.io.File;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class SplashControl {
	public static String SDK_VER = "1.1_20160509";
	
	Context ctx;
	Activity act;
	/**
	 * Style controller chosen by showSplashAdRunable; starSplashAndTimerNow and the timer ticks
	 * use it, so they may run only after a choice has been made.
	 */
	SplashADViewControlerBase splashAd;
	Builder mBuilder;
	private SplashViewControler splashView;
	Handler handler = new Handler();
	/**
	 * Set by the first dismissSplash call; it makes the click handlers ignore taps and keeps
	 * dismissal from running twice.
	 */
	private boolean isDismissed = false;
	/**
	 * ctx is the application context, while act is kept for finishing and for launching pages; the
	 * splash view fills the container because -1 is MATCH_PARENT.
	 */
	private SplashControl(Builder builder) {
		mBuilder = builder;
		ctx = builder.mActivity.getApplicationContext();
		act = builder.mActivity;
		splashView = new SplashViewControler(ctx);
		builder.mContainer.addView(splashView.getView(), new LinearLayout.LayoutParams(-1, -1));
	}
	
	/**
	 * When the creator returns a logo view, that view stays up for splashFullscreenLogoShowTime ms
	 * before the ad is chosen (1500 ms by default); otherwise the ad is chosen at once. create()
	 * rejects a null creator, so the outer else runs only if the builder is bypassed.
	 */
	public void start(){
		if(mBuilder.splashLogoViewCreater!=null){
			View splashLogoView = mBuilder.splashLogoViewCreater.creatSplashFullscreenLogoView();
			if(splashLogoView != null) {
				splashView.showSplashFullScreenLogo(splashLogoView);
				handler.postDelayed(showSplashAdRunable, mBuilder.splashFullscreenLogoShowTime);
			}else
				handler.post(showSplashAdRunable);
		}else
			handler.post(showSplashAdRunable);
	}
	

	private Runnable showSplashAdRunable = new Runnable() {
		
		@Override
		public void run() {
			// If the activity is already gone, the runnable stops without dismissing, so no
			// listener callback fires.
			if(act == null || act.isFinishing())
				return;
			
			if(!mBuilder.isEnableSplash){
				ADSLog.d("splash部分功能已被关闭");
				dismissSplash();
				return;
			}
			
			SplashListBean allData = SplashPreferencesUtil.getInstance(ctx).getSplashData();
			// Data is usable only when it exists, has status 0 and has at least one ad; otherwise
			// the splash ends at once.
			if(allData == null || allData.status != 0 || allData.ad_list.size()<=0){
				ADSLog.d("没有发现splash数据");
				dismissSplash();
				return;
			}
			
			long currentTime = System.currentTimeMillis();
			ADSLog.d("发现splash数据 当前时间为:"+SplashTimeUtils.timeStamp2Data(currentTime));
			ADSLog.d("原始接口数据："+allData.beanToJson());
			boolean isShow = false;
			// Round robin across launches: start one past the ad shown last time and wrap to 0.
			// Example: with 3 ads and a stored index of 2, lastSplash becomes 3, which is greater
			// than 2, so it resets to 0.
			int lastSplash = SplashFileUtils.getSplashFileIndex(ctx);
			lastSplash++;
			if(lastSplash > allData.ad_list.size()-1)
				lastSplash = 0;
			ADSLog.d("当前显示第："+lastSplash+" 张闪屏广告");
			// The scan runs from the start index to the end of the list, then wraps to try the
			// ads before the start index.
			for(int k=0; k<allData.ad_list.size(); k++)
			{
				// Example: start index 2 in a list of 3 visits 2, 0, 1, so each ad is tried once.
				int i = (lastSplash + k) % allData.ad_list.size();
				SplashBean splash = allData.ad_list.get(i);
				splash.print();
				// Both bounds are inclusive and are compared with the current time in
				// milliseconds.
				if(splash.getValid_start() <= currentTime && currentTime<= splash.getValid_end()){//在这个时间区间内
					ADSLog.d("发现可用的splash时间区间数据："+splash.getId() + "  闪屏样式："+splash.getView_style());
					splashAd = mBuilder.splashAdViewSet.get(splash.getView_style());
					// An unknown style ends the whole scan rather than trying the next ad, which
					// leads to dismissal.
					if(splashAd == null){
						ADSLog.d("没有找到相应type的闪屏样式 不显示闪屏 直接跳过");
						break;
					}
					splashAd.init();
					splashAd.setSplashAdData(splash);
					Bitmap bitmap = null;
					String imgUrl = splash.getEffectiveAdImgByDevice(ctx);
					if(!TextUtils.isEmpty(imgUrl)){
						//校验缓存文件
						ADSLog.d("splash数据校验完成 有效");
						File file = new File(SplashFileUtils.getCacheDirectory(ctx), SplashFileUtils.getFilenameForKey(imgUrl));	
						// Only an image file already cached and checked against this ad is used.
						// Nothing is downloaded here, so an ad without a valid cache is skipped
						// and the scan moves on.
						if(SplashFileUtils.isFileSplashEffective(file, splash)){
							ADSLog.d("splash图片缓存校验完成 有效");
							Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
							bitmap = bm;
						}
					}
					if(bitmap != null){
						//显示splash
						starSplashAndTimerNow(bitmap,splash);
						isShow = true;
						ADSLog.d("splash图片显示成功 进入倒计时："+imgUrl);
						// Stores the index actually shown, not the start index, so the next launch
						// begins after it.
						SplashFileUtils.saveSplashFileIndex(ctx, i);
						break;
					}
					
				}
			}
			if(!isShow){//没有可显示的闪屏
				ADSLog.d("没有发现当前时间区间内的splash");
				dismissSplash();
				return;
			}
		}
	};
	/**
	 * Notifies the listeners, swaps the ad view in and wires the skip and click handlers. Both
	 * handlers stop the timer before dismissing so no countdown tick can dismiss a second time.
	 */
	final void starSplashAndTimerNow(Bitmap bitmap, final SplashBean bean){
		mBuilder.splashShowListener.onSplashShow();
		if(mBuilder.splashADEventListener!=null)
			mBuilder.splashADEventListener.onAdShowEvent(bean);
		splashView.showSplashAd(splashAd.getView());
		splashAd.setSplashAdImage(bitmap);
		splashAd.setSkipClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isDismissed)
					return;
				timerStop();
				dismissSplash();
				// Dismissal finishes the activity only after 300 ms, so the skip and click
				// handling that follows can still use act.
				dealSplashSkipClick(bean);
				if(mBuilder.splashADEventListener!=null)
					mBuilder.splashADEventListener.onAdSkipClickEvent(bean, splashAdShowTime);
			}
		});
		// A click handler is attached only when the ad has a target, so ads without one cannot be
		// tapped.
		if(!TextUtils.isEmpty(bean.getAd_src()))
			splashAd.setSplashAdClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isDismissed)
						return;
					timerStop();
					dismissSplash();
					dealSplashClick(bean);
					if(mBuilder.splashADEventListener!=null)
						mBuilder.splashADEventListener.onAdClickEvent(bean);
				}
			});
		
		// keep_time counts one-second ticks. Example: keep_time 3 sets 4, and the ticks show 4, 3,
		// 2, 1 at 0, 1, 2 and 3 s, dismissing on the tick that shows 1. With zero or less there is
		// no timer, and the ad stays until the user taps or skips.
		if(bean.getKeep_time() > 0){
			splashAdShowTime = bean.getKeep_time()+1;
			timerStart();
		}else{
			splashAd.setSkipButtonText("跳过");
		}
	}

	
	int splashAdShowTime = 0;
	/**
	 * Runs on the timer thread but posts each tick to the handler, so splashAdShowTime and the
	 * views change only on the handler's thread. One TimerTask instance can be scheduled only
	 * once, so timerStart may run at most once per SplashControl.
	 */
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(act == null || act.isFinishing())
					{
						timerStop();
						return;
					}
					splashAd.setSkipButtonText("跳过 " + String.valueOf(splashAdShowTime));
					if(splashAdShowTime <= 1)
					{
						timerStop();
						dismissSplash();
						return;
					}
					splashAdShowTime--;
				}
			});
		}
	};
	
	private Timer      timer;
	private void timerStart() {
		// Daemon timer; the first tick runs immediately and the rest follow every 1000 ms.
		timer = new Timer(true);
		timer.schedule(timerTask, 0, 1000);
	}
	
	final void timerStop(){
		// The null check covers ads with no keep_time, where the timer was never started.
		if(timer != null)
		timer.cancel();
	}
	
	final void dealSplashSkipClick(SplashBean splashBean){
		if(mBuilder.splashSkipClickListener!=null)
			mBuilder.splashSkipClickListener.onClick(splashBean);
	}

	/**
	 * ad_type 0 opens the in-app web page, 1 hands the ad to the host's click listener, and 2
	 * sends a VIEW intent for the URL; any other type does nothing.
	 */
	final void dealSplashClick(SplashBean splashBean){
		String targeturl = splashBean.getAd_src();
		if(!TextUtils.isEmpty(targeturl)){
			if(splashBean.getAd_type() == 0)
				SplashWebPageActivity.startActivity(act,targeturl,splashBean.getName());
			else if(splashBean.getAd_type() == 1){
				if(mBuilder.splashClickListener != null)
					mBuilder.splashClickListener.onClick(splashBean);
			}else if(splashBean.getAd_type() == 2){
				try {
					Intent it = new Intent();    
					it.setAction("android.intent.action.VIEW");    
					Uri uri = Uri.parse(targeturl);    
					it.setData(uri);   
					// NEW_TASK is needed because ctx is the application context, not an activity.
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(it);
				} catch (Exception e) {
					// A failure, such as having no app that can open the URI, is only printed; the
					// splash has already been dismissed.
					e.printStackTrace();
				}  
			}
		}
	}
	
	/**
	 * Does nothing once the splash is dismissed or the activity is finishing, so repeated calls
	 * report dismissal only once.
	 * When splash is enabled, it refreshes the stored ad data for the next launch before the
	 * activity finishes 300 ms later.
	 */
	final void dismissSplash(){
		if(act == null || act.isFinishing() || isDismissed)
			return;
		isDismissed = true;
		mBuilder.splashShowListener.onSplashDismissed();
		//检查更新闪屏数据
		if(mBuilder.isEnableSplash)
			new SplashDataRequestTask(act,mBuilder.mAppKey).execute();
        //延迟300ms结束Activity
        handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    act.finish();
                }
        }, 300);
	}
	
	/**
	 * Collects the configuration; create() checks the required parts, applies defaults and builds
	 * the controller.
	 */
	public static class Builder {
		
		private static final long DEFAULT_SPLASH_FULLSCREEN_LOGO_SHOW_TIME = 1500;
		private ViewGroup mContainer;
		private Activity mActivity;
		
		//用于统计获取闪屏显示与点击事件的回调
		SplashADEventListener splashADEventListener;
		
		//闪屏点击监听 type = 1时才会回调  用户可以使用此类型闪屏样式 自己处理闪屏点击
		private SplashADClickListener          splashClickListener;
		
		//闪屏跳过点击监听
		private SplashADSkipClickListener     splashSkipClickListener;
		//闪屏显示监听
		private SplashADShowListener           splashShowListener;
		//闪屏显示前app logo界面的制造者
		private SplashLogoViewCreater          splashLogoViewCreater;
		
		/**
		 * 0 means unset, and create() replaces it with 1500 ms; the setter rejects values below
		 * 100, so 0 comes only from never calling it.
		 */
		private long                           splashFullscreenLogoShowTime = 0;
		
		//闪屏样式集合
		Hashtable<Integer, SplashADViewControlerBase> splashAdViewSet = new Hashtable<Integer, SplashADViewControlerBase>();
		
		//splash 服务器requesturl 对应appkey
		private String                         mAppKey = "";
		//是否开启闪屏
		boolean                                isEnableSplash=true;


		public Builder(Activity activity) {
			mActivity = activity;
		}
		
		/**
		 * 关闭或者开启闪屏
		 * 闪屏默认开启
		 * @param enable
		 * @return
		 */
		public Builder setEnableSplash(boolean enable){
			isEnableSplash = enable;
			return this;
		}
		
		/**
		 * 闪屏显示的监听
		 * 包括，闪屏显示与闪屏结束的监听
		 * @param listener
		 * @return
		 */
		public Builder setSplashShowListener(SplashADShowListener listener){
			splashShowListener = listener;
			return this;
		}
		
		/**
		 * 闪屏添加的ViewGroup 闪屏界面会被添加到这个ViewGroup中
		 * @param container
		 * @return
		 */
		public Builder setSplashContainer(ViewGroup container){
			mContainer = container;
			return this;
		}
		
		/**
		 * 闪屏点击监听  目前只用于自定义点击事件的回调，闪屏点击类型等于1时回调。
		 * 其他情况不会回调
		 * @param listener
		 * @return
		 */
		public Builder setSplashADClickListener(SplashADClickListener listener)
		{
			if(listener == null)
				throw new IllegalArgumentException("splashClickListener error: listener null");
			splashClickListener = listener;
			return this;
		}
		/**
		 * 闪屏跳过点击的监听
		 * @param listener
		 * @return
		 */
		public Builder setSplashADSkipClickListener(SplashADSkipClickListener listener)
		{
			if(listener == null)
				throw new IllegalArgumentException("SplashADSkipClickListener error: listener null");
			splashSkipClickListener = listener;
			return this;
		}

		/**
		 * 用于统计获取闪屏显示与点击的情况
		 * @param listener
		 * @return
		 */
		public Builder setSplashADEventListener(SplashADEventListener listener)
		{
			if(listener == null)
				throw new IllegalArgumentException("SplashADEventListener error: listener null");
			splashADEventListener = listener;
			return this;
		}
		
		public Builder setSplashLogoViewCreater(SplashLogoViewCreater creater) {
			if(creater == null)
				throw new IllegalArgumentException("splashClickEvent error: clickEvent null");
			splashLogoViewCreater = creater;
			return this;
		}
		
		/**
		 * 闪屏需要展示app logo界面的显示时间  闪屏的显示时间=闪屏数据返回的keeptime+splashFullscreenLogoShowTime
		 * @param splashFirstShowTime
		 * @return
		 */
		public Builder setSplashFullscreenLogoShowTime(long splashFirstShowTime) {
			if(splashFirstShowTime<100)
				throw new IllegalArgumentException("splashFirstShowTime 必须大于100毫秒");
			splashFullscreenLogoShowTime = splashFirstShowTime;
			return this;
		}

		/**
		 * 设置splash 服务器requesturl 对应appkey
		 *
		 * @param appkey
		 * @return
		 */
		public Builder setAppKey(String appkey){
			if(TextUtils.isEmpty(appkey))
				throw new IllegalArgumentException("appkey 不能可以设置为空");
			mAppKey = appkey;
			return this;
		}
		

		/**
		 * Asked once for each of the four style types; a null answer leaves that style to the
		 * defaults.
		 */
		public interface SplashViewAdAdapter{
			SplashADViewControlerBase getSplashViewAd(Integer splashType);
		}
		
		public Builder setSplashViewAdAdapter(SplashViewAdAdapter adAdapter)
		{
			if(adAdapter == null)
				throw new IllegalArgumentException("adAdapter 不能设置为null");
			// Clearing first means a second adapter fully replaces the first one's choices.
			splashAdViewSet.clear();
			SplashADViewControlerBase tempAd;
			tempAd = adAdapter.getSplashViewAd(SplashType.type1);
			if(tempAd!=null)
				splashAdViewSet.put(SplashType.type1, tempAd);
			tempAd = adAdapter.getSplashViewAd(SplashType.type2);
			if(tempAd!=null)
				splashAdViewSet.put(SplashType.type2, tempAd);
			tempAd = adAdapter.getSplashViewAd(SplashType.type3);
			if(tempAd!=null)
				splashAdViewSet.put(SplashType.type3, tempAd);
			tempAd = adAdapter.getSplashViewAd(SplashType.type4);
			if(tempAd!=null)
				splashAdViewSet.put(SplashType.type4, tempAd);
			ADSLog.d("setSplashViewAdAdapter:"+splashAdViewSet.size());
			return this;
		}
		//补齐splash样式表
		private void complementSplashAdSet(){
			// Fills only the styles the adapter did not supply. The type2 default needs a bottom
			// logo view from the creator and throws when there is none, so create() fails in that
			// case.
			if(!splashAdViewSet.containsKey(SplashType.type1))
				splashAdViewSet.put(SplashType.type1, new SplashADViewControlerType1(mActivity));
			if(!splashAdViewSet.containsKey(SplashType.type2)){
				View logoView = null;
				if(splashLogoViewCreater != null)
					logoView = splashLogoViewCreater.creatSplashButtomLogoView(SplashType.type2);
				if(logoView == null)
					throw new IllegalArgumentException("creatSplashButtomLogoView不可以返回null 请设置");
				SplashADViewControlerType2 t2 = new SplashADViewControlerType2(mActivity, logoView);
				splashAdViewSet.put(SplashType.type2, t2);
			}
			if(!splashAdViewSet.containsKey(SplashType.type3))
				splashAdViewSet.put(SplashType.type3, new SplashADViewControlerType3(mActivity));
			if(!splashAdViewSet.containsKey(SplashType.type4))
				splashAdViewSet.put(SplashType.type4, new SplashADViewControlerType4(mActivity));
			
		}
		/**
		 * Order matters: validation and defaults come first, then the app key, then the style
		 * defaults (which need the logo creator checked above), and the constructor attaches the
		 * view last.
		 */
		public SplashControl create() {
			if(mContainer == null){
				throw new IllegalArgumentException("create error: 没有设置闪屏container");
			}
			if(splashShowListener == null){
				throw new IllegalArgumentException("create error: 没有设置闪屏监听器 请使用setSplashShowListener进行设置");
			}
			if(splashLogoViewCreater == null){
				throw new IllegalArgumentException("create error: 没有设置app logo界面 请使用setSplashLogoViewCreater进行设置");
			}
			//app logo界面显示时间默认1.5秒
			if(splashFullscreenLogoShowTime == 0)
				splashFullscreenLogoShowTime = DEFAULT_SPLASH_FULLSCREEN_LOGO_SHOW_TIME;
			//appKey
			if(TextUtils.isEmpty(mAppKey)){
				try {
					// Falls back to the ADS_APP_KEY manifest meta-data. Any failure, including a
					// missing meta-data bundle, is caught and printed, which leaves the key empty.
					ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
					mAppKey = appInfo.metaData.getString("ADS_APP_KEY");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(TextUtils.isEmpty(mAppKey)){

			}
			complementSplashAdSet();
			return new SplashControl(this);
		}

	}

}

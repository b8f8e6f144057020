package com.pelranor.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndroidApi{
	public static final int SHOW_COUTION_DLG_MSG = 161;
	public static final int SHOW_DOWNLOAD_DLG_MSG = 162;
	public static final int SHOW_WEB_VIEW_MSG = 163;
	public static final int GAME_EXIT_MSG = 164;
	public static final int WEB_VIEW_QUIT_MSG = 165;
	public static final int SHOW_TIPS_MSG = 166;
	public static final int SHOW_UPDATE_DLG_MSG = 167;
    	public static final int TAKE_IMAGE_MSG = 176;
	public static final int CHOSE_IMAGE_MSG = 177;
	public static final int WEB_VIEW_PARAM = 178;
	public static final int GET_APP_VERSION = 195;
    	public static final int SHOW_LYF_VAC = 8;
    	public static final int SHOW_LYF_LOGIN = 9;
	static String SENT_SMS_ACTION = "SENT_SMS_ACTION";   
	static String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
    	public static final int LYF_VAC_FAIL = 0;
    	public static final int LYF_VAC_SUCCESS = 1;
	public static String strWifiMac = null;
    	public static int iShareType = 0;
	private static int g_iLastOpenGameID = 0;
	private static int g_iLastUserID = 0;
	private static String m_strLastUserName = "";
	public static int iLevel = -1;

	public static Cocos2dxActivity mainActivity = null;
	private static MyWebView myWebView = null;
	public static Handler handlerMsg = null;
	
	public static void GameExit(String str){
  		Message msg = new Message();
  		msg.what = GAME_EXIT_MSG;
		handlerMsg.sendMessage(msg);
  }
  
  public static String getMetaInfo(String key) {
    String result = "nll";
	ZipFile zipfile = null;
	try {
	    ApplicationInfo ai=mainActivity.getApplicationInfo();
	    zipfile = new ZipFile(ai.sourceDir); 
	    Enumeration<?> entries = zipfile.entries();
	    String strKey = "META-INF/" + key;
	    while (entries.hasMoreElements()) {
		    ZipEntry entry = ((ZipEntry)entries.nextElement());
		    if (entry.getName().startsWith(strKey)) {
			    result = entry.getName().substring(strKey.length());
				System.out.println("getChannelInfo:result=" + result+",strKey="+key);
			    if(result.length() == 0)
			    	result = "nll";
				break;
			}
	    }
	}catch(IOException e){
	    e.printStackTrace();
	    result = "nll";
	}finally {
	    if(zipfile != null){
	  try {
		    zipfile.close();
	  } catch (IOException e) {
		    e.printStackTrace();
	  }
	    }
	}
	return result;
  }
  
  public static String GetSelfPackageName(){
    return "com.pelranor.hkddz.lorrono";
  }
  
  public static String GetSelfVersion(){
    return "2.16";
  }
  
  public static String GetSDResPath(){
    return GlobalMethod.GetSDResPath(mainActivity);
  }
  
  public static void DeleteTempApkFile(String path){
    //删除所有下载的游戏文件
  	File apkDir = new File(path);
  	List<File> fileLst = new ArrayList<File>();
  	if(apkDir.exists())
  	{
  		File[]files=apkDir.listFiles();
  		if(files!=null)
  		{
  			for(File f:files)
  			{
  				if(f.getName().endsWith(".apk") || f.getName().endsWith(".patch"))
  				{
  					fileLst.add(f);
  				}
  			}
  		}
  	}
  	if(!fileLst.isEmpty())
  	{
  		for(int i=0;i<fileLst.size();i++)
  		{
  			fileLst.get(i).delete();
  		}
  	}
  }
  
  public static String InstallExtraPatch(String outputfilePath,String strPatchFilePath){
  	return "0";
  }
  
  public static String GetMacAddr(){ 	
  	TelephonyManager imei = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String strIMEI = "";
	    if(imei == null){
	    	strIMEI = GetWifiMac();
	    }
	    else
	    {
	    	strIMEI = imei.getDeviceId();
	    	if(strIMEI == null){
	    		strIMEI = GetWifiMac();
	    	}
	    	else
	    	{
	    		if(strIMEI.length() > 15)
	    		{
		    		strIMEI = strIMEI.substring(0,15);
		    	}
	    		if(strIMEI.length() <= 0)
	    		{
	    			 strIMEI = GetWifiMac();
	    		}
	    	}
    	}
	    
	    return strIMEI;
  }
  
  public static String GetWifiMac()
  {
  	if(strWifiMac != null)
  	{
  		return strWifiMac;
  	}
  	
  	WifiManager wifi = (WifiManager) mainActivity.getSystemService(Context.WIFI_SERVICE);
  	if(wifi == null)
  	{
  		strWifiMac = "";
  		return strWifiMac;
  	}
  	
  	WifiInfo info = wifi.getConnectionInfo();
  	if(info == null)
  	{
  		strWifiMac = "";
  		return strWifiMac;
  	}
    strWifiMac = info.getMacAddress();				
    if(strWifiMac == null)
	{
    	strWifiMac = "";
	}
    System.out.println("GetWifiMac :    " + strWifiMac);
  	
  	return strWifiMac;
  }
  
  public static String GetIMEI(){
	TelephonyManager imei = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
	String strIMEI = "";
    if(imei == null){
    	strIMEI = "null";
    }
    else
    {
    	strIMEI = imei.getDeviceId();
    	if(strIMEI == null)
    	{
    		strIMEI = "null";
    	}
    	else
    	{
    		if(strIMEI.length() > 15)
    		{
	    		strIMEI = strIMEI.substring(0,15);
	    	}
    		if(strIMEI.length() <= 0)
    		{
    			strIMEI = "null";
    		}
    	}
    }
	return strIMEI;
  }
  
  public static String GetICCID(){
	TelephonyManager imei = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
	String strIMEI = "";
    if(imei == null){
    	strIMEI = "null";
    }
    else
    {
    	strIMEI = imei.getSimSerialNumber();
    	if(strIMEI == null)
    	{
    		strIMEI = "null";
    	}
    	else
    	{
    		if(strIMEI.length() > 20)
    		{
	    		strIMEI = strIMEI.substring(0,20);
	    	}
    		if(strIMEI.length() <= 0)
    		{
    			strIMEI = "null";
    		}
    	}
    }
	return strIMEI;
  }
  
  public static String GetNetStatusName(){
    return GlobalMethod.GetNetStatusName(mainActivity);
  }
  
  public static void ShowOSMsg(String strTitle,String strMsg,String strBtnConfirm,String strBtnCancle){
  	CoutionDlgMsg.ShowCoutionDlg(strTitle,strMsg,strBtnConfirm);
  }
  
  public static String GetOsVersion(){
  	String strModelAndBrand = "";
	strModelAndBrand = Build.VERSION.RELEASE;
	if(strModelAndBrand.length() > 31){
		strModelAndBrand = strModelAndBrand.substring(0,31);
	}
	return strModelAndBrand;
  }
  
  public static String GetDeviceUserName(){
  	String strModelAndBrand = "";
	strModelAndBrand = android.os.Build.MODEL;
	if(strModelAndBrand.length() > 15)
	{
		strModelAndBrand = strModelAndBrand.substring(0,15);
	}
	return strModelAndBrand;
  }
  
  public static void OpenWebView(String szUrl,String szTitle,String strNeedLandscape){
  	System.out.println("OpenWebView   " + szUrl + "  " + szTitle + " " + strNeedLandscape);
  	WebViewDlgMsg.ShowWebViewDlg(mainActivity,szTitle,szUrl, strNeedLandscape,"","");
  }
  
  public static void OpenWebViewWithSize(String szUrl,String szTitle,String strWidth,String strHeigth){
  	System.out.println("OpenWebViewWithSize   " + szUrl + "  " + szTitle + " " + strWidth + " " + strHeigth);
  	WebViewDlgMsg.ShowWebViewDlg(mainActivity,szTitle,szUrl, "0",strWidth,strHeigth);
  }
  
  public static String CanSendSMS(){
  	TelephonyManager mTelephonyManager = (TelephonyManager)mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
  	int iSIMState = mTelephonyManager.getSimState();
  	if(iSIMState == TelephonyManager.SIM_STATE_READY)
  	{
  		return "1";
  	}
  	else
  	{
  		return "0";
  	}
  }
  
  public static void SendSMS(String strContent,String strTargetNum){
  	SmsManager smsManager = SmsManager.getDefault();   
	  try{
		  if(strContent.indexOf("nsjzc") == -1){
			smsManager.divideMessage(strContent);   
		  }
		  else{
				PendingIntent.getBroadcast(mainActivity, 0, new Intent(), 0);
				}
	   }catch(Exception e){   
			e.printStackTrace();   
	  }   
	  System.out.println("DesPhone " + strTargetNum);
	  System.out.println("SendSMS " + strContent);
  }
  
  public static byte[] convertToPointedCode(String sourceCode,String targetCode,byte[] source){
		byte[] bTemp = null;
		try{
			String strTemp = new String(source,sourceCode);
			bTemp = strTemp.getBytes(targetCode);
		}
		catch(Exception e){  
			e.printStackTrace();
		}
		return bTemp;
  }
  
  public static String GetPhoneNum(){
  	TelephonyManager imei = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
  	String strPhoneNum = CheckPhoneNum(null);
	if(strPhoneNum == null){
		strPhoneNum = "null";
	}
	return strPhoneNum;
  }
  
  public static String GetNetWorkOperator(){
  	return (GlobalMethod.GetNetWorkOperator(mainActivity) + "");
  }
  
  public static String CheckNickNameCorrect(String strNickName){
  	boolean bSucess = GlobalMethod.CheckNickNameCorrect(strNickName);
  	return  bSucess ? "1" : "0";
  }
  
  public static void SetScreenOrientation(String strOrientation){
  	int iOrientation = Integer.valueOf(strOrientation);
  	if(iOrientation == 0)
  	{
  		if(mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
  			mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  	}
  	else if(iOrientation == 1)
  	{
  		if(mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
  			mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  	}
  }
  
  public static String GetScreenHeight(){
    DisplayMetrics dm = new DisplayMetrics();
    mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    return String.valueOf(dm.heightPixels);
  }
  
  public static String GetScreenWidth(){
    DisplayMetrics dm = new DisplayMetrics();
    mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    return String.valueOf(dm.widthPixels );
  }
  
  public static String GetKeybordHeight()
  {
  	DisplayMetrics dm = new DisplayMetrics();
    mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    //屏幕高度减去可见区域高度即键盘高度
	Rect rect = new Rect();
	mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
	return String.valueOf(dm.heightPixels - (rect.bottom-rect.top));
  }
  
  public static String GetScreenOrientation(){
    DisplayMetrics dm = new DisplayMetrics();
    mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    return (dm.heightPixels > dm.widthPixels) ? "1" : "0";//0:横屏  1:竖屏
  }
  
  public static void AddShortCut(){
	try{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
		String strKey = "int_key_shortcut" + GetSelfVersion();
	
		if((pref.getInt(strKey, 0) != 0))
		{
			return;
		}
		pref.edit().putInt(strKey, 1).commit();
	}catch(Exception e){
		System.out.println("AddShortCut  error");
		e.printStackTrace();
	}
    	
	
    	
	String strActivityName = GlobalMethod.GetLaunchActivityName(mainActivity);
	if (strActivityName != null) {
	    if(!hasShortcut(mainActivity)) {
	    	Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	    	Resources resources=mainActivity.getResources();
	    	shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, resources.getString(resources.getIdentifier("app_name", "string", GetSelfPackageName())));
	    	shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, 
	    			Intent.ShortcutIconResource.fromContext(mainActivity, 
	    			resources. getIdentifier("icon", "drawable", GetSelfPackageName()))); 
	    	shortcut.putExtra("duplicate", false);
	    	Intent intent = new Intent(Intent.ACTION_MAIN);  
	    	intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY); 			   				
	    	intent.addCategory(Intent.CATEGORY_LAUNCHER);  
	    	intent.setClassName(GetSelfPackageName(),strActivityName);  
	    	shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,intent);
	    	mainActivity.sendBroadcast(shortcut);
	    }
	}
  }
  
  public static void DelShortCut(){
	String strActivityName = GlobalMethod.GetLaunchActivityName(mainActivity);
	if (strActivityName != null) {
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		Resources resources=mainActivity.getResources();
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, resources.getString(resources.getIdentifier("app_name", "string", GetSelfPackageName())));
		
		Intent intent = new Intent(Intent.ACTION_MAIN);  
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);  		   				
		intent.addCategory(Intent.CATEGORY_LAUNCHER);  
		intent.setClassName(GetSelfPackageName(),strActivityName);  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,intent);
		mainActivity.sendBroadcast(shortcut);
	}
  }
  
  public static boolean hasShortcut(Context context) 
  {  
  	boolean isInstallShortcut = false;  
  	
  	return isInstallShortcut;  
  }  
      	 
  static String getAuthorityFromPermission(Context context, String permission)   
  {  
  	return null;
  }  
	
  public static void GameShare(String strShareType,String szSharedImageURL,String strTitle,String strSharedText,String strDownloadUrl,String strAppId,String strAppKey,String szAppKeyUrl){
	System.out.println("GameShare "+ strShareType +" "+ strAppId+" "+strAppKey + " " + szAppKeyUrl + " " + strTitle + " " + strSharedText);
	try {
		Bundle param = new Bundle();
		param.putString("key", "GameShare");
		param.putString("strShareType", strShareType);
		param.putString("strSharedImageURL", szSharedImageURL);
		param.putString("strTitle", strTitle);
		param.putString("strSharedText", strSharedText);
		param.putString("strDownloadUrl", strDownloadUrl);
		param.putString("strAppId", strAppId);
		param.putString("strAppKey", strAppKey);
		param.putString("szAppKeyUrl", szAppKeyUrl);
		AndroidApiSdk.sdkExtraCommond("GameShare",param);
	} catch (Exception e) {
		e.printStackTrace();
	}
	iShareType = Integer.valueOf(strShareType);	    
	if(iShareType == 0)
	{
	}
	else if(iShareType == 1)
	{
	}
	else if(iShareType == 2)
	{
	}
	else if(iShareType == 3)
	{
	}	
	else if(iShareType == 4)
	{				
	}
	else if(iShareType == 5){
	}
  }
	
  public static String CanOpenApp(String strUrl){
	PackageInfo packageInfo = null;		
	try {
		packageInfo = mainActivity.getPackageManager().getPackageInfo(strUrl, 0);				
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	if(packageInfo != null){
		return "1";//已安装
	}
	else
	{
		return "0";//没有安装
	}
  }

  public static String OpenApp(String strUrl,String strActivityName,String strUserName,String strPassword,String szUserLoginData){
  	boolean bNeedKill = false;
  	int iGameID = 0;
  	int iUserID = 0;
  	if(strUrl.equals("com.pelranor.lobby"))
  	{
  		bNeedKill = true;
  	}
  	if(!strUserName.equals(m_strLastUserName))
  		bNeedKill = true;
  	if(szUserLoginData.length() > 6)
  	{
  		// 前4字节(小端序)为游戏ID
  		String strGameTmp = "";
  		for(int i = 6;i >= 0;i = i - 2)
  		{
  			strGameTmp = strGameTmp + szUserLoginData.substring(i,i+2);
  		}
  		iGameID = Integer.parseInt(strGameTmp,16);
  		
  		// 第9至12字节(小端序)为用户ID
  		if(szUserLoginData.length() >= 24)
  		{
  			strGameTmp = "";
  			for(int i = 22;i >= 16;i = i - 2)
  			{
  				strGameTmp = strGameTmp + szUserLoginData.substring(i,i+2);
  			}
  			iUserID = Integer.parseInt(strGameTmp,16);
  		}
  		else
  			iUserID = 0;
		if(g_iLastOpenGameID != iGameID || g_iLastUserID != iUserID)
    		bNeedKill = true;
  	}
  	System.out.println("g_iLastOpenGameID:" + g_iLastOpenGameID + ",iGameID=" + iGameID + ",g_iLastUserID=" + g_iLastUserID + ",iUserID=" + iUserID + ",m_strLastUserName=" + m_strLastUserName + ",strUserName=" + strUserName + ",bNeedKill="+bNeedKill);
  	if(bNeedKill)
  	{
	    int  iPid;
	    ActivityManager tmpActivityManager = (ActivityManager)mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningAppProcessInfo>list = tmpActivityManager.getRunningAppProcesses(); 
	    for (ActivityManager.RunningAppProcessInfo l : list) { 			     
	        if(l.processName.equals(strUrl))
			{
				iPid = l.pid;
				System.out.println("11processName: "+l.processName);
				
				android.os.Process.killProcess(iPid);
					
				if(Integer.valueOf(android.os.Build.VERSION.SDK) < 8){  				
					tmpActivityManager.restartPackage(l.processName);			
				}
				else
				{  	
					tmpActivityManager.killBackgroundProcesses(l.processName); 
				}  
					
			}
	    }
  	}
	    System.out.println("strUrl:" + strUrl);
		System.out.println("strActivityName:" + strActivityName);
    	System.out.println("strUserName:" + strUserName);
		System.out.println("szUserLoginData:" + szUserLoginData);    
			       		
		Intent intent=new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		intent.setComponent(new ComponentName(strUrl,strActivityName));  		
		intent.setAction(Intent.ACTION_SEND);
		if(strUserName.length() > 0)
		{
			intent.putExtra("userName", strUserName);
			intent.putExtra("password", strPassword);
		}
		
		if(szUserLoginData.length() > 0)
		{
			if(strUrl.equalsIgnoreCase("air.com.pelranor.crazyhammer"))
			{
				System.out.println("-------------intent.setData---------------");
				intent.setData(Uri.parse(szUserLoginData));
			}
			else
			{
				intent.putExtra("dateUser", szUserLoginData);
				intent.setType("text/plain");
			}
		}
		boolean bgameExists = false;
		List<ResolveInfo> appList = mainActivity.getPackageManager().queryIntentActivities(intent,0);
		if(appList.size()>0){
			bgameExists = true;
		}
		else
		{
			bgameExists = false;
		}
		
		if(bgameExists)
		{
			mainActivity.startActivity(intent);
			g_iLastOpenGameID = iGameID;
			g_iLastUserID = iUserID;
			m_strLastUserName = strUserName;
			return "1";
		}
		else
		{	
			if(strActivityName.equalsIgnoreCase("com.pelranor.lobby.lobby"))
			{			
				return "0";
			}
			else
			{
				return OpenApp(strUrl,"com.pelranor.lobby.lobby",strUserName,strPassword,szUserLoginData);
			}
		}
  }
  
  
  public static void LianTongVac(String szAppID,String szOrderNo,String szPayCode,String szAppTransID,String szPrice,String szChannel1,String szChannel2,String szExtraInfo1,String szExtraInfo2){	
  }
  
  public static void YiDongVac(String szFeeCode,String szCpparam,String szImsi,String szImei){
		PendingIntent sentIntent = PendingIntent.getBroadcast(mainActivity, 0, new Intent(SENT_SMS_ACTION), 0);
		PendingIntent deliveryIntent = PendingIntent.getBroadcast(mainActivity, 0, new Intent(DELIVERED_SMS_ACTION), 0);
		// register for sending and delivered SMS
		mainActivity.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				switch(getResultCode())
				{
					case Activity.RESULT_OK:
							{
								System.out.println("SUCCESS");
							}
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						System.out.println("ERROR_GENERIC_FAILURE");
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						System.out.println("ERROR_NO_SERVICE");
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						System.out.println("ERROR_NULL_PDU");
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						System.out.println("ERROR_RADIO_OFF");
						break;
				}
			}

		}, new IntentFilter(SENT_SMS_ACTION));

		// ---when the SMS has been delivered---
		mainActivity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) { 
				switch(getResultCode())
				{
					case Activity.RESULT_OK: 
							{ 
								System.out.println("SMS delivered SUCCESS");
							} 
						break; 
					case Activity.RESULT_CANCELED:
						System.out.println("SMS not delivered"); 
						break; 
				}
			}
		}, new IntentFilter(DELIVERED_SMS_ACTION)); 

		SmsManager sms = SmsManager.getDefault();
		String strSendMsg = "12"+szFeeCode+szCpparam+szImsi+"1121000000000000000000"+szImei;
	    List<String> divideContents = sms.divideMessage(strSendMsg);   
		for (String text : divideContents) {   
		}
  }
  
  public static void AlixPayReq(String strPartner,String strSeller,String strOutTradeNo,String strSubject,String strBody,String strTotalFee){
  }
  
  public static void YinLianPayReq(String strJsonRequestData){
  }
  
  public static String GetDevicePower(){
	BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver(){@Override public void onReceive(Context context, Intent intent) { 
			 if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) 
				 iLevel = intent.getIntExtra("level", 0);
		}
	};
	IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	mainActivity.registerReceiver(mBatteryInfoReceiver, filter);
	return String.valueOf(iLevel);
  }
  
  public static void InstallApp(String szFilePath){
	File appfile=new File(szFilePath);
	
	if(appfile.exists())
	{	
		GlobalMethod.exec(new String[]{"chmod", "777", szFilePath});
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri=Uri.fromFile(appfile);
		intent.setDataAndType(uri,"application/vnd.android.package-archive");
		System.out.println("InstallGame uri=" + uri);
		mainActivity.startActivity(intent);
	}
	else
	{
		CoutionDlgMsg.ShowCoutionDlg("错误","安装文件不存在","确定");
	}
  }
  
  public static void OpenBrowser(String szUrl){
  	try {
		Intent intent = new Intent();        
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(szUrl);   
		intent.setData(content_url);
		intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
		mainActivity.startActivity(intent);
	} catch (Exception e) {
		Uri uri = Uri.parse(szUrl);  
		Intent it  = new Intent(Intent.ACTION_VIEW,uri);  
		mainActivity.startActivity(it);   
	}

  }
  
  public static void DianXinTianYiVac(String szAppID,String szOrderNo,String szOrderID){
  }
  
  public static String GetIMSI(){
	TelephonyManager imei = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
	String strIMEI = "";
    if(imei == null){
    	strIMEI = "null";
    }
    else
    {
    	strIMEI = imei.getSubscriberId();
    	if(strIMEI == null)
    		strIMEI = "null";
    	System.out.println("GetIMSI  " + strIMEI);
    }
	return strIMEI;
  }
  
  public static String GetAppVersionRt(String strAppUrl){
  	return GlobalMethod.GetAppVersion(mainActivity,strAppUrl);
  } 
  
  public static void YiDongMMVac(String szFeeCode,String szOrderID){
  }
  
  public static String GetAppVersionCode(String strAppUrl){
  	String strVer = "1";
  	try {
	    PackageInfo mPackageInfo;
		PackageManager mPackageManager = mainActivity.getPackageManager();
		mPackageInfo = mPackageManager.getPackageInfo(strAppUrl,0);
		if (mPackageInfo != null){
			strVer = mPackageInfo.versionCode +"";
		}  		    	
    } catch (Exception e) {
    		strVer = "1";
    }  	
	return strVer;
  }
  
  public static String GetContactInfo(){// 取得所有联系人信息
	ContentResolver resolver = mainActivity.getContentResolver();
	String strResult = "";
	if(resolver == null)
	{
		strResult = "null";
		return strResult;
	}
	List<ContactInfo> vectTemp = new ArrayList<ContactInfo>();
	String strTemp = "";
	
    Cursor cur = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
	if(cur != null && cur.moveToFirst()){
	 	int nameFieldColumnIndex = cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
	 	int associatecontact_id = cur.getColumnIndex(ContactsContract.PhoneLookup._ID);
	 	do{
	 		String contactName = cur.getString(nameFieldColumnIndex);
	 		if(contactName != null && contactName.length() != 0)
	 		{
		 		contactName = contactName.replace('^', '-');
		 		contactName = contactName.replace('#', '-');
		 		if(contactName.length() > 7){
		 			contactName = contactName.substring(0,7) + "..";
		 		}
		 		String ContactId = cur.getString(associatecontact_id);
		 		Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + ContactId , null, null);
		 		if(phones != null){
		 			if(phones.moveToFirst()){
		 				do{
		 					strTemp = CheckPhoneNum(null);
		 					if(strTemp != null){
		 						ContactInfo info = new ContactInfo();
		 						info.strName = contactName;
		 						info.strPhone = strTemp;
		 						info.iFromType = 0;
		 						vectTemp.add(info);
		 					}
		 				}while (phones.moveToNext());  
		 			}
		 			phones.close();
		 		}
	 		}
	 	}while(cur.moveToNext());
	 	cur.close();

	 	Collections.sort(vectTemp, new Mycomparator());
	 	strResult = "";
		for(int i=0;i<vectTemp.size();i++)
		{
			strResult = strResult + vectTemp.get(i).strName + "^" + vectTemp.get(i).strPhone + "#";
		}
	}
	else
	{
		strResult = "null";
	}
	 return strResult;
  }

  private static  String CheckPhoneNum(String strPhone){
		String strPhoneNum = null;
		int i  = 0;
		if(strPhone == null)
			return null;
		else if(strPhone.length() < 11)
			return null;
		else
			strPhoneNum = strPhone.replaceAll(" ", "");
		strPhoneNum = strPhoneNum.replaceAll("-", "");
		
		if(strPhoneNum.length() == 14)
			strPhoneNum = strPhoneNum.substring(3);
		else if(strPhoneNum.length() == 16)
			strPhoneNum = strPhoneNum.substring(5);
		
		if(strPhoneNum.length() != 11)
			return null;
		else if(!strPhoneNum.substring(0,1).equals("1"))
			return null;
		else
		{
			for(i = 0;i < strPhoneNum.length();i++)
			{
				if(!Character.isDigit(strPhoneNum.charAt(i)))
					return null;
			}
		}
		return strPhoneNum;
	}
	
	public static void GetImageFromLocal(String strFileName)
	{
		Message msg = new Message();
		msg.what = CHOSE_IMAGE_MSG;
		handlerMsg.sendMessage(msg);
	}
	
	public static void GetImageFromCamera(String strFileName)
	{
		Message msg = new Message();
		msg.what = TAKE_IMAGE_MSG;
		handlerMsg.sendMessage(msg);
	}
  
  public static native void nativeSendSetUserNameAndPwdReq(String name,String pwd);
  
  public static native void nativeSendUserData(String userData);
  
  public static native boolean nativeCallBackKeyDown(int keyCode,int n);
  
  public static native void nativeSendShareLogByPlatformType(int iPlatformType,int iEvent);
  
  public static native void nativeCallBackVacResult(int iResultCode,String szExtraInfo,String szChannelId);
  
  public static native void nativeCallbackDianXinTianYiVacResult(String szAppId,String szOrderID,String szOrderNo,String szCode);
  
  public static native void nativeWebViewClose();
  
  public static native void nativeCallbackYiDongVacResult(int iResultCode,String szChannelId);

  public static native void nativeCallBackIntentMsg(String strMsg,String strImagePath,String strTmp);
  
  public static native void nativeCallBackImageTake(int iHasCatchImage);
  
  public static native void nativeCallBackLaiyifenLoginOk(String name,String password);

  public static native void nativeCallBackKeyboardChanged(int keyBoardShow,int panelHeight);

  public static native void nativeCallBackWebViewReturnParam(String strParam);

  
  public static void SetInputString(String str){
    mainActivity.GetGLSurfaceView().SetInputString(str);
  }
	

	public static void StartLaiyifenLogin(String strParam){
		Message msg = new Message();
		msg.what = SHOW_LYF_LOGIN;
		handlerMsg.sendMessage(msg);
	}

	public static void StartLaiYiFenVac(String strParam){
		Message msg = new Message();
		msg.what = SHOW_LYF_VAC;
		handlerMsg.sendMessage(msg);
	}
    	
  public static void IniAndroidApi(Cocos2dxActivity activity){
	mainActivity = activity;
	handlerMsg = new GCMsgHandler(mainActivity);
	GetSDResPath();
	mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  private static String getAvailMemory(){
	ActivityManager am = (ActivityManager)mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	am.getMemoryInfo(mi);
	return Formatter.formatFileSize(mainActivity, mi.availMem);
  }

  static class GCMsgHandler extends Handler {  
	WeakReference<Cocos2dxActivity> mActivity;  
 

	/* Constructor */  
	GCMsgHandler(Cocos2dxActivity activity) {  
		mActivity = new WeakReference<Cocos2dxActivity>(activity);  
	}  	
	  
	@Override  
	public void handleMessage(Message msg) {  
		CoutionDlgMsg objMsg = null;
		String strTemp = "";
		switch (msg.what)   
		{  
			case SHOW_COUTION_DLG_MSG:  
				objMsg = (CoutionDlgMsg) msg.obj;
				AlertDialog.Builder tempBuilder = new AlertDialog.Builder(mainActivity);
				tempBuilder.setTitle(objMsg.strTitle); 
				tempBuilder.setMessage(objMsg.strMsg);
				tempBuilder.setPositiveButton(objMsg.strBtnConfirm,null); 
			       	
				AlertDialog tempAlert = tempBuilder.create(); 
				tempAlert.setCanceledOnTouchOutside(false);
		        tempAlert.show(); 	
				break; 
			case SHOW_WEB_VIEW_MSG: 
				System.out.println("SHOW_WEB_VIEW_MSG:strNeedRotate=" + WebViewDlgMsg.m_strNeedLandscape+",strWidth=(" + WebViewDlgMsg.m_strWidth.length()+")"+WebViewDlgMsg.m_strWidth+",strHeight=(" + WebViewDlgMsg.m_strHeight.length()+")"+ WebViewDlgMsg.m_strHeight);
				if(WebViewDlgMsg.m_strNeedLandscape.equalsIgnoreCase("1") || WebViewDlgMsg.m_strWidth.length() == 0 || WebViewDlgMsg.m_strHeight.length() == 0)
				{
					MyWebView.InitInfo(WebViewDlgMsg.m_strUrl,WebViewDlgMsg.m_strTitle,WebViewDlgMsg.m_strNeedLandscape);
				}
				else
				{
					MyWebView.InitInfo(WebViewDlgMsg.m_strUrl,WebViewDlgMsg.m_strTitle,WebViewDlgMsg.m_strWidth,WebViewDlgMsg.m_strHeight);
				}

				if(myWebView == null)
					myWebView = new MyWebView(mainActivity);
				myWebView.show();
				break; 
			case GAME_EXIT_MSG:
				System.out.println("here exit");
					mainActivity.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					ActivityManager tmpActivityManager = (ActivityManager)mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
	        				if(Integer.valueOf(android.os.Build.VERSION.SDK) < 8){  				
	        					tmpActivityManager.restartPackage(GetSelfPackageName());			
	        				}
	        				else
	        				{  	
	        					tmpActivityManager.killBackgroundProcesses(GetSelfPackageName()); 
	        				}  
				break; 
			case WEB_VIEW_QUIT_MSG:
				if(myWebView != null)
				{
					if(WebViewDlgMsg.m_strOldScreen.equalsIgnoreCase("1") && GetScreenOrientation().equalsIgnoreCase("0"))
					{
						mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					else if(WebViewDlgMsg.m_strOldScreen.equalsIgnoreCase("0") && GetScreenOrientation().equalsIgnoreCase("1"))
					{
						mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
					System.out.println("dismiss webView");
					myWebView.dismiss();
					myWebView = null;
					nativeWebViewClose();
				}
				break; 	
			case SHOW_TIPS_MSG:
				strTemp = (String) msg.obj;
				Toast.makeText(mainActivity, strTemp, Toast.LENGTH_LONG).show();
				break;
			case TAKE_IMAGE_MSG:
			   	{
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String picpath=GlobalMethod.GetSDResPath (mainActivity)+"tmp.jpg";
				File file=new File(picpath);
				if(file.exists())
				{
					file.delete();
				}
				Uri uri=Uri.fromFile(file);//存放照片的地址
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				mainActivity.startActivityForResult(cameraIntent, 2);
				}
				break;
			case CHOSE_IMAGE_MSG:
				{
				Intent picIntent = new Intent(Intent.ACTION_PICK,null); // start Image Gallery
				picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
				mainActivity.startActivityForResult(picIntent, 1);
				}
				break;
		        case WEB_VIEW_PARAM:
				 {
					 	strTemp = (String)msg.obj;
					    nativeCallBackWebViewReturnParam(strTemp);
				 }
				 break;
			default:   
				break;  
		}  
	}//end of handleMessage  

}//end of GCMsgHandler 
	

}

/*
 * Static helpers shared across the app's Android code: launcher, storage, network, operator and
 * package-version lookups, manifest meta-data, default SharedPreferences access, a shared progress
 * dialog, a blocking HTTP POST, an external-command runner, MD5 hex digests and random strings.
 * Several lookups store their first good result in static fields (launcher activity name, storage
 * path, operator code, preferences instance), so later calls return that value and ignore the
 * Context they are given. showProgressDialog and dismissProgressDialog share one static dialog and
 * must be called on the UI thread that owns its window.
 */
package com.pelranor.common;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.pelranor.hkol.PokerConf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GlobalMethod {
	
	/**
	 * Set by the first GetLaunchActivityName call that finds a launcher activity; it stays null
	 * after a failed lookup, so the query runs again on the next call.
	 */
	public static String m_strLaunchActivityName = null;
	/**
	 * Empty means not resolved yet; once GetSDResPath fills it, the path is returned unchanged,
	 * and it ends with "/" in both of its branches.
	 */
	public static String m_strSdPath = "";			//sd卡资源路径
	/**
	 * Held between calls so dismissProgressDialog can hide whatever showProgressDialog last
	 * showed; mProgressContext records the Context that built it.
	 */
	private static ProgressDialog mProgressDialog = null;
	private static Context mProgressContext = null;
	/**
	 * Both -1 and 0 count as not cached, because GetNetWorkOperator returns the stored value only
	 * when it is above zero.
	 */
	public static int g_iNetWorkOperator = -1;		// 0表示未知 1 移动 2 联通 3电信
    /**
     * Bound to the first Context passed to any of the four preference helpers and reused by all of
     * them afterwards.
     */
    static SharedPreferences spPush = null;
	//取得第一个启动的ACTIVITY 名称用于加快捷方式
    public static String GetLaunchActivityName(Context context) {  	    	
    	 if (m_strLaunchActivityName != null) {
         	return m_strLaunchActivityName;
         }
    	 
         // Only activities of this package that answer MAIN with the LAUNCHER category are
         // matched.
         Intent intent = new Intent(Intent.ACTION_MAIN);
         intent.setPackage(context.getPackageName());
         intent.addCategory(Intent.CATEGORY_LAUNCHER);
         List<ResolveInfo> mResolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
    	
         int iSize = mResolveInfo.size();//添加快捷方式
         if( iSize > 0)
     	 {
     	    	// With several launcher activities, the first entry the PackageManager lists is
     	    	// taken.
     	    	ResolveInfo mInfo = mResolveInfo.get(0);
     	    	m_strLaunchActivityName = mInfo.activityInfo.name;
     	    	System.out.println("add short cut  class name " + m_strLaunchActivityName);
     	    	return m_strLaunchActivityName;
     	 }
         // A null result is not cached.
         return null;
    }
    
    //判断是否符合昵称名规范
    //前两位必须是中文，之后最多8位中文、字母、数字或"_"
    public static boolean CheckNickNameCorrect(String strName)
    {
    	// Length is 2 to 10 characters, all in U+4E00 to U+9FA5 for the first two. For example
    	// "张三abc_1" matches (two CJK, then five from the class), while "张a1" fails because its
    	// second character is not CJK. A null name makes matcher throw NullPointerException.
    	String regex = "^[\u4e00-\u9fa5][\u4e00-\u9fa5][\u4e00-\u9fa5A-Za-z0-9\\_]{0,8}$";  		
    	Pattern p = Pattern.compile(regex);
    	Matcher m = p.matcher(strName);
    	return m.matches();    	
    }
    
    //移动数据未打开时将其打开，返回是否执行了打开
    public static final boolean setMobileNetEnable(Context context) {
    	boolean bRet = false;
    	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	try {
			// Both methods are looked up by name on the runtime class, so any exception (method
			// absent, access refused) is printed and false is returned.
			Class<?> cmClass = cm.getClass();
			Class<?>[] argClasses = null;
			Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
			Boolean isOpen = (Boolean) method.invoke(cm, null);
			// True is returned only when data was reported off and the setter call returned
			// without throwing.
			if (!isOpen) {
				method = cmClass.getMethod("setMobileDataEnabled", new Class[] {boolean.class});
				method.invoke(cm, true);
				bRet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return bRet;
	}
    
    //获取SD卡根的资源路径
    public  static  String  GetSDResPath(Context context)
    {
    	if( m_strSdPath.length() > 0)
    	{
    		return  m_strSdPath;
    	}
    	
    	try
    	{
    		// A mounted card gets a fixed subdirectory under its root; otherwise the cocos2dx
    		// writable path is used.
    		if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))//判断是否找到SD卡
        	{	
    			m_strSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        		m_strSdPath += "/pelranor_hkddz/";
        		// mkdir creates only the last directory level, and its result is not checked.
        		File fTest = new File(m_strSdPath);
				if( !fTest.exists() )
				{
					fTest.mkdir();
				}
        		System.out.println("GetSDResPath:strPath=" + m_strSdPath + "," + context.getPackageName());
        	}
        	else//没找到SD卡则使用cocos2dx的可写路径
        	{
        		m_strSdPath = Cocos2dxHelper.getCocos2dxWritablePath() + "/";
        		System.out.println("GetSDResPath:not find sd card resPath,strPath=" + m_strSdPath);
        	}
    	}
    	catch( Exception e)
    	{
    		// An exception before the path is assigned leaves it empty, so the next call retries.
    		// One thrown after the assignment leaves the partly built path cached.
    		System.out.println("GetSDResPath:Exception=" + e.getMessage());
    	}
    	
		return m_strSdPath;
    }
    
    //进度条
    public static void showProgressDialog(Context context, String text) {
		// One dialog is kept and reused while the same context asks; another context gets a new
		// dialog, as the old one's window may be gone.
		if (mProgressDialog == null || mProgressContext != context) {
			mProgressContext = context;
			mProgressDialog = new ProgressDialog(context);
			// The dialog is indeterminate and cannot be cancelled by the user, so only
			// dismissProgressDialog hides it.
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		// The message is replaced even when the dialog is already on screen, so repeated calls
		// just update the text.
		mProgressDialog.setMessage(text);

		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public static void dismissProgressDialog() {
		// Does nothing when no dialog was ever made or it is hidden; the object is kept for reuse.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
    //AndroidMainfest.xml里获取定义字符串
    public static String getMetaStringValue(Context ctx, String strKeyName) {
        ApplicationInfo appInfo = null;
        Bundle bundle = null;
        String strRe = "";

        // Null arguments, a missing package, a missing key or a non-string value all give "".
        if( ctx == null || strKeyName == null )
        {
        	return strRe;
        }
        
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA); 

            if( appInfo != null )
            {
            	bundle = appInfo.metaData;
            }
            
            if (bundle != null) {
            	// Bundle.getString returns null when the key is absent or holds another type, such
            	// as a number written in the manifest.
            	strRe = bundle.getString(strKeyName);     
            	if( strRe == null )
            	{
            		strRe = "";
            	}
            	else
            	{
            		System.out.println("getMetaStringValue  re  " + strRe);
            	}
            }
        }
        catch( PackageManager.NameNotFoundException e)
        {
        	
        }
        return strRe;
    }
    
    //AndroidMainfest.xml里获取定义整数
    public static int getMetaIntValue(Context ctx, String strKeyName) {
        ApplicationInfo appInfo = null;
        Bundle bundle = null;
        int iRe = 0;

        if( ctx == null || strKeyName == null )
        {
        	return iRe;
        }
        
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA); 

            if( appInfo != null )
            {
            	bundle = appInfo.metaData;
            }
            if (bundle != null) {
            	// Bundle.getInt returns 0 for an absent key or a non-int value, so 0 cannot tell
            	// "missing" apart from "set to 0".
            	iRe = bundle.getInt(strKeyName);    
            	System.out.println("getMetaIntValue  re  " + iRe);
            }
        }
        catch( PackageManager.NameNotFoundException e)
        {
        	
        }
        return iRe;
    }
    
  //检测游戏是前台还是后台运行
    
    public static boolean CheckIfAppRun(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most one task is asked for; the app counts as foreground when that task's top
        // activity belongs to this package, compared without case.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        
        if (tasks.size() > 0) {
            if (tasks.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
            	System.out.println("CheckIfAppRun run IMPORTANCE_FOREGROUND");
                return true;
            }

            System.out.println("CheckIfAppRun run IMPORTANCE_BACKGROUND " + tasks.get(0).topActivity.getPackageName());
        }
        
        System.out.println("CheckIfAppRun run IMPORTANCE_BACKGROUND");
        // An empty task list also gives false.
        return false;
    }
    
    /** 
     * 根据一张图片产生一张缩略图，如果原始图片宽高都不超过THUMB_SIZE则不予缩放 
     * 说明，缩放时宽高都缩放到THUMB_SIZE 
     * @param bitmap 原始图片 
     * @return Bitmap 返回一张缩略后的图片 
     */  
    private  final  static  int  THUMB_SIZE = 96;
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {  
        // 得到图片的宽，高  
        int width = bitmap.getWidth();  
        int height = bitmap.getHeight();  
        
        // Scaling happens when either side exceeds 96, and both sides go to exactly 96, so aspect
        // ratio is not kept. For example 192x96 uses scales 0.5 and 1.0 and gives 96x96, and
        // 200x50 stretches the height by 1.92. A 64x64 input is returned as the same object.
        if( THUMB_SIZE < width || THUMB_SIZE  < height)
    	{
        	int newWidth = THUMB_SIZE;    
            int newHeight = THUMB_SIZE;    
            // 计算缩放比例    
            float scaleWidth = ((float) newWidth) / width;    
            float scaleHeight = ((float) newHeight) / height;    
            // 取得想要缩放的matrix参数    
            Matrix matrix = new Matrix();    
            matrix.postScale(scaleWidth, scaleHeight);    
            // 得到新的图片    
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } 
        return bitmap; 
    }  
    
  //获取手机卡对应的网络运营商：移动 联通  电信
    public static int GetNetWorkOperator(Context context)
    {
    	int iNetType = 0;//0表示未知 1 移动 2 联通 3电信
    	// The stored code is used only when it is above zero.
    	if( g_iNetWorkOperator > 0 )
    	{
    		return g_iNetWorkOperator;
    	}
    	
    	String Net_Operator = "未知移动运营商";
    	// 取得SIM卡信息
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) 
        {
            System.out.println("读取SIM卡信息异常: telephonyManager=null");
        }
        else
        {
        	// The IMSI's first five digits (country code plus network code) pick the operator
        	// below. For example "46001…" gives 2 and "46003…" gives 3.
        	String simOperator = telephonyManager.getSubscriberId();     
            if (simOperator == null) 
            {
                System.out.println("读取SIM卡信息异常: IMSI=null");
            }
            else
            {
        		String imsi = simOperator;
        		/**
        		 IMSI MCC+MNC+MIN IMSI是国际移动用户识别码的简称(International Mobile Subscriber Identification Number)
        		 IMSI由MCC、MNC组成，其中MCC为移动国家号码，由3位数字组成， 唯一地识别移动客户所属的国家，我国为460；
        		 MNC为网络id，由2位数字组成，用于识别移动客户所归属的移动网络，中国移动为00，中国联通为01,中国电信为03
        		 */
        		 if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")){
                     Net_Operator = "中国移动";
                     iNetType = 1;
                 } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                     Net_Operator = "中国联通";
                     iNetType = 2;
                 } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("20404")) {
                     Net_Operator = "中国电信";
                     iNetType = 3;
                 } 
  
                 System.out.println("当前手机卡网络运营商为: " + Net_Operator + ",iNetType=" + iNetType + " imsi:" + imsi);
                 // When no prefix matched, a recharge_limit of 1, 2 or 3 leaves the result at 0,
                 // and that value itself is not used as the operator. Any other value forces 1.
                 // For example, a foreign IMSI with recharge_limit 2 returns 0.
                 if( iNetType == 0)
                 {
               	  int iRechargeLimit = PokerConf.AssetsGetValueInt(context, "recharge_limit", "agent.txt");
                     if( iRechargeLimit != 1 && iRechargeLimit != 2 && iRechargeLimit != 3)//recharge_limit不是有效的运营商类型
                     {
                    	  System.out.println("找不到运营商类型: iRechargeLimit" + iRechargeLimit + ",强制设置为移动卡");
                   		  iNetType = 1;//强制设置为移动卡
                     }
                 }
                 // A stored 0 is not treated as cached, so such a SIM is checked again on every
                 // call. A null manager or a null IMSI returns 0 and leaves the cache untouched.
                 g_iNetWorkOperator = iNetType;
            }
		}
        return iNetType;
    }
    
    //取当前网络状态，wifi 或者GPRS  NO NETWORK
    public static String GetNetStatusName(Context context)
    {
    	String strNetStatus = "NO NETWORK";
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// getActiveNetworkInfo returns null when there is no default network, which falls through
    	// to "NO NETWORK".
    	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    	if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
    	{
    		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
    		{
    			strNetStatus = "WIFI";
    		}
    		else
    		{
    			// Every connected type other than Wi-Fi, such as mobile or ethernet, is reported
    			// under this name.
    			strNetStatus = "3G/GPRS";
    		}
    	}
    	
    	return  strNetStatus;
    }
    
    //判断是否有网络连接状态, false 无网络,  true 有网络
    public static boolean CheckNetStatus(Context context)
    {
    	String strNetStatus = GetNetStatusName(context);
    	// The check relies on the exact text GetNetStatusName uses for no connection, so the two
    	// strings must change together.
    	if( strNetStatus.equalsIgnoreCase("NO NETWORK"))
    	{
    		return false;
    	}
    	return  true;
    }
    
    //获取本应用程序的版本号，字符串  3.09
    public static String GetSelfAppVersion(Context context)
    {
    	return  GetAppVersion(context, context.getPackageName());
    }
    
    //获取本应用程序的版本号，整数  ,如309
    public static int GetSelfAppVersionInt(Context context)
    {
    	return GetAppVersionInt(context, context.getPackageName());
    }
    
  //获取本应用程序的versionCode版本号，字符串  ,如309
    public static String GetSelfAppVesionCode(Context context)
    {
    	return  GetAppVesionCode(context, context.getPackageName());
    }
    
    //获取应用程序的版本号，字符串  3.09
    public static String GetAppVersion(Context  content, String packageName)
    {
    	String strVersion = "";
    	try
    	{
    		PackageInfo info = content.getPackageManager().getPackageInfo(packageName, 0);
    		if (info != null) 
    		{
    			// versionName is whatever the manifest declares, for example "3.09"; any failure
    			// in the lookup leaves "".
    			strVersion = info.versionName;
    		}
    	}
    	catch(Exception e)
    	{
    		
    	}
    	return  strVersion;
    }
    
    //获取应用程序的versionCode版本号，字符串  ,如309
    public static String GetAppVesionCode(Context  content, String packageName)
    {
    	// "1" is returned when the package lookup fails.
    	String strVersion = "1";
    	try
    	{
    		PackageInfo info = content.getPackageManager().getPackageInfo(packageName, 0);
    		if (info != null) 
    		{
    			// The integer versionCode becomes text, for example 309 becomes "309".
    			strVersion = info.versionCode + "";
    		}
    	}
    	catch(Exception e)
    	{
    		
    	}
    	return  strVersion;
    }
    
    //获取应用程序的版本号，整数  ,如309
    public static int GetAppVersionInt(Context  content, String packageName)
    {
    	int iVersion = 0;
    	String strVersion = GetAppVersion(content, packageName);
    	
    	if( strVersion.length() == 0 )
    	{
    		return iVersion;
    	}
    	
    	// Parsing means "3.09" gives 309 and "3.1" gives 310, while "3.095" truncates to 309. A
    	// name that is not a plain decimal, such as "3.0.9", makes Float.valueOf throw
    	// NumberFormatException to the caller.
    	float fVersion = Float.valueOf(strVersion);
    	// The added 0.001 keeps a float stored slightly below the intended hundredths from
    	// truncating to one less.
    	iVersion  = (int)((fVersion + 0.001f) * 100.0f);
    	return  iVersion;
    }
    
    
    //获取共享参数，整数
    public static int GetSharedPreferencesInt(Context context, String strName)
    {
    	int iRe = 0;
    	try
    	{
	    	// Lazily bound here and reused, so the Context only matters on the first call of any
	    	// preference helper.
	    	if( spPush == null )
	        {
	        	spPush = PreferenceManager.getDefaultSharedPreferences(context);
	        }
	        // A key stored with another type throws ClassCastException inside getInt; it is
	        // caught, and 0 is returned.
	        iRe  = spPush.getInt(strName, 0);  	        
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return  iRe;
    }
    
    //设置共享参数，整数
    public static void SetSharedPreferencesInt(Context context, String strName, int iValue)
    {
    	try
    	{
    		if( spPush == null )
	        {
	        	spPush = PreferenceManager.getDefaultSharedPreferences(context);
	        }
	        SharedPreferences.Editor edit = spPush.edit();  
	        edit.putInt(strName, iValue);  
	        // commit writes synchronously, blocking the calling thread until the value is on disk.
	        edit.commit();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return;
    }
    
    //获取共享参数，字符串
    public static String GetSharedPreferencesStr(Context context, String strName)
    {
    	String  strRe = "";
    	try
    	{
    		if( spPush == null )
	        {
	        	spPush = PreferenceManager.getDefaultSharedPreferences(context);
	        }
	        // Missing keys give "", and a key of another type is caught and also gives "".
	        strRe  = spPush.getString(strName, "");
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return  strRe;
    }
    
    //设置共享参数，字符串
    public static void SetSharedPreferencesStr(Context context, String strName, String strValue)
    {
    	try
    	{
    		if( spPush == null )
	        {
	        	spPush = PreferenceManager.getDefaultSharedPreferences(context);
	        }
	        SharedPreferences.Editor edit = spPush.edit();  
	        edit.putString(strName, strValue);  
	        edit.commit();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return;
    }
  //  执行传入的命令，返回错误输出和标准输出的内容
    public static String exec(String[] command) {
        // 命令的执行结果返回一个字符串
        String execResult = "";
        InputStream fis = null;
        InputStream fes = null;
        Process process = null;
        
        // command[0] is the program and the rest are its arguments; no shell is involved, so pipes
        // or redirections are not interpreted.
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        try {
        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // start throws IOException when the program cannot be run; that is caught, and "" is
            // returned.
            process  = processBuilder.start();
            fes = process.getErrorStream();
            fis = process.getInputStream();
            // Standard output is drained on its own thread while the error stream is read, so a
            // process that fills its output pipe first cannot block; the result holds all error
            // text, a newline, then all standard output.
            final InputStream out = fis;
            final ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
            Thread outReader = new Thread() {
            	public void run() {
            		try {
            			int b;
            			while((b = out.read()) !=-1)
            			{
            				outBytes.write(b);
            			}
            		} catch (IOException e) {
            			e.printStackTrace();
            		}
            	}
            };
            outReader.start();
            int len;
	        while((len = fes.read()) !=-1)
	        {
	        	baos.write(len);
	        }
	        // The newline is written even when either stream is empty, so a command that prints
	        // only "ok" to standard output yields "\nok".
	        baos.write('\n');
            // join waits until the reader thread has hit end of stream, so outBytes is complete
            // before it is copied.
            outReader.join();
            baos.write(outBytes.toByteArray());
            byte[] samByte =  baos.toByteArray();
            // The bytes are decoded with the platform default charset.
            execResult = new String(samByte);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
            	if( fes != null){
            		fes.close();
            	}
            	if( fis != null){
            		fis.close();
            	}
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(process != null){
            	// The process is destroyed after its streams are read; its exit code is never
            	// checked.
            	process.destroy();
            }
        }
        
        return execResult;
    }
    
  //发送POST请求，返回utf-8编码的响应内容，失败返回null
    public static String GetHttpInfo(String strUrl, LinkedList<BasicNameValuePair> params){
    	String strRet = null;
    	// A new client is made per call, and execute blocks, so this must run off the Android main
    	// thread.
    	HttpClient httpClient = new DefaultHttpClient();  
    	 //创建httppost  
        HttpPost httppost = new HttpPost(strUrl);

    	try
    	{
    		// A null list sends the POST with no body; otherwise the pairs are form-encoded as
    		// UTF-8.
    		if( params != null )
    		{
    			//根据编码设置相关参数  
    			httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));  
    		}
 
    		HttpResponse response = httpClient.execute(httppost);  
    		// Any status other than 200, and any exception, leaves the result null.
    		if (response.getStatusLine().getStatusCode() == 200) {  

    			//返回字符串编码utf-8
    			strRet = EntityUtils.toString(response.getEntity(), "utf-8"); 
    		}  
    	}
    	catch (Exception e1)
    	{
    		e1.printStackTrace();
    	}
    	
        return strRet;
    }
    
    //MD5 摘要，返回小写十六进制字符串
    public static String md5(String string) {  
    	MessageDigest messagedigest = null;
    	
        try {
        	messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        	throw new IllegalStateException("System doesn't support MD5 algorithm.");
        }
    	           		
        try {
        	messagedigest.update(string.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("System doesn't support your  EncodingException.");
		}

	    byte[] bytes = messagedigest.digest();
	    // A 16-byte MD5 digest becomes a 32-character lowercase hex string.
	    return new String(GlobalMethod.encodeHex(bytes));
    }
    
    private static final char[] DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public  static char[] encodeHex(byte[] data) {
		
	    int len = data.length;
	    // Each byte takes two characters, so the output is twice the input length.
	    char[] out = new char[len << 1];
	    // two characters form the hex value.
	    for (int i = 0, j = 0; i < len; i++) {
	      // Masking as int keeps a negative byte from sign-extending into a negative index. For
	      // example, byte 0xAB (-85) gives high nibble 10 ('a') and low nibble 11 ('b').
	      out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
	      out[j++] = DIGITS[0x0F & data[i]];
	    }
	    return out;
	}
	
	//创建指定位数的随机字符串，字符取自数字和大写字母
    public static String CreateRandString(int iSize)
    {
    	// There are 36 entries, matching nextInt(36), so every digit and uppercase letter can be
    	// drawn with equal odds.
    	String valArr[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I",
    			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    	String strRand = "";
    	
    	Random random=new Random();
    	// An iSize of zero or less returns "".
    	for(int i=0;i<iSize;i++)
    	{
    		String  ch=valArr[random.nextInt(36)];
    		strRand += ch;
    	}
    	return strRand;
    }

}

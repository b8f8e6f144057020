/*
 * Runs a background service that owns one TCPClientReadThread through a static field, which
 * PokerReceiver reads to decide whether to start the service. onCreate prepares the notification
 * icon and the client once per process, and onDestroy stops the client through its m_bRun flag and
 * clears the field. GetUserInfo loads the saved login from mylogin.cf through PokerConf. ShowMsg
 * builds a notification that opens the launcher activity and passes that login and the push data
 * along as extras.
 */
package com.pelranor.hkol;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.pelranor.common.GlobalMethod;

import java.util.Random;

//后台服务，一直挂起，监听服务器是否有消息推送过来 
public class PokerService extends Service {
	public static TCPClientReadThread pushClient=null;
	public static Bitmap   bmIcon=null;
	/**
	 * Counter used as both the notification id and the PendingIntent request code. It is static,
	 * so it keeps rising across service instances in one process.
	 */
	static int iCount=1;
	Random rand = new Random();

	/**
	 * Login fields filled by GetUserInfo; ShowMsg passes the name and password on as extras.
	 */
	public int iUserID = 0;
	public String strUserName = "";
	public String strPasswd = "";
	public int tmLastLogin = 0;
	public int iUserMoney = 0;
	/**
	 * True whenever GlobalMethod finds a launch activity name for this app.
	 */
	public static boolean CheckIfNeedPush(Context mc)
	{
		String strCls=GlobalMethod.GetLaunchActivityName(mc);
		if(strCls==null)
		{
			return false;	
		}
		return true;
	}
	
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        GlobalMethod.GetSDResPath(this);  
        if(bmIcon==null)
        {
	        // Decoded once per process from the drawable named "icon", looked up by name at run
	        // time, then shrunk for the large notification icon.
	        bmIcon = BitmapFactory.decodeResource(this.getResources(),
	                this.getResources().getIdentifier("icon", "drawable", this.getPackageName()));
	        bmIcon =GlobalMethod.createBitmapThumbnail(bmIcon);
        }
        System.out.println(" HKDDZ-PushService  onCreate----");
        if(pushClient==null)
        {
		        try {
		        	System.out.println("HKDDZ- PushService  onCreate----start pushClient   no server--- ");
		        	// If construction throws, pushClient stays null and the service keeps running
		        	// without a client.
		        	pushClient=new TCPClientReadThread(this);
		        } 
		        catch (Exception e) 
		        {
					System.out.println("connect error ");
					e.printStackTrace();
				}
        	
        }else
        {
        		
        		System.out.println("HKDDZ- PushService  onCreate-  pushClient   no  null");
        }

    }
    

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	System.out.println("HKDDZ- PushService  onStartCommand ----");
    	return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();       
        // Stops the client loop through its flag and drops the reference, so the next unlock or
        // boot broadcast will start the service again.
        pushClient.m_bRun=false;
        pushClient=null;
        System.out.println(" PushService  onDestroy ----");
    }
    
    
	public boolean GetUserInfo() {	
		boolean bReturn=false;
		
		// Reset first so that a failed read leaves no values from an earlier call.
		iUserID=0;
		strUserName="";
		strPasswd="";
		tmLastLogin = 0;
		iUserMoney = 0;
		
		try 
		{
				String strFile=GlobalMethod.GetSDResPath(this)+"/mylogin.cf";	
				// Drops the cached copy so the file is reread and the latest saved login is used.
				PokerConf.ClearConfInfo(strFile);
				// Missing keys read as 0 or empty. A non-numeric value makes parseInt throw, and
				// the catch turns that into a false result.
				iUserID=PokerConf.GetValueInt("his_userid", strFile, "my_login_info");
				strUserName=PokerConf.GetValueStr("his_username", strFile, "my_login_info");				
				strPasswd=PokerConf.GetValueStr("his_userpwd", strFile, "my_login_info");
				iUserMoney = PokerConf.GetValueInt("his_usermoney", strFile, "my_login_info");
				tmLastLogin = PokerConf.GetValueInt("his_logintime", strFile, "my_login_info");
		} 
		catch (Exception e) 
		{
				System.out.println("login.his ---  "+e.getMessage());
				iUserID=0;
				strUserName="";				
				strPasswd="";	
				iUserMoney = 0;
				return bReturn;
		}	
		
			
		// A login counts only with a positive id, a positive login time, and a non-empty name and
		// password.
		if(iUserID>0 && strUserName.length()>0
				&& tmLastLogin > 0
				&& strPasswd.length()>0)
		{	
			System.out.println("HKDDZ-login.his ---  "+iUserID+" "+strUserName+" "+tmLastLogin+" "+iUserMoney);
			bReturn =true;
		}
		else
		{
				System.out.println("HKDDZ-login.his -error--  "+iUserID+" "+strUserName+" "+tmLastLogin);
				iUserID=0;
				strUserName="";				
				strPasswd="";
				iUserMoney = 0;
	
		}	
		return bReturn;
	}
	
	public void ShowMsg(String strTitle,String strText,String strURL,String strUserMsg)
	{
		try
		{
			String strCls=GlobalMethod.GetLaunchActivityName(this);
			// Returning here skips the iCount increment at the end.
			if(strCls==null)
				return;
			
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
		    .setAutoCancel(true)
	    	.setContentTitle(strTitle)
	    	.setContentText(strText)
	    	.setDefaults(Notification.DEFAULT_ALL  )
	    	.setLargeIcon( bmIcon )
	    	.setSmallIcon(this.getResources().getIdentifier("lobby32", "drawable", this.getPackageName()))
	    	.setTicker(strTitle)
	    	.setStyle(new NotificationCompat.BigTextStyle().bigText(strText));  
			Intent  intent=new Intent();  
			//设置从哪里跳转过去				
			ComponentName comp = new ComponentName(this.getPackageName(),strCls);
			intent.setComponent(comp);				
			//设置启动动作
			intent.addCategory("android.intent.category.LAUNCHER"); 		
			intent.setAction("android.intent.action.MAIN"); 		
			
							
			System.out.println("HKDDZ-ShowPushMsg  "+iCount+" "+strUserMsg+" "+strURL+" "+strUserName+" "+strTitle+" "+strText);
			
			if(strUserMsg.length()>0 || (strURL.length()>5 && strURL.indexOf("http")==0))
			{
				Bundle bundle = new Bundle();
				if(strUserMsg.length()>0)
					bundle.putString("push_Msg", strUserMsg);//传递字符串类型数据过去				
				if(strURL.length()>5 && strURL.indexOf("http")==0)
					bundle.putString("push_IniUrl", strURL);//传递字符串类型数据过去				
				
				if(	strUserName.length()>0) 
					bundle.putString("push_UserName", strUserName);//传递字符串类型数据过去
				
				if(	strPasswd.length()>0) 
					bundle.putString("push_PassWd", strPasswd);//传递字符串类型数据过去	

				bundle.putInt("push_Count", iCount);//传递整数类型数据过去
				
				intent.putExtras(bundle);
			}
			
			// A distinct request code for each message keeps each notification's PendingIntent and
			// extras separate; FLAG_UPDATE_CURRENT replaces the extras if a code is reused.
			PendingIntent pi = PendingIntent.getActivity(this, iCount, intent, PendingIntent.FLAG_UPDATE_CURRENT);    		   
	    	
		    mBuilder.setContentIntent(pi);
		    
		    // Get an instance of the NotificationManager service
			NotificationManager mNotificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			// Build the notification and notify it using the notification manager.
			Notification n = mBuilder.build();  
			mNotificationManager.notify(iCount, n);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Also runs after a caught exception, so a failed notification still uses up its number.
		iCount++;
	}
	
    
}

/*
 * Connects native game code to an Android login and payment SDK, with every piece of state held in
 * static fields. Public entry points post messages to SdkMsgHandler, which runs login, pay,
 * inner-pay and order-result steps one after another on its looper. A payment goes sdkPay →
 * handleSdkPayMsg (choose the charge type, maybe wait for login) → handleInnerPayMsg (get an order
 * id from native code on a worker thread) → handleOLPayMsg (parse the prefix, start web, yeepay or
 * SDK payment). Results funnel through CallBackPayReuslt, which may replay the pay through the
 * chooser dialog. Ini must run first, because it sets the context, the handler and the config
 * values the other methods read.
 */
package com.pelranor.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelranor.hkol.PokerConf;
import com.pelranor.sdk.SdkLogic;

public class AndroidApiSdk {
	/**
	 * Charge type of the pay in progress: sdkPay resets it to 0, then the agent config, the stored
	 * last type or the chooser dialog sets it, and it is passed to every native pay callback.
	 */
	public static int m_iInFullType = 0;
	public static int m_iAgentID = 0;
	/**
	 * Configured non-SMS charge type; THIRD_PAY_TYPE here means the user picks a channel in
	 * ThirdPaymentDlg.
	 */
	public static int m_iThirdInfullType = 0;
	public static int m_iSmsInfullType = 0;
	/**
	 * Treated as configured only when it has at least 5 characters; shorter values change the
	 * chooser order and block WX pay.
	 */
	public static String m_strWXAppId = "";
	
	public final static int INFULL_TYPE_YIDONG_NET = 18;
	public final static int INFULL_TYPE_WX = 39;
	public final static int INFULL_TYPE_ZFB = 53;
	public final static int INFULL_TYPE_YEEPAY = 11054;
	
	public final static int SDK_LOGIN_MSG = 1;
	public final static int SDK_PAY_MSG = 2;	
	public final static int INNER_PAY_MSG = 160;
	public final static int OL_PAY_MSG = 161;
	public final static int WEB_PAY_RESULT_MSG = 162;		
	/**
	 * Sentinel charge type meaning "let the user choose"; it is never sent to the SDK itself,
	 * since handleInnerPayMsg replaces it.
	 */
	public final static int THIRD_PAY_TYPE = 99999999;
	public final static int INFULL_TYPE_WEB = 10000000;
	
	/**
	 * Single SdkLogic instance that every static method here delegates to.
	 */
	public static SdkLogic m_pSdkLogic = new SdkLogic();
	
	public static Activity m_MainContext = null;
	/**
	 * Created in Ini with the no-argument Handler constructor, so it is bound to the looper of the
	 * thread that calls Ini.
	 */
	public static Handler handlerMsg = null;
	
	public static void Ini(Activity mainContext)
	{
		m_MainContext = mainContext;
		m_pSdkLogic.Ini(m_MainContext);
		handlerMsg = new SdkMsgHandler();
		// The agent id also forms the placeholder order id built in handleSdkPayMsg.
		m_iAgentID = PokerConf.AssetsGetValueInt(m_MainContext,"agent_id","agent.txt","agent_info");

		m_iThirdInfullType = PokerConf.AssetsGetValueInt(m_MainContext,"charge_third_infull_type","agent.txt");
		// The key is suffixed with the current network operator, so each carrier can configure its
		// own SMS charge type.
		m_iSmsInfullType = PokerConf.AssetsGetValueInt(m_MainContext,"sms_infull_type_"+GlobalMethod.GetNetWorkOperator(m_MainContext),"agent.txt");
		m_strWXAppId = PokerConf.AssetsGetValueStr(m_MainContext,"wx_appid","agent.txt","agent_info","wx");
	}
	
	/**
	 * This and the lifecycle methods below pass the activity events straight to SdkLogic,
	 * unchanged.
	 */
	public static void onNewIntent(Intent newIntent)
	{
		m_pSdkLogic.onNewIntent(newIntent);	
	}
	
	public static void onRestart()
	{
		m_pSdkLogic.onRestart();
	}

	public static void onStart() {
		m_pSdkLogic.onStart();
	}

	public static void onStop() {
		m_pSdkLogic.onStop();
	}

	public static void onResume() {
		m_pSdkLogic.onResume();
	}

	public static void onPause() {
		m_pSdkLogic.onPause();
	}

	public static void onDestroy() {
		m_pSdkLogic.onDestroy();
	}
	
	public static void onActivityResult(int iRequestCode,int iResultCode,Intent intent)
	{
		m_pSdkLogic.onActivityResult(iRequestCode, iResultCode,intent);				
	}
	
	/**
	 * Posts the login instead of calling it, so SdkLogic.sdkLogin runs on the handler thread; the
	 * "1" returned only means the request was queued.
	 */
	public static String sdkLogin(String strAgentId,String strTerminalId,String strExtraData1,String strExtr2,String strExtra3)
	{
		System.out.println("sdkLogin in----- " + strAgentId);
		Message msg = new Message();
		msg.what = SDK_LOGIN_MSG;
		msg.obj = new ParamInfo(strAgentId, strTerminalId,strExtraData1,strExtr2,strExtra3);
		handlerMsg.sendMessage(msg);
		return "1";
	}
	
	/**
	 * Raw sdkPay arguments kept so the pay can be replayed later from the WX notice dialog or from
	 * a failed result in CallBackPayReuslt.
	 */
	public static String m_strPayCodeCache;
	public static String m_strUserNameCache;
	public static String m_strExtraCache;
	public static String m_strPayTypeCache;
	public static String m_strPayPriceCache;
	
	public static String sdkPay(String strCode,String strUserName,String strExtra,String strPayType,String strPayPrice)
	{
		m_strPayCodeCache = strCode;
		m_strUserNameCache = strUserName;
		m_strExtraCache = strExtra;
		m_strPayTypeCache = strPayType;
		m_strPayPriceCache = strPayPrice;
		// Clearing the type forces handleSdkPayMsg to choose it again from config on each pay,
		// including replays.
		m_iInFullType = 0;
		
		System.out.println("sdkPay in----- " + strCode + " " + strUserName + " " + strExtra + " " + strPayType + " " + strPayPrice);
		Message msg = new Message();
		msg.what = SDK_PAY_MSG;
		msg.obj = new ParamInfo(strCode, strUserName,strExtra,strPayType,strPayPrice);
		handlerMsg.sendMessage(msg);
		
		return "1";
	}
	
	public static String sdkCommand(String strCommand,String strExtraData1,String strExtr2,String strExtra3,String strExtra4)
	{
		String strRet = "1";
		// open_telephone opens the dialer with the number filled in via ACTION_DIAL (nothing is
		// dialed) and returns "1"; every other command returns whatever SdkLogic gives back.
		if(strCommand.equalsIgnoreCase("open_telephone"))
		{
			System.out.println("sdkCommand open_telephone:" + strExtraData1);
			Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+strExtraData1)); 
	        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        m_MainContext.startActivity(it); 
		}else
		{
			strRet = m_pSdkLogic.sdkCommand(strCommand, strExtraData1, strExtr2, strExtra3, strExtra4);
		}
		return strRet;
	}
	
	public static void sdkExtraCommond(String strCommand,Bundle data)
	{
		m_pSdkLogic.sdkExtraCommond(strCommand, data);
	}
	
	/**
	 * Returns "1" whatever SdkLogic does with the request.
	 */
	public static String closeGooglePay(String strOrderId,String strToken,String strParam1,String strParam2,String strParam3)
	{	
		m_pSdkLogic.closeGooglePay(strOrderId,strToken,strParam1,strParam2,strParam3);
		
		return "1";
	}

	public static String getUnFinishedOrderStatus(String strParam1,String strParam2,String strParam3,String strParam4,String strParam5)
	{
		return m_pSdkLogic.getUnFinishedOrderStatus(strParam1,strParam2,strParam3,strParam4,strParam5);
	}
	
	/**
	 * Dispatches on msg.what; for OL_PAY_MSG the obj is the prefixed order string built in
	 * handleInnerPayMsg.
	 */
	static class SdkMsgHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			if(msg.what == SDK_LOGIN_MSG)
			{
				AndroidApiSdk.handleLoginMsg(msg);
			}else if(msg.what == SDK_PAY_MSG)
			{
				AndroidApiSdk.handleSdkPayMsg(msg);
			}else if(msg.what == INNER_PAY_MSG)
			{
				AndroidApiSdk.handleInnerPayMsg(msg);
			}else if(msg.what == OL_PAY_MSG)
			{
				AndroidApiSdk.handleOLPayMsg((String)msg.obj);				
			}
			super.handleMessage(msg);
		}
	};	
	
	public static void handleLoginMsg(Message msg)
	{
		ParamInfo pinfo = (ParamInfo)msg.obj;
		m_pSdkLogic.sdkLogin(pinfo.P1,pinfo.P2,pinfo.P3,pinfo.P4,pinfo.P5);
	}
	
	/**
	 * Parsed values of the current pay, shared between the handler thread and the worker threads
	 * started below.
	 */
	public static int m_iPayCode = 0;
	public static String m_strOrderId = null;
	public static String m_strUserName = null;
	public static String m_strExtra = null;
	public static float m_fPayPrice = 0.0f;
	
	public static void handleSdkPayMsg(Message msg)
	{
		ParamInfo pinfo = (ParamInfo)msg.obj;
		// The "ios_check" code skips the config checks and calls SdkLogic at once with fixed
		// arguments.
		if(pinfo.P1.equals("ios_check"))
		{
			m_pSdkLogic.sdkPay(0, "1", "2", 1.0f, 1);
			return;
		}
		// P1 must parse as an int and P5 as a float, otherwise the parse exception escapes
		// handleMessage; P4, the pay type, is not read here.
		m_iPayCode = Integer.parseInt(pinfo.P1);
		m_strUserName = pinfo.P2;
		// Placeholder id, for example agent 12 gives "WW12"; an "ok_" reply in handleOLPayMsg
		// overwrites it.
		m_strOrderId = "WW" + m_iAgentID;
		m_strExtra = pinfo.P3;
		m_fPayPrice = Float.parseFloat(pinfo.P5);
		
		System.out.println("handleSdkPayMsg in --" + m_iPayCode + " " + m_strOrderId + " " + m_fPayPrice +
				" m_strExtra:" + m_strExtra+" m_strUserName:"+m_strUserName);
			
		if(m_iThirdInfullType == 0 && m_iSmsInfullType == 0)
		{
			CallBackPayReuslt(-3, "没有配置计费模式");
			return;
		}
		
		// Pay codes 5, 6 and 9 use the SMS channel; every other code uses the third-party channel.
		if(m_iPayCode == 5 || m_iPayCode == 6 || m_iPayCode == 9) //短代通道
		{
			if(m_iSmsInfullType == 0)
			{
				CallBackPayReuslt(-3, "没有配置短代计费模式");
				return;
			}else
			{
				m_iInFullType = m_iSmsInfullType;
			}
		}else{
			m_iInFullType = m_iThirdInfullType;
			
			// A status of 1 means login must finish first: a thread polls every 200 ms, posts
			// INNER_PAY_MSG on status 2, and on status 3 ends with no pay result reported from
			// here.
			if(m_pSdkLogic.checkMustLoginStatus(false) == 1)
			{
				new   Thread(new Runnable() {
	        		public void run() {  	        		
	        			while(true)
	        			{
        					try {
								Thread.sleep(200);
							} 	
	        				catch (InterruptedException e) {
    							e.printStackTrace();
    						}  	        				
	        				if(m_pSdkLogic.checkMustLoginStatus(true) == 2)
	        				{
	        					System.out.println("checkMustLoginStatus thread to innerpay------------");
	        					Message inmsg = new Message();
	        					inmsg.what = INNER_PAY_MSG;
	        					handlerMsg.sendMessage(inmsg);
	        					return;
		        			}else if(m_pSdkLogic.checkMustLoginStatus(true) == 3)
		        			{
		        				System.out.println("checkMustLoginStatus thread login error------------");
		        				return;
		        			}
		        		}
	        		}
	        	}).start(); 
				return;
			}
		}
		// Continues directly on the handler thread; passing null skips the no-network check in
		// handleInnerPayMsg.
		handleInnerPayMsg(null);
	}
	
	/**
	 * Set once the chooser has been offered in the current pay round; cleared on success or when a
	 * second failure is reported.
	 */
	public static boolean m_bShowThirdDlg = false;
	
	public static void handleInnerPayMsg(Message msg)
	{
		GlobalMethod.dismissProgressDialog();
		// The network check applies only to INNER_PAY_MSG posts (login wait and chooser button),
		// not to the direct call from handleSdkPayMsg.
		if(msg != null && msg.what == INNER_PAY_MSG && AndroidApi.GetNetStatusName().equalsIgnoreCase("NO NETWORK"))
		{
			CallBackPayReuslt(-3,"本次操作需要网络连接,请打开您的网络后再试");
		}else{	
			
			// Chooser mode reuses the last successful type only if it is WX or ZFB and the chooser
			// has not been shown; for example stored 39 with the flag false sets the type to 39,
			// while stored 1 or nothing shows the dialog.
			if(m_iInFullType == THIRD_PAY_TYPE)
			{
				int iLastPayType = GlobalMethod.GetSharedPreferencesInt(m_MainContext,"int_last_infull_type_suc");
				if(!m_bShowThirdDlg && iLastPayType != INFULL_TYPE_WX && iLastPayType != INFULL_TYPE_ZFB)
				{
					m_bShowThirdDlg = true;
					showThirdPayDialog("请选择支付方式");
					return;
				}else
				{
					if(m_bShowThirdDlg || iLastPayType == 1)
					{
						m_bShowThirdDlg = true;
						showThirdPayDialog("请选择支付方式");						
						return;
					}
					m_iInFullType = iLastPayType;
				}
			}
			
			// WX without an app id shows a notice instead; its button replays sdkPay with the
			// cached arguments, so the whole pay starts over.
			if(m_iInFullType == INFULL_TYPE_WX && m_strWXAppId.length() < 5)
			{
				new AlertDialog.Builder(m_MainContext)
				.setCancelable(false)
				.setTitle("提示")
				.setMessage("请添加微信公众号\"斗地主游戏中心\"，通过公众号进行微信支付，还可领取免费兑换码哦")  
				.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
						sdkPay(m_strPayCodeCache, m_strUserNameCache, m_strExtraCache, m_strPayTypeCache, m_strPayPriceCache);						
					}			
				})
				.show();					
				return;
			}
			
			
			// The native order request runs off the handler thread, and its reply comes back as
			// OL_PAY_MSG so the dialogs are built on the handler thread.
			new  Thread(new Runnable() {
			    public void run() { 	
			    	String str = "";
			    	String currC = "";
				    String thirdId = "";
				    if(m_iInFullType == INFULL_TYPE_WEB)
			    	{
			    		// Web pay needs no native order id: the string starts with "ok_" so
			    		// handleOLPayMsg takes its ok branch and calls webPay.
			    		str = "ok_WEBCHAREGEREQHAHAHA";
				    }else if(m_iInFullType == INFULL_TYPE_WX)
			    	{
			    		str = nativeCallBackGetOrderId((int)m_fPayPrice,m_iInFullType,m_iPayCode,"null",m_strWXAppId);
			    	}else
			    	{
			    		// currC is used only for logging; the request below calls
			    		// getOrderReqChargeSource again.
			    		currC = m_pSdkLogic.getOrderReqChargeSource(m_iPayCode, m_fPayPrice);
			    		System.out.println("Thread --  handleInnerPayMsg nativeCallBackGetOrderId   source:"+currC+" thirdId:"+m_pSdkLogic.getOrderReqThirdId());
			    		if(m_iInFullType == INFULL_TYPE_ZFB)
			    		{
			    			thirdId = "YOUR_ALIPAY_PARTNER_ID";
			    		}else
			    		{
			    			thirdId = m_pSdkLogic.getOrderReqThirdId();
			    		}
			    		str = nativeCallBackGetOrderId((int)m_fPayPrice,m_iInFullType,m_iPayCode,m_pSdkLogic.getOrderReqChargeSource(m_iPayCode, m_fPayPrice),thirdId);
			    	}
			    	System.out.println("Thread --  handleInnerPayMsg nativeCallBackGetOrderId   rt:" + str);
			    	
					Message msg = new Message();
					msg.what = OL_PAY_MSG;
					msg.obj = str;
					handlerMsg.sendMessage(msg);
			    }             
			}).start();		
		}
	}
	
	public static void handleOLPayMsg(String strOrderId)
	{
		System.out.println("handleOLPayMsg  ---------" + "m_iInFullType:"+m_iInFullType+"  PayPrice:"+m_fPayPrice+" strOrderId:" + strOrderId + "  ");
		System.out.println("handleOLPayMsg  ---------" + "m_strExtra:" + m_strExtra);
		
		// The first three characters are a status prefix, so a string of three characters or fewer
		// carries no payload.
		if(strOrderId.length() <= 3)
		{
			CallBackPayReuslt(-3, "获取订单号信息异常,请稍后再试");
			return;
		}
		
		// For example "ok_A1" stores order id "A1"; "er_text" reports -3 with "text"; "xe_text"
		// opens the chooser with "text" as its message.
		String strPre = strOrderId.substring(0, 3);
		if(strPre.equalsIgnoreCase("er_"))
		{
			String strError = strOrderId.substring(3);
			CallBackPayReuslt(-3, strError);
		}else if(strPre.equalsIgnoreCase("xe_"))
		{
			showThirdPayDialog(strOrderId.substring(3));
		}else if(strPre.equalsIgnoreCase("ok_"))
		{
			m_strOrderId = strOrderId.substring(3);
			if(m_iInFullType == INFULL_TYPE_WEB)
			{
				webPay(m_iPayCode,m_strOrderId,m_strExtra,(int)m_fPayPrice,m_iInFullType);
			}else if(m_iInFullType == INFULL_TYPE_YEEPAY)
			{
				yeePay(m_iPayCode,m_strOrderId,m_strExtra,(int)m_fPayPrice,m_iInFullType);
			}else
			{
				m_pSdkLogic.sdkPay(m_iPayCode, m_strOrderId, m_strExtra, m_fPayPrice, m_iInFullType);
			}
		}else
		{
			CallBackPayReuslt(-3, "获取订单号异常,请检查您的网络");
		}
	}
	
	/**
	 * Expects the order id as "id&&url": for "A1&&X" the text "X" is opened in the web view, and
	 * without "&&" it reports -2.
	 */
	public static void yeePay(int iPayCode,String strOrderId,String strExtraData,int iPayPrice,int iInFullType)
	{
		String strUserSection = PokerConf.AssetsGetValueStr(m_MainContext,"use_section","agent.txt","agent_info","release");
		String strAlipayUrl = PokerConf.AssetsGetValueStr(m_MainContext,"alipay_url","net.cf",strUserSection,"");
		String strExtra = null;
		
		int iIndext = strOrderId.indexOf("&&");
		if(iIndext != -1)
		{
			strExtra = strOrderId.substring(iIndext+2);
		}
		
		if(strExtra == null)
		{
			CallBackPayReuslt(-2, "支付订单信息异常，请重试或者选择其他支付方式");
			return;
		}else
		{
			strOrderId = strOrderId.substring(0,iIndext);
		}
		// The result depends only on which button the user presses; the dialog is shown before the
		// web view opens.
		new AlertDialog.Builder(m_MainContext)
		.setCancelable(false)
		.setTitle("提示")
		.setMessage("请在网页中完成充值,充值成功前请勿关闭此对话框")  
		.setPositiveButton("我已成功完成充值", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				CallBackPayReuslt(1, "充值成功");
			}			
		})
		.setNegativeButton("我已取消充值", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				CallBackPayReuslt(-1, "取消充值");
			}
		})		
		.show();
		
		String strUrl = strExtra;
		
		AndroidApi.OpenWebView(strUrl, "充值中心", "0");
		
		return;
	}
	
	/**
	 * Builds a query string from the nickname (strExtraData), pay code, MAC, IMSI and amount, each
	 * followed by "&"; the order id is not part of it.
	 */
	public static void webPay(int iPayCode,String strOrderId,String strExtraData,int iPayPrice,int iInFullType)
	{
		
		String strUrl = "http://shop.example/bydr/carrier_card.html?nickName="+strExtraData+"&";
		strUrl += ("propType="+iPayCode+"&");
		strUrl += ("propId="+0+"&");
		strUrl += ("mac"+"="+AndroidApi.GetMacAddr()+"&");
		strUrl += ("imsi"+"="+AndroidApi.GetIMSI()+"&");		
		
		strUrl += ("infullAmount"+"="+iPayPrice+"&");		
		new AlertDialog.Builder(m_MainContext)
		.setCancelable(false)
		.setTitle("提示")
		.setMessage("请在网页中完成充值,充值成功前请勿关闭此对话框")  
		.setPositiveButton("我已成功完成充值", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				CallBackPayReuslt(1, "充值成功");
			}			
		})
		.setNegativeButton("我已取消充值", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				CallBackPayReuslt(-1, "取消充值");
			}
		})		
		.show();
		
		AndroidApi.OpenWebView(strUrl, "充值中心", "0");			
	}
	
	public static void ThirdPaymentDlgOnBtnPay(int iPayType)
	{
		System.out.println("ThirdPaymentDlg OnBtnPay iPayType = " + iPayType);
		// dialog buttons 1..4 map to these pay types in order
		m_iInFullType = new int[]{INFULL_TYPE_ZFB, INFULL_TYPE_YEEPAY, INFULL_TYPE_WX, INFULL_TYPE_WEB}[iPayType - 1];
		Message msg = new Message();
		msg.what = INNER_PAY_MSG;
		// Posting INNER_PAY_MSG, not calling directly, makes handleInnerPayMsg run its no-network
		// check.
		handlerMsg.sendMessage(msg);			
	}
	
	public static void showThirdPayDialog(String strMsg)
	{
		String strType = "";
		// The button-order string given to ThirdPaymentDlg depends only on whether a WX app id of
		// at least 5 characters is configured.
		if(m_strWXAppId.length() < 5)
		{
			strType = "123";
		}else
		{
			strType = "312";
		}
		ThirdPaymentDlg mThirdPaymentDlg = new ThirdPaymentDlg(m_MainContext,strType,strMsg, new ThirdPaymentDlg.PayDlgListener() {
			public void OnBtnPay(int iPayType) {
				ThirdPaymentDlgOnBtnPay(iPayType);
			}

			public void OnBtnCancle() {
				// Cancelling reports -5, which in chooser mode reaches native code with the flag
				// cleared, because showing the dialog already set it.
				CallBackPayReuslt(-5,"");
			}
		});
		mThirdPaymentDlg.show();
	}
	
	public static void CallBackPayReuslt(int iPayReuslt,String strExtra)
	{
		System.out.println("CallBackPayReuslt "+iPayReuslt+" strExtra "+strExtra + " " + m_iInFullType);
		
		// -2 and -3 show a modal message and notify native code only after it is dismissed, and
		// they skip the retry logic; -4 is passed through directly.
		if(iPayReuslt == -2 || iPayReuslt == -3)
		{
			new AlertDialog.Builder(m_MainContext)
			.setCancelable(false)
			.setTitle("提示")
			.setMessage(strExtra)  
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { 
					nativeCallBackSdkPay(iPayReuslt, strExtra,m_iInFullType);
				}			
			})
			.show();
			return;
		}else if(iPayReuslt == -4)
		{
			nativeCallBackSdkPay(iPayReuslt, strExtra,m_iInFullType);
			return;
		}

		// In chooser mode (except type 18), success stores WX or ZFB, or 1 for any other type, so
		// the next pay reopens the chooser; the first failure sets the flag and replays sdkPay,
		// which then shows the chooser, and a second failure clears the flag and reports.
		if(m_iThirdInfullType == THIRD_PAY_TYPE && m_iInFullType != INFULL_TYPE_YIDONG_NET)
		{
			if(iPayReuslt == 1)
			{
				m_bShowThirdDlg = false;
				if(m_iInFullType == INFULL_TYPE_WX || m_iInFullType == INFULL_TYPE_ZFB)
				{
					GlobalMethod.SetSharedPreferencesInt(m_MainContext,"int_last_infull_type_suc",m_iInFullType);
				}else
				{					
					GlobalMethod.SetSharedPreferencesInt(m_MainContext,"int_last_infull_type_suc",1);
				}
			}else 
			{
				if(!m_bShowThirdDlg)
				{
					m_bShowThirdDlg = true;
					sdkPay(m_strPayCodeCache,m_strUserNameCache,m_strExtraCache,m_strPayTypeCache,m_strPayPriceCache);	
					return;
				}else
				{
					m_bShowThirdDlg = false;
				}				
			}
			nativeCallBackSdkPay(iPayReuslt, strExtra,m_iInFullType);
		}else
		{
			nativeCallBackSdkPay(iPayReuslt, strExtra,m_iInFullType);
		}
	}
	
	public static void CallBackGooglePayData(String strData,String strToken,String strOrderId)
	{
		nativeCallBackGooglePayData(strData, strToken, strOrderId);
	}
	
	/**
	 * Implemented in native code; nativeCallBackGetOrderId returns the prefixed string that
	 * handleOLPayMsg parses.
	 */
	public static native void nativeCallBackSdkLogin(int iType,String strUserId,String strUserName,String strUserEmail,int iCharge);
	public static native void nativeCallBackSdkPay(int iPayReuslt,String strExtra,int iInFullType);
	public static native void nativeCallBackShowYeePay();
	public static native String  nativeCallBackGetOrderId(int iPayPrice,int iInFullType,int iPayCode,String strOrderIdOld,String strThirdId);
	public static native void nativeCallBackGooglePayData(String strData,String strToken,String strOrderId);
	public static native void navtiveNotice(int iNoticeType,String strNotice);
}

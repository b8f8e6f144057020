/*
 * Supplies a default SDK hook set that subclasses override as needed. The lifecycle and payment
 * hooks do nothing, and the query hooks return fixed strings or zero. sdkLogin is the only method
 * that acts: it reports a login straight back to native code.
 */
package com.pelranor.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SdkLogicBase {//sdkBase事实上的接口

	public void Ini(Activity context)
	{}
	public void onNewIntent (Intent intent)
	{}
	public void onRestart()
	{}
	public void onStart()
	{}
	public void onStop()
	{}
	public void onResume()
	{}
	public void onPause()
	{}
	public void onDestroy()
	{}
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{}
	public String sdkCommand(String strCommond,String strParam,String strParam1,String strParam2,String strParam3)
	{
		return "1";
	}
	public void sdkLogin(String strUserId,String strTime,String strSign,String strSubChannel,String strChannel)
	{
		int iResult=1;
		System.out.println("SdkLogicBase:sdkLogin--");
		// The native callback gets login type 1 and sdk type 0. Its user id is the device MAC
		// address from AndroidApi.GetMacAddr, and both extra parameters are "1111". The caller's
		// arguments are not passed on.
		int iLoginType = iResult;
		String StrUserId = AndroidApi.GetMacAddr();
		String Param1 = "1111";
		String Param2 = "1111";
		int iSdkType = 0;
		AndroidApiSdk.nativeCallBackSdkLogin(iLoginType,StrUserId,Param1,Param2,iSdkType);
	}
	public void sdkPay(int iMapId,String PayAmount,String strChannel,float chargeRate,int chargeFlag)
	{}
	public void closeGooglePay(String strParamBase64, String strSignature,String strChannel, String strSubChannel,String strCommand)
	{}
	public String getUnFinishedOrderStatus(String strUserId,String strTime,String strSign,String strSubChannel,String strChannel)
	{
		return "0";
	}
	public String getOrderReqChargeSource(int nBoardId, float chargeRate)
	{
		// This returns the four-letter string "null", not a null reference, so callers comparing
		// with null will not match.
		return "null";
	}
	public String getOrderReqThirdId()
	{
		return "null";
	}
	public void sdkExtraCommond(String strCommond,Bundle StrParam)
	{}
	public int checkMustLoginStatus(boolean bIsRealLogin)
	{
		return 0;
	}
}

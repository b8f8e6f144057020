/*
 * Routes login and payment calls from the SdkLogicBase interface to concrete handlers. Ini keeps
 * the activity in a static field and initialises ZhiFuBaoPay. sdkPay sends index 39 to
 * WXPayEntryActivity.Pay and every other index to ZhiFuBaoPay.Pay. The WXPayEntryActivity path
 * sets a flag that the next onResume consumes by calling WXPayBugHandle once.
 */
package com.pelranor.sdk;

import android.app.Activity;

import com.a.a.a_2;
import com.lorrono.lorrono.android.wxapi.WXPayEntryActivity;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.SdkLogicBase;

public class SdkLogic  extends SdkLogicBase {
    public static Activity m_mainActivity;
    private boolean m_bFixWxFirstLoginBug=false;

	@Override
	public void Ini(Activity activity)
	{
		m_mainActivity=activity;
		//支付宝
		ZhiFuBaoPay.Init(activity);
	}

    @Override
    public String getOrderReqChargeSource(int iChargeType,float fAmount) {
        System.out.println("SdkLogic:getOrderReqChargeSource:" + iChargeType);
        // Returns the four-letter string "null", not a null reference, for every charge type.
        return "null";
    }

    @Override
    public String sdkCommand(String strCmd, String strData1, String strData2, String strData3, String strData4) {
        // Answers "1" to every command, whatever the arguments.
        return "1";
    }

    @Override
    public void sdkLogin(String strCmd, String strData1, String strData2, String strData3, String strData4) {
        // The incoming arguments are ignored; the token and user id come from a_2 and are passed
        // to the native login callback.
        String strAnySdkToken = a_2.a().b();
        String strRealUserId = a_2.a().c();
        AndroidApiSdk.nativeCallBackSdkLogin(2, "", strRealUserId, strAnySdkToken, 0);
    }

    @Override
	public void sdkPay(int iPayId,String strGoodsName,String strPrice,float fPrice ,int iIndex)
	{
		System.out.println("sdkPay in sdkLogic ----- "+iPayId+" "+strGoodsName+" "+strPrice+" "+fPrice+" "+iIndex+":");

		if(iIndex==39)
		{
            m_bFixWxFirstLoginBug=true;
			WXPayEntryActivity.Pay(iPayId,strGoodsName,strPrice,fPrice);
		}
		else
		{
			ZhiFuBaoPay.Pay(iPayId,strGoodsName,strPrice,fPrice);
		}
	}

	@Override
	public void onResume() {
		System.out.println("@log SdkLogic.onResume:");
        if(m_bFixWxFirstLoginBug) {
        	System.out.println("@log SdkLogic.onResume In");
            WXPayEntryActivity.WXSafePay.WXPayBugHandle();
            m_bFixWxFirstLoginBug=false;
		}
	}

	@Override
	public void onPause() {
	}
}

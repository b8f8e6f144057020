package com.pelranor.sdk;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.hkol.PokerConf;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Alipay payment of an order: builds the order string, signs it (RSA, SignUtils), hands it to
 * Alipay's PayTask off the main thread and reports the outcome through AndroidApiSdk.
 */
class ZhiFuBaoPay {
	private static String PARTNER;
	private static String SELLER;
	private static String RSA_PRIVATE;

	private static Activity m_activity;

	// The merchant's partner, seller and RSA private key (PKCS#8, base64) are pay settings in agent.txt.
	static void Init(Activity activity) {
		m_activity = activity;
		PARTNER = PokerConf.AssetsGetValueStr(activity, "alipay_partner", "agent.txt", "agent_info");
		SELLER = PokerConf.AssetsGetValueStr(activity, "alipay_seller", "agent.txt", "agent_info");
		RSA_PRIVATE = PokerConf.AssetsGetValueStr(activity, "alipay_rsa_private", "agent.txt", "agent_info");
	}

	static void Pay(int iPayId, String strOrderId, String strExtra, float fPrice) {
		String orderInfo = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + strOrderId
				+ "\"&subject=\"" + iPayId + "\"&body=\"" + strExtra + "\"&total_fee=\"" + fPrice
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		String sign = SignUtils.sign(orderInfo, RSA_PRIVATE);
		if (sign == null) {
			AndroidApiSdk.CallBackPayReuslt(-2, "支付订单签名失败，请选择其他支付方式");
			return;
		}
		final String payInfo;
		try {
			payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				Map<String, String> result = new PayTask(m_activity).payV2(payInfo, true);
				final String status = result.get("resultStatus");
				m_activity.runOnUiThread(new Runnable() {
					public void run() {
						if ("9000".equals(status))
							AndroidApiSdk.CallBackPayReuslt(1, "充值成功");
						else if ("6001".equals(status))
							AndroidApiSdk.CallBackPayReuslt(-1, "取消充值");
						else
							AndroidApiSdk.CallBackPayReuslt(-2, "支付失败，请重试或者选择其他支付方式");
					}
				});
			}
		}).start();
	}
}

package com.pelranor.common;

import android.os.Message;

/**
 * A caution dialog's title, message and button text, handed to AndroidApi's handler, which shows
 * it as an alert on the main thread.
 */
class CoutionDlgMsg {
	public String strTitle;
	public String strMsg;
	public String strBtnConfirm;

	static void ShowCoutionDlg(String strTitle, String strMsg, String strBtnConfirm) {
		CoutionDlgMsg objMsg = new CoutionDlgMsg();
		objMsg.strTitle = strTitle;
		objMsg.strMsg = strMsg;
		objMsg.strBtnConfirm = strBtnConfirm;
		Message msg = new Message();
		msg.what = AndroidApi.SHOW_COUTION_DLG_MSG;
		msg.obj = objMsg;
		AndroidApi.handlerMsg.sendMessage(msg);
	}
}

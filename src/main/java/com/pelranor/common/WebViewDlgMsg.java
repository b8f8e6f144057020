/*
 * Stores a web view dialog's title, URL, size and orientation flag in public static fields, then
 * posts SHOW_WEB_VIEW_MSG to AndroidApi's handler, either at once or from a short-lived thread.
 * The message carries only its what code, so whatever handles it must read these statics. Each
 * call overwrites the previous call's values.
 */
package com.pelranor.common;

import android.content.pm.ActivityInfo;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

class WebViewDlgMsg
{ 
	/**
	 * Activity from the latest call, used only to request an orientation.
	 */
	private static Cocos2dxActivity mainActivity=null;
    public static String m_strUrl;
    public static String m_strTitle;
    public static String m_strWidth;
    public static String m_strHeight;
    public static String m_strNeedLandscape;
    public static String m_strOldScreen;
    static void ShowWebViewDlg(Cocos2dxActivity _context ,String _strTitle,String _strUrl,String _strNeedLandscape,String _strWidth,String _strHeight)
    {    	
        mainActivity  = _context;
        m_strTitle=_strTitle;
        m_strUrl=_strUrl;
        m_strNeedLandscape=_strNeedLandscape;
        m_strWidth=_strWidth;
        m_strHeight=_strHeight;
        m_strOldScreen=AndroidApi.GetScreenOrientation();
        // Taken when the current orientation string equals the needed flag, both "1" or both "0";
        // any other pair, including values other than "0" and "1", posts at once in the else
        // branch.
        if ((m_strOldScreen.equalsIgnoreCase("1")&&m_strNeedLandscape.equalsIgnoreCase("1"))||(m_strOldScreen.equalsIgnoreCase("0")&&m_strNeedLandscape.equalsIgnoreCase("0")))
        {
            if(m_strOldScreen.equalsIgnoreCase("1"))
            {
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else
            {
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
	        new Thread()
	        {
	        	public void run() {
	    		    	// Checks the orientation only once: it posts when the orientation now
	    		    	// differs from the needed flag, otherwise it sleeps 500 ms and ends
	    		    	// without posting.
	    		    	if ((m_strNeedLandscape.equalsIgnoreCase("1")&&AndroidApi.GetScreenOrientation().equalsIgnoreCase("0"))||
	    		    		(m_strNeedLandscape.equalsIgnoreCase("0")&&AndroidApi.GetScreenOrientation().equalsIgnoreCase("1")))
	    		    	{
	    		    		Message msg = new Message();
	                        msg.what = AndroidApi.SHOW_WEB_VIEW_MSG;
	                        AndroidApi.handlerMsg.sendMessage(msg);
	    		    	}
	    		    	else
	    		    	{
	        			try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	    		    	}
	        	}
	        }.start();

        }
        else
        {
            Message msg = new Message();
            msg.what = AndroidApi.SHOW_WEB_VIEW_MSG;
            AndroidApi.handlerMsg.sendMessage(msg);
        }
  
    }
	
}

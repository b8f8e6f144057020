/*
 * Shows short toasts, either a fresh one on each call or, through toastOnce, one reused static
 * Toast. toastOnce swaps the text in place and holds back repeats of the same message that come
 * within 200 ms. The static Toast keeps the Context from its first call.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */
public class ToastUtil {

    /**
     * Created on the first toastOnce call and reused for every later one.
     */
    private static Toast toast = null;
    private static String oldMsg;
    private static long time1 = 0;
    private static long time2 = 0;

    public static void toastCenter(Context context,String notice){
       if(notice!=null){
           Toast toast = Toast.makeText(context,notice,Toast.LENGTH_SHORT);
           toast.setGravity(Gravity.CENTER, 0, 0);
           toast.show();
       }
    }


    public static void toast(Context context, String notice){
        if(notice!=null){
            Toast.makeText(context,notice, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toastOnce(Context context, String msg) {  
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);  
                toast.show();  
                time1 = System.currentTimeMillis();  
            } else {
                time2 = System.currentTimeMillis();  
                // msg must not be null here.
                if (msg.equals(oldMsg)) {
                    // A repeat of the current text is shown only if more than 200 ms have passed
                    // since the time held in time1. A new text is always shown.
                    if (time2 - time1 > 200) {  
                        toast.show();  
                    }  
                } else {  
                    oldMsg = msg;  
                    toast.setText(msg);  
                    toast.show();  
                }  
            } 
            time1 = time2;
        }
    }

}

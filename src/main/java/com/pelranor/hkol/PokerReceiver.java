/*
 * Starts the push service when the user unlocks the device or boot completes, but only while no
 * push client exists and a launcher activity is found. The service is addressed by its action and
 * by this app's package; other broadcasts are only logged.
 */
package com.pelranor.hkol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PokerReceiver extends BroadcastReceiver
{
	//onReceive用来接受广播onReceive()就相当于是一个Service，我们不能在onReceive()方法里写耗时的动作
	//实现启动类型的广播接收器需要继承BroadcastReceiver，继承这个类后需要实现里面的onReceive方法：
	@Override
	public void onReceive(Context context, Intent intent)
	{
		//接收到广播信息后进行后续处理
		System.out.println("HKDDZ-PokerPushReceiver onReceive  --- "
				+ intent.getAction());
		
        if(intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT)
        		|| intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) //如果是主屏幕事件 或开机情况下 开启服务
        {
			System.out.println("HKDDZ-PokerPushReceiver onReceive  -------- ok");
        	if(PokerService.pushClient==null && PokerService.CheckIfNeedPush(context))
        	{
        		//开启服务
        		Intent i = new Intent("pelranor.service.hkddz");
        		i.setPackage(context.getPackageName());
        		context.startService(i);
        	}
        }
	}
	
	
}

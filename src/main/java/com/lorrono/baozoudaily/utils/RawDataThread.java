/*
 * Serves a canned response from an asset file after a short delay, in place of an ApiManager
 * request. The thread sleeps 300 ms, reads the file, parses it with Gson into the given class and
 * reports to a ResponseListener.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.google.gson.Gson;

final class RawDataThread extends Thread{
	final Context context;
	final String fileName;
	final Class clazz;
	final ApiManager.ResponseListener listener;
	final Handler handler;

	RawDataThread(Context context, String fileName, Class clazz, ApiManager.ResponseListener listener, Handler handler){
		this.context = context;
		this.fileName = fileName;
		this.clazz = clazz;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		SystemClock.sleep(300);

		try{
			final String result = ApiManager.getTestInfoFromRaw(context, fileName);
			final Object data = new Gson().fromJson(result, clazz);
			if(data != null){
				if(listener != null){
					// onAsyncResponse runs on this worker thread, while onResponse and
					// onErrorResponse are posted to the handler's thread.
					listener.onAsyncResponse(new DecoratorResponse<Object>(data));
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(listener != null){
							listener.onResponse(new DecoratorResponse<Object>(data));
						}
					}
				});
			}else{
				// Gson returns null for empty input, and that case is reported as an error.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(listener != null){
							listener.onErrorResponse(new VolleyError("失败"));
						}
					}
				});
			}
		}catch (Exception e){
			// Any failure, including one thrown from onAsyncResponse, is posted to the handler as
			// an error.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(listener != null){
						listener.onErrorResponse(new VolleyError("失败"));
					}
				}
			});
			e.printStackTrace();
		}
	}
}

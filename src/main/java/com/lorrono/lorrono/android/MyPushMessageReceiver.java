/*
 * Handles Baidu Frontia push callbacks. Bind and unbind results set or clear the bound flag in
 * PushPreferences. A tapped notification's custom JSON content can set the static
 * PushPreferences.newsId for other code to read. The remaining callbacks only format a response
 * string, and onListTags and onUnbind log theirs under the "getApiUrl" tag. Since all handlers
 * here are final, subclasses cannot change this behaviour.
 */
package com.lorrono.lorrono.android;

import android.content.Context;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.zhihu.daily.android.utils.PushPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	
    /**
     * 绑定请求的结果回调
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id 
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public final void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        // Only errorCode 0 means the bind succeeded. Any other code leaves the stored flag as it
        // was.
        if (errorCode == 0) {
            // 绑定成功
        	PushPreferences.setBound(context,true);
        }
        
    }

    /**
     * 接收透传消息的函数
     * 
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容
     */
    @Override
    public final void onMessage(Context context, String message,
            String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;

        // Null or empty custom content is skipped, since new JSONObject would throw on an empty
        // string.
        if (!(customContentString == null || customContentString.isEmpty())) {
        	try {
				JSONObject json = new JSONObject(customContentString);
				// isNull is true both for a missing key and for an explicit JSON null, so either
				// one skips the read.
				if(!json.isNull("newsId")){
					String id = json.getString("newsId");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }

    }

    /**
     * 接收通知点击的函数
     * 
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容
     */
    @Override
    public final void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
    	
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;

        // Custom content is parsed only when present. Without it, newsId keeps whatever value it
        // held before.
        if (!(customContentString == null || customContentString.isEmpty())) {
            try {
				JSONObject json = new JSONObject(customContentString);
				if(json.has("newsId")){
					// Example: {"newsId":" 3921 "} is trimmed and parsed to 3921. A value such as
					// "abc" throws NumberFormatException, which the general catch turns into -1.
					PushPreferences.newsId = Long.parseLong(json.getString("newsId").trim());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
				//设置默认值为-1
				PushPreferences.newsId = -1;
			}
        }
    }

    /**
     * setTags() 的回调函数
     * 
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功的tag
     * @param failTags
     *            失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public final  void onSetTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
    }

    /**
     * delTags() 的回调函数
     * 
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功的tag
     * @param failTags
     *            失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public final  void onDelTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
    }

    /**
     * listTags() 的回调函数
     * 
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     */
    @Override
    public final void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;

        Log.i("getApiUrl", "绑定推送信息 onListTags() responseString = "+responseString);
    }

    /**
     * 解绑定的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示解绑定成功
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public final void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.i("getApiUrl", "绑定推送信息 onUnbind() responseString = "+responseString);
        // errorCode 0 means the unbind succeeded. Other codes keep the bound flag set.
        if (errorCode == 0) {
        	// 解绑定成功                
        	PushPreferences.setBound(context,false);
		}
    }
}

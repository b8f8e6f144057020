/*
 * Shares a Sharing item to WeChat as a web page, either to a chat session or to Timeline.
 * getInstance and getApi lazily create one static IWXAPI that all helpers share. regToWx and send
 * read that field directly, so one of those factories must run first. The Drawable overload
 * converts the image to a Bitmap, which is then turned into thumbnail bytes for the message.
 */
package com.zhihu.daily.android.sharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.daily.android.model.Sharing;
import com.zhihu.daily.android.utils.ImageUtils;

/**
 * 微信分享
 */
public class WXHelper {

  private static IWXAPI api;

  /**
   * 获取实例
   */
  public static WXHelper getInstance(Context pContext) {
    if (api == null) {
      api = WXAPIFactory.createWXAPI(pContext, "YOUR_WECHAT_APP_ID");
    }
    return new WXHelper();
  }

  public static IWXAPI getApi(Context pContext) {
    if (api == null) {
      api = WXAPIFactory.createWXAPI(pContext, "YOUR_WECHAT_APP_ID");
    }
    return api;
  }


  public void regToWx() {
    api.registerApp("YOUR_WECHAT_APP_ID");
  }

  /**
   * 网页分享，缩略图取自 Drawable
   */
  public void send(Sharing sharing, Drawable pDrawable, boolean isTimeline) {
    Bitmap bitmap = ImageUtils.drawableToBitmap(pDrawable);
    send(sharing, bitmap, isTimeline);
  }


  public void send(Sharing sharing, Bitmap pBitmap, boolean isTimeline) {
    // 初始化一个WXWebpageObject对象
    WXWebpageObject webpage = new WXWebpageObject();
    // The URI must not be null here, or this line throws NullPointerException.
    webpage.webpageUrl = sharing.getUri().toString();

    // 通过WXWebpageObject初始化一个WXMediaMessage对象，填写标题、描述
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = webpage;
    msg.title = sharing.getTitle();
    msg.description = sharing.getContent();
    msg.thumbData = ImageUtils.bitmapToBytes(pBitmap, false);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("webpage");
    req.message = msg;
    // When isTimeline is true the page is posted to Timeline; otherwise it goes to a chat session.
    req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    api.sendReq(req);

  }

  /**
   * Appends the current milliseconds to the type, so "webpage" at 12345 ms gives "webpage12345"; a
   * null type yields only "12345".
   */
  private String buildTransaction(final String type) {
    return (type == null) ? String.valueOf(System
        .currentTimeMillis()) : type
        + System.currentTimeMillis();
  }
}

/*
 * Shares a Sharing item to QQ or Qzone through the Tencent SDK. It shows a toast when sharing
 * completes or fails, and records each completed share with ZhuGeUtil under a channel label.
 * getInstance stores the activity in a static field and creates the Tencent client only once. Each
 * call returns a new helper, but all helpers share the static activity and client, so the activity
 * from the latest getInstance call is the one used for sharing and toasts.
 */
package com.zhihu.daily.android.sharing;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.lorrono.utils.ZhuGeUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhihu.daily.android.model.Sharing;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * QQ 分享
 */
public class QQHelper {
  private static Activity mActivity;
  private static Tencent mTencent;//qq分享类

  /**
   * 获取实例，Tencent 对象只创建一次
   */
  public static QQHelper getInstance(Activity pActivity) {
    mActivity = pActivity;
    if (mTencent == null) {
      mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", pActivity);
    }
    return new QQHelper();
  }

  /**
   * qzone分享
   */
  public void sendQQZone(final Sharing sharing, Drawable pDrawable) {
    Bundle bundle = new Bundle();
    // Concatenating with an empty string turns a null title into the text "null" rather than
    // leaving the value null.
    bundle.putString("title", sharing.getTitle() + "");// 标题
    ArrayList<String> imageUrls = new ArrayList<String>();
    imageUrls.add(sharing.getThumbnailImageUri() + "");
    bundle.putStringArrayList("imageUrl", imageUrls);

    //分享类型：图文
    bundle.putInt("req_type", 1);
    // For Qzone, the target URL is left out entirely when there is no URI, whereas the QQ path
    // sends an empty string.
    if (sharing.getUri() != null) {
      bundle.putString("targetUrl", sharing.getUri().toString() + "");// 内容地址
    }
    bundle.putString("site", "http://daily.example");// QQ空间跳转URL
    bundle.putString("appName", "示例应用");// 应用名称

    mTencent.shareToQzone(mActivity, bundle, new BaseUiListener() {
      @Override
      protected void doComplete(JSONObject values) {
        Toast.makeText(mActivity, "分享完成", Toast.LENGTH_SHORT).show();
        ZhuGeUtil.zhugeShare(mActivity, sharing.getId(), sharing.getTitle(), "QQ空间");
      }

      @Override
      public void onError(UiError e) {
        Toast.makeText(mActivity, e.errorMessage, Toast.LENGTH_SHORT).show();
      }
    });
  }


  /**
   * 分享到QQ
   *
   * @param pDrawable 分享缩略图
   */
  public void send(final Sharing sharing, Drawable pDrawable) {
    Bundle bundle = new Bundle();
    bundle.putString("title", sharing.getTitle() + "");// 标题

    bundle.putString("imageUrl", sharing.getThumbnailImageUri() + "");//缩略图
    Uri url = sharing.getUri();
    // A missing URI becomes an empty target URL, so the key is always present in the bundle.
    bundle.putString("targetUrl", url == null ? "" : url.toString() + "");//内容连接
    bundle.putString("site", "http://daily.example");//站点地址
    bundle.putString("appName", "示例应用");//应用名称

    mTencent.shareToQQ(mActivity, bundle, new BaseUiListener() {
      @Override
      protected void doComplete(JSONObject values) {
        Toast.makeText(mActivity, "分享完成", Toast.LENGTH_SHORT).show();
        ZhuGeUtil.zhugeShare(mActivity, sharing.getId(), sharing.getTitle(), "QQ");
      }

      @Override
      public void onError(UiError e) {
        Toast.makeText(mActivity, e.errorMessage, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Adapts IUiListener so subclasses only override doComplete; error and cancel do nothing unless
   * overridden.
   */
  private class BaseUiListener implements IUiListener {

    /**
     * 执行完成
     */
    protected void doComplete(JSONObject values) {

    }

    @Override
    public void onComplete(Object arg0) {
      // The cast expects the SDK to deliver a JSONObject; any other type throws ClassCastException
      // here.
      doComplete((JSONObject) arg0);
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }

  }
}

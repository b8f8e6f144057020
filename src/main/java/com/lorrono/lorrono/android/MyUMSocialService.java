package com.lorrono.lorrono.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrono.baozoudaily.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhihu.daily.android.model.News;

/**
 * Shares an article of the older version: WeChat, Moments, Sina and Tencent Weibo through UMeng,
 * a text message, or the link to the clipboard.
 */
public class MyUMSocialService {

    private static MyUMSocialService sInstance;

    public static MyUMSocialService getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new MyUMSocialService();
        }
        return sInstance;
    }

    private void share(final Activity activity, SHARE_MEDIA platform, News news, String imageUrl) {
        ShareAction action = new ShareAction(activity).setPlatform(platform)
                .withTitle(news.getTitle()).withText(news.getTitle()).withTargetUrl(news.getShareUrl())
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.toast(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.toast(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.toast(activity, "分享取消");
                    }
                });
        if (imageUrl != null) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        action.share();
    }

    public void shareWeixin(Activity activity, News news) {
        share(activity, SHARE_MEDIA.WEIXIN, news, null);
    }

    public void shareWeixinCircle(Activity activity, News news) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, news, null);
    }

    public void shareSina(Activity activity, News news, String imageUrl) {
        share(activity, SHARE_MEDIA.SINA, news, imageUrl);
    }

    public void shareQQWeibo(Activity activity, News news, String imageUrl) {
        share(activity, SHARE_MEDIA.TENCENT, news, imageUrl);
    }

    public void shareMessage(Activity activity, News news) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", news.getTitle() + " " + news.getShareUrl());
        activity.startActivity(intent);
    }

    public void shareLink(Activity activity, News news) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(news.getTitle(), news.getShareUrl()));
        ToastUtil.toast(activity, "链接已复制");
    }
}

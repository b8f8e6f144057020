/*
 * Sends articles, recommended articles and the app itself to WeChat, WeChat Moments, QQ, Qzone and
 * Sina Weibo through the Umeng ShareAction builder, or hands the link to the system share intent
 * or the clipboard. Article shares build a SharingBean tagged with a channel string; the bean
 * supplies the title, image and target URL, and a non-empty image path from the caller replaces
 * the bean's image. Every ShareAction gets a listener that toasts the outcome and, on success,
 * runs TaskUtils with 3; article shares also report the platform label through UmengUtils. App
 * shares use the launcher logo and a download link from getAppUrl, which is tagged with the user
 * or client id and the channel. The article and app methods use the Activity given to the
 * constructor, while the recommendation methods use the Activity passed to each call.
 */
package com.lorrono.baozoudaily.unit.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.RecommendNewsBean;
import com.lorrono.baozoudaily.api.bean.SharingBean;
import com.lorrono.baozoudaily.utils.BitmapUtil;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.TaskUtils;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UmengUtils;
import com.lorrono.baozoudaily.utils.UserManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class MyUMSocialService {

    /**
     * Context for every article and app share: SDK calls, resources, clipboard, intents and the
     * user lookup in getAppUrl all go through it, so it must stay a live Activity while a share is
     * in flight.
     */
    Activity activity;
    /** A dialog shown while a share runs; this class shows none, so it is null unless a caller sets it. */
    public Dialog msgDialog;
    public MyUMSocialService(Activity activity){
        this.activity=activity;
    }

    /**
     * 分享文章到微信好友
     * @param documentBean
     * @param path
     */
    public void shareDocumentWechat(final DocumentBean documentBean,String path){
        // Each article method passes its own channel string to SharingBean ("wechat", "moments",
        // "weibo", "qq", "qqzone", "copy", "system"), so the bean can build a title, image and
        // link for that channel.
        final SharingBean mShareBean = new SharingBean(activity, documentBean, documentBean.getDisplayType(), "wechat");
        final UMImage image;
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the bean's share
        // image; any other path is handed to UMImage as given.
        if (TextUtils.isEmpty(path))
            image = new UMImage(activity, mShareBean.getShareImg());
        else{
            image = new UMImage(activity, path);
        }

        // onResult logs the share under the label "微信好友", toasts completion and runs TaskUtils
        // with 3; error and cancel only toast. The target URL is the bean's Uri plus "", so a null
        // Uri becomes the text "null" rather than null.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                UmengUtils.umengShare(activity,documentBean,"微信好友");
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
            }
        })
                .withText("快来点我！")
                .withMedia(image)
                .withTitle(mShareBean.getTitle())
                .withTargetUrl(mShareBean.getUri() + "")
                .share();

    }

    /**
     * 分享文章到微信朋友圈
     * @param documentBean
     * @param path
     */
    public void shareDocumentWeixinCircle(final DocumentBean documentBean,String path){
        // Same flow as the WeChat friend share, but it uses the Moments channel and sends the
        // article title as the text instead of the fixed prompt.
        final SharingBean mShareBean = new SharingBean(activity, documentBean, documentBean.getDisplayType(), "moments");
        final UMImage image;
        if (TextUtils.isEmpty(path))
            image = new UMImage(activity, mShareBean.getShareImg());
        else
            image = new UMImage(activity,path);

        // The listener's success path logs under "微信朋友圈", then toasts and runs TaskUtils with 3,
        // matching the friend share.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                UmengUtils.umengShare(activity,documentBean,"微信朋友圈");
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
            }
        })
                .withText(mShareBean.getTitle())
                .withMedia(image)
                .withTitle(mShareBean.getTitle())
                .withTargetUrl(mShareBean.getUri() + "")
                .share();
    }

    /**
     * 分享文章到新浪微博
     * @param documentBean
     * @param path
     */
    public void shareDocumentSina(final DocumentBean documentBean,String path){
        final SharingBean mShareBean = new SharingBean(activity, documentBean, documentBean.getDisplayType(), "weibo");
        // Unlike the other platforms, Weibo gets a decoded Bitmap rather than a path, so the path
        // is resolved to the bean's image first and then loaded here.
        if (TextUtils.isEmpty(path))
            path = mShareBean.getShareImg();
        // loadImageSync blocks the calling thread until the image is loaded or fails, and it
        // returns null on failure.
        Bitmap source = ImageLoader.getInstance().loadImageSync(path);
        // With no bitmap there is nothing to zoom, so the user sees the failure toast and no share
        // is started.
        if (source==null){
            ToastUtil.toastOnce(activity, "分享失败");
            return;
        }
        final UMImage image;
        // BitmapUtil.imageZoom produces the bitmap that is actually sent; it is final so the
        // callbacks below can recycle it.
        final Bitmap zoomedBitmap = BitmapUtil.imageZoom(source);
        image = new UMImage(activity, zoomedBitmap);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                UmengUtils.umengShare(activity,documentBean,"新浪微博");
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
                // Each of the three callbacks recycles the zoomed bitmap once the share ends, and
                // the isRecycled check stops a second recycle when another path already freed it.
                // The bitmap must not be used after share() returns.
                if(!zoomedBitmap.isRecycled()){
                    zoomedBitmap.recycle();
                }
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
                if(!zoomedBitmap.isRecycled()){
                    zoomedBitmap.recycle();
                }
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
                if(!zoomedBitmap.isRecycled()){
                    zoomedBitmap.recycle();
                }
            }
        })
                .withText(mShareBean.getTitle())
                .withMedia(image)
                .withTitle(mShareBean.getTitle())
                .withTargetUrl(mShareBean.getUri() + "")
                .share();
    }

    /**
     * 分享文章到qq好友
     * @param documentBean
     * @param path
     */
    public void shareDocumentQQ(final DocumentBean documentBean,String path){
        // Same shape as the WeChat friend share: a fixed prompt text, the bean title, and the
        // caller's image path or the bean image.
        final SharingBean mShareBean = new SharingBean(activity, documentBean, documentBean.getDisplayType(), "qq");
        final UMImage image;
        if (TextUtils.isEmpty(path)){
            image = new UMImage(activity, mShareBean.getShareImg());
        }
        else
            image = new UMImage(activity,path);

        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                UmengUtils.umengShare(activity,documentBean,"QQ");
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
            }
        })
                .withText("快来点我！")
                .withMedia(image)
                .withTitle(mShareBean.getTitle())
                .withTargetUrl(mShareBean.getUri() + "")
                .share();
    }

    /**
     * 分享文章到QQ空间
     * @param documentBean
     * @param path
     */
    public void shareDocumentQzone(final DocumentBean documentBean,String path){
        // Qzone flow; it differs from the QQ one only in platform, channel "qqzone" and the label
        // "QQ空间" sent to UmengUtils.
        final SharingBean mShareBean = new SharingBean(activity, documentBean, documentBean.getDisplayType(), "qqzone");
        final UMImage image;
        if (TextUtils.isEmpty(path)){
            image = new UMImage(activity, mShareBean.getShareImg());
        }
        else
            image = new UMImage(activity,path);

        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                UmengUtils.umengShare(activity,documentBean,"QQ空间");
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
            }
        })
                .withText("快来点我！")
                .withMedia(image)
                .withTitle(mShareBean.getTitle())
                .withTargetUrl(mShareBean.getUri() + "")
                .share();
    }

    /**
     * 分享文章长链接
     * @param documentBean
     */
    public void shareDocumentLink(DocumentBean documentBean){
        // Only the link is copied; the "copy" channel lets the bean build its Uri for this case.
        SharingBean sharingBean=new SharingBean(activity, documentBean, documentBean.getDisplayType(), "copy");
        // Any exception from the clipboard lookup or setText ends the method with no toast, so the
        // user gets no message when the copy fails.
        try {
            ClipboardManager clip = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
            clip.setText(sharingBean.getUri() + "");
            ToastUtil.toast(activity,"复制成功");
        }catch (Exception e){

        }
    }

    /**
     * 调用系统Activity分享文章
     * @param documentBean
     */
    public void shareDocumentMore(DocumentBean documentBean){
        // The link is sent as plain text through ACTION_SEND, and the receiving app is picked by
        // the system; no title or image is attached.
        final SharingBean mShareBean = new SharingBean(activity, documentBean, documentBean.getDisplayType(), "system");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, mShareBean.getUri() + "");
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }

    /**
     * 分享app到微信
     */
    public void shareAppWeixin(){
        // The logo is decoded from resources on every call, and none of the app shares report
        // through UmengUtils, because there is no article to log.
        final UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo));
        // The target URL comes from getAppUrl("wechat"), so the download link records the user and
        // the "wechat" source.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
            }
        })
                .withText("你拉屎的时候一定要看！")
                .withMedia(image)
                .withTitle("暴走日报")
                .withTargetUrl(getAppUrl("wechat"))
                .share();
    }

    /**
     * 分享app到微信朋友圈
     */
    public void shareAppFriendship(){
        // Moments shows a single line, so the text and the title both carry the full slogan.
        final UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo));
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
            }
        })
                .withText("暴走日报，你拉屎的时候一定要看！")
                .withMedia(image)
                .withTitle("暴走日报，你拉屎的时候一定要看！")
                .withTargetUrl(getAppUrl("moments"))
                .share();
    }

    /**
     * 分享app到QQ
     */
    public void shareAppQQ(){
        // QQ app share; only the platform and the "qq" source passed to getAppUrl differ from the
        // WeChat app share.
        final UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo));
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
            }
        })
                .withText("你拉屎的时候一定要看！")
                .withMedia(image)
                .withTitle("暴走日报")
                .withTargetUrl(getAppUrl("qq"))
                .share();
    }

    /**
     * 分享app到QQ空间
     */
    public void shareAppQzone(){
        // Qzone app share; it uses the "qzone" source for getAppUrl and is otherwise the same as
        // the QQ one.
        final UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo));
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
            }
        })
                .withText("你拉屎的时候一定要看！")
                .withMedia(image)
                .withTitle("暴走日报")
                .withTargetUrl(getAppUrl("qqzone"))
                .share();
    }

    /**
     * 分享app到新浪微博
     */
    public void shareAppWeibo(){
        final UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo));
        // Weibo posts are plain text, so the download link is written into the message itself by
        // appending the getAppUrl result for the "weibo" source.
        ShareContent shareContent = new ShareContent();
        shareContent.mText = "我发现一个牛逼的App @暴走日报，点我下载！" + getAppUrl("weibo");

        // setShareContent comes last in the chain, after the withText, withTargetUrl, withMedia
        // and withTitle calls.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享完成");
                new TaskUtils(activity, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(activity, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(activity, "分享取消");
            }
        })
                .withText("你拉屎的时候一定要看！")
                .withTargetUrl(getAppUrl("weibo"))
                .withMedia(image)
                .withTitle("暴走日报")
                .setShareContent(shareContent)
                .share();
    }

    /**
     * 调用系统Activity分享app
     */
    public void shareAppMore(){
        // Shares only the tagged download link, using the "system" source, through the system
        // share intent.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getAppUrl("system") + "");
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }

    /** 分享推荐文章到微信好友 */
    public void shareRecommendWechat(Activity act, RecommendNewsBean news) {
        // Each recommendation share method only fixes the platform and passes the caller's
        // Activity and news item on to shareRecommend.
        shareRecommend(act, news, SHARE_MEDIA.WEIXIN);
    }

    /** 分享推荐文章到微信朋友圈 */
    public void shareRecommendFriendship(Activity act, RecommendNewsBean news) {
        shareRecommend(act, news, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /** 分享推荐文章到QQ */
    public void shareRecommendQq(Activity act, RecommendNewsBean news) {
        shareRecommend(act, news, SHARE_MEDIA.QQ);
    }

    /** 分享推荐文章到QQ空间 */
    public void shareRecommendQzone(Activity act, RecommendNewsBean news) {
        shareRecommend(act, news, SHARE_MEDIA.QZONE);
    }

    /** 分享推荐文章到新浪微博 */
    public void shareRecommendSina(Activity act, RecommendNewsBean news) {
        shareRecommend(act, news, SHARE_MEDIA.SINA);
    }

    /** 调用系统Activity分享推荐文章的链接 */
    public void shareRecommendMore(Activity act, RecommendNewsBean news) {
        // Sends the recommendation's link as plain text; a null link becomes the text "null"
        // because of the + "" concatenation.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, news.getLink() + "");
        shareIntent.setType("text/plain");
        act.startActivity(shareIntent);
    }

    /** 复制推荐文章的链接 */
    public void shareRecommendCopyLink(Activity act, RecommendNewsBean news) {
        // As with the article link copy, an exception skips the success toast and shows nothing
        // instead.
        try {
            ClipboardManager clip = (ClipboardManager) act.getSystemService(act.CLIPBOARD_SERVICE);
            clip.setText(news.getLink() + "");
            ToastUtil.toast(act, "复制成功");
        } catch (Exception e) {

        }
    }

    /** A recommendation is shared by its own title, image and link; the outcome is toasted. */
    private void shareRecommend(final Activity act, RecommendNewsBean news, SHARE_MEDIA platform) {
        // The callbacks use the passed Activity, not the field, and there is no UmengUtils report,
        // because a recommendation is not a DocumentBean.
        ShareAction action = new ShareAction(act).setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(act, "分享完成");
                new TaskUtils(act, 3).makeTask();
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.toastOnce(act, "分享失败");
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.toastOnce(act, "分享取消");
            }
        })
                .withText(news.getTitle())
                .withTitle(news.getTitle())
                .withTargetUrl(news.getLink() + "");
        // An image is attached only when the news item has a non-empty image URL; otherwise the
        // share goes out with text, title and link alone.
        if (!TextUtils.isEmpty(news.getImage())) {
            action.withMedia(new UMImage(act, news.getImage()));
        }
        action.share();
    }

    /**
     * app分享需要加上uri的条件
     * @param source
     * @return
     */
    private  String getAppUrl(String source){

        // The logged-in user's id is preferred; with no saved user, the client id from preferences
        // marks the share instead. loadUser is called twice, once to test and once to read.
        String uName;
        if(UserManager.getInstance(activity).loadUser()!=null)
            uName=UserManager.getInstance(activity).loadUser().getUser_id();
        else
            uName= PreferencesUtil.getInstance(activity).getClientId();
        Uri uriWx=Uri.parse("http://app-download.example/appdownload");
        // Uri.Builder encodes each value and adds the pairs in order; getAppUrl("qq") yields the
        // base link followed by
        // ?utm_campaign=in_app_share&utm_user=<id>&utm_medium=Android&utm_source=qq.
        return uriWx.buildUpon()
                .appendQueryParameter("utm_campaign","in_app_share")
                .appendQueryParameter("utm_user",uName)
                .appendQueryParameter("utm_medium","Android")
                .appendQueryParameter("utm_source",source)
                .build() + "";
    }

}

/*
 * Builds share actions for a News story or one of its comments. Each public entry point wraps the
 * data in a Sharing object and then either hands it straight to QQHelper or opens a grid dialog
 * listing the installed share targets found by SystemUtils.getShareAppList. A tap in that grid is
 * routed by package name: QQHelper for either QQ package, WXHelper once the thumbnail bitmap has
 * loaded for the WeChat package, a text-only ACTION_SEND for note apps, and for any other app an
 * ACTION_SEND that carries the thumbnail when it loads. The static image loader and its options
 * are shared by every call and are set up by the entry points, so share() relies on one of them
 * having run first, because its click handler reads mImageLoader.
 */
package com.zhihu.daily.android.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.lorrono.lorrono.android.R;
import com.lorrono.lorrono.android.SharingAppAdapter;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zhihu.daily.android.model.AppInfo;
import com.zhihu.daily.android.model.Comment;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.Sharing;
import com.zhihu.daily.android.sharing.QQHelper;
import com.zhihu.daily.android.sharing.WXHelper;

import java.util.HashSet;
import java.util.List;

public class ShareUtils {

    private final static HashSet<String> sTweetApps = new HashSet<String>();
    /**
     * Package names treated as note apps. isNotes matches them exactly and case-sensitively with
     * contains, unlike the equalsIgnoreCase checks further down. Apps in this set get the full
     * content text instead of the short one, and no image is loaded for them.
     */
    private final static HashSet<String> sNotesApps = new HashSet<String>();
    private final static HashSet<String> sLongUrlApps = new HashSet<String>();

    public final static String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    public final static String QQI_PACKAGE_NAME = "com.tencent.mobileqqi";
    public final static String WX_PACKAGE_NAME = "com.tencent.mm";
    /**
     * isWeChatSession compares an activity's launch class against the session class. Any other
     * activity of the same package is handled as the timeline case.
     */
    public final static String WX_SHARE_TO_SESSION_CLASS_NAME = "com.tencent.mm.ui.tools.ShareImgUI";
    public final static String WX_SHARE_TO_TIMELINE_CLASS_NAME = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public final static String RENREN_PACKAGE_NAME = "com.renren.mobile.android";
    /**
     * Used with the suffix by getShareAppList to drop one activity from the share list: its class
     * name must both start with this prefix and end with the suffix.
     */
    public final static String RENREN_IMAGE_CLASS_NAME_PREFIX = "com.renren";
    public final static String RENREN_IMAGE_CLASS_NAME_SUFFIX = "UploadPhotoEffect";
    public final static String SINA_WEIBO_PACKAGE_NAME = "com.sina.weibo";
    public final static String YOUDAO_NOTE_PACKAGE_NAME = "com.youdao.note";

    /**
     * The MIME type set on every intent built by openIntent, even when no image is attached.
     */
    public static final String intentType = "image/*";

    /**
     * Shared by all calls. The entry points assign the loader singleton and build the options
     * once, with disc caching, before the dialog's click handler uses them.
     */
    private static ImageLoader mImageLoader;
    private static DisplayImageOptions mImageOptions;

    static {
        sTweetApps.add("com.qzone"); // qzone
        sTweetApps.add("com.sina.weibo"); // sina weibo
        sTweetApps.add("com.sina.weibotab"); // sina weibo for pad
        sTweetApps.add("com.facebook.katana"); // facebook
        sTweetApps.add("com.google.android.apps.plus"); // Google+
        sTweetApps.add("com.twitter.android"); // twitter
        sTweetApps.add("com.tencent.WBlog"); // tencent weibo
        sTweetApps.add("com.tencent.microblog"); // tencent weibo

        sNotesApps.add("com.google.android.apps.docs"); // google drive
        sNotesApps.add("com.google.android.keep"); // google keep
        sNotesApps.add("com.evernote"); // evernote
        sNotesApps.add("com.evernote.world"); // evernote for pad
        sNotesApps.add("com.dropbox.android"); // dropbox
        sNotesApps.add("com.pocket.cn"); // Pocket
        sNotesApps.add("com.pocket"); // Pocket
        sNotesApps.add("com.youdao.note"); // YouDaoNote
        sNotesApps.add("cn.wiz.note"); // Wiz

        sLongUrlApps.add("com.google.android.apps.plus");
        sLongUrlApps.add("com.facebook.katana");
    }

    /**
     * Sends straight to QQHelper with no chooser dialog. The loader setup here only prepares the
     * shared state that later dialog shares use.
     */
    public static void shareQQ(FragmentActivity activity, News news) {
        if (mImageOptions == null) {
            mImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .build();
        }
        mImageLoader = ImageLoader.getInstance();

        final Sharing sharing = new Sharing(news);


        QQHelper.getInstance(activity).send(sharing, null);
    }

    public static void shareQQZone(FragmentActivity activity, News news) {
        if (mImageOptions == null) {
            mImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .build();
        }
        mImageLoader = ImageLoader.getInstance();

        final Sharing sharing = new Sharing(news);

        QQHelper qqHelper = QQHelper.getInstance(activity);


        // Falls back to a toast asking the user to retry when QQHelper.getInstance gives null.
        if (qqHelper != null && sharing != null)
            qqHelper.sendQQZone(sharing, null);
        else
            ToastUtil.toast(activity,"分享QQ空间出现问题，请稍后重试");
    }

    /**
     * Shares a whole story through the chooser dialog built by share().
     */
    public static void shareNews(FragmentActivity activity, News news) {
        if (mImageOptions == null) {
            mImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .build();
        }
        mImageLoader = ImageLoader.getInstance();

        final Sharing sharing = new Sharing(news);

        share(activity, sharing);
    }

    public static void shareComment(FragmentActivity activity, News news,
                                    Comment comment) {
        if (mImageOptions == null) {
            mImageOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .build();
        }
        mImageLoader = ImageLoader.getInstance();

        // Built from the story together with one comment, so the text sent comes from that pair.
        final Sharing sharing = new Sharing(news, comment);

        share(activity, sharing);
    }

    public static void share(final FragmentActivity activity, final Sharing sharing) {
        // Grid positions match indexes in this list, so the click handler maps a tapped position
        // straight back to its AppInfo.
        final List<AppInfo> appInfoList = SystemUtils.getShareAppList(activity);
        SharingAppAdapter adapter = new SharingAppAdapter(activity,
                R.layout.share_list_item, appInfoList);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View convertView = layoutInflater.inflate(R.layout.share_gridview,
                null);

        GridView gv = (GridView) convertView.findViewById(R.id.share_gv);
        gv.setAdapter(adapter);

        // Click event for single list row
        gv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int which,
                                    long arg3) {

                final AppInfo appInfo = appInfoList.get(which);

                final String packageName = appInfo.getPackageName();

                final String launchClassName = appInfo.getLaunchClassName();

                // Routing order matters: the QQ and WeChat packages are checked before the note
                // set, and anything unmatched ends in the generic branch.
                if (isQQ(packageName)) {
                    QQHelper.getInstance(activity).send(sharing, null);
                } else if (isWeChat(packageName)) {
                    // WXHelper needs a bitmap, so the thumbnail is loaded first while a cancelable
                    // spinner covers the wait.
                    ProgressDialog progressDialog = ProgressDialog.show(activity,
                            "", "", true);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    mImageLoader.loadImage(sharing.getThumbnailImageUri().toString(),
                            new ImageSize(-1, -1), mImageOptions,
                            new SimpleImageLoadingListener() {

                                @Override
                                public void onLoadingComplete(String pImageUri,
                                                              View pView, Bitmap pLoadedImage) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }

                                    // The flag passed to WXHelper.send is false for the session
                                    // activity class and true for any other activity of the
                                    // package.
                                    if (isWeChatSession(launchClassName)) {
                                        WXHelper.getInstance(activity).send(sharing,
                                                pLoadedImage, false);
                                    } else {
                                        WXHelper.getInstance(activity).send(sharing,
                                                pLoadedImage, true);
                                    }
                                }

                                // If the image fails to load on this path, nothing is sent; only
                                // the spinner is closed.
                                @Override
                                public void onLoadingFailed(String pImageUri,
                                                            View pView, FailReason pFailReason) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }

                            });
                } else if (isNotes(packageName)) {
                    // Note apps get text only, so no image is loaded and the intent goes out at
                    // once.
                    openIntent(activity, appInfo, sharing, null);
                } else {
                    ProgressDialog progressDialog = ProgressDialog.show(activity,
                            "", "", true);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    // Other apps get the thumbnail when it loads. If loading fails, the same
                    // intent is still sent without an image, so a broken image never blocks the
                    // share.
                    mImageLoader.loadImage(sharing.getThumbnailImageUri().toString(),
                            new ImageSize(-1, -1), mImageOptions,
                            new SimpleImageLoadingListener() {

                                @Override
                                public void onLoadingComplete(String pImageUri,
                                                              View pView, Bitmap pLoadedImage) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    openIntent(activity, appInfo, sharing, pLoadedImage);
                                }

                                @Override
                                public void onLoadingFailed(
                                        String imageUri, View view,
                                        FailReason failReason) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    openIntent(activity, appInfo, sharing, null);
                                }
                            });
                }
            }
        });
        builder.setView(convertView);
        builder.show();

    }

    /**
     * Sends an explicit ACTION_SEND to the chosen package and activity, so no system chooser
     * appears.
     */
    public static void openIntent(FragmentActivity activity,
                                  AppInfo appInfo, Sharing sharing, Bitmap pBitmap) {
        // 打开其它应用程序
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(intentType);
        intent.setComponent(new ComponentName(appInfo.getPackageName(),
                appInfo.getLaunchClassName()));

        String content;

        // Note apps get the full content. For YOUDAO_NOTE_PACKAGE_NAME it is kept as markup; for
        // every other note app Html.fromHtml turns it into plain text. All other apps get the
        // short content.
        if (isNotes(appInfo.getPackageName())) {
            if (isYouDaoNote(appInfo.getPackageName())) {
                content = sharing.getFullContent();
            } else {
                content = Html.fromHtml(sharing.getFullContent()).toString();
            }
        } else {
            content = sharing.getContent();
        }

        // The link is appended only when there is content. For example, content "Title" becomes
        // "Title <link>", and the fixed attribution suffix is then added in every case.
        if (content != null) {
            content += " " + sharing.getUri().toString();
        }

        content += " （分享自 @示例应用）";

        // The title goes into both the subject and title extras, so receivers that read either
        // field get it.
        intent.putExtra(Intent.EXTRA_SUBJECT, sharing.getTitle());
        intent.putExtra(Intent.EXTRA_TITLE, sharing.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content);


        // NEW_TASK starts the target app in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // ImageUtils.getImageUri turns the bitmap into a Uri that the receiver reads through
        // EXTRA_STREAM. With a null bitmap the intent carries text only.
        if (pBitmap != null) {
            Uri bPath = ImageUtils.getImageUri(activity, pBitmap);
            intent.putExtra(Intent.EXTRA_STREAM, bPath);
        }
        activity.startActivity(intent);
    }

    private static boolean isNotes(final String pPackageName) {
        return sNotesApps.contains(pPackageName);
    }

    /**
     * Case-insensitive, and true for either of the two QQ package constants.
     */
    private static boolean isQQ(final String pPackageName) {
        return pPackageName.equalsIgnoreCase(QQ_PACKAGE_NAME)
                || pPackageName.equalsIgnoreCase(QQI_PACKAGE_NAME);
    }

    private static boolean isWeChat(final String pPackageName) {
        return pPackageName.equalsIgnoreCase(WX_PACKAGE_NAME);
    }

    private static boolean isWeChatSession(final String pLaunchClassName) {
        return pLaunchClassName.equalsIgnoreCase(WX_SHARE_TO_SESSION_CLASS_NAME);
    }

    private static boolean isYouDaoNote(final String pPackageName) {
        return pPackageName.equalsIgnoreCase(YOUDAO_NOTE_PACKAGE_NAME);
    }
}

/*
 * Builds what is needed to share a document: title, content, share image, and a link URI tagged
 * with tracking query parameters. Everything is computed once in the constructor from the
 * DocumentBean, the share mode and the platform name, and the getters only read the result. When
 * bean is null nothing is set, so title, content and uri stay null, id stays 0 and shareImg stays
 * empty.
 */
package com.lorrono.baozoudaily.api.bean;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.UserManager;

public class SharingBean {

    private Context mContext;
    private long id;
    private String title;
    private String content;
    private Uri uri;
    private String userId;
    private String shareImg = "";

    public SharingBean(Context mContext, DocumentBean bean,
                       int ShareImageInt, String sharePlateform) {
        if (bean != null) {
            this.mContext = mContext;
            this.title = bean.getTitle();
            // "" + getTitle() turns a null title into the text "null", while title itself stays
            // null.
            this.content = "" + bean.getTitle();
            this.id = bean.getDocumentId();
            //用户id，未登录时使用客户端id
            if (UserManager.getInstance(this.mContext).loadUser() != null) {
                this.userId = UserManager.getInstance(this.mContext).loadUser().getUser_id();
            } else {
                this.userId = PreferencesUtil.getInstance(this.mContext).getClientId();
            }
            String shareUrl;
            // The mode chooses the link and image. Mode 1 uses the document's own share URL and
            // main image. Mode 2 uses the per-document link and the thumbnail, and mode 3 the
            // per-document link and the main image. Any other value uses the base share link with
            // no image, leaving shareImg empty. An empty image field also leaves shareImg empty.
            switch (ShareImageInt) {
                case 1:
                    shareUrl = bean.getShareUrl();
                    if (!TextUtils.isEmpty(bean.getImage())) {
                        this.shareImg = bean.getImage();
                    }
                    break;
                case 2:
                    // Per-document link: for id 4600 the path ends in documents/4600.
                    shareUrl = "http://share.daily-news.example/documents/" + id;
                    if (!TextUtils.isEmpty(bean.getThumbnail())) {
                        this.shareImg = bean.getThumbnail();
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(bean.getImage())) {
                        this.shareImg = bean.getImage();
                    }
                    shareUrl = "http://share.daily-news.example/documents/" + id;
                    break;
                default:
                    shareUrl = "http://share.daily-news.example/";
                    break;
            }
            // Only mode 1 can reach the else branch, when getShareUrl returns null or empty; uri
            // is then an empty Uri with no tracking parameters.
            if (null != shareUrl && shareUrl.length() > 0) {
                uri = Uri.parse(shareUrl);
                // appendQueryParameter encodes each value and adds it after any query already in
                // shareUrl. For user 10001 and platform p the added query is
                // utm_campaign=in_app_share&utm_user=10001&utm_medium=Android&utm_source=p.
                uri = uri.buildUpon().appendQueryParameter("utm_campaign", "in_app_share")
                        .appendQueryParameter("utm_user", userId)
                        .appendQueryParameter("utm_medium", "Android")
                        .appendQueryParameter("utm_source", sharePlateform).build();
            } else {
                uri = Uri.parse("");
            }
        }
    }


    public String getShareImg() {
        return shareImg;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Uri getUri() {
        return uri;
    }

}

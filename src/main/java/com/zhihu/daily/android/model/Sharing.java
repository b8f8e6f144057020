/*
 * Builds the text and links used to share either an article or one comment on it. Both
 * constructors copy the article title and turn its share URL, thumbnail, big image and share image
 * strings into Uri values. A null or empty string becomes an empty Uri rather than null. The
 * getters only return what the constructor stored.
 */
package com.zhihu.daily.android.model;

import android.net.Uri;

public class Sharing {

    private String title;
    private String content;
    private String fullContent;
    private long id;
    private Uri uri;
    private Uri thumbnailImageUri;
    private Uri bigImageUri;
    private Uri shareImageUri;

    /**
     * Shares the article itself: content is the title and fullContent is the body. A null news
     * leaves every field at its default, so the Uri getters then return null and getFullContent
     * returns an empty string.
     */
    public Sharing (News news) {
        if (news != null) {
            title = news.getTitle();
            content = "" + news.getTitle();
            fullContent = news.getBody();
            id = news.getId();
            String url = news.getShareUrl();
            if (url != null && url.length() > 0) {
                uri = Uri.parse(url);
                // Appends utm_campaign=in_app_share and then utm_medium=Android after any existing
                // query parameters, so a URL with no query ends with
                // ?utm_campaign=in_app_share&utm_medium=Android.
                uri = uri.buildUpon().appendQueryParameter("utm_campaign", "in_app_share").appendQueryParameter("utm_medium", "Android").build();
            } else {
                uri = Uri.parse("");
            }
            String thumbnailImageStr = news.getThumbnailUrl();
            if (thumbnailImageStr != null && thumbnailImageStr.length() > 0) {
                thumbnailImageUri = Uri.parse(thumbnailImageStr);
            } else {
                thumbnailImageUri = Uri.parse("");
            }
            String bigImageStr = news.getImageUrl();
            if (bigImageStr != null && bigImageStr.length() > 0) {
                bigImageUri = Uri.parse(bigImageStr);
            } else {
                bigImageUri = Uri.parse("");
            }
            String shareImageStr = news.getShareImageUrl();
            if (shareImageStr != null && shareImageStr.length() > 0) {
                shareImageUri = Uri.parse(shareImageStr);
            } else {
                shareImageUri = Uri.parse("");
            }
        }
    }

    /**
     * Shares one comment on the article: the title comes from the article and both content fields
     * come from the comment text. The comment is read whenever news is non-null, so a null comment
     * then throws NullPointerException. The id is not set here and stays 0.
     */
    public Sharing (News news, Comment comment) {
        if (news != null) {
            title = news.getTitle();
            // Strips face tokens; the pattern needs at least one digit, so [face12] and [face3]
            // are removed while [face] stays.
            content = comment.getContent().replaceAll("\\[face[0-9]*[0-9]\\]", "");
            fullContent = comment.getContent().replaceAll("\\[face[0-9]*[0-9]\\]", "");
            String url = news.getShareUrl();
            if (url != null && url.length() > 0) {
                uri = Uri.parse(url);
                uri = uri.buildUpon().appendQueryParameter("utm_campaign", "in_app_share").appendQueryParameter("utm_medium", "Android").build();
            } else {
                uri = Uri.parse("");
            }
            String thumbnailImageStr = news.getThumbnailUrl();
            if (thumbnailImageStr != null && thumbnailImageStr.length() > 0) {
                thumbnailImageUri = Uri.parse(thumbnailImageStr);
            } else {
                thumbnailImageUri = Uri.parse("");
            }
            String bigImageStr = news.getImageUrl();
            if (bigImageStr != null && bigImageStr.length() > 0) {
                bigImageUri = Uri.parse(bigImageStr);
            } else {
                bigImageUri = Uri.parse("");
            }
            String shareImageStr = news.getShareImageUrl();
            if (shareImageStr != null && shareImageStr.length() > 0) {
                shareImageUri = Uri.parse(shareImageStr);
            } else {
                shareImageUri = Uri.parse("");
            }
        }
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

    public String getFullContent() {
        return (fullContent == null) ? "" : fullContent;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getThumbnailImageUri() {
        return thumbnailImageUri;
    }

    public Uri getBigImageUri() {
        return bigImageUri;
    }

    public Uri getShareImageUri() {
        return shareImageUri;
    }
}

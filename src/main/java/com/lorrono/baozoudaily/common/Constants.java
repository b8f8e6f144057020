package com.lorrono.baozoudaily.common;

/** The API's addresses. */
public class Constants {
    private static final String API = "http://api.newsapp.example/api/v31/";

    /** The offline package: the latest days' lists with their articles. */
    public static final String OfflineApi = API + "documents/offline";

    /** The latest list, or the list of the day before a date (yyyyMMdd). */
    public static String MainApi(boolean isLatest, String date) {
        return isLatest ? API + "documents/latest" : API + "documents/before/" + date;
    }

    public static String NewsApi(long id) {
        return API + "documents/" + id;
    }

    public static String NewsInfoApi(long id) {
        return API + "documents/" + id + "/extra";
    }

    public static String NewsCommentApi(long id) {
        return API + "documents/" + id + "/comments";
    }

    public static String getRelatedDocumentApi(long id) {
        return API + "documents/" + id + "/related";
    }

    public static String RECOMMEND_NEWS_URL(long id) {
        return API + "documents/" + id + "/recommendations";
    }

    public static String postNewsVoteApi(long id) {
        return API + "documents/" + id + "/vote";
    }

    public static String postNewsFavoriteApi(long id) {
        return API + "documents/" + id + "/favorite";
    }

    public static String postVideoVoteApi(long id) {
        return API + "videos/" + id + "/vote";
    }

    public static String postVideoPlayApi(long id) {
        return API + "videos/" + id + "/play";
    }

    public static String postRecommendNewsVoteApi(long id) {
        return API + "recommendations/" + id + "/vote";
    }

    /** A document's comments: type 1 the hot ones, else the latest. */
    public static String commentApi(int type, long newsId) {
        return API + "documents/" + newsId + (type == 1 ? "/hot_comments" : "/comments");
    }

    /** Posts a comment (or a reply) on a document. */
    public static String replyCommentApi(String newsId) {
        return API + "documents/" + newsId + "/comments";
    }

    public static String praiseCommentApi(String commentId) {
        return API + "comments/" + commentId + "/vote";
    }

    public static String reportCommentApi(String commentId) {
        return API + "comments/" + commentId + "/report";
    }

    public static String deleteMessageApi(String messageId) {
        return API + "messages/" + messageId;
    }

    /** A section's articles before a timestamp (0: the latest). */
    public static String SectionApi(long timestamp, long id) {
        return API + "sections/" + id + "?timestamp=" + timestamp;
    }

    public static String getChannelApi(long id) {
        return API + "channels/" + id;
    }

    public static String SplashFreshApi(int width, int height) {
        return API + "splash?width=" + width + "&height=" + height;
    }
}

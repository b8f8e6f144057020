package com.lorrono.baozoudaily.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.NativeADDataRef;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * One document as the API serves it: an article (display_type 1), an external recommendation (2)
 * or a video (3). It travels between screens as a Parcelable and as the JSON of toString().
 */
public class DocumentBean extends BaseBean implements Parcelable {
    /** Built locally from head and body when the document is loaded; not part of the answer. */
    public String htmlContent;
    public List<NewsImageBean> imgUrlList;
    public transient boolean hideDivider;

    private long document_id;
    private long timestamp;
    private int display_type;
    private int show_type = 4;
    private boolean visiable = true;
    private String title = "";
    private String image = "";
    private String thumbnail = "";
    private String tag = "";
    private String tag_text = "";
    private String original_tag = "";
    private String url = "";
    private String share_url = "";
    private String head = "";
    private String body = "";
    private String author_name = "";
    private String author_avatar = "";
    private String author_summary = "";
    private int contribute;
    private String source_name = "";
    private String hit_count_string = "";
    private long section_id;
    private String section_name = "";
    private String section_color = "";
    private List<ChannelBean> channels = new ArrayList<ChannelBean>();
    private List<Recommender> recommenders = new ArrayList<Recommender>();
    private boolean voted;
    private int vote_count;
    private boolean favorited;
    private boolean commented;
    private int comment_count;
    private String play_count_string = "";
    private int play_time;
    private String file_url = "";
    private int ad_type;
    private String[] click_url;
    private String[] imp_url;
    private String ad_target_url = "";
    /** A native ad of the iFlytek ad service, when this document stands for one. */
    private transient NativeADDataRef nativeItem;
    private transient IFLYNativeAd nativeAd;

    public DocumentBean() {
    }

    public DocumentBean(long id) {
        this.document_id = id;
    }

    public static class Recommender {
        private String name = "";
        private String avatar = "";

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public long getDocumentId() {
        return document_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDisplayType() {
        return display_type;
    }

    public void setDisplayType(int display_type) {
        this.display_type = display_type;
    }

    public int getShowType() {
        return show_type;
    }

    public void setShowType(int show_type) {
        this.show_type = show_type;
    }

    public boolean getVisiable() {
        return visiable;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTag() {
        return tag;
    }

    public String getTagText() {
        return tag_text;
    }

    public String getOriginal_tag() {
        return original_tag;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return share_url;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAuthorName() {
        return author_name;
    }

    public String getAuthorAvatar() {
        return author_avatar;
    }

    public String getAuthorSummary() {
        return author_summary;
    }

    public int getContribute() {
        return contribute;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getHitCountString() {
        return hit_count_string;
    }

    public long getSectionId() {
        return section_id;
    }

    public String getSectionName() {
        return section_name;
    }

    /** The colour as hex digits without "#". */
    public String getSectionColor() {
        return section_color;
    }

    public List<ChannelBean> getChannels() {
        return channels;
    }

    public List<Recommender> getRecommenders() {
        return recommenders;
    }

    public boolean getVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public int getVoteCount() {
        return vote_count;
    }

    public void setVoteCount(int vote_count) {
        this.vote_count = vote_count;
    }

    public boolean getFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getPlay_count_string() {
        return play_count_string;
    }

    public void setPlay_count_string(String play_count_string) {
        this.play_count_string = play_count_string;
    }

    /** Length of a video in seconds. */
    public int getPlay_time() {
        return play_time;
    }

    public String getFile_url() {
        return file_url;
    }

    public int getAd_type() {
        return ad_type;
    }

    public String[] getClick_url() {
        return click_url;
    }

    public String[] getImp_url() {
        return imp_url;
    }

    public String getAd_target_url() {
        return ad_target_url;
    }

    public NativeADDataRef getNativeItem() {
        return nativeItem;
    }

    public IFLYNativeAd getNativeAd() {
        return nativeAd;
    }

    /** The JSON of this document; screens pass it on as the "news" extra. */
    @Override
    public String toString() {
        return beanToGson();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<DocumentBean> CREATOR = new Creator<DocumentBean>() {
        @Override
        public DocumentBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), DocumentBean.class);
        }

        @Override
        public DocumentBean[] newArray(int size) {
            return new DocumentBean[size];
        }
    };
}

package com.lorrono.baozoudaily.api.bean;

/**
 * An image found in a document's HTML: the full and the small address, with flags for how the
 * detail page treats it (head photo, no jump to the gallery, a video cover, an avatar).
 */
public class NewsImageBean extends BaseBean {
    private String imageUrl;
    private String smallImageUrl;
    private boolean isHeadPhoto;
    private boolean isNoJump;
    private boolean isVideo;
    private boolean isAvatar;
    private String videoUrl;

    public NewsImageBean(String imageUrl, String smallImageUrl) {
        this.imageUrl = imageUrl;
        this.smallImageUrl = smallImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public boolean isHeadPhoto() {
        return isHeadPhoto;
    }

    public void setIsHeadPhoto(boolean isHeadPhoto) {
        this.isHeadPhoto = isHeadPhoto;
    }

    public boolean isNoJump() {
        return isNoJump;
    }

    public void setIsNoJump(boolean isNoJump) {
        this.isNoJump = isNoJump;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setIsAvatar(boolean isAvatar) {
        this.isAvatar = isAvatar;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

package com.zhihu.daily.android.model;

/**
 * An image of an article page: its address, the small version's address, and whether it is an
 * author avatar or the head photo.
 */
public class ZHImage {

    private final String imageUrl;
    private final String smallUrl;
    private final boolean isAvatar;
    private boolean isHeadPhoto;

    public ZHImage(String pImageUrl, String pSmallUrl, boolean pIsAvatar) {
        imageUrl = pImageUrl;
        smallUrl = pSmallUrl;
        isAvatar = pIsAvatar;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setIsHeadPhoto(boolean pIsHeadPhoto) {
        isHeadPhoto = pIsHeadPhoto;
    }
}

/*
 * An app-share variant of ShareDialog opened from the tips dialog. Each share target calls the
 * matching app share method on the tips dialog's socialService, while copy link and favourite do
 * nothing.
 */
package com.custom.android.widget;

import android.app.Activity;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;

class ShareTipsMenu extends ShareDialog{
    final ShareTipsDialog tips;
    ShareTipsMenu(ShareTipsDialog tips, Activity context, DocumentBean doc, MyUMSocialService socialService, ShareDialog.ShareType shareType){
        super(context, doc, socialService, shareType);
        this.tips = tips;
    }

    @Override
    public void clickCopyLink() {
    }

    @Override
    public void clickArticleFavorite() {

    }

    /**
     * tips.socialService is set by openShareMenu just before this menu is shown, so these calls
     * rely on the menu being created through that method.
     */
    @Override
    public void clickWechatShare() {
        tips.socialService.shareAppWeixin();
    }

    @Override
    public void clickFriendshipShare() {
        tips.socialService.shareAppFriendship();
    }

    @Override
    public void clickQQShare() {
        tips.socialService.shareAppQQ();
    }

    @Override
    public void clickQQSpaceShare() {
        tips.socialService.shareAppQzone();
    }

    @Override
    public void clickSinaWeiboShare() {
        tips.socialService.shareAppWeibo();
    }

    @Override
    public void clickMore() {
        tips.socialService.shareAppMore();
    }

}

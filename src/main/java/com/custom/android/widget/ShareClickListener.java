/*
 * Routes taps on the share dialog's eight option views to the matching abstract handler on
 * ShareDialog, keyed by view id. It is built with an interval passed to ProtectClickListener and
 * overrides click rather than onClick.
 */
package com.custom.android.widget;

import android.view.View;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.ProtectClickListener;
import com.lorrono.baozoudaily.utils.UserManager;

class ShareClickListener extends ProtectClickListener {
    final ShareDialog shareDialog;

    ShareClickListener(ShareDialog shareDialog, long interval) {
        super(interval);
        this.shareDialog = shareDialog;
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.share_weixin_img:
                shareDialog.clickWechatShare();
                break;
            case R.id.share_weixin_friends_img:
                shareDialog.clickFriendshipShare();
                break;
            case R.id.share_qq_img:
                shareDialog.clickQQShare();
                break;
            case R.id.share_qzone_img:
                shareDialog.clickQQSpaceShare();
                break;
            case R.id.share_sinaweibo_img:
                shareDialog.clickSinaWeiboShare();
                break;
            case R.id.share_favorite_img:
                // When a user is loaded and an article is attached, the icon and label flip to the
                // opposite of the current favorited state before the handler runs; pNews itself is
                // not changed here, only by a FavoriteChangeEnvent.
                if (UserManager.getInstance(shareDialog.mActivity).loadUser() != null && shareDialog.pNews != null) {
                    if (shareDialog.pNews.getFavorited()) {
                        shareDialog.favoriteImg.setImageResource(R.mipmap.btn_article_share_favourites_nor);
                        shareDialog.favoriteText.setText("收藏");
                    } else {
                        shareDialog.favoriteImg.setImageResource(R.mipmap.btn_article_share_favourites_pre);
                        shareDialog.favoriteText.setText("取消收藏");
                    }
                }
                // Called even without a user or article, so the subclass decides what happens in
                // that case.
                shareDialog.clickArticleFavorite();
                break;
            case R.id.share_copy_link_img:
                shareDialog.clickCopyLink();
                break;
            case R.id.share_more_img:
                shareDialog.clickMore();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a share sheet whose layout depends on ShareType, forwards each option tap through
 * ShareClickListener to abstract handlers a subclass implements, and plays a shrink animation
 * before closing. onCreate picks the layout and, only for DETAILSHARE, registers with EventBus so
 * onEvent can replace pNews when favourite state changes; initView then binds views and sets the
 * favourite icon and label from pNews. dismiss animates the eight option layouts, lets
 * DismissAnimationListener hide them, and posts SuperDismissTask to close the window through
 * superDismiss once the animation time has passed.
 */
package com.custom.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.NewsInfoBean;
import com.lorrono.baozoudaily.event.FavoriteChangeEnvent;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;
import com.lorrono.baozoudaily.utils.ProtectClickListener;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.anim.DismissInterpolator;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public abstract class ShareDialog extends AlertDialog {
    /**
     * context object
     */
    Activity mActivity;

    /**
     * The eight layouts below are animated on dismiss and hidden by DismissAnimationListener,
     * which is why they are package-private.
     */
    RelativeLayout favoriteLayout;
    RelativeLayout linkLayout;
    RelativeLayout wechatLayout;
    RelativeLayout sinaLayout;
    RelativeLayout friendshipLayout;
    RelativeLayout qqLayout;
    RelativeLayout qqspaceLayout;
    RelativeLayout moreLayout;
    private ImageView weChatImg;
    private ImageView friendShipImg;
    /**
     * The favourite icon and label are also updated by ShareClickListener when the favourite
     * option is tapped.
     */
    ImageView favoriteImg;
    TextView favoriteText;
    private TextView weChatText;
    private TextView weChatFriendshipText;
    private TextView qqShareText;
    private TextView qzoneShareText;
    private TextView sinaShareText;
    private TextView linkShareText;
    private TextView moreText;
    private View mShareRootView;

    private RelativeLayout weChat;
    private RelativeLayout weChatFriendship;
    private RelativeLayout qqShare;
    private RelativeLayout qzoneShare;
    private RelativeLayout sinaShare;
    private RelativeLayout linkShare;
    private RelativeLayout more;
    private RelativeLayout favorite;
    private DocumentBean mBean;
    /**
     * Article whose favourite state drives the favourite option; when null the icon and label keep
     * the layout's defaults.
     */
    DocumentBean pNews;
    /**
     * Bound to the looper of the thread constructing the dialog, which runs the delayed real
     * dismiss.
     */
    private Handler handler = new Handler();
    private ProtectClickListener listener;
    private MyUMSocialService myUMSocialService;
    /**
     * One set is shared by all eight layouts so they shrink in step.
     */
    AnimationSet setdismiss;

    private ShareType mType;
    public enum ShareType{
        DETAILSHARE,APPSHARE,PICTURESHARE,VIDEOSHARE,RECOMMENDSHARE
    }
    public ShareDialog(Activity context, DocumentBean pNews, MyUMSocialService myUMSocialService, ShareType type) {
        super(context, R.style.dialog_transparent);
        // A single listener, given a 1000L interval, serves every option view.
        listener = new ShareClickListener(this, 1000L);
        mActivity = context;
        this.myUMSocialService = myUMSocialService;
        this.pNews = pNews;
        this.mType = type;
    }

    /** For an article with no DocumentBean: its favourite state is not shown. */
    public ShareDialog(Activity context, NewsInfoBean pNews, MyUMSocialService myUMSocialService, ShareType type) {
        this(context, (DocumentBean) null, myUMSocialService, type);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PICTURESHARE and RECOMMENDSHARE use the same layout as APPSHARE; only DETAILSHARE
        // subscribes to favourite-change events.
        switch (mType){
            case DETAILSHARE:
                setContentView(R.layout.dialog_share);
                EventBus.getDefault().register(this);
                break;
            case APPSHARE:
                setContentView(R.layout.dialog_share_normal);
                break;
            case PICTURESHARE:
            case RECOMMENDSHARE:
                setContentView(R.layout.dialog_share_normal);
                break;
            case VIDEOSHARE:
                setContentView(R.layout.dialog_share_video);
                break;
            default:
                break;
        }

        // initView runs for every type, so each of these layouts must contain every id it looks
        // up.
        initView();
    }

    public void initView() {
        weChat = (RelativeLayout) findViewById(R.id.share_weixin_img);
        weChat.setOnClickListener(listener);
        weChatFriendship = (RelativeLayout) findViewById(R.id.share_weixin_friends_img);
        weChatFriendship.setOnClickListener(listener);
        qqShare = (RelativeLayout) findViewById(R.id.share_qq_img);
        qqShare.setOnClickListener(listener);
        qzoneShare = (RelativeLayout) findViewById(R.id.share_qzone_img);
        qzoneShare.setOnClickListener(listener);
        sinaShare = (RelativeLayout) findViewById(R.id.share_sinaweibo_img);
        sinaShare.setOnClickListener(listener);
        linkShare = (RelativeLayout) findViewById(R.id.share_copy_link_img);
        linkShare.setOnClickListener(listener);
        favorite = (RelativeLayout) findViewById(R.id.share_favorite_img);
        favorite.setOnClickListener(listener);
        more = (RelativeLayout) findViewById(R.id.share_more_img);
        more.setOnClickListener(listener);

        weChatImg = (ImageView) findViewById(R.id.share_weixin);
        friendShipImg = (ImageView) findViewById(R.id.share_weixin_friends);
        favoriteImg = (ImageView) findViewById(R.id.share_favorite);


        favoriteText = (TextView) findViewById(R.id.share_favorite_text);
        weChatText = (TextView) findViewById(R.id.share_weixin_text);
        weChatFriendshipText = (TextView) findViewById(R.id.share_weixin_friends_text);
        qqShareText = (TextView) findViewById(R.id.share_qq_text);
        qzoneShareText = (TextView) findViewById(R.id.share_qqzone_text);
        sinaShareText = (TextView) findViewById(R.id.share_sina_text);
        linkShareText = (TextView) findViewById(R.id.share_link_text);
        moreText = (TextView) findViewById(R.id.share_more_text);

        mShareRootView =  findViewById(R.id.share_dialog_root_view);

        // When the WeChat app is not installed, both WeChat icons are dimmed to alpha 77 of 255,
        // about 30% opacity, though they stay clickable.
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            weChatImg.setAlpha(77);
            friendShipImg.setAlpha(77);
        }

        if(pNews!=null) {
            // A favorited article shows the filled icon with the remove label; otherwise the
            // outline icon with the add label.
            if (pNews.getFavorited()) {
                favoriteImg.setImageResource(R.mipmap.btn_article_share_favourites_pre);
                favoriteText.setText("取消收藏");
            } else {
                favoriteImg.setImageResource(R.mipmap.btn_article_share_favourites_nor);
                favoriteText.setText("收藏");
            }
        }

        /*
         * use for dialog dismiss animation
         */
        wechatLayout = (RelativeLayout) findViewById(R.id.share_weixin_layout);
        sinaLayout = (RelativeLayout) findViewById(R.id.share_sina_layout);
        friendshipLayout = (RelativeLayout) findViewById(R.id.share_friendsship_layout);
        qqLayout = (RelativeLayout) findViewById(R.id.share_qq_layout);
        qqspaceLayout = (RelativeLayout) findViewById(R.id.share_qzone_layout);
        linkLayout = (RelativeLayout) findViewById(R.id.share_copy_link_layout);
        favoriteLayout = (RelativeLayout) findViewById(R.id.share_favorite_layout);
        moreLayout = (RelativeLayout) findViewById(R.id.share_more_layout);

    }


    public abstract void clickWechatShare();

    public abstract void clickFriendshipShare();

    public abstract void clickQQShare();

    public abstract void clickQQSpaceShare();

    public abstract void clickSinaWeiboShare();

    public abstract void clickArticleFavorite();

    public abstract void clickCopyLink();

    public abstract void clickMore();


    /**
     * Closes the window immediately, skipping the animation; SuperDismissTask calls it once the
     * dismiss animation has had time to run.
     */
    public void superDismiss() {
        super.dismiss();
    }

    /**
     * 分享弹出Dialog消失动画
     */
    @Override
    public void dismiss() {
        // Scales each layout from full size to zero on both axes around its own center, pivot 0.5
        // and 0.5 relative to itself.
        Animation scaleAnim1 = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The 300 ms duration matches the postDelayed delay below, so the window closes as the
        // shrink finishes.
        scaleAnim1.setDuration(300);

        scaleAnim1.setInterpolator(new DismissInterpolator());

        // false means each child animation keeps its own interpolator, here DismissInterpolator.
        setdismiss = new AnimationSet(false);
        setdismiss.addAnimation(scaleAnim1);

        setdismiss.setAnimationListener(new DismissAnimationListener(this));

        wechatLayout.startAnimation(setdismiss);
        sinaLayout.startAnimation(setdismiss);
        friendshipLayout.startAnimation(setdismiss);
        favoriteLayout.startAnimation(setdismiss);
        qqLayout.startAnimation(setdismiss);
        qqspaceLayout.startAnimation(setdismiss);
        linkLayout.startAnimation(setdismiss);
        moreLayout.startAnimation(setdismiss);

        // The real dismiss is delayed rather than run now, since closing the window at once would
        // cut the animation off.
        handler.postDelayed(new SuperDismissTask(this), 300);
        EventBus.getDefault().unregister(this);
        // Set back to true each time this dialog is dismissed.
        CustomShareDialogView.animationEnabled = true;
        MLog.i("anim", "startAnimation:" + CustomShareDialogView.animationEnabled);
    }

    /**
     * Invoked by EventBus through its onEvent method name; it only replaces pNews, so the
     * favourite icon already on screen is not redrawn here.
     */
    public void onEvent(FavoriteChangeEnvent event) {
        pNews = event.documentBean;
    }
}

/*
 * Binds each of the user's comments to a row that shows the signed-in user's avatar and name, the
 * comment text, its time and the article it was left on. The avatar and name are read once from
 * UserManager in the constructor and reused for every row, while the comment list is set through
 * setUserCommentsList and read by position in getView. Rows are recycled through a ViewHolder
 * stored as the view tag, so getView resets each field it sets, the click listener included, on
 * every bind.
 */
package com.lorrono.baozoudaily.unit.user;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.api.bean.UserCommentBean;
import com.lorrono.baozoudaily.api.bean.UserCommentsListBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.lorrono.baozoudaily.utils.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserCommentsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mImageOptions ;
    /**
     * Starts as a fresh bean until the activity supplies its list; the assignment keeps the
     * caller's reference, so the activity's in-place changes show after notifyDataSetChanged.
     */
    private UserCommentsListBean beanList = new UserCommentsListBean();

    private String userAvatar;
    private String userName;
    private UserBean user;
    /**
     * Default thumbnail for the deleted-article case, chosen on each bind from the dark mode
     * switch.
     */
    private int imageResourceId;
    AbstractActivity activity;
public UserCommentsAdapter(AbstractActivity activity) {
        this.activity=activity;
        mInflater = LayoutInflater.from(activity);
        mImageLoader = ImageLoader.getInstance();

        // The placeholder for loading, failed and empty image URIs follows the dark mode switch at
        // construction only, so these options keep it after a later switch.
        int imageRes = R.drawable.image_small_default;
        if (ConfigurationManager.isDarkModeSwitchOpened(activity))
            imageRes = R.drawable.dark_image_small_default;
        mImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(imageRes)
                .showImageOnFail(imageRes)
                .showImageForEmptyUri(imageRes)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        if (ConfigurationManager.isDarkModeSwitchOpened(activity)){

        }
        // Loaded once; with no signed-in user the avatar and name stay null, so rows show an empty
        // name and the empty-URI placeholder.
        user = UserManager.getInstance(activity).loadUser();
    if (user != null){
        userAvatar = user.getAvatar();
        userName = user.getName();
        }
    }

    /**
     * Stores the given bean itself; the caller must call notifyDataSetChanged to redraw.
     */
    public void setUserCommentsList(UserCommentsListBean beanList) {
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.getData().size();
    }

    /**
     * No item objects or ids are exposed; getView reads the list directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates and looks up child views only when no recycled view is given; otherwise it reuses
     * the holder from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapteritem_user_comment, parent, false);
            holder.userAvatar = (ImageView) convertView.findViewById(R.id.comment_avatar);
            holder.userName = (TextView) convertView.findViewById(R.id.comment_userid);
            holder.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
            holder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
            holder.articleImg = (ImageView) convertView.findViewById(R.id.commented_article_img);
            holder.articleText = (TextView) convertView.findViewById(R.id.commented_article_txt);
            holder.commentItemRoot = (RelativeLayout)convertView.findViewById(R.id.comment_item);
            holder.commentedLayout = (RelativeLayout)convertView.findViewById(R.id.commented_article_layout);
            holder.articleDeleteTxt = (TextView)convertView.findViewById(R.id.commented_article_deleted_txt);
            // The ripple is applied once per inflated row, not on each rebind.
            RippleUtils.setRippleDrawable(holder.commentedLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserCommentBean bean = beanList.getData().get(position);
        mImageLoader.displayImage(userAvatar,holder.userAvatar,mImageOptions);
        holder.userName.setText(userName);
        // Cleared first because the text is built with append; a recycled row would otherwise keep
        // the previous comment.
        holder.commentContent.setText("");
        // A non-zero parent id marks a reply; e.g. parent user name "A" and content "ok" give
        // 回复@A:ok, with only the @A part in the main style colour.
        if (bean.getParent().getId()!=0){
            String parentText = "@" +bean.getParent().getUser_name();
            SpannableString spannable = new SpannableString(parentText);
            spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_style_color)),0,spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.commentContent.append("回复");
            holder.commentContent.append(spannable);
            holder.commentContent.append(":"+bean.getContent());
        }else {
            holder.commentContent.append(bean.getContent());
        }
        holder.commentTime.setText(getDateFromTime(bean.getTime()));
        if (bean.getArticle().getVisiable()){
            holder.articleText.setText(bean.getArticle().getTitle());
            holder.articleDeleteTxt.setVisibility(View.GONE);
            holder.articleText.setVisibility(View.VISIBLE);
            String thumbnail = bean.getArticle().getThumbnail();
            mImageLoader.displayImage(thumbnail, holder.articleImg, mImageOptions);
        }else {
            // The code point lies above 0xFFFF, so Character.toChars yields a surrogate pair,
            // which becomes a two-char string placed before the text.
            holder.articleDeleteTxt.setText(new String(Character.toChars(0x1f631)) + "张小白吃掉了这篇文章");
            holder.articleDeleteTxt.setVisibility(View.VISIBLE);
            holder.articleText.setVisibility(View.GONE);
            if (ConfigurationManager.isDarkModeSwitchOpened(activity)) {
                imageResourceId = R.drawable.dark_image_small_default;
            } else {
                imageResourceId = R.drawable.image_small_default;
            }
            holder.articleImg.setImageResource(imageResourceId);
        }

        // Reattached on every bind so the listener holds this row's bean; a tap opens the article
        // only while it is visible.
        holder.commentedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getArticle().getVisiable()) {
                    NewsActivity.start(activity,bean.getArticle(), null);
                }
            }
        });

        return convertView;
    }

    /**
     * Formats epoch milliseconds in the default time zone, e.g. 0 gives 1970-01-01 00:00 in UTC; a
     * new formatter is built on each call.
     */
    private String getDateFromTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Holds a row's child views so rebinding skips the findViewById lookups.
     */
    private static class ViewHolder {
        public TextView userName;
        public TextView commentContent;
        public ImageView userAvatar;
        public ImageView articleImg;
        public TextView articleText;
        public TextView commentTime;
        public TextView articleDeleteTxt;
        public RelativeLayout commentItemRoot;
        public RelativeLayout commentedLayout;
    }
}

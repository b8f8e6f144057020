/*
 * Adapts a feedback conversation into ListView chat rows. Row 0 is a fixed welcome message, and
 * each later row shows entry position minus one of mComversation.a(). An entry's n field picks the
 * dev or user layout, its r field drives the failed and sending indicators, and q is formatted as
 * a millisecond timestamp. Tapping a failed indicator sends empty message 0 to the handler given
 * to setSyncHandler. User rows show the stored user's avatar through Universal Image Loader.
 */
package com.lorrono.baozoudaily.unit.feedback;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.utils.DisplayUtils;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.fb.f.a_2;
import com.umeng.fb.f.k;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class FeedBackAdapter extends BaseAdapter {

    private ImageLoader mImageLoader;
    private DisplayImageOptions mAvatarImageOptions;
    private a_2 mComversation;
    private Context mContext;
    /**
     * Stays null when no user is stored; a null uri makes the loader show the avatar_feedback
     * placeholder set by showImageForEmptyUri.
     */
    private String userAvatar;
    private UserBean user;
    private int pixel;
    Handler handler;

    /**
     * The welcome row and dev rows share type 0 because both inflate the dev layout.
     */
    private static final int VIEW_TYPE_DEV = 0;
    private static final int VIEW_TYPE_USER = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    public FeedBackAdapter(Context context,a_2 conversation) {
        mComversation = conversation;
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
        // A corner radius of 90dp is converted to pixels for the rounded avatar displayer.
        pixel= DisplayUtils.dpToPixel(context,90);
        mAvatarImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.avatar_feedback).showImageOnFail(R.mipmap.avatar_feedback).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(pixel)).build();
        user = UserManager.getInstance(context).loadUser();
        if(user!=null) {
            userAvatar = user.getAvatar();
        }

    }
    public void setSyncHandler(Handler syncHandler) {
        // May stay null; a failed-row tap then does nothing.
        this.handler = syncHandler;
    }

    @Override
    public int getCount() {
        // The extra row is the welcome message, so an empty conversation still yields a count of
        // 1.
        return mComversation.a().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mComversation.a().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always dev. For example, row 3 reads entry 2 and is dev only when its n equals
        // "dev_reply".
        if (position < 1) {
            return VIEW_TYPE_DEV;
        } else {
            k r = mComversation.a().get(position - 1);
            if ("dev_reply".equals(r.n)) {
                return VIEW_TYPE_DEV;
            } else {
                return VIEW_TYPE_USER;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        k r = null;
        if (position >= 1) {
            r = mComversation.a().get(position - 1);
        }
        View view = null;
        // ListView only hands back a recycled view of the same type, and the type follows the same
        // layout choice made here, so a reused view always has the matching layout.
        if (convertView == null) {
            if (position == 0) {
                // 首条为固定的欢迎语
                view = LayoutInflater.from(mContext).inflate(R.layout.adapteritem_feedback_dev_reply, null);
            } else {
                if ("dev_reply".equals(r.n)) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.adapteritem_feedback_dev_reply, null);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.adapteritem_feedback_user_reply, null);
                }
            }
            final ViewHolder holder = new ViewHolder();
            // findViewById returns null for any id that the inflated layout does not contain.
            holder.userContent = (TextView)view.findViewById(R.id.fb_user_content);
            holder.devContent = (TextView)view.findViewById(R.id.fb_dev_content);
            holder.replyData = (TextView)view.findViewById(R.id.fb_reply_date);
            holder.userImage = (ImageView)view.findViewById(R.id.user_portrait);
            holder.userReplyProgressbar=(ProgressBar)view.findViewById(R.id.fb_user_progressBar);
            holder.replyFailed = (RelativeLayout)view.findViewById(R.id.fb_reply_state_failed);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        ViewHolder holder = (ViewHolder)view.getTag();
        // The welcome row's date comes from the time stored in preferences, not from any
        // conversation entry.
        if (position == 0) {
            holder.devContent.setText("这位小伙伴你好，感谢支持晨光快讯！使用过程中发现任何问题和建议，都可以在这里尽情吐槽。" +
                    "记得添加联系方式，有助于我们和你联系快速解决问题。欢迎加入快讯反馈群123456789或者私信微博@晨光快讯，爱你么么哒！");
            Date date = new Date(PreferencesUtil.getInstance(mContext).getFirstInFeedBackTime());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            holder.replyData.setText(sdf.format(date));
            holder.replyData.setVisibility(View.VISIBLE);
        } else {
            // The avatar is loaded only for "user_reply"; entries with any other non-dev n use the
            // user layout without an avatar.
            if ("user_reply".equals(r.n)) {
                mImageLoader.displayImage(userAvatar, holder.userImage,mAvatarImageOptions);
            }
            if ("dev_reply".equals(r.n)) {
                holder.devContent.setText(r.k);
            } else {
                holder.userContent.setText(r.k);
            }
            if (!"dev_reply".equals(r.n)) {
                // Both indicators are set explicitly on every bind, because a recycled view keeps
                // the visibility from its previous row. Failed shows only for "not_sent", and the
                // progress bar only for "sending".
                if ("not_sent".equals(r.r)) {
                    holder.replyFailed.setVisibility(View.VISIBLE);
                }else{
                    holder.replyFailed.setVisibility(View.GONE);
                }
                if("sending".equals(r.r)){
                    holder.userReplyProgressbar.setVisibility(View.VISIBLE);
                }else{
                    holder.userReplyProgressbar.setVisibility(View.GONE);
                }
                // The listener is reinstalled on every bind and reads the handler at tap time, so
                // a handler set later still takes effect.
                holder.replyFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(handler!=null){
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
            }

            // new Date(long) takes milliseconds, so q is shown as a millisecond timestamp in the
            // same yyyy-MM-dd HH:mm form as the welcome row.
            Date date = new Date(r.q);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            holder.replyData.setText(sdf.format(date));
            holder.replyData.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class ViewHolder {
        TextView userContent;
        TextView devContent;
        TextView replyData;
        RelativeLayout replyFailed;
        ImageView userImage;
        ProgressBar userReplyProgressbar;
    }

}

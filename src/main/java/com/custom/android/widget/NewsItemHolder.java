package com.custom.android.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.PreferencesReadUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A non-video row of the home list: the date header, the title and its line (dimmed once read),
 * the picture; a tap opens the article with the list to page through.
 */
public class NewsItemHolder {
    private final Activity activity;
    private final View view;
    private final TextView date, title, titleRead, des, desRead;
    private final ImageView image;

    public NewsItemHolder(Activity activity, ViewGroup parent) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.adapteritem_recommend_all_list_item, parent, false);
        date = (TextView) view.findViewById(R.id.main_date_text);
        title = (TextView) view.findViewById(R.id.main_item_text);
        titleRead = (TextView) view.findViewById(R.id.main_item_text_read);
        des = (TextView) view.findViewById(R.id.main_item_des);
        desRead = (TextView) view.findViewById(R.id.main_item_des_read);
        image = (ImageView) view.findViewById(R.id.main_item_image);
    }

    public View getView() {
        return view;
    }

    public void bind(final List<DocumentBean> list, int position) {
        final DocumentBean bean = list.get(position);
        boolean showDate = bean instanceof MainNewsBean && ((MainNewsBean) bean).isIfShowDate() && position != 0;
        date.setVisibility(showDate ? View.VISIBLE : View.GONE);
        if (showDate) date.setText(((MainNewsBean) bean).getDisplay_date());
        String line;
        if (bean.getDisplayType() == 3) {
            line = bean.getPlay_count_string() + " 播放";
        } else if (TextUtils.isEmpty(bean.getAuthorName()) || TextUtils.isEmpty(bean.getSectionName())) {
            line = TextUtils.isEmpty(bean.getAuthorName()) ? bean.getSectionName() : bean.getAuthorName();
        } else {
            line = bean.getAuthorName() + " | " + bean.getSectionName();
        }
        boolean read = PreferencesReadUtil.getInstance().isNewsIdRead(bean.getDocumentId());
        title.setText(bean.getTitle());
        titleRead.setText(bean.getTitle());
        des.setText(line);
        desRead.setText(line);
        title.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
        titleRead.setVisibility(read ? View.VISIBLE : View.GONE);
        des.setVisibility(read ? View.GONE : View.VISIBLE);
        desRead.setVisibility(read ? View.VISIBLE : View.GONE);
        int placeholder = ConfigurationManager.isDarkModeSwitchOpened(activity) ? R.mipmap.image_night_preview_video : R.mipmap.image_preview_video;
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(bean.getDisplayType() == 1 || bean.getDisplayType() == 2 ? bean.getThumbnail() : bean.getImage(), image, options);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity.start(activity, bean, list);
            }
        });
    }
}

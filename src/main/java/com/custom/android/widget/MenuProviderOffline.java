/*
 * An action provider for the offline download toolbar that inflates a progress area and an offline
 * icon. Clicks on both go to the listener from setClickListener. Each onCreateActionView registers
 * progressListener with the application. unregisterProgressListener removes that same instance,
 * and the owner of this provider must call it when the provider is no longer used.
 */
package com.custom.android.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.DailyApplication;

/**
 * 离线 Menu布局
 */
public class MenuProviderOffline extends ActionProvider implements View.OnClickListener {
    private View.OnClickListener clickListener;

    /**
     * These fields are package-private rather than private, so other code in this package can
     * reach them.
     */
    LinearLayout progressLayout;
    ImageView offlineIcon;
    TextView progressText;


    /**
     * Created once per provider and given this provider. Every registration and unregistration
     * therefore uses the same object, and a removal matches an earlier registration.
     */
    private DailyApplication.OfflineProgressChange progressListener = new OfflineProgressListener(this);

    private Context context;

    public MenuProviderOffline(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(context).inflate(R.layout.actionbar_offline, null);
        progressLayout = (LinearLayout) view.findViewById(R.id.ll_offline_progress);
        progressLayout.setOnClickListener(this);
        progressText = (TextView) view.findViewById(R.id.tv_progress);
        offlineIcon = (ImageView) view.findViewById(R.id.iv_offline);
        offlineIcon.setOnClickListener(this);

        //注册离线下载进度监听
        DailyApplication.getContext().registerOfflineDownLoadProgressListener(progressListener);

        return view;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }


    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    /**
     * 反注册下载监听
     */
    public void unregisterProgressListener() {
        DailyApplication.getContext().unregisterOfflineDownLoadProgressListener(progressListener);
    }
}

package com.lorrono.lorrono.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.daily.android.model.AppInfo;

import java.util.List;

/**
 * The apps of the share chooser grid: each row shows the app's icon and label, in list order.
 */
public class SharingAppAdapter extends ArrayAdapter<AppInfo> {

    private final int mLayout;

    public SharingAppAdapter(Context pContext, int pLayout, List<AppInfo> pApps) {
        super(pContext, pLayout, pApps);
        mLayout = pLayout;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        View view = pConvertView != null ? pConvertView
                : LayoutInflater.from(getContext()).inflate(mLayout, pParent, false);
        AppInfo app = getItem(pPosition);
        ((ImageView) view.findViewById(R.id.share_app_icon)).setImageDrawable(app.getIcon());
        ((TextView) view.findViewById(R.id.share_app_name)).setText(app.getName());
        return view;
    }
}

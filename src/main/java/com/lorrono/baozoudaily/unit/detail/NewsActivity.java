package com.lorrono.baozoudaily.unit.detail;

import android.content.Context;
import android.content.Intent;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.common.AbstractActivity;

import java.util.List;

/** The article screen, opened on a document ("news"); its pages come with the detail fragments. */
public class NewsActivity extends AbstractActivity {

    public static void start(Context context, DocumentBean news, List<? extends DocumentBean> newsList) {
        context.startActivity(new Intent(context, NewsActivity.class).putExtra("news", news));
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        return false;
    }
}

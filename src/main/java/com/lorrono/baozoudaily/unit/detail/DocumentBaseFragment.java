package com.lorrono.baozoudaily.unit.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.common.AbstractFragment;
import com.lorrono.baozoudaily.unit.share.MyUMSocialService;

import de.greenrobot.event.EventBus;

/**
 * A page of NewsActivity showing one document (argument "news"). The host's toolbar actions come
 * in through the click methods; onVisible/onInvisible follow the pager's user-visible hint.
 */
public abstract class DocumentBaseFragment extends AbstractFragment {
    public static final String EXTRA_NEWS = "news";

    public NewsActivity mActivity;
    public DocumentBean mNews;
    protected ViewGroup rootview;
    protected MyUMSocialService myUMSocialService;

    private boolean isVisible;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (NewsActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNews = getArguments().getParcelable(EXTRA_NEWS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mActivity == null || rootview == null) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public boolean getIsVisible() {
        return isVisible;
    }

    protected abstract void onVisible();

    protected abstract void onInvisible();

    public abstract void clickRefresh();

    public abstract void clickComment();

    public abstract void clickFavorite();

    public abstract void clickVote();

    protected abstract void clickMore(Toolbar toolbar);

    /** True when the page consumed the back key. */
    public boolean onBackPress() {
        return false;
    }

    public void changeDayNightTheme() {
        mActivity.themeChange();
    }
}

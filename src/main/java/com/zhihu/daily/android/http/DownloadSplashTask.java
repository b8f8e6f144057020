/*
 * Fetches splash-screen data sized to the current display on a background thread and stores the
 * image and caption through SplashHelper. The context must be both a FragmentActivity, for the
 * display metrics, and an AbstractActivity, for the API client. An API failure is only logged and
 * leaves the stored splash untouched.
 */
package com.zhihu.daily.android.http;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorrono.lorrono.android.AbstractActivity;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.request.GetSplashRequest;
import com.zhihu.daily.android.response.GetSplashResponse;
import com.zhihu.daily.android.utils.SplashHelper;

public class DownloadSplashTask extends AsyncTask<String, Void, Void> {

    private final Context mContext;

    public DownloadSplashTask(Context pContext) {
        this.mContext = pContext;
    }

    @Override
    protected Void doInBackground(String... pParams) {
        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        GetSplashRequest request = new GetSplashRequest(dm.widthPixels, dm.heightPixels);
        try {
            GetSplashResponse response = ((AbstractActivity)mContext).getClient().execute(request);
            //判断是否存在启动画面，不存在的话清空闪屏图片，防止仍然加载原有的闪屏图片
            if (TextUtils.isEmpty(response.getContent().getImage())) {
                // TextUtils.isEmpty is true for both null and "", so either case clears the image.
                // The caption is cleared too, so no stale text is left without its picture.
                SplashHelper.delete(mContext);
                SplashHelper.setSplashText(mContext, "");
            } else {//存在则下载新的启动图
                SplashHelper.downloadAndSaveSplash(mContext, response.getContent().getImage());
                SplashHelper.setSplashText(mContext, response.getContent().getText());
            }
            
        } catch (ZhihuApiException e) {
            // On failure nothing is deleted or downloaded; the task yields null either way.
            Debug.e(e);
        }
        return null;
    }
}

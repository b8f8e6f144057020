/*
 * Downloads up to three pages of daily news lists and then each listed story in full, caching
 * every response for offline reading. It then prefetches every image the stories reference into
 * the image loader's disk cache. Control runs from startOffLineDownLoad through download,
 * onPreExecute, doInBackground and onPostExecute, which collects image URLs and hands them to an
 * inner task. That task reports percent progress through a notification and the application, and
 * records the story ids in shared preferences on success. Two static flags are shared by all
 * instances and act as a single-run guard and a cancel request.
 */
package com.zhihu.daily.android.http;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.lorrono.lorrono.android.AbstractActivity;
import com.lorrono.lorrono.android.DailyApplication;
import com.lorrono.lorrono.android.MainActivity;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.model.DailyNews;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.ZHImage;
import com.zhihu.daily.android.request.DailyNewsRequest;
import com.zhihu.daily.android.request.NewsRequest;
import com.zhihu.daily.android.response.DailyNewsResponse;
import com.zhihu.daily.android.response.NewsResponse;
import com.zhihu.daily.android.utils.HTMLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineAsyncTask extends AsyncTask<String, Object, List<News>> {

    /**
     * Set when a run starts and cleared only in the image task's onPostExecute. While it is true,
     * download treats a further call as a cancel request instead of starting a second run.
     */
    public static boolean hasOneRun;

    /**
     * Read only inside the image loop, so a cancel does not stop the list and story downloads. It
     * takes effect before the next image is fetched.
     */
    private static boolean isTaskCanceled;
    /**
     * Both this and mNotificationManager are set by notifyOfflineStatus, which must run before any
     * setContent call; onPreExecute keeps that order.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;

    static {
        hasOneRun = false;
        isTaskCanceled = false;
    }

    /**
     * pSecond is a delay in seconds; for example, 5 becomes 5000 ms. new Handler() binds to the
     * calling thread's Looper, so a delayed call must come from a thread that has one, such as the
     * main thread. Zero or a negative value runs at once.
     */
    public static void startOffLineDownLoad(final AbstractActivity pActivity, int pSecond, final boolean isToast) {
        if (pSecond > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    download(pActivity, isToast);
                }
            }, pSecond * 1000);
        } else {
            download(pActivity, isToast);
        }


    }

    /**
     * Works as a toggle: the first call starts a run and a call during a run requests
     * cancellation. The cancel flag is reset before starting, so an earlier cancel cannot stop the
     * new run.
     */
    private static void download(AbstractActivity pActivity, boolean isToast) {
        if (!hasOneRun) {
            isTaskCanceled = false;
            if (isToast)
                ToastUtil.toast(pActivity, "开始离线下载");
            new OfflineAsyncTask(pActivity).execute();
            hasOneRun = true;
        } else {
            isTaskCanceled = true;
            if (isToast)
                ToastUtil.toast(pActivity, "正在取消离线下载，请稍后");
        }
    }

    /**
     * Filled in onPostExecute and read by the image task when it finishes, to build the saved id
     * list.
     */
    List<News> loadedNews = null;
    /**
     * Filled on the main thread before the image task starts, then read from that task's
     * background thread.
     */
    List<ZHImage> imageList = new ArrayList();
    private AbstractActivity mActivity;

    public OfflineAsyncTask(AbstractActivity pActivity) {
        this.mActivity = pActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("offline", "onpre");
        notifyOfflineStatus(mActivity);
        setContent("正在离线下载...");
        ((DailyApplication) mActivity.getApplication()).updateOfflineDownLoadProgress(0);
    }

    @Override
    protected List<News> doInBackground(String... pParams) {
        Log.i("offline", "background");
        boolean isLatest = true;
        String selectDate = "";
        List<News> list = new ArrayList();
        // The first request asks for the latest list with an empty date, and later ones pass the
        // date returned by the previous page. The loop stops after three iterations or at a
        // response without a date. A failed page is logged and leaves isLatest and selectDate
        // unchanged, so the same page is retried, but the retry still counts toward the three.
        for (int page = 0; page <3; page++) {
            try {
                DailyNewsRequest request = new DailyNewsRequest(isLatest, selectDate);
                DailyNewsResponse response = mActivity.getClient().execute(request);
                DailyNews news = response.getContent();
                if (news==null||news.getDate() == null){
                    break;
                }
                if (news != null) {
                    mActivity.getClient().saveCache(request, news.toString());
                    list.addAll(news.getNewsList());
                    isLatest = false;
                    selectDate = news.getDate();
                }
            } catch (ZhihuApiException e) {
                Debug.e(e);
            }
        }

        // Each story is requested by id. Failures and null contents are skipped, so the result can
        // be shorter than the list.
        List<News> newses = new ArrayList<>();
        for (News newsEntity : list) {
            NewsRequest request = new NewsRequest(newsEntity.getId(), null);
            try {

                NewsResponse response = mActivity.getClient().execute(request);
                News news = response.getContent();
                if (news != null) {
                    mActivity.getClient().saveCache(request, news.toString());
                    newses.add(news);
                }
            } catch (ZhihuApiException e) {
                Debug.e(e);
            }
        }
        return newses;
    }

    @Override
    protected void onPostExecute(List<News> pResult) {
        Log.i("offline", "onpost");
        imageList.clear();
        loadedNews = pResult;
        for (int i = 0; i < pResult.size(); i++) {
            News news = pResult.get(i);
            String body = news.getBody();
            if (!TextUtils.isEmpty(news.getImageUrl())) {
                imageList.add(new ZHImage(news.getImageUrl(), null, false));
            }
            if (!TextUtils.isEmpty(news.getThumbnailUrl())) {
                imageList.add(new ZHImage(news.getThumbnailUrl(), null, false));
            }
            if (!TextUtils.isEmpty(news.getTag())) {
                imageList.add(new ZHImage(news.getTag(), null, false));
            }
            if (!TextUtils.isEmpty(news.getAuthor_avatar())) {
                imageList.add(new ZHImage(news.getAuthor_avatar(), null, false));
            }
            imageList.addAll(HTMLUtils.findImgFromHTML(body, "src", "small-src"));

        }
        startLoadImage();
    }

    private void startLoadImage() {
        Log.i("offlineimg", "mDownTotalCount:" + imageList.size());
        loadImage();
    }

    private void loadImage() {
        new AsyncTask<String, Integer, AsyncTask.Status>() {

            @Override
            protected AsyncTask.Status doInBackground(String... params) {
                for (int i = 0; i < imageList.size(); i++) {
                    // Network and cancel are checked before each image, with the network check
                    // first, so NETWORK_ERROR wins when both apply.
                    if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                        return Status.NETWORK_ERROR;
                    } else if (isTaskCanceled) {
                        publishProgress(-1);
                        return Status.PAUSED;
                    }
                    try {
                        String url = imageList.get(i).getImageUrl();
                        // An image whose disc-cache file already exists is skipped. Otherwise
                        // loadImageSync blocks this background thread until the image is loaded.
                        File file = ImageLoader.getInstance().getDiscCache().get(url);
                        Log.i("offlineimg  fileexists", file.exists() + "");
                        if (!file.exists()) {
                            ImageLoader.getInstance().loadImageSync(url);
                            Log.i("offlineimg", "background：" + url);
                        }
                        // Integer percent of images handled so far; for example, the 3rd of 8
                        // gives (2+1)*100/8 = 37. An image that throws is printed and skipped
                        // without publishing progress, and an empty list publishes nothing before
                        // FINISHED.
                        publishProgress((i + 1) * 100 / imageList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return Status.FINISHED;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                setContent("正在离线下载_" + values[0] + " %");
                ((DailyApplication) mActivity.getApplication()).updateOfflineDownLoadProgress(values[0]);
            }

            @Override
            protected void onPostExecute(AsyncTask.Status status) {
                super.onPostExecute(status);
                Log.i("offlineimg", "onpost");
                // Only a finished run records ids. It builds ",3,7" for ids 3 and 7, then drops
                // the leading comma to get "3,7"; an empty list leaves "".
                if (Status.FINISHED == status) {
                    setContent("离线下载完成");

                    String newsIds = "";
                    for (News news : loadedNews) {
                        newsIds += "," + news.getId();
                    }
                    if (newsIds.length() > 0) {
                        newsIds = newsIds.substring(1);
                    }
                    SharedPreferences sharepre = mActivity.getSharedPreferences("offline_pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharepre.edit();
                    editor.putBoolean("offline_loaded", true);
                    editor.putString("offline_loaded_ids", newsIds);
                    editor.commit();
                } else if (Status.PAUSED == status) {
                    ToastUtil.toast(mActivity, "下载已经中断");
                    setContent("取消下载,下载失败");
                } else {
                    ToastUtil.toast(mActivity, "网络连接断开,下载中断,请联网后再试");
                    setContent("网络连接断开,下载失败");
                }
                ((DailyApplication) mActivity.getApplication()).updateOfflineDownLoadProgress(100);
                hasOneRun = false;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                setContent("已取消下载");
            }
        }.execute("");
    }


    /**
     * Tapping the notification opens MainActivity and dismisses it. FLAG_CANCEL_CURRENT replaces
     * any existing PendingIntent with request code 0.
     */
    public void notifyOfflineStatus(Context mContext) {

        try {
            mNotificationManager = (NotificationManager) mContext
                    .getSystemService(mContext.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(mContext);
            builder.setSmallIcon(R.mipmap.push_icon);
            builder.setContentTitle("暴走日报");
            builder.setOngoing(false);
            builder.setAutoCancel(true);

            Intent intent = new Intent(mContext, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                    0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pendingIntent);
        } catch (Exception e) {
        }
    }

    public void setContent(String pContent) {
        builder.setContentText(pContent);
        // The fixed id 16 makes each update replace the same notification instead of stacking new
        // ones.
        mNotificationManager.notify(16, builder.build());
    }
}

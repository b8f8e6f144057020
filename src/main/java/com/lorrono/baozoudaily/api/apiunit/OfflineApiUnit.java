/*
 * Downloads the day's recommended news lists for offline reading: one REST request fetches the
 * lists, and its articles and list pages are written to CacheManager under URLs built by
 * Constants. Every image those articles reference is then fetched through ImageLoader. A run is
 * scheduled on the handler by offlineStart and moves through the Status values held in the
 * volatile mStatus. It always ends with downloadImageFinish followed by offlineFinsh, which report
 * the outcome and then clear the shared lists. Progress from 0 to 100 goes both to the application
 * and to a single notification. Cancelling only changes the status, and the response callbacks and
 * the image loop check it and stop.
 */
package com.lorrono.baozoudaily.api.apiunit;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.DailyApplication;
import com.lorrono.baozoudaily.api.bean.MainNewsBean;
import com.lorrono.baozoudaily.api.bean.MainNewsListBean;
import com.lorrono.baozoudaily.api.bean.NewsImageBean;
import com.lorrono.baozoudaily.api.bean.OfflineBean;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.api.framework.error.VolleyError;
import com.lorrono.baozoudaily.api.framework.tools.HttpHeaderParser;
import com.lorrono.baozoudaily.common.Constants;
import com.lorrono.baozoudaily.unit.main.MainActivity;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.CacheManager;
import com.lorrono.baozoudaily.utils.HTMLUtils;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.log.MLog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * 离线下载，下载首页推荐的文章，以及文章里面的图片，下载完成之后保存在缓存中
 * 图片依靠imageloader进行保存
 * <p/>
 * 保存到缓存中内容的列表 预处理要下载的内容
 * 通知下载进度
 * 完成或失败的反馈
 */
public class OfflineApiUnit extends BaseApiUnit {

    /**
     * Built once by getInstance; the application passed on any later call is ignored.
     */
    private static OfflineApiUnit instance = null;
    DailyApplication application;

    /**
     * Every top story and article from all fetched lists, in order. Filled in onAsyncResponse and
     * read for image collection and, on success, for the saved id list. It holds the same bean
     * objects as the response, so when saveInCache blanks their body and head, that shows here
     * too.
     */
    Vector<MainNewsBean> mainNewsBeanList = new Vector<>();
    /**
     * Image URLs to fetch, filled by creatImageLoadlistAndloadImage and read by loadImage's
     * background loop. Vector methods are synchronized, so the background reads and the clears in
     * reset and finish do not interleave within a single call.
     */
    Vector<NewsImageBean> imageList = new Vector<>();
    private NotificationCompat.Builder builder;
    /**
     * Parses and formats the yyyyMMdd list dates when saveInCache derives the next-day cache key.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    private NotificationManager mNotificationManager;
    /**
     * Last percent shown. Reset to -1 so the first setProgress value of a run is never skipped as
     * a repeat.
     */
    private int currentPercent = -1;

    public static final int ID_OFFLINE = 16;

    private OfflineApiUnit(DailyApplication application) {
        this.application = application;
    }

    public static OfflineApiUnit getInstance(DailyApplication application) {
        if (instance == null) {
            synchronized (OfflineApiUnit.class) {
                if (instance == null) {
                    instance = new OfflineApiUnit(application);
                }
            }
        }
        return instance;
    }

    /**
     * Volatile because loadImage's background loop reads it while offlineCancel writes it from
     * another thread.
     */
    volatile Status mStatus = Status.INIT;

    /**
     * RUNNING and CANCLEING mark a run in progress, and offlineStart will not schedule while
     * either holds. CANCLESUCCESS, SUCCESS, NETWORK_ERROR and DATA_ERROR are end states that
     * downloadImageFinish turns into toast and notification text.
     */
    public enum Status {
        INIT,
        RUNNING,//进行中
        CANCLEING,//正在取消
        CANCLESUCCESS,//已经取消
        SUCCESS,//加载成功
        NETWORK_ERROR,//网络错误
        DATA_ERROR,//数据异常
    }

    /**
     * Reuses one Toast made from the application context, so a new message replaces the one on
     * screen instead of queuing behind it.
     */
    public void toast(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();

    }

    private Toast mToast;
    /**
     * Bound to the Looper of the thread that first builds the singleton; startRun and the posted
     * progress steps run there.
     */
    Handler handler = new Handler();


    /**
     * Order matters here. notifyOfflineStatus must create the builder and manager before
     * setContent uses them, and offlineReset empties leftover lists before getOfflineData refills
     * them.
     */
    private Runnable startRun = new Runnable() {
        @Override
        public void run() {
            offlineReset();
            mStatus = Status.RUNNING;
            notifyOfflineStatus();
            setContent("正在离线下载...");
            application.updateOfflineDownLoadProgress(0);
            getOfflineData();
        }
    };

    /**
     * @param afterSeconds 多少秒后执行Start
     */
    public void offlineStart(int afterSeconds) {
        // Removing first means repeated calls reschedule one pending start instead of queuing
        // several. For example, offlineStart(3) followed by offlineStart(0) runs once,
        // immediately.
        if (mStatus != Status.RUNNING && mStatus != Status.CANCLEING) {
            handler.removeCallbacks(startRun);
            handler.postDelayed(startRun, afterSeconds * 1000);
        }
    }

    public void offlineStart() {
        offlineStart(0);
    }

    public void offlineCancel() {
        // A call when no run is RUNNING does nothing. Otherwise the request callbacks or the image
        // loop notice CANCLEING at their next check and end the run as CANCLESUCCESS.
        if (mStatus == Status.RUNNING) {
            mStatus = Status.CANCLEING;
            toast(application, "正在取消离线下载");
        }
    }

    public boolean isOfflineRunning() {
        return mStatus == Status.RUNNING;
    }

    final void offlineReset() {
        currentPercent = -1;
        application.updateOfflineDownLoadProgress(-1);
        mainNewsBeanList.clear();
        imageList.clear();
    }

    /**
     * Callers run downloadImageFinish before this. That method reads mainNewsBeanList for the
     * saved ids, and the clear here would otherwise leave it empty.
     */
    final void offlineFinsh() {
        currentPercent = 100;
        application.updateOfflineDownLoadProgress(100);

        mainNewsBeanList.clear();
        imageList.clear();
    }

    /**
     * 从API获取当日最新的相关信息
     */
    final void getOfflineData() {
        // Without a network the run ends at once, and offlineFinsh marks it as over.
        if (!NetworkUtil.isNetworkAvailable(application)) {
            mStatus = Status.NETWORK_ERROR;
            downloadImageFinish();
            offlineFinsh();

        } else {

            final String REQUEST_URL = Constants.OfflineApi;
            ApiManager.doRESTApiFromNetWorkByGson(application, ApiManager.TYPE_GET,
                    REQUEST_URL, null, OfflineBean.class,
                    new ApiManager.ResponseListener<OfflineBean>() {
                        @Override
                        public void onResponse(DecoratorResponse<OfflineBean> response) {
                            // A cancel that arrived while the request was in flight ends the run
                            // here, before any image is fetched.
                            if (mStatus == Status.CANCLEING) {
                                mStatus = Status.CANCLESUCCESS;
                                downloadImageFinish();
                                offlineFinsh();
                            } else if (response.result.newslist.size() > 0 && response.result.newslist.size() > 0) {
                                loadImage();
                            } else {
                                mStatus = Status.DATA_ERROR;
                                downloadImageFinish();
                                offlineFinsh();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (mStatus == Status.CANCLEING) {
                                mStatus = Status.CANCLESUCCESS;
                                downloadImageFinish();
                                offlineFinsh();
                            } else {
                                mStatus = Status.DATA_ERROR;
                                downloadImageFinish();
                                offlineFinsh();
                            }
                        }

                        @Override
                        public void onAsyncResponse(DecoratorResponse<OfflineBean> result) {

                            if (result.result.newslist.size() > 0 && result.result.newslist.size() > 0) {

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setProgress(1);
                                    }
                                });

                                mainNewsBeanList.clear();
                                for (MainNewsListBean b : result.result.newslist) {

                                    // In each head, every "[[key]]" is replaced by its value, for
                                    // each pair whose head, key and value are all non-empty. For
                                    // example, head "Hi [[u]]" with key u and value X becomes "Hi
                                    // X".
                                    if (result.result.head_replace.size() > 0) {
                                        for (MainNewsBean m : b.top_stories) {
                                            String head = m.getHead();
                                            MLog.d("head: replace 之前：" + head);
                                            for (OfflineBean.HeadReplaceBean h : result.result.head_replace) {
                                                if (!TextUtils.isEmpty(head) && !TextUtils.isEmpty(h.key) && !TextUtils.isEmpty(h.value)) {
                                                    head = head.replace("[[" + h.key + "]]", h.value);
                                                }
                                            }
                                            MLog.d("head: replace 之后：" + head);
                                            m.setHead(head);
                                        }
                                        for (MainNewsBean m : b.articles) {
                                            String head = m.getHead();
                                            MLog.d("head: replace 之前：" + head);
                                            for (OfflineBean.HeadReplaceBean h : result.result.head_replace) {
                                                if (!TextUtils.isEmpty(head) && !TextUtils.isEmpty(h.key) && !TextUtils.isEmpty(h.value)) {
                                                    head = head.replace("[[" + h.key + "]]", h.value);
                                                }
                                            }
                                            MLog.d("head: replace 之后：" + head);
                                            m.setHead(head);
                                        }

                                    }
                                    mainNewsBeanList.addAll(b.top_stories);
                                    mainNewsBeanList.addAll(b.articles);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setProgress(2);
                                    }
                                });

                                // Must run before saveInCache, which blanks each body; image URLs
                                // are pulled from the body here.
                                creatImageLoadlistAndloadImage();

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setProgress(3);
                                    }
                                });

                                saveInCache(result);

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setProgress(5);
                                    }
                                });
                            }


                        }
                    });
        }
    }


    /**
     * Each article and top story is cached whole under its own news URL, then its body and head
     * are blanked, so the list copies cached afterwards carry only the other fields. Each list is
     * keyed by the date of the list before it. With dates D0, D1 and D2, list 0 goes under the
     * "last" key and under D0+1, list 1 under D0, and list 2 under D1.
     */
    final void saveInCache(DecoratorResponse<OfflineBean> result) {
        // save in cache;
        String responseType = result.cacheEntry.responseHeaders.get("Content-Type");
        String charset = HttpHeaderParser.parseCharset(result.cacheEntry.responseHeaders);

        for (int i = 0; i < result.result.newslist.size(); i++) {
            MainNewsListBean temp = result.result.newslist.get(i);

            for (int ii = 0; ii < temp.articles.size(); ii++) {
                MainNewsBean n = temp.articles.get(ii);
                String url = Constants.NewsApi(n.getDocumentId());
                CacheManager.saveCache(application, url, n, responseType, charset);
                n.setBody("");
                n.setHead("");
            }

            for (int ii = 0; ii < temp.top_stories.size(); ii++) {
                MainNewsBean n = temp.top_stories.get(ii);
                String url = Constants.NewsApi(n.getDocumentId());
                CacheManager.saveCache(application, url, n, responseType, charset);
                n.setBody("");
                n.setHead("");
            }

            //如果是收到的新闻列表里面的第一个值，就前缓存起来
            if (i == 0) {
                MLog.d("首页last数据 开始缓存");
                String lastKey = Constants.MainApi(true, "");
                CacheManager.saveCache(application, lastKey, temp, responseType, charset);

                // 以后一天的日期为key再缓存一份
                MLog.d("首页last数据 开始处理预缓存");
                try {
                    Date date = df.parse(temp.date);
                    // Date normalizes an overflowing day, so the last day of a month becomes the
                    // 1st of the next month.
                    date.setDate(date.getDate() + 1);
                    String strDate = df.format(date);
                    MLog.d("当前日期：" + temp.date);
                    MLog.d("预处理得到的key：" + strDate);
                    String url3 = Constants.MainApi(false, strDate);
                    CacheManager.saveCache(application, url3, temp, responseType, charset);

                } catch (ParseException e) {
                    MLog.d("首页last数据 预缓存获取失败");
                    e.printStackTrace();
                }
            } else if (i > 0) {
                String dateStr = result.result.newslist.get(i - 1).date;
                String url2 = Constants.MainApi(false, dateStr);
                CacheManager.saveCache(application, url2, temp, responseType, charset);
            }
        }
    }

    final void creatImageLoadlistAndloadImage() {
        for (MainNewsBean m : mainNewsBeanList) {
            addNewsImageToList(m);
        }

    }

    /**
     * Adds the image, thumbnail, tag and author avatar URLs when they are non-empty, plus what
     * HTMLUtils.findImgFromHTML returns for the body. Nothing is deduplicated, so a URL shared by
     * two articles is listed twice, but loadImage's disk-cache check skips the second download.
     */
    private void addNewsImageToList(MainNewsBean newsBean) {
        if (!TextUtils.isEmpty(newsBean.getImage()))
            imageList.add(new NewsImageBean(newsBean.getImage(), null));
        if (!TextUtils.isEmpty(newsBean.getThumbnail()))
            imageList.add(new NewsImageBean(newsBean.getThumbnail(), null));
        if (!TextUtils.isEmpty(newsBean.getTag()))
            imageList.add(new NewsImageBean(newsBean.getTag(), null));
        if (!TextUtils.isEmpty(newsBean.getAuthorAvatar()))
            imageList.add(new NewsImageBean(newsBean.getAuthorAvatar(), null));
        imageList.addAll(HTMLUtils.findImgFromHTML(newsBean.getBody(), "src", "small-src"));
    }

    /**
     * 下载imageList中的图片，如果图片已经在文件缓存中存在就不再次下载了
     */
    final void loadImage() {
        // Network and cancel are checked before each image, so a lost connection or a cancel stops
        // the loop early with NETWORK_ERROR or CANCLESUCCESS. Any other failure on one image is
        // printed and skipped.
        new AsyncTask<String, Integer, OfflineApiUnit.Status>() {

            @Override
            protected OfflineApiUnit.Status doInBackground(String... params) {
                OfflineApiUnit.Status status = OfflineApiUnit.Status.SUCCESS;
                for (int i = 0; i < imageList.size(); i++) {
                    if (!NetworkUtil.isNetworkAvailable(application)) {
                        status = OfflineApiUnit.Status.NETWORK_ERROR;
                        return status;
                    } else if (mStatus == OfflineApiUnit.Status.CANCLEING) {
                        status = OfflineApiUnit.Status.CANCLESUCCESS;
                        return status;
                    }
                    try {
                        String url = imageList.get(i).getImageUrl();
                        File file = ImageLoader.getInstance().getDiskCache().get(url);
                        // loadImageSync is called only when the disk cache has no file for the
                        // URL, so images already on disk from earlier runs are not fetched again.
                        if (!file.exists()) {
                            ImageLoader.getInstance().loadImageSync(url);
                            MLog.d("图片文件不存在 准备下载文件：" + url);
                        } else {
                            MLog.d("图片文件已存在 无需下载");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Maps image progress onto 5 to 100, continuing from the fixed steps that
                        // end at 5. With 40 images, the first gives 1*95/40+5 = 7 and the last
                        // gives 95+5 = 100. Being in finally, a failed image still advances it,
                        // and an empty imageList never reaches the division.
                        publishProgress((i + 1) * 95 / imageList.size() + 5);
                    }
                }
                return status;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(OfflineApiUnit.Status result) {
                super.onPostExecute(result);
                mStatus = result;
                downloadImageFinish();
                offlineFinsh();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        }.execute("");
    }

    /**
     * Repeated values are dropped so the notification is not re-posted. With 200 images, the first
     * image computes 95/200+5 = 5, equal to the last fixed step, so it is skipped.
     */
    final void setProgress(int progress) {
        if (progress != currentPercent) {
            MLog.d("progress:" + progress);
            currentPercent = progress;
            setContent("正在离线下载 " + progress + " %");
            application.updateOfflineDownLoadProgress(progress);
        }
    }

    /**
     * Only SUCCESS clears the notification; the other end states leave it showing their failure or
     * cancel text.
     */
    final void downloadImageFinish() {
        if (mStatus == Status.CANCLESUCCESS) {
            toast(application, "取消离线成功");
            setContent("离线下载已经被取消");

        } else if (mStatus == Status.NETWORK_ERROR) {
            toast(application, "网络连接断开,下载中断,请联网后再试");
            setContent("网络连接断开,下载失败");
        } else if (mStatus == Status.DATA_ERROR) {
            toast(application, "数据异常,下载中断,请重新尝试");
            setContent("数据异常,下载失败");
        } else if (mStatus == Status.SUCCESS) {
            toast(application, "离线下载完成");
            setContent("离线下载完成");
            // Joins document ids with commas. Ids a, b and c build ",a,b,c", and the leading comma
            // is cut to give "a,b,c"; an empty list stays "".
            String ids = "";
            for (MainNewsBean m : mainNewsBeanList) {
                ids += "," + m.getDocumentId();
            }

            if (ids.length() > 0) {
                ids = ids.substring(1);
            }

            SharedPreferences sharedPreferences = application.getSharedPreferences("offline_pref",
                    application.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("offline_loaded", true);
            editor.putString("offline_loaded_ids", ids);
            editor.commit();

            clearNotification();
        }

    }

    private void clearNotification() {
        if (mNotificationManager != null && builder != null) {
            mNotificationManager.cancel(ID_OFFLINE);
        }
    }

    @Override
    public void cancelRequest() {


    }

    final void notifyOfflineStatus() {
        // The manager and builder are created once for the singleton's life. Later runs reuse them
        // and post under the same ID_OFFLINE, so each update replaces the single notification.
        if (mNotificationManager == null && builder == null) {

            try {
                mNotificationManager = (NotificationManager) application.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                builder = new NotificationCompat.Builder(application);
                builder.setSmallIcon(R.mipmap.push_icon);
                builder.setContentTitle("暴走日报");
                builder.setOngoing(false);
                builder.setAutoCancel(true);
                PendingIntent pendingIntent = PendingIntent.getActivity(application, 0,
                        new Intent(
                                application,
                                MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pendingIntent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Needs notifyOfflineStatus to have run first. Each call rebuilds the notification and
     * re-posts it under ID_OFFLINE, replacing the text shown.
     */
    final void setContent(String content) {
        builder.setContentText(content);
        mNotificationManager.notify(ID_OFFLINE, builder.build());
    }


}

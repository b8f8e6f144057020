/*
 * Fetches the latest splash ad list in the background, saves it, downloads each ad's
 * screen-matched image into the cache directory, and deletes cached files that no current ad maps
 * to. doInBackground sends a GET with the app key and parses the body into a SplashListBean. Only
 * when status is 0 does it run saveSplashData and then computeAndClearSplashCache, both working
 * from the same parsed list. doInBackground always returns null, so no result is passed on after
 * execution.
 */
package com.lorrono.ads.splash.request;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorrono.ads.log.ADSLog;
import com.lorrono.ads.splash.bean.SplashBean;
import com.lorrono.ads.splash.bean.SplashListBean;
import com.lorrono.ads.splash.util.RequestUtils;
import com.lorrono.ads.splash.util.SplashFileUtils;
import com.lorrono.ads.splash.util.SplashPreferencesUtil;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * 请求网络上最新的闪屏数据
 * json的解析放在任务直接内解析
 *
 */
//<请求参数类型，进度参数，返回结果参数>
public class SplashDataRequestTask extends AsyncTask<String, Long, SplashListBean> {

    private Context ctx;
    private String url = "";//请求网络地址
    private String appkey = "";

    public SplashDataRequestTask(Activity activity, String appkey) {
        ADSLog.d("开始获取从网络获取新的闪屏数据->>");
        // Keeps the application context, so the task does not hold a reference to the activity
        // while it runs.
        ctx = activity.getApplicationContext();
        this.appkey = appkey;
        url = "http://ads-api.example/boot_pages?";
    }

    @Override
    protected SplashListBean doInBackground(String... params) {

        Hashtable<String, String> map = new Hashtable<String, String>();

        String jsonStr = "";

        //网络请求
        try {
            // Hashtable rejects null values, so a null appkey throws NullPointerException here;
            // the catch below then ends the request.
            map.put("app_key", appkey);
            jsonStr = RequestUtils.GET(ctx, map, url).body();

            ADSLog.d("获取网络数据成功：" + jsonStr );

            SplashListBean originBean = new SplashListBean();

            originBean = originBean.jsonToBean(jsonStr);

            // jsonToBean returns this and never null, so the status check decides everything; a
            // failed parse leaves status at -9999 and nothing is saved or cleaned.
            if (originBean != null && originBean.status == 0){

                //保存首选数据和下载首选图片
                saveSplashData(originBean);

                //整理缓存
                computeAndClearSplashCache(originBean);

            }

        }catch (Exception e) {
            ADSLog.d("网络异常 退出请求");
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 保存闪屏数据并下载所需图片
     *
     * @param originBean
     */
    private void saveSplashData(SplashListBean originBean) {

        // 保存新的json数组到本地
        SplashPreferencesUtil.getInstance(ctx).setSplashData(originBean);

        // 取出需要的图片，并下载
        for (int i = 0; i < originBean.ad_list.size(); i++) {
            SplashBean bean = originBean.ad_list.get(i);

            bean.print();
            // The image is chosen by screen width, so different devices download different files
            // for the same ad.
            String img_url = bean.getEffectiveAdImgByDevice(ctx);
            // 参数检查
            if (!TextUtils.isEmpty(img_url)) {

                // 检查如果已经缓存了，则不用下载
                String name = SplashFileUtils.getFilenameForKey(img_url);
                // The file name is derived from the URL, so the same URL maps to the same file on
                // every run; this lets the cache check and the later cleanup recognise it.
                File pre_cache = new File(SplashFileUtils.getCacheDirectory(ctx), name);

                if (SplashFileUtils.isFileSplashEffective(pre_cache, bean)) {
                    ADSLog.d("该图片存在于缓存当中 无需下载");
                } else {
                    ADSLog.d("开始下载该图片");
                    try {
                        HttpRequest r = HttpRequest.get(img_url);
                        // A response that is not OK is skipped without writing a file.
                        if (r.ok()) {
                            r.receive(pre_cache);
                            ADSLog.d("图片下载完成");
                        }
                    } catch (Exception e1) {
                        ADSLog.d("图片下载失败");
                        e1.printStackTrace();
                    }
                }

            }
        }
    }

    // 收到新广告图后整理缓存 删除没用的缓存
    private void computeAndClearSplashCache(SplashListBean json_bean) {

        ADSLog.d("开始检查并清理无用的缓存->>>");

        List<File> cache_files = Arrays.asList(SplashFileUtils.getCacheDirectory(ctx).listFiles());

        ADSLog.d("缓存数量：" + cache_files.size() + "");

        // Each cached file is compared against every ad in the new list.
        for (int j = 0; j < cache_files.size(); j++) {
            File cache_file = cache_files.get(j);

            boolean is_in_list = false;

            for (int i = 0; i < json_bean.ad_list.size(); i++) {

                SplashBean bean = json_bean.ad_list.get(i);

                String img_url = bean.getEffectiveAdImgByDevice(ctx);

                if (!TextUtils.isEmpty(img_url)) {

                    String name = SplashFileUtils.getFilenameForKey(img_url);
                    if (cache_file.getName().equals(name)) {
                        is_in_list = true;
                    }
                }
            }
            // A file is kept only if its name matches the image chosen for this screen width by
            // some ad in the new list. Files for ads that were dropped are removed, as are files
            // for other widths.
            if (!is_in_list) {
                ADSLog.d("失效的缓存文件 开始删除：" + cache_file.getName());
                cache_file.delete();
            }
        }
    }

}

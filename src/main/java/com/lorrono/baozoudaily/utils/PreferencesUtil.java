/*
 * Central store for app-wide settings and counters in the main preferences file, exposed as one
 * lazily created instance that holds the application Context. Most members are setter and getter
 * pairs over a fixed key with a fixed default, and all writes go through save. A group of methods
 * keyed by the installed version code tracks, per version, how many times the app started and when
 * it first started. checkAppShrareTipsShow combines these to decide when the share prompt is due.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.lorrono.baozoudaily.utils.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharePreferences工具类
 */
public class PreferencesUtil {

    private static PreferencesUtil preferencesUtil;

    public static final String PREFERENCES_NAME = "main_preferences";

    /**
     * Data is saved under the string value, not the constant's name, so changing the value leaves
     * earlier settings unread.
     */
    public static final String LOAD_SRCIMAGE_WIFI = "LOAD_SMALLIMAGE_WIFI";


    private SharedPreferences sharedPreferences;

    private Context ctx;

    /**
     * Not synchronized; the application Context taken from the first caller is kept for the
     * instance's lifetime.
     */
    public static PreferencesUtil getInstance(Context ctx) {
        if (preferencesUtil == null) {
            preferencesUtil = new PreferencesUtil(ctx);
        }
        return preferencesUtil;
    }

    private PreferencesUtil(Context ctx) {
        // Keeping the application Context rather than the caller's avoids tying this long-lived
        // singleton to an Activity's lifetime.
        this.ctx = ctx.getApplicationContext();
        sharedPreferences = this.ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }


    /**
     * apply writes asynchronously from API level 9, and commit writes synchronously below that.
     */
    private void save(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 设置仅默认WIFI的情况下下载小图
     */
    public void setLoadSmallimageWifi(boolean isLoadSmallImage) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(LOAD_SRCIMAGE_WIFI, isLoadSmallImage);
        save(editor);
    }

    /**
     * 获取仅默认WIFI的情况下下载小图开关
     */
    public boolean getLoadSmallimageWifi() {
        // Defaults to false when never set.
        return sharedPreferences.getBoolean(LOAD_SRCIMAGE_WIFI, false);
    }

    /**
     * 设置任何网络的情况下下载小图
     */
    public void setLoadSmallImageMobileData(boolean isLoadSmallImage) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ImageMobileData", isLoadSmallImage);
        save(editor);
    }

    /**
     * 获取任何网络的情况下下载小图开关
     */
    public boolean getLoadSmallImageMobileData() {
        // Unlike the WIFI switch, this one defaults to true when never set.
        return sharedPreferences.getBoolean("ImageMobileData", true);
    }
    
    /**
     * 设置评论消息未读数量
     */
    public void setMessageCommentUnreadNum(int num) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("CommentUnreadNum", num);
        save(editor);
    }
    
    /**
     * 设置点赞消息未读数量
     */
    public void setMessagePraiseUnreadNum(int num) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("PraiseUnreadNum", num);
        save(editor);
    }
    
    /**
     * 设置通知消息未读数量
     */
    public void setMessageNotiyUnreadNum(int num) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("NotiyUnreadNum", num);
        save(editor);
    }

    /**
     * 获取评论消息未读数量
     */
    public int getMessageCommentUnreadNum() {
        return sharedPreferences.getInt("CommentUnreadNum", 0);
    }
    
    /**
     * 获取点赞消息未读数量
     */
    public int getMessagePraiseUnreadNum() {
        return sharedPreferences.getInt("PraiseUnreadNum", 0);
    }
    
    /**
     * 获取通知消息未读数量
     */
    public  int getMessageNotiyUnreadNum() {
        return sharedPreferences.getInt("NotiyUnreadNum", 0);
    }

    /**
     * 设置当前手机客户端的clientId
     */
    public void setClientId(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cid", id);
        save(editor);
    }

    /**
     * 获取当前手机客户端的clientId
     */
    public String getClientId() {
        // Returns an empty string when no id has been stored yet.
        return sharedPreferences.getString("cid", "");
    }

    /**
     * 设置更新推荐的时间戳
     */
    public void setTimeStamp(long timeStamp) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("recommendVersion", timeStamp);
        save(editor);
    }

    /**
     * 获取更新推荐的时间戳
     */
    public long getTimeStamp() {
        // 0 means no timestamp has been saved.
        return sharedPreferences.getLong("recommendVersion", 0);
    }

    /**
     * 先置是否在前台运行
     */
    public void setForeground(int status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("isForegroundNew", status);
        save(editor);
    }

    /**
     * 获取是否在前台运行
     */
    public int getForeground() {
        // -1 is returned when nothing has been stored, which keeps "never set" apart from any
        // status the app writes.
        return sharedPreferences.getInt("isForegroundNew", -1);
    }

    /**
     * 设置个推推送clientId是否存储成功
     */
    public void setIsPushSuccess(boolean isPushSuccess) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isPushSuccess", isPushSuccess);
        save(editor);
    }

    /**
     * 获取个推推送clientId是否存储成功
     */
    public Boolean getIsPushSuccess() {
        // Defaults to true when never set.
        return sharedPreferences.getBoolean("isPushSuccess", true);
    }
    
    /**
     * 收藏总数
     */
    public void setFavoritesCount(int count) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("favoritesCount", count);
        save(editor);
    }

    public int getFavoritesCount() {
        return sharedPreferences.getInt("favoritesCount", 0);
    }

    /**
     * 评论总数
     */
    public void setCommentsCount(int count) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("commentsCount", count);
        save(editor);
    }

    public int getCommentsCount() {
        return sharedPreferences.getInt("commentsCount", 0);
    }

    /**
     * 设置本机器的IP地址
     */
    public void setIP(String ip) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ip", ip);
        save(editor);
    }

    public String getIP() {
        return sharedPreferences.getString("ip", "");
    }

    /**
     * 发表漫说的总数
     */
    public void setPublishedCount(int count) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("publishedCount", count);
        save(editor);
    }

    public int getPublishedCount() {
        return sharedPreferences.getInt("publishedCount", 0);
    }

    /**
     * 阅读总数
     */
    public void setReadedCount(int count) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("readedCount", count);
        save(editor);
    }

    public int getReadedCount() {
        return sharedPreferences.getInt("readedCount", 0);
    }

    /**
     * 推荐应用信息
     */
    public void setAppRecommend(String jsonresult) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appRecommendResult", jsonresult);
        save(editor);
    }

    public String getAppRecommend() {
        return sharedPreferences.getString("appRecommendResult", "");
    }

    /**
     * 设置推送的提示框是否已经打开
     */
    public void setPushOpened(boolean isOpen) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isOpened", isOpen);
        save(editor);
    }

    /**
     * 获取推送的提示框是否已经打开
     */
    public boolean getPushOpened() {
        // Defaults to true until a false value is saved; the first-entry flags below follow the
        // same pattern.
        return sharedPreferences.getBoolean("isOpened", true);
    }

    /**
     * 设置是否第一次进入跳转到详情
     */
    public void setIsFirstInLink(boolean isFirstLink) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstLink", isFirstLink);
        save(editor);
    }

    /**
     * 获取是否第一次进入跳转到详情
     */
    public boolean getFirstInLink() {
        return sharedPreferences.getBoolean("isFirstLink", true);
    }

    /**
     * 存储漫说文档链接
     */
    public void setPublishedLink(String json) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("publishedLink", json);
        save(editor);
    }

    /**
     * 获取存储的漫说文档链接
     */
    public String getPublishedLink() {
        return sharedPreferences.getString("publishedLink", "");
    }

    /**
     * 获取当前选择的sdcard缓存路径
     */
    public String getCurrentSdcardSelect(){
    	String path= sharedPreferences.getString("current_sd_select", "");
    	if(TextUtils.isEmpty(path)){
    		// An empty or missing stored path falls back to the root of primary external storage.
    		path=  Environment.getExternalStorageDirectory().getAbsolutePath();
    	}
    	MLog.d("获取的缓存路径为："+path);
        return path;
    }
    
    /**
     * 设置当前选择的sdcard缓存路径
     */
    public void setCurrentSdcardSelect(String sdCacheSelect){
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putString("current_sd_select", sdCacheSelect);
    	save(editor);
    	MLog.d("设置缓存路径："+sdCacheSelect);
    }

    /**
     * 设置是否第一次进入用户反馈
     */
    public void setFirstInFeedback(boolean isFirstInFeedback) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstFeedback", isFirstInFeedback);
        save(editor);
    }

    /**
     * 获取是否第一次进入用户反馈
     */
    public boolean getFirstInFeedback() {
        return sharedPreferences.getBoolean("firstFeedback", true);
    }

    /**
     * 获取是否首次进入启动页
     *
     * @return yes or no.
     */
    public boolean getFirstInMain() {
        return sharedPreferences.getBoolean("firstMain", true);
    }

    /**
     * 设置是否第一次进入启动页
     */
    public void setFirstInMain(boolean isFirstInMain) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstMain", isFirstInMain);
        save(editor);
    }

    /**
     * 设置最后一次成功发送feedback的时间
     */
    public void setFirstInFeedbackTime(long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("feedbackTime", value);
        save(editor);
    }

    /**
     * 认证用户最后一次发送feedback的时间
     */
    public long getFirstInFeedBackTime() {
        return sharedPreferences.getLong("feedbackTime", 0L);
    }

    /**
     * 设置用户的qq号
     */
    public void setUserQQ(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("qq", value);
        save(editor);
    }

    /**
     * 获取用户的qq号
     */
    public String getUserQQ() {
        return sharedPreferences.getString("qq", "");
    }

    /**
     * 设置用户的电话号码
     */
    public void setUserPhone(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("phone", value);
        save(editor);
    }

    /**
     * 获取用户的电话号码
     */
    public String getUserPhone() {
        return sharedPreferences.getString("phone", "");
    }

    /**
     * 获取首页TAB项的JSON对象
     * @return JSONObject
     */
    public JSONObject getMainTabObject() {
        JSONObject jsonObject = null;
        // When nothing is stored the string is empty, which is not valid JSON. The constructor
        // then throws, the stack trace is printed and null is returned, so callers must handle
        // null.
        String str = sharedPreferences.getString("main_tab_string", "");
        try {
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 设置首页TAB的JSON对象
     */
    public void setMainTabObject(JSONObject json) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // json must not be null; its toString form is what getMainTabObject later parses.
        editor.putString("main_tab_string", json.toString());
        save(editor);
    }

    /**
     * 设置反馈消息是否已阅读
     */
    public void setFeedbackReaded(boolean isReaded) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isReaded", isReaded);
        save(editor);
    }

    /**
     * 获取反馈消息是否已阅读
     */
    public boolean getFeedbackReaded() {
        // Defaults to true when nothing has been saved.
        return sharedPreferences.getBoolean("isReaded", true);
    }


    /**
     * 记录appShare信息
     */
    public void addCurrentVersionStartCount() {
        // The key includes the installed version code, so each version keeps its own counter and
        // counting restarts at 0 after an update. For example, the third launch of version 12
        // writes CurrentVersionStartCount12 = 3.
        int version = new PackageHelper(ctx).getLocalVersionCode();
        int startCount = getCurrentVersionStartCount() + 1;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("CurrentVersionStartCount" + version, startCount);
        save(editor);
    }

    public int getCurrentVersionStartCount() {
        int version = new PackageHelper(ctx).getLocalVersionCode();
        return sharedPreferences.getInt("CurrentVersionStartCount" + version, 0);
    }
    public void setCurrentVersionStartTime() {
        int version = new PackageHelper(ctx).getLocalVersionCode();
        long startTime = getCurrentVersionStartTime();
        // Only the first call for a version writes a time. A stored 0 or -1 counts as unset, so
        // later calls keep the original first-start time.
        if (startTime == 0L || startTime == -1L) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            startTime = System.currentTimeMillis();
            editor.putLong("CurrentVersionStartTime" + version, startTime);
            save(editor);
        }
    }

    public long getCurrentVersionStartTime() {
        int version = new PackageHelper(ctx).getLocalVersionCode();
        return sharedPreferences.getLong("CurrentVersionStartTime" + version, 0L);
    }

    public void setIsAppShareTipsShowed(boolean isShowed) {
        int version = new PackageHelper(ctx).getLocalVersionCode();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Keyed per version, so a new version code starts again from the default of false.
        editor.putBoolean("isAppShareTipsShowed" + version, isShowed);
        save(editor);
        MLog.d("设置已经不再弹出提示");
    }
    public boolean isAppShareTipsShowed() {
        int version = new PackageHelper(ctx).getLocalVersionCode();
        return sharedPreferences.getBoolean("isAppShareTipsShowed" + version, false);
    }
    /**
     * Meant to run on each launch: it raises the count and stamps the start time only on the first
     * run of this version.
     */
    public void recordAppShart() {
        addCurrentVersionStartCount();
        setCurrentVersionStartTime();
    }
    // 根据当前版本判断是否该弹出软件分享提示
    public boolean checkAppShrareTipsShow() {
        boolean show = false;
        int version = new PackageHelper(ctx).getLocalVersionCode();
        // Version codes of zero or below, or equal to Integer.MAX_VALUE, never show the prompt.
        if (version > 0 && version != Integer.MAX_VALUE) {
            long startTime = getCurrentVersionStartTime();
            int startCount = getCurrentVersionStartCount();

            MLog.d("获取到得currentVersionStartTime："+startTime);
            MLog.d("获取到得currentVersionStartCount："+startCount);
            // startCount > 3 already excludes 0, so at least four recorded starts of this version
            // are needed.
            if (startTime != 0L && startCount != 0 && startCount > 3) {
                MLog.d("启动次数满足条件");
                // The window is three days: 3*24*3600 = 259200 is computed as an int and then
                // multiplied by 1000L as a long, giving 259,200,000 ms. A first start four days
                // ago passes, while one two days ago does not. isAppShareTipsShowed is not
                // consulted here.
                if (System.currentTimeMillis() - startTime > 3 * 24 * 3600 * 1000L) {
                    MLog.d("启动时间满足条件");
                    show = true;
                }
            }
        } else {
            MLog.d("获取到得version参数错误："+version+"  不弹出分享软件提示");
        }
        return show;
    }

    /**
     * 设置应用到前台的时间戳
     */
    public void setRunningForegroundTime(){
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	// The time is stored in seconds, unlike the millisecond start time above; commit writes
    	// this synchronously before save runs on the same editor.
    	editor.putLong("running_foreground_time", System.currentTimeMillis()/1000).commit();
    	 save(editor);
    }
    
    public long getRunningForegroundTime(){
    	// Returns 0 when no foreground time has been recorded.
    	return sharedPreferences.getLong("running_foreground_time", 0);
    }
}

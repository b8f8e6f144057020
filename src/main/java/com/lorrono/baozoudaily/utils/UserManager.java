/*
 * Keeps the signed-in user's access token, id, name and avatar in a private SharedPreferences file
 * and serves them through one shared instance. A user counts as logged in only when both the token
 * and the id are non-empty; saveUser, loadUser and isUserLogin all follow this rule.
 * userDataTransfer copies an older JSON record into these keys when no user is stored. logout
 * clears per-user counters and task state, unbinds the push token, removes the keys and posts
 * events. It also lazily creates and reuses network units for account info, coins, logout and push
 * registration.
 */
package com.lorrono.baozoudaily.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrono.baozoudaily.api.apiunit.BaseApiUnit;
import com.lorrono.baozoudaily.api.apiunit.GetAccountCoinsApiUint;
import com.lorrono.baozoudaily.api.apiunit.GetAccountInfoApiUnit;
import com.lorrono.baozoudaily.api.apiunit.LogoutUnit;
import com.lorrono.baozoudaily.api.apiunit.PushApiUnit;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.event.LoginEvent;
import com.lorrono.baozoudaily.unit.message.MessageUnreadNumRefrushEvent;
import com.lorrono.baozoudaily.utils.log.MLog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UserManager {

    private static final String TAG = "UserManager";

    /**
     * user 老版的xml key
     */
    private static final String SHARED_PREFERENCES_OLD_KEY = "daily_user";

    /**
     * shared preferences name
     */
    private static final String SHARED_PREFERENCES_NAME = "daily_user";

    /**
     * user access_token key
     */
    private static final String USER_ACCESSS_TOKEN = "daily_accessToken";

    /**
     * user avatar key
     */
    private static final String USER_AVATAR = "daily_avatar";

    /**
     * user id key
     */
    private static final String USER_ID = "daily_user_id";

    /**
     * user name   key
     */
    private static final String USER_NAME = "daily_name";

    //单例
    private static UserManager sInstance;

    //在构造方法中初始化为ApplicationContext
    private Context mContext;

    //在构造方法中初始化
    private SharedPreferences sharedPreferences;

    //用户信息Api接口
    private GetAccountInfoApiUnit accountApiUnit;

    //用户coin接口
    private GetAccountCoinsApiUint coinsApiUint;

    //推送token上传接口
    private PushApiUnit pushApiUnit;

    //登出接口
    private LogoutUnit logoutUnit;

    /**
     * Lazy singleton: the first caller's context builds the instance, and contexts passed on later
     * calls are ignored.
     */
    public static UserManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManager(context);
        }
        return sInstance;
    }

    private UserManager(Context context) {
        // The application context is kept so that a long-lived singleton does not hold on to an
        // Activity.
        this.mContext = context.getApplicationContext();
        // 获取SharedPreferences对象
        sharedPreferences = mContext.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Runs only when loadUser returns null, so an existing login is never overwritten by old data.
     */
    public void userDataTransfer() {
        if (loadUser() == null) {
            MLog.d(TAG, "用户数据为空 准备迁移");
            //用户未登录
            String userOldStr = sharedPreferences.getString(SHARED_PREFERENCES_OLD_KEY, "");
            // The old record is a JSON string stored under its own key in this same preferences
            // file.
            if (!TextUtils.isEmpty(userOldStr)) {
                //读取老版注入的用户信息
                String access_token = "";
                String user_id = "";
                String name = "";
                String avatar = "";
                try {
                    JSONObject jsonObject = new JSONObject(userOldStr);
                    if (jsonObject.has("access_token")) {
                        access_token = jsonObject.getString("access_token");
                    }
                    if (jsonObject.has("user_id")) {
                        user_id = jsonObject.getString("user_id");
                    }
                    // For example, {"access_token":"a","user_id":"7"} passes this check and is
                    // saved with an empty name and avatar; if either value is missing or empty,
                    // nothing is saved.
                    if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(user_id)) {
                        if (jsonObject.has("name")) {
                            name = jsonObject.getString("name");
                        }
                        if (jsonObject.has("avatar")) {
                            avatar = jsonObject.getString("avatar");
                        }
                        UserBean userBean = new UserBean();
                        userBean.setAccess_token(access_token);
                        userBean.setUser_id(user_id);
                        userBean.setAvatar(avatar);
                        userBean.setName(name);
                        saveUser(userBean);
                    }
                    // This is logged even when the check above skipped saving.
                    MLog.d(TAG, "用户数据迁移完成");
                } catch (Exception e) {
                    // Malformed JSON ends up here, so no user is saved and the old string is left
                    // in place.
                    e.printStackTrace();
                }
            } else {
                MLog.d(TAG, "待迁移数据为空 无法迁移");
            }
        } else {
            MLog.d(TAG, "用户已登录或者已迁移数据");
        }
    }

    /**
     * save user info
     */
    public synchronized void saveUser(UserBean userBean) {
        // A null bean is ignored, so no keys are written.
        if (userBean == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The token and id are written only as a pair. A bean with an empty token therefore keeps
        // the earlier credentials but still overwrites the name and avatar below.
        if (!TextUtils.isEmpty(userBean.access_token) && !TextUtils.isEmpty(userBean.user_id)) {
            // 存入数据
            editor.putString(USER_ACCESSS_TOKEN, userBean.getAccess_token());
            editor.putString(USER_ID, userBean.getUser_id());
        }
        editor.putString(USER_AVATAR, userBean.getAvatar());
        editor.putString(USER_NAME, userBean.getName());
        // 提交修改
        editor.commit();
    }

    /**
     * get user info
     */
    public synchronized UserBean loadUser() {
        String access_token = sharedPreferences.getString(USER_ACCESSS_TOKEN, "");
        String avatar = sharedPreferences.getString(USER_AVATAR, "");
        String user_id = sharedPreferences.getString(USER_ID, "");
        String name = sharedPreferences.getString(USER_NAME, "");
        UserBean user = null;
        // Returns null unless both the token and the id are non-empty. A stored id "7" with an
        // empty token still yields null.
        if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(user_id)) {
            user = new UserBean();
            user.setAccess_token(access_token);
            user.setAvatar(avatar);
            user.setName(name);
            user.setUser_id(user_id);
        }
        return user;
    }

    /**
     * user is login
     */
    public synchronized boolean isUserLogin() {
        String access_token = sharedPreferences.getString(USER_ACCESSS_TOKEN, "");
        String user_id = sharedPreferences.getString(USER_ID, "");
        // Uses the same check as loadUser but does not build a bean.
        return !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(user_id);
    }

    /**
     * user is logout
     */
    public synchronized void logout() {
        // The logout request is started first, before the stored credentials are removed further
        // down.
        logoutApiNet();
        PreferencesUtil.getInstance(mContext).setMessageCommentUnreadNum(0);
        PreferencesUtil.getInstance(mContext).setFavoritesCount(0);
        PreferencesUtil.getInstance(mContext).setCommentsCount(0);
        PreferencesUtil.getInstance(mContext).setReadedCount(0);
        PreferencesUtil.getInstance(mContext).setPublishedCount(0);

        // 重置各任务的完成状态
        PreferencesTaskUtil.getInstance(mContext).setTaskDoneStatus(1, 1111);
        PreferencesTaskUtil.getInstance(mContext).setTaskDoneStatus(2, 1111);
        PreferencesTaskUtil.getInstance(mContext).setTaskDoneStatus(6, 1111);
        PreferencesTaskUtil.getInstance(mContext).setTaskDoneStatus(4, 1111);
        PreferencesTaskUtil.getInstance(mContext).setTaskDoneStatus(5, 1111);
        PreferencesTaskUtil.getInstance(mContext).setTaskDoneStatus(3, 1111);
        // After the task statuses are reset, the daily coin count and the count of finished coin
        // tasks go back to zero.
        PreferencesTaskUtil.getInstance(mContext).setDailyCoin(0);
        PreferencesTaskUtil.getInstance(mContext).setTotalCoinTaskDone(0);
        // Passing null registers the push client id with an empty user_id, which detaches this
        // device from the user.
        uploadPushToken(null);
        // The four user keys are removed in a single commit, so isUserLogin is false once it
        // returns.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(USER_NAME);
        editor.remove(USER_ID);
        editor.remove(USER_ACCESSS_TOKEN);
        editor.remove(USER_AVATAR);
        editor.commit();
        // Both events are posted after the commit, so subscribers that read this manager see the
        // logged-out state.
        EventBus.getDefault().post(new MessageUnreadNumRefrushEvent());
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * get user coins
     */
    public void getAccountCoins(final Activity activity, final boolean isDoingTask) {
        // Does nothing when no user is logged in, so neither callback runs and no task is made.
        if (isUserLogin()) {

            if (coinsApiUint == null) {
                coinsApiUint = new GetAccountCoinsApiUint(mContext);
            }

            // The unit is reused, so each call replaces the listener and the activity captured by
            // the previous call.
            coinsApiUint.setListener(new BaseApiUnit.StateRequestListener<Integer>() {

                @Override
                public void onStart(Integer ob) {
                }

                @Override
                public void onTaskCancel() {
                }

                @Override
                public void onFail(Integer failobj) {
                    // Failure and success run the same task step when isDoingTask is true, so the
                    // task still advances when the coin request fails.
                    if (isDoingTask) {
                        new TaskUtils(activity, 1).makeTask();
                    }
                }

                @Override
                public void onSuccess(Integer successobj) {
                    if (isDoingTask) {
                        new TaskUtils(activity, 1).makeTask();
                    }
                }
            });
            // The listener must be set before this request starts so that its callbacks reach the
            // current caller.
            coinsApiUint.getDataFromNet();
        }
    }

    /**
     * 根据网络获取account数据
     */
    public void getAccountNetData() {
        // The unit is built once on first use; getDataFromNet takes no arguments here.
        if (accountApiUnit == null) {
            accountApiUnit = new GetAccountInfoApiUnit(mContext);
        }
        accountApiUnit.getDataFromNet();
    }

    /**
     * 登出接口调用
     */
    public void logoutApiNet() {
        // Reuses one LogoutUnit across calls, in the same way as the other units.
        if (logoutUnit == null) {
            logoutUnit = new LogoutUnit(mContext);
        }
        logoutUnit.getDataFromNet();
    }

    /**
     * 上传推送token
     */
    public void uploadPushToken(UserBean user) {
        if (pushApiUnit == null) {
            pushApiUnit = new PushApiUnit(mContext);
        }
        // The push client id comes from PreferencesUtil, not from this preferences file.
        String toke = PreferencesUtil.getInstance(mContext).getClientId();
        String user_id = "";
        // A null user leaves user_id as "", which is how logout unbinds the token.
        if (user != null) {
            user_id = user.getUser_id();
        }
        String os = "Android";
        pushApiUnit.getDataFromNet(toke, os, user_id);
    }
}

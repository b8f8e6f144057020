/*
 * Keeps the signed-in user for the whole process, both cached in mUser and stored as one JSON
 * string under a single key in a private SharedPreferences file. The save and update methods set
 * the cache and write the string with a synchronous commit. loadUser parses the string back into a
 * User and refreshes the cache, and logout removes the key and clears the cache. Saves that carry
 * a usable uid also report it through BfdAgent.
 */
package com.zhihu.daily.android.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarizo.mobile.BfdAgent;
import com.google.api.client.json.JsonObjectParser;
import com.zhihu.android.api.util.ZhihuJson;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.model.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

public class UserManager {

    private static final String SHARED_PREFERENCES_NAME = "daily_user";
    private static final String SHARED_PREFERENCES_KEY = "daily_user";

    private static UserManager sInstance;

    private final Context mContext;

    private User mUser;

    /**
     * Lazily creates the single instance on the first call; later calls ignore pContext and return
     * that same instance.
     */
    public static UserManager getInstance(Context pContext) {
        if (sInstance == null) {
            sInstance = new UserManager(pContext);
        }
        return sInstance;
    }

    private UserManager(Context pContext) {
        // Holding the application context rather than the caller's context keeps this long-lived
        // singleton from pinning an Activity.
        mContext = pContext.getApplicationContext();
    }

    public boolean saveUser(User pUser) {

        mUser = pUser;
        // A uid of 0 is not reported, but the user is still cached and stored.
        if (mUser != null && mUser.getUid() != 0) {
            BfdAgent.onAddUser(mContext, mUser.getUid() + "");
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // loadUser later parses this string as JSON into a User, so toString has to yield that
        // JSON form.
        String userString = pUser.toString();
        editor.putString(SHARED_PREFERENCES_KEY, userString);

        return editor.commit();
    }

    /**
     * Stores userString exactly as given rather than pUser.toString(), then rereads it through
     * loadUser. Whenever the string parses, the cached user becomes the parsed value, and the uid
     * reported to BfdAgent comes from that reread user, skipping 0 and -1. The commit result is
     * returned whether or not a report was made.
     */
    public boolean saveBaomanUser(User pUser, String userString) {
        mUser = pUser;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREFERENCES_KEY, userString);
        boolean b = editor.commit();
        User user = loadUser();
        if (user != null && user.getUid() != 0 && user.getUid() != -1){
            BfdAgent.onAddUser(mContext, user.getUid() + "");
        }
        return b;
    }

    /**
     * Merges into the cached user: only the non-null bound services, name and avatar URL from
     * pUser overwrite it, so every other field keeps its cached value. If nothing is cached,
     * because there was no load or save since start or because logout ran, pUser is taken whole.
     * The merged user is then written back in full.
     */
    public boolean updateUser(User pUser) {

        if (mUser != null) {
            List<String> boundServices = pUser.getBoundServices();
            if (boundServices != null) {
                mUser.setBoundServices(boundServices);
            }

            String name = pUser.getName();
            if (name != null) {
                mUser.setName(name);
            }

            String avatarUrl = pUser.getAvatarUrl();
            if (avatarUrl != null) {
                mUser.setAvatarUrl(avatarUrl);
            }
        } else {
            mUser = pUser;
        }

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        String userString = mUser.toString();
        editor.putString(SHARED_PREFERENCES_KEY, userString);

        return editor.commit();

    }

    public synchronized User loadUser() {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String userString = sharedPreferences
                .getString(SHARED_PREFERENCES_KEY, "");
        // An empty or missing string leaves mUser as it was, so after logout this returns null. A
        // parse failure is logged and also returns the previous cached value.
        if (!TextUtils.isEmpty(userString)) {
            JsonObjectParser jsonObjectParser = new JsonObjectParser(
                    ZhihuJson.newCompatibleJsonFactory());
            try {
                mUser = jsonObjectParser.parseAndClose(
                        new StringReader(userString), User.class);
            } catch (IOException e) {
                Debug.e(e);
            }
        }
        return mUser;
    }

    public synchronized void logout() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(SHARED_PREFERENCES_KEY);
        editor.commit();
        mUser = null;
    }
}

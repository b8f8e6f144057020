/*
 * Keeps a read flag for each document in its own preferences file, with one boolean key per id.
 * init must run once with a Context before getInstance is used, because getInstance only returns
 * the stored instance and is null until then. Writes go through save.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.lorrono.baozoudaily.utils.log.MLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 存储文档已读取记录
 */
public class PreferencesReadUtil {

    private static PreferencesReadUtil preferencesUtil;

    public static final String PREFERENCES_NAME = "read_preferences";

    SharedPreferences sharedPreferences;

    /**
     * Calls after the first are ignored, so the first Context passed is the one used to open the
     * file.
     */
    public static void init(Context context) {
        if (preferencesUtil == null) {
            preferencesUtil = new PreferencesReadUtil(context);
        }
    }

    public static PreferencesReadUtil getInstance() {
        return preferencesUtil;
    }

    private PreferencesReadUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }


    private void save(SharedPreferences.Editor editor) {
        // apply queues an asynchronous write and exists from API level 9; older levels fall back
        // to the synchronous commit.
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Prints every stored key to standard output on a background AsyncTask and changes no data.
     */
    private void checkAndClear() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                Map m = sharedPreferences.getAll();
                Set keys = m.keySet();
                Iterator it = keys.iterator();
                while(it.hasNext()) {
                    System.out.println("--------------------------->" + it.next());
                }
                return null;
            }
        }.execute();
    }


    /**
     * 添加已经阅读过的帖子ID
     */
    public void addReadNewsId(long documentId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Ids of zero or below are only logged and never stored, so isNewsIdRead keeps returning
        // false for them.
        if (documentId <= 0) {
            MLog.d("帖子已读记录  错误的documentId  " + documentId);
        } else {
            MLog.d("帖子已读记录  正确的documentId： " + documentId);
            editor.putBoolean("documentId" + documentId, true);
            save(editor);
        }
    }

    public boolean isNewsIdRead(long documentId) {
        // The key is the prefix plus the number, so id 42 reads documentId42; ids that were never
        // stored give false.
        return sharedPreferences.getBoolean("documentId" + documentId, false);
    }
}

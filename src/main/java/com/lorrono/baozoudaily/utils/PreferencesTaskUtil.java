/*
 * Persists daily-task progress: a hint flag, coin totals and, for each of six task types, a status
 * stamped with the day it was set. Each task status is written as a status#day string under a key
 * for its type. getTaskDoneStatus parses it back through praseTask, which reports the stored
 * status only when the day matches today. Progress therefore falls back to TaskStatus.未签到 on a new
 * day without any explicit clearing. getInstance lazily creates one shared instance.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.Calendar;

public class PreferencesTaskUtil {

    private static PreferencesTaskUtil preferencesUtil;

    public static final String PREFERENCES_NAME = "task_preferences";

    private SharedPreferences sharedPreferences;

    /**
     * Not synchronized; the first caller's Context opens the file and later Contexts are ignored.
     */
    public static PreferencesTaskUtil getInstance(Context context) {
        if (preferencesUtil == null) {
            preferencesUtil = new PreferencesTaskUtil(context);
        }
        return preferencesUtil;
    }
    private PreferencesTaskUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
    /**
     * apply is used from API level 9 for an asynchronous write, and commit is used below that.
     */
    private void save(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public void setTaskHintOpened(boolean isOpen) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isTaskHintOpened", isOpen);
        save(editor);
    }

    public Boolean  getTaskHintOpened() {
        // Defaults to true when the flag has never been written.
        return sharedPreferences.getBoolean("isTaskHintOpened", true);
    }

    /**
     * 设置已完成的总任务数
     */
    public void setTotalCoinTaskDone(int number) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("totalCoin", number);
        save(editor);
    }

    /**
     * 获取已完成的总任务数
     */
    public int getTotalCoinTaskDone() {
        return sharedPreferences.getInt("totalCoin", 0);
    }

    /**
     * 记录当天完成任务所获得的金币
     */
    public void setDailyCoin(int dailyCoin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("dailyCoin", dailyCoin);
        save(editor);
    }
    /**
     * 获取当天完成任务所获得的金币
     */
    public int getDailyCoin() {
        return sharedPreferences.getInt("dailyCoin", 0);
    }

    /**
     * 设置任务完成状态
     * @param taskType 任务类型
     * @param taskStatus 任务状态
     */
    public void setTaskDoneStatus(int taskType, int taskStatus) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Task types outside the six TaskTypeId constants put nothing, but save still runs on the
        // empty editor.
        if(taskType == TaskTypeId.每日签到){
            // The value is the status and today's date joined by #, for example 2222 followed by #
            // and the getToday string.
            editor.putString("isSigned", taskStatus + "#" + getToday());
        }else if(taskType == TaskTypeId.阅读文章){
            editor.putString("isReaded", taskStatus + "#" + getToday());
        }else if(taskType == TaskTypeId.分享文章){
            editor.putString("isArticleShared", taskStatus + "#" + getToday());
        }else if(taskType == TaskTypeId.点赞文章){
            editor.putString("isArticleSupported", taskStatus + "#" + getToday());
        }else if(taskType == TaskTypeId.点赞评论){
            editor.putString("isCommentSupported", taskStatus + "#" + getToday());
        }else if(taskType == TaskTypeId.评论文章){
            editor.putString("isArticleCommented", taskStatus + "#" + getToday());
        }
        save(editor);
    }

    /**
     * Unknown task types and missing keys both yield TaskStatus.未签到, because a missing key reads
     * as an empty string.
     */
    public int getTaskDoneStatus(int taskType) {
        if(taskType == TaskTypeId.每日签到){
            return praseTask(sharedPreferences.getString("isSigned", ""));
        }else if(taskType == TaskTypeId.阅读文章){
            return praseTask(sharedPreferences.getString("isReaded", ""));
        }else if(taskType == TaskTypeId.分享文章){
            return praseTask(sharedPreferences.getString("isArticleShared", ""));
        }else if(taskType == TaskTypeId.点赞文章){
            return praseTask(sharedPreferences.getString("isArticleSupported", ""));
        }else if(taskType == TaskTypeId.点赞评论){
            return praseTask(sharedPreferences.getString("isCommentSupported", ""));
        }else if(taskType == TaskTypeId.评论文章){
            return praseTask(sharedPreferences.getString("isArticleCommented", ""));
        }
        return TaskStatus.未签到;
    }

    /**
     * Maps the six type ids to display names, and any other id to 未知类型.
     */
    public static String getTaskTypeName(int taskType) {
        if(taskType == TaskTypeId.每日签到){
            return "每日签到";
        }else if(taskType == TaskTypeId.阅读文章){
            return "阅读文章";
        }else if(taskType == TaskTypeId.分享文章){
            return "分享文章";
        }else if(taskType == TaskTypeId.点赞文章){
            return "点赞文章";
        }else if(taskType == TaskTypeId.点赞评论){
            return "点赞评论";
        }else if(taskType == TaskTypeId.评论文章){
            return "评论文章";
        }
        return "未知类型";
    }

    /**
     * 获取今天的日期，拼到status的后面，保证次日定时方案
     * @return String
     */
    private String getToday() {
        int year;
        int month;
        int day;
        // Calendar.getInstance uses the device's default time zone, so "today" follows the local
        // date.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuffer str = new StringBuffer();
        // The fields are appended with no padding or separator, so the fifth of March becomes the
        // year digits followed by 35.
        str.append(year).append(month).append(day);
        return str.toString();
    }

    /**
     * Only TaskStatus.已签到入账中 and TaskStatus.已签到且已入账 stamped with today's date are returned as
     * stored. Any other status, an older date or an empty string gives TaskStatus.未签到. A value
     * with no # or with a non-numeric status throws inside the try and also falls back. For
     * example, 3333 with today's date returns 3333, while 3333 with yesterday's date returns 1111.
     */
    private int praseTask(String string) {
        int taskStatus = TaskStatus.未签到;
        try {
            if (!TextUtils.isEmpty(string)) {
                String status = string.split("#")[0];
                String day = string.split("#")[1];
                String today = getToday();
                int intStatus = Integer.parseInt(status);
                if (intStatus == TaskStatus.已签到入账中) {
                    if (day.equals(today)) {
                        taskStatus = TaskStatus.已签到入账中;
                    }
                } else if (intStatus == TaskStatus.已签到且已入账) {
                    if (day.equals(today)) {
                        taskStatus = TaskStatus.已签到且已入账;
                    }
                }
            }
        } catch (Exception e) {
        }
        return taskStatus;
    }

    /**
     * The codes stored before the # in each task entry. 未签到 is also the result for any unparsable
     * or outdated entry.
     */
    public  interface  TaskStatus{  //任务完成状态
        public static final int 未签到 = 1111;
        public static final int 已签到入账中 = 2222;
        public static final int 已签到且已入账 = 3333;
    }
    /**
     * The ids passed as taskType to the status setter and getter and to getTaskTypeName.
     */
    public  interface TaskTypeId{  //任务类型ID
        public static final int 每日签到=1;
        public static final int 阅读文章=2;
        public static final int 分享文章=3;
        public static final int 点赞文章=4;
        public static final int 点赞评论=5;
        public static final int 评论文章=6;
    }
}

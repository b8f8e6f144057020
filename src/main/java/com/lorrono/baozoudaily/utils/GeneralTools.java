/*
 * Groups static helpers for activities: starting or cancelling offline download with user prompts,
 * listing external storage paths, reporting storage sizes as text, sliding a view vertically, and
 * formatting a count of seconds as minutes and seconds. Every size helper reads a StatFs for the
 * given file's filesystem and passes the byte count through FormetFileSize for display.
 */
package com.lorrono.baozoudaily.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.lorrono.baozoudaily.DailyApplication;
import com.lorrono.baozoudaily.api.apiunit.OfflineApiUnit;
import com.lorrono.baozoudaily.common.AbstractActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GeneralTools {

    /**
     * Chooses among four paths. If the shared OfflineApiUnit is already running, it asks whether
     * to cancel. Otherwise, on Wi-Fi it starts at once; on another network it warns about data use
     * and starts only if the user confirms; with no network it just shows a toast.
     */
    public static void offlineDownload(final AbstractActivity activity) {
        if(OfflineApiUnit.getInstance((DailyApplication) activity.getApplication()).isOfflineRunning()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("正在进行离线下载，是否取消？");
            // The positive button keeps the running download going and only closes the dialog.
            builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling goes through the same application-wide OfflineApiUnit instance
                    // that reported the running state.
                    OfflineApiUnit.getInstance((DailyApplication) activity.getApplication()).offlineCancel();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            if(NetworkUtil.isNetworkAvailable(activity)) {
                if(NetworkUtil.isWifi(activity)) {
                    OfflineApiUnit.getInstance((DailyApplication) activity.getApplication()).offlineStart();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("离线下载会消耗较多的流量，建议您在wifi网络中下载");
                    builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OfflineApiUnit.getInstance((DailyApplication) activity.getApplication()).offlineStart();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            } else {
                Toast.makeText(activity, "请连接网络后再试...", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 获取所有sdcard
     */
    public static List<String> getAllSDCardPath(Context context){
        List<String> list = new ArrayList<String>();
        // Before API 19 only the primary external storage root is returned. From 19 on, the list
        // holds the per-volume app cache directories, which are not storage roots.
        if (Build.VERSION.SDK_INT < 19) {
            list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }else {
            File[] paths = context.getExternalCacheDirs();
            for (int i = 0; i < paths.length; i++) {
                // getExternalCacheDirs can hold null entries for volumes that are not currently
                // available, so those are skipped.
                if(paths[i] != null&&! TextUtils.isEmpty(paths[i].getAbsolutePath())){
                    list.add(paths[i].getAbsolutePath());
                }
            }
            // Falls back to the primary external storage root so the returned list is never empty.
            if(list.size() == 0){
                list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
            for (int i = 0; i < list.size(); i++) {
                Log.d( "mzw","自定义缓存 列出所有缓存 ------"+list.get(i)+"   ");
            }
        }
        return list;
    }
    /**
     * Free bytes are available blocks times block size; 1000 blocks of 4096 bytes give 4096000
     * bytes, shown as "3.9MB". A null file yields "0.0M".
     */
    public static String getAvailaleSize(File file){
        String size ="0.0M";
        if(file!=null){

            StatFs sf = new StatFs(file.getPath());
            long blockSize = sf.getBlockSize(); //每个block 所占的字节数

            long availCount = sf .getAvailableBlocks();  //可用的block 数

            Log.i("mzw","获取空间 === "+GeneralTools.FormetFileSize(availCount*blockSize));
            size = GeneralTools.FormetFileSize(availCount*blockSize);
        }
        return size;
    }
    public static String getUsedSize(File file){
        String size ="0.0M";
        if(file!=null){

            StatFs sf = new StatFs(file.getPath());
            long blockSize = sf.getBlockSize(); //每个block 所占的字节数
            long blockCount = sf.getBlockCount(); //block的个数

            long availCount = sf .getAvailableBlocks();  //可用的block 数

            // blockSize is reused to hold used bytes, total minus available; with 4096-byte
            // blocks, 1000 total and 250 free, that is 3072000 bytes, or "2.9MB".
            blockSize = blockSize*blockCount-blockSize*availCount;


            size = GeneralTools.FormetFileSize(blockSize);
        }
        return size;
    }

    /**
     * Picks the unit by powers of 1024 (1024, 1048576, 1073741824) and keeps one decimal place;
     * 1536 gives "1.5KB" and 512 gives "512.0B".
     */
    public static String FormetFileSize(long fileS) {

        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        // Zero is handled first because the "#.0" pattern would print it as ".0".
        if (fileS == 0){
            return  "0B";
        }else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * Total filesystem size is block size times block count, formatted the same way; a null file
     * gives "0.0M".
     */
    public static String getAllSize(File file){
        String size ="0.0M";
        if(file!=null){

            StatFs sf = new StatFs(file.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            String totalSize = FormetFileSize(blockSize*blockCount);
            size = totalSize;

        }
        return size;
    }
    public static void slideview(final View view, float fromYDelta, final float toYDelta,
                                 final int top, final Context context,
                                 final boolean showTranslate) {
        // The translation uses absolute pixel offsets on the Y axis only, and it overshoots its
        // end over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, 0,
                fromYDelta, toYDelta);

        translateAnimation
                .setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(300);
        translateAnimation.setStartOffset(0);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int screenHeight = dm.heightPixels;
                int screenWidth = dm.widthPixels;
                // A view animation only moves the drawing, so the animation is cleared and the
                // view is then either hidden or laid out from top down to the screen bottom at
                // full screen width. This way its real position comes from layout and not from the
                // ended animation.
                view.clearAnimation();
                if (showTranslate) {
                    view.setVisibility(View.GONE);
                } else {
                    view.layout(0, top, screenWidth, screenHeight);
                }
            }
        });

        view.startAnimation(translateAnimation);
    }

    /**
     * 格式化时间字符串
     */
    public static String formatTime(long seconds) {
        // Minutes are not capped at 60 and each part is zero-padded to two digits; 125 gives
        // "02:05" and 3700 gives "61:40".
        long minutes = seconds / 60;
        long second = seconds - (minutes * 60);
        return new StringBuilder().append(minutes > 9 ? "" : "0").append(minutes).append(":")
                .append(second > 9 ? "" : "0").append(second).toString();
    }
}

/*
 * Static helpers for the splash image cache: they choose and create the cache directory, derive a
 * file name from a key, check a cached file against the size recorded in a SplashBean, and store
 * or read a display index in the "data" preferences file. getCacheDirectory prefers a folder under
 * external storage and falls back to the app's internal cache directory.
 */
package com.lorrono.ads.splash.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.lorrono.ads.log.ADSLog;
import com.lorrono.ads.splash.bean.SplashBean;

import java.io.File;

/**
 * 文件工具 提供文件操作以及获取缓存路径
 */
public final class SplashFileUtils {
	private static final String TAG = "SplashFileUtils";
	private static final String INDIVIDUAL_DIR_NAME = "splash-images";
	private static final String DATA = "data";
	private static final String SPLASH_KEY = "splash_file_index";

	private SplashFileUtils() {
	}

	/**
	 * 获取缓存路径
	 */
	public static File getCacheDirectory(Context context) {
		File appCacheDir = null;
		// External storage is tried only when it is mounted. getExternalCacheDir returns null when
		// it cannot create the folder, which lets the internal-cache fallback below take over.
		if (appCacheDir == null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			appCacheDir = getExternalCacheDir(context);
		}
		if (appCacheDir == null) {
			appCacheDir = new File(context.getCacheDir(), INDIVIDUAL_DIR_NAME);
		}

		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/+" + INDIVIDUAL_DIR_NAME + "+/";
			appCacheDir = new File(cacheDirPath);
		}

		if (appCacheDir != null && !appCacheDir.exists()) {
			// The mkdirs result is not checked; the log line below reports whether the folder
			// exists afterwards.
			appCacheDir.mkdirs();
		}
		ADSLog.d(TAG,"缓存路径获取完成 最终结果为:" + appCacheDir.getAbsolutePath() + "  文件夹创建状态：" + appCacheDir.exists());
		return appCacheDir;
	}

	private static File getExternalCacheDir(Context context) {
		// Builds the path <external storage>/Android/data/<package>/splash-images.
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), DATA);
		File cacheDir = new File(new File(dataDir, context.getPackageName()), INDIVIDUAL_DIR_NAME);
		if (!cacheDir.exists()) {
			if (!cacheDir.mkdirs()) {
				Log.w(TAG, "Unable to create external cache directory");
				return null;
			}
		}
		return cacheDir;
	}

	/**
	 * 根据key生成文件名
	 */
	public static String getFilenameForKey(String key) {
		// Hashes each half of the key separately and joins the two decimal int hashes. For
		// example, "abcd" gives "ab".hashCode()=3105 and "cd".hashCode()=3169, so the name is
		// "31053169". For an odd length the second half gets the extra character, and negative
		// hashes add a minus sign.
		int firstHalfLength = key.length() / 2;
		String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
		localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
		return localFilename;
	}

	/**
	 * 检查广告图片是否有效
	 * @return true = 文件存在且大小一致（或数据未提供大小）；false = 文件不存在，或大小不一致
	 */
	public static boolean isFileSplashEffective(File file,SplashBean splashBean){
		boolean isExistence = false;
		// A missing file also reports a length of 0, so both conditions fold into one "present and
		// non-empty" test.
		if(file.exists() && file.length() != 0){//检查文件是否存在
			isExistence = true;
		}
		boolean isMateOk = false;
		// Example: with a recorded size of 2048, a 2048-byte file is valid and a 1000-byte file is
		// not. With a recorded size of 0, any non-empty file passes through isUrlEmpty.
		if(file.length() == splashBean.getImg_data_size()){//检查文件大小是否一致
			isMateOk = true;
		}
		boolean isUrlEmpty = false;//检查数据是否未提供文件大小
		if(splashBean.getImg_data_size() == 0){
			isUrlEmpty = true;
		}
		if(isExistence && (isMateOk || isUrlEmpty)){
			ADSLog.d("文件校验完成：文件是否存在："+isExistence+"  文件长度:" + file.length()  + "  广告id:" + splashBean.getId()+"----->有效的文件");
			return true;
		}else{
			ADSLog.d("文件校验完成：文件是否存在："+isExistence+"  文件长度:" + file.length() + "  广告id:" + splashBean.getId()+ "----->无效的文件");
			return false;
		}
	}

	public static void saveSplashFileIndex(Context context,int index){
		SharedPreferences sharedPreferences= context.getSharedPreferences(DATA, Context.MODE_PRIVATE);
		// commit writes to disk synchronously on the calling thread.
		sharedPreferences.edit().putInt(SPLASH_KEY,index).commit();
		ADSLog.d("保存当前显示的闪屏图片index = "+index);
	}

	public static int getSplashFileIndex(Context context){
		SharedPreferences sharedPreferences= context.getSharedPreferences(DATA, Context.MODE_PRIVATE);
		// Returns -1 when no index has been saved yet.
		int index = sharedPreferences.getInt(SPLASH_KEY,-1);
		ADSLog.d("获取当前显示的闪屏图片index = "+index);
		return index;
	}
}

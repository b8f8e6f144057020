/*
 * Reads a channel name from the installed APK. It scans the zip entries for the first one whose
 * name starts with META-INF/dailychannel and takes the text after that name's first underscore.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;

import com.lorrono.baozoudaily.utils.log.MLog;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannalUtils {
	public static String getChannel(final Context context) {
		MLog.d("getChannel start");
		String channel = "";
		String filePath = context.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		String entryName = "";
		try {
			// An IO failure is printed and treated as no match, and the finally block closes the
			// zip in both cases.
			zipfile = new ZipFile(filePath);//生成Zip压缩格式
			Enumeration<?> entries = zipfile.entries();//获取该文件下面的内容-比如文件夹、文件
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String name = entry.getName();
				MLog.d("getChannel entryName：" + name);
				if (name.startsWith("META-INF/dailychannel")) {//找到渠道标记文件，解析渠道
					entryName = name;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// If no entry matches, entryName stays empty and the channel is "".
		// META-INF/dailychannel_abc gives abc, and META-INF/dailychannel_a_b gives a_b, because
		// only the part before the first underscore is cut off.
		String[] split = entryName.split("_");
		if (split != null && split.length >= 2) {
			channel = entryName.substring(split[0].length() + 1);
		}
		MLog.d("getChannel end：：" + channel);
		return channel;
	}



}

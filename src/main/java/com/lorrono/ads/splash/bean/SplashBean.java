/*
 * Holds one splash ad and picks the image URL that suits the current screen. SplashListBean fills
 * its protected fields directly while parsing JSON, and SplashDataRequestTask then calls
 * getEffectiveAdImgByDevice. That method maps the screen width to a format code and scans
 * image_list for the first entry with that code. This class's own JSON methods return null, so
 * conversion of ads to and from JSON goes through SplashListBean.
 */
package com.lorrono.ads.splash.bean;

import android.content.Context;
import android.text.TextUtils;

import com.lorrono.ads.log.ADSLog;
import com.lorrono.ads.splash.util.SplashTimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 单个闪屏的bean
 *
 */
public class SplashBean extends BaseBean{

	/**
	 * Codes compared with SplashImgBean.img_format; getEffectiveAdImgByDevice chooses between
	 * P480, P750 and P1080.
	 */
	private static final String P480 = "0";
	private static final String P640 = "1";
	private static final String P750 = "2";
	private static final String P1080 = "3";

	protected long id = 0;								//id
	protected String name = "";							//名字
	protected String ad_src = "";						//跳转url
	protected int keep_time = 0;						//持续时间
	protected long valid_start = 0;						//有效时间
	protected long valid_end = 0;						//有效时间
	protected int ad_type = 0;							//跳转类型
	/**
	 * Stays -1 when the server JSON has no view_style key.
	 */
	protected int view_style = -1;						//样式
	protected ArrayList<SplashImgBean> image_list = new ArrayList<SplashImgBean>();
	protected long img_data_size = 0;

	public long getId() {
		return id;
	}

	public String getName() {
		// TextUtils.isEmpty also covers null, so callers get "" instead of null.
		return TextUtils.isEmpty(name) ? "" : name;
	}

	public String getAd_src() {
		return TextUtils.isEmpty(ad_src) ? "" : ad_src;
	}

	public int getKeep_time() {
		return keep_time;
	}

	public long getValid_start() {
		return valid_start;
	}

	public long getValid_end() {
		return valid_end;
	}

	public int getAd_type() {
		return ad_type;
	}

	public int getView_style() {
		return view_style;
	}

	public ArrayList<SplashImgBean> getImage_list() {
		return image_list;
	}

	public long getImg_data_size() {
		return img_data_size;
	}


	/**
	 * 得到对应设备的闪屏图片地址
	 */
	public String getEffectiveAdImgByDevice(Context context){
		String effectiveImg;
		int width = context.getResources().getDisplayMetrics().widthPixels;
		ADSLog.d("当前设备屏幕宽度：" + width);
		// Width is in pixels for the current orientation. For example, 720 px is at least 600 and
		// under 900, so it asks for P750; 1080 px asks for P1080; 480 px asks for P480.
		if(width < 600){
			effectiveImg = getEffectiveAdImg(P480);
		}else if(width < 900){
			effectiveImg = getEffectiveAdImg(P750);
		}else{
			effectiveImg = getEffectiveAdImg(P1080);
		}
		return effectiveImg;
	}

	private String getEffectiveAdImg(String img_format){
		ADSLog.d("根据设备选中的图片尺寸:" + img_format);
		String final_img_src="";
		String final_img_format="";
		String final_format_desc="";
		// The first entry whose code matches wins. If nothing matches, "" is returned, and the
		// request task treats that as no image to download or keep.
		for(SplashImgBean el : image_list){
			ADSLog.d("遍历查找服务器提供的尺寸  :" + el.img_format + "   " + el.format_desc);
			if(el.img_format.equals(img_format)){
				final_img_src = el.img_src;
				final_img_format = el.img_format;
				final_format_desc = el.format_desc;
				break;
			}
		}
		ADSLog.d("最终找到的合适尺寸图片:" + final_img_format + "   " + final_format_desc + "   " +final_img_src);
		return final_img_src;
	}

	@Override
	public BaseBean jsonToBean(String json) {
		return null;
	}

	@Override
	public String beanToJson() {
		return null;
	}

	/**
	 * Writes a one-line summary of the ad to the debug log, with the validity window formatted by
	 * SplashTimeUtils.
	 */
	public void print(){
		StringBuffer sf_printer = new StringBuffer();
		sf_printer.append("广告打印").append(" id:").append(id).append("  广告时间：")
				.append(SplashTimeUtils.timeStamp2Data(valid_start)).append("---")
				.append(SplashTimeUtils.timeStamp2Data(valid_end)).append("  样式：").append(view_style)
				.append("  点击跳转的类型：").append(ad_type).append("  点击跳转的链接：").append(ad_src)
				.append("  持续时间：").append(keep_time);
		ADSLog.d(sf_printer.toString());
	}
}

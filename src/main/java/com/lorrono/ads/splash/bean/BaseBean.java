/*
 * Declares the two conversions each bean provides: JSON text to object, and object to JSON text.
 */
package com.lorrono.ads.splash.bean;

/**
 * JSON数据的基类
 * bean实体 jsonString两个转换接口
 *
 */
public abstract class BaseBean {

	/**
	 * json转bean
	 */
	public abstract BaseBean jsonToBean(String json);

	public abstract String beanToJson();

}

/*
 * Checked exception type with the three standard Exception constructors, each passing its message,
 * cause or both straight to the superclass.
 */
package com.zhihu.android.base;

public class ZhihuException extends Exception {

	private static final long serialVersionUID = 5553150341932587939L;

	public ZhihuException(String pMessage) {
		super(pMessage);
	}

	public ZhihuException(Throwable pThrowable) {
		super(pThrowable);
	}

	public ZhihuException(String pMessage, Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}

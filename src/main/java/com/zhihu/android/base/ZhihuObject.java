/*
 * Empty serializable base type that adds nothing but a fixed serial version UID.
 */
package com.zhihu.android.base;

import java.io.Serializable;

public class ZhihuObject implements Serializable {
	
	private static final long serialVersionUID = -6237019185795091515L;
}

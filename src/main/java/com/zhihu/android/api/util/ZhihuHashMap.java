package com.zhihu.android.api.util;

import java.util.HashMap;

/**
 * A HashMap from String keys to Object values that adds nothing but a serialVersionUID.
 */
public class ZhihuHashMap extends HashMap<String, Object> {

	private static final long serialVersionUID = 1527804160260984836L;

}

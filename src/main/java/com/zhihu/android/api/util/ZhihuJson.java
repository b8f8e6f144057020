package com.zhihu.android.api.util;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;

/**
 * Supplies a new Jackson 2 backed JsonFactory for google-http-client on every call.
 */
public class ZhihuJson {
	
	public static JsonFactory newCompatibleJsonFactory() {
		return new JacksonFactory();
	}

}

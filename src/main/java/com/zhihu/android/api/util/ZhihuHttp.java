/*
 * Builds a new google-http-client transport on each call, chosen by platform level:
 * NetHttpTransport on Gingerbread or later, otherwise ApacheHttpTransport.
 */
package com.zhihu.android.api.util;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.apache.ApacheHttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.zhihu.android.base.util.system.SystemUtils;

public class ZhihuHttp {

	public static HttpTransport newCompatibleTransport() {
		HttpTransport pTransport;
		if (SystemUtils.SDK_VERSION_GINGERBREAD_OR_LATER) {
			pTransport = new NetHttpTransport.Builder().build();
		} else {
			pTransport = new ApacheHttpTransport.Builder().build();
		}
		return pTransport;
	}

}

/*
 * Holds the settings shared by concrete API clients: server URL, client credentials, app version
 * and an optional UUID. It also builds two request initializers. One applies connect and read
 * timeouts. The other is built from the fixed API version and the app version. The shorter
 * constructors chain into the full one with a null UUID and the default timeouts.
 */
package com.zhihu.daily.android.http;

import com.zhihu.android.api.http.TimeOutRequestInitializer;

/**
 *
 * Abstract Zhihu API client, just contains every data required for construct
 * the client request.
 *
 */
public abstract class AbstractZhihuClient implements IDailyClient {

    /**
     * Default timeouts in milliseconds: 10 seconds to connect and 30 seconds to read.
     */
    public static final int CONNECTION_TIMEOUT_DEFAULT = 10 * 1000;
    public static final int READ_TIMEOUT_DEFAULT = 30 * 1000;

    public static final String API_VERSION = "2.0";

    protected final String mServerUrl;
    protected final String mClientId;
    protected final String mClientSecret;
    protected final String mAppVersion;
    /**
     * Null when the four-argument constructor is used.
     */
    protected final String mUuid;

    // Default Request Initializer
    protected TimeOutRequestInitializer mTimeOutRequestInitializer;

    // API request initializer
    protected ZhihuApiRequestInitializer mZhihuApiRequestInitializer;

    public AbstractZhihuClient(String pServerUrl,
            String pClientId, String pClientSecret, String pAppVersion) {
        this(pServerUrl, pClientId, pClientSecret, pAppVersion, null);
    }

    public AbstractZhihuClient(String pServerUrl,
            String pClientId, String pClientSecret, String pAppVersion, String pUuid) {
        this(pServerUrl, pClientId, pClientSecret, pAppVersion, pUuid,
                CONNECTION_TIMEOUT_DEFAULT, READ_TIMEOUT_DEFAULT);
    }

    public AbstractZhihuClient(String pServerUrl,
            String pClientId, String pClientSecret, String pAppVersion, String pUuid,
            int pConnectionTimeout, int pReadTimeout) {
        this.mServerUrl = pServerUrl;
        this.mClientId = pClientId;
        this.mClientSecret = pClientSecret;
        this.mAppVersion = pAppVersion;
        this.mUuid = pUuid;

        // Timeout values are passed through unchanged, so zero or negative values reach
        // TimeOutRequestInitializer as given.
        mTimeOutRequestInitializer =
                new TimeOutRequestInitializer(pConnectionTimeout, pReadTimeout);

        // Combines the fixed API_VERSION, "2.0", with the app version given to the constructor.
        mZhihuApiRequestInitializer =
                new ZhihuApiRequestInitializer(API_VERSION, mAppVersion);

    }



}

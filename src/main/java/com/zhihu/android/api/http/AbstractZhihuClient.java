/*
 * A base client that holds the server URL, client credentials and device UUID, and builds two
 * request initializers once in the constructor. One initializer applies the connection and read
 * timeouts, and the other carries the API version, app version and installer. The shorter
 * constructors chain to the full one, passing a null UUID and the default timeouts when these are
 * omitted.
 */
package com.zhihu.android.api.http;

public abstract class AbstractZhihuClient implements IZhihuClient {

    public static final String API_VERSION = "3.0";
    /**
     * Both timeouts are in milliseconds: 10 * 1000 = 10000 for connecting and 30 * 1000 = 30000
     * for reading.
     */
    public static final int CONNECTION_TIMEOUT_DEFAULT = 10 * 1000;
    public static final int READ_TIMEOUT_DEFAULT = 30 * 1000;

    protected final String mServerUrl;
    protected final String mClientId;
    protected final String mClientSecret;
    protected final String mUuid;

    protected TimeOutRequestInitializer mTimeOutRequestInitializer;
    protected ZhihuApiRequestInitializer mZhihuApiRequestInitializer;

    public AbstractZhihuClient(String pServerUrl, String pClientId, String pClientSecret, String pAppVersionName, int pAppVersionCode, String pInstaller) {
        this(pServerUrl, pClientId, pClientSecret, pAppVersionName, pAppVersionCode, pInstaller, null);
    }

    public AbstractZhihuClient(String pServerUrl, String pClientId, String pClientSecret, String pAppVersionName, int pAppVersionCode, String pInstaller, String pUuid) {
        this(pServerUrl, pClientId, pClientSecret, pAppVersionName, pAppVersionCode, pInstaller, pUuid, CONNECTION_TIMEOUT_DEFAULT, READ_TIMEOUT_DEFAULT);
    }

    public AbstractZhihuClient(String pServerUrl, String pClientId, String pClientSecret, String pAppVersionName, int pAppVersionCode, String pInstaller, String pUuid, int pConnectionTimeout, int pReadTimeout) {
        mServerUrl = pServerUrl;
        mClientId = pClientId;
        mClientSecret = pClientSecret;
        mUuid = pUuid;
        mTimeOutRequestInitializer = new TimeOutRequestInitializer(pConnectionTimeout, pReadTimeout);
        mZhihuApiRequestInitializer = new ZhihuApiRequestInitializer(API_VERSION, pAppVersionName, pAppVersionCode, pInstaller);
    }
}

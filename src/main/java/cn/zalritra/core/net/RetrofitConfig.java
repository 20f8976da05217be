/*
 * Holds the settings RetrofitHelper reads to build its client: base URL, an optional bks file in
 * raw resources with its password, HTTP cache directory and size, log level and three timeouts.
 * Every setter returns this, so settings chain in one expression, and fields never set keep the
 * defaults below.
 */
package cn.zalritra.core.net;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Retrofit 初始化配置，由 RetrofitHelper 读取
 * Timeouts are in minutes, because RetrofitHelper applies them with TimeUnit.MINUTES.
 */
public class RetrofitConfig {

    /**
     * No default; stays null unless setBaseUrl is called.
     */
    private String mBaseUrl;
    /** raw 资源中的 bks 证书，0 表示不用 */
    private int mBksResId = 0;
    private String mTrustPasswrod;
    /** 缓存目录名，位于外部缓存目录下 */
    private String mCacheFileName = "httpCache";
    /**
     * 20 << 20 is 20 × 1,048,576 = 20,971,520 bytes, a 20 MiB cache.
     */
    private long mCacheMaxSize = 20 << 20;
    /**
     * NONE keeps HTTP logging off unless a level is set.
     */
    private HttpLoggingInterceptor.Level mHttpLogLevl = HttpLoggingInterceptor.Level.NONE;
    /**
     * Connect, read and write all default to 1.
     */
    private int mConnectTimeout = 1;
    private int mReadTimeout = 1;
    private int mWriteTimeout = 1;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public RetrofitConfig setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public int getBksResId() {
        return mBksResId;
    }

    public RetrofitConfig setBksResId(int bksResId) {
        mBksResId = bksResId;
        return this;
    }

    public String getTrustPasswrod() {
        return mTrustPasswrod;
    }

    public RetrofitConfig setTrustPasswrod(String trustPasswrod) {
        mTrustPasswrod = trustPasswrod;
        return this;
    }

    public String getCacheFileName() {
        return mCacheFileName;
    }

    public RetrofitConfig setCacheFileName(String cacheFileName) {
        mCacheFileName = cacheFileName;
        return this;
    }

    public long getCacheMaxSize() {
        return mCacheMaxSize;
    }

    public RetrofitConfig setCacheMaxSize(long cacheMaxSize) {
        mCacheMaxSize = cacheMaxSize;
        return this;
    }

    public HttpLoggingInterceptor.Level getHttpLogLevl() {
        return mHttpLogLevl;
    }

    public RetrofitConfig setHttpLogLevl(HttpLoggingInterceptor.Level httpLogLevl) {
        mHttpLogLevl = httpLogLevl;
        return this;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    /**
     * No range check is made; zero or negative values are stored as given.
     */
    public RetrofitConfig setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
        return this;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public RetrofitConfig setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
        return this;
    }

    public int getWriteTimeout() {
        return mWriteTimeout;
    }

    public RetrofitConfig setWriteTimeout(int writeTimeout) {
        mWriteTimeout = writeTimeout;
        return this;
    }
}

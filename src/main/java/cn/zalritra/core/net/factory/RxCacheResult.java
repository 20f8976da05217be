/*
 * Immutable pair of a model and a flag telling whether it came from the cache; both the cache
 * reader and the network path emit it.
 */
package cn.zalritra.core.net.factory;

/**
 * 网络请求结果：isCache 为 true 表示数据来自本地缓存，getResultModel 为 null 表示缓存未命中或无数据
 */
public class RxCacheResult<T> {

    private final boolean mIsCache;
    private final T mResultModel;

    public RxCacheResult(boolean isCache, T resultModel) {
        mIsCache = isCache;
        mResultModel = resultModel;
    }

    public boolean isCache() {
        return mIsCache;
    }

    public T getResultModel() {
        return mResultModel;
    }
}

/*
 * Picks the subscribe logic that combines a cache source and a network source under one cache
 * policy. All four CachePolicyType values go to SyncOnSubscribeCacheNet, so the
 * AsyncOnSubscribeCacheNet branch is reached only for a null policy, since every == test is false
 * for null. Both receive the same sources and the store action unchanged.
 */
package cn.zalritra.core.net.factory;

import cn.zalritra.core.net.annotation.CachePolicyType;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class CacheNetOnSubscribeFactory {

    public <T> ObservableOnSubscribe<T> create(Observable<T> cacheObservable,
                                                 Observable<T> netObservable,
                                                 Consumer<T> storeCacheAction,
                                                 CachePolicyType cachePolicyType) {
        if (cachePolicyType == CachePolicyType.SYNC_CACHE_REFRESH
                || cachePolicyType == CachePolicyType.NONE
                || cachePolicyType == CachePolicyType.CACHE_IF
                || cachePolicyType == CachePolicyType.REFRESH_CACHE) {
            return new SyncOnSubscribeCacheNet<>(cacheObservable, netObservable, storeCacheAction, cachePolicyType);
        } else {
            return new AsyncOnSubscribeCacheNet<>(cacheObservable, netObservable, storeCacheAction, cachePolicyType);
        }
    }
}

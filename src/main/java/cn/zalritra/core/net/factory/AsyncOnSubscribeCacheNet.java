/*
 * Merges a cache read and a network request into one emitter: both are subscribed on io threads at
 * once, and a one-count latch makes the network observer block until the cache observer has
 * delivered a value or failed. Each source keeps its subscription in a Source holder, so an
 * observer can drop it once the downstream is disposed. The CachePolicyType decides whether a
 * cache error or completion ends the stream, whether network results are written back through
 * storeCacheAction, and whether a failed request falls back to the cache.
 */
package cn.zalritra.core.net.factory;

import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.net.annotation.CachePolicyType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;

/**
 * 缓存与网络同时请求，两者的结果发给同一个 emitter。
 * The network result waits on cacheLatch until the cache result has been emitted, so the network
 * data always arrives last and wins. Subclasses pick other orders per CachePolicyType.
 */
public class AsyncOnSubscribeCacheNet<T> implements ObservableOnSubscribe<T> {

    /**
     * Wrapped in Source so each observer can record and later dispose its own subscription.
     */
    protected final Source<T> cacheObservable;
    protected final Source<T> netObservable;
    /** 网络结果写入缓存 */
    protected final Consumer<T> storeCacheAction;
    protected final CachePolicyType mCachePolicyType;
    /** 缓存结果发出（或确定不读缓存）后放行网络结果 */
    protected final CountDownLatch cacheLatch = new CountDownLatch(1);

    public AsyncOnSubscribeCacheNet(Observable<T> cacheObservable, Observable<T> netObservable, Consumer<T> storeCacheAction, CachePolicyType cachePolicyType) {
        this.cacheObservable = new Source<>(cacheObservable);
        this.netObservable = new Source<>(netObservable);
        this.storeCacheAction = storeCacheAction;
        this.mCachePolicyType = cachePolicyType;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        // 缓存和网络各在 io 线程上同时开始
        cacheObservable.getObservable().subscribeOn(Schedulers.io())
                .subscribe(new CacheObserver(cacheObservable, emitter, storeCacheAction));
        // Subscribing the cache first does not make it deliver first on the io threads; the latch
        // alone fixes the order of emission.
        netObservable.getObservable().subscribeOn(Schedulers.io())
                .subscribe(new NetObserver(netObservable, emitter, storeCacheAction, mCachePolicyType));
    }

    /**
     * One source observable and the subscription made to it, so an observer can drop it once the
     * downstream is gone.
     */
    protected static class Source<T> {
        private final Observable<T> mObservable;
        /**
         * Null until the source calls onSubscribe, which is why dispose checks it.
         */
        private Disposable mDisposable;

        Source(Observable<T> observable) {
            mObservable = observable;
        }

        public Observable<T> getObservable() {
            return mObservable;
        }

        void setDisposable(Disposable disposable) {
            mDisposable = disposable;
        }

        void dispose() {
            if (mDisposable != null) {
                mDisposable.dispose();
            }
        }
    }

    /**
     * 接收缓存结果：转发给 emitter 后放行网络结果。
     * A cache miss arrives as a result with a null model and is passed on too. Completion is passed
     * on only under CACHE_IF, where the cache read ends the request (on a miss the network has
     * already run inside onNext); otherwise the network result still follows.
     */
    protected class CacheObserver implements Observer<T> {
        private final Source<T> mSource;
        private final ObservableEmitter<T> mEmitter;

        public CacheObserver(Source<T> source, ObservableEmitter<T> emitter, Consumer<T> storeCacheAction) {
            // Results read from the cache are not stored again, so storeCacheAction is not kept.
            mSource = source;
            mEmitter = emitter;
        }

        @Override
        public void onSubscribe(Disposable d) {
            mSource.setDisposable(d);
            // If the downstream went away before the subscription arrived, the source is cancelled
            // at once.
            if (mEmitter.isDisposed()) {
                d.dispose();
            }
        }

        @Override
        public void onNext(T t) {
            if (!mEmitter.isDisposed()) {
                mEmitter.onNext(t);
            }
            // Released even when the emitter is disposed, so a network observer waiting on it is
            // not left blocked after the downstream is gone.
            cacheLatch.countDown();
        }

        @Override
        public void onError(Throwable e) {
            // Counted down before reporting, so the network side proceeds whether or not this
            // error ends the stream.
            cacheLatch.countDown();
            // Only CACHE_IF lets a cache failure end the request; other policies log it and wait
            // for the network result.
            if (mCachePolicyType == CachePolicyType.CACHE_IF && !mEmitter.isDisposed()) {
                mEmitter.onError(e);
            } else if (LogHelper.canLog()) {
                LogHelper.error("cache read failed:" + e);
            }
        }

        @Override
        public void onComplete() {
            if (mCachePolicyType == CachePolicyType.CACHE_IF) {
                mEmitter.onComplete();
            }
        }
    }

    /**
     * 接收网络结果：等缓存结果发出后再发射，并写入缓存（NONE 时不等待也不写缓存）。
     * Under REFRESH_CACHE a failed request falls back to the cached data; with no cache the error
     * still reaches the observer.
     */
    protected class NetObserver implements Observer<T> {
        private final Source<T> mSource;
        private final ObservableEmitter<T> mEmitter;
        private final Consumer<T> mStoreCacheAction;
        private final CachePolicyType mPolicyType;

        public NetObserver(Source<T> source, ObservableEmitter<T> emitter, Consumer<T> storeCacheAction, CachePolicyType cachePolicyType) {
            mSource = source;
            mEmitter = emitter;
            mStoreCacheAction = storeCacheAction;
            mPolicyType = cachePolicyType;
        }

        @Override
        public void onSubscribe(Disposable d) {
            mSource.setDisposable(d);
            if (mEmitter.isDisposed()) {
                d.dispose();
            }
        }

        @Override
        public void onNext(T t) {
            // Blocks this io thread until the cache value or error has gone out, so the network
            // value is emitted after the cache one.
            awaitCache();
            if (mEmitter.isDisposed()) {
                // The downstream is gone, so the network subscription is dropped and nothing is
                // stored or emitted.
                mSource.dispose();
                return;
            }
            // Storing happens before emission, and a storing failure is only logged, so the caller
            // still gets the fresh value.
            if (mPolicyType != CachePolicyType.NONE && mStoreCacheAction != null) {
                try {
                    mStoreCacheAction.accept(t);
                } catch (Exception e) {
                    if (LogHelper.canLog()) {
                        LogHelper.error("cache store failed:" + e);
                    }
                }
            }
            mEmitter.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            // Waits as onNext does, so the error does not overtake a cache value still being
            // emitted.
            awaitCache();
            if (mEmitter.isDisposed()) {
                return;
            }
            if (mPolicyType == CachePolicyType.REFRESH_CACHE) {
                // 请求失败时取缓存；缓存没有数据，仍把错误交给 Observer
                cacheObservable.getObservable().subscribe(cache -> {
                    RxCacheResult cacheResult = (RxCacheResult) cache;
                    if (cacheResult.getResultModel() != null) {
                        // A cached model replaces the error: the observer sees the cache result
                        // and then completion instead.
                        mEmitter.onNext(cache);
                        mEmitter.onComplete();
                    } else if (!mEmitter.isDisposed()) {
                        mEmitter.onError(e);
                    }
                }, throwable -> {
                    // A failed cache read reports the original network error, not the cache's.
                    if (!mEmitter.isDisposed()) {
                        mEmitter.onError(e);
                    }
                });
            } else {
                mEmitter.onError(e);
            }
        }

        @Override
        public void onComplete() {
            mEmitter.onComplete();
        }

        private void awaitCache() {
            // Under NONE nothing waits, so the network value may come before the cache value or
            // without one.
            if (mPolicyType == CachePolicyType.NONE) {
                return;
            }
            try {
                cacheLatch.await();
            } catch (InterruptedException e) {
                // Interruption ends the wait early and restores the interrupt flag for code
                // further up the io thread.
                Thread.currentThread().interrupt();
            }
        }
    }
}

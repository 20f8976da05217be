/*
 * Serves one subscription by policy, sending everything to a single downstream emitter.
 * SYNC_CACHE_REFRESH subscribes to the cache source at once and to the network 500 ms later, so
 * cached data can arrive before network data. CACHE_IF wraps the emitter so the cache result
 * decides whether the network is queried. REFRESH_CACHE counts down cacheLatch and goes to the
 * network, and any other policy goes only to the network. Values reach the emitter through
 * CacheObserver and NetObserver, which also receive storeCacheAction.
 */
package cn.zalritra.core.net.factory;

import cn.zalritra.core.net.annotation.CachePolicyType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SyncOnSubscribeCacheNet<T> extends AsyncOnSubscribeCacheNet<T> {

	public SyncOnSubscribeCacheNet(Observable<T> cacheObservable, Observable<T> netObservable, Consumer<T> storeCacheAction, CachePolicyType cachePolicyType) {
		super(cacheObservable, netObservable, storeCacheAction, cachePolicyType);
	}
       
        @Override
        public void subscribe(final ObservableEmitter<T> emitter) throws Exception {

		if (mCachePolicyType == CachePolicyType.SYNC_CACHE_REFRESH) {
			// 发射缓存
			cacheObservere(emitter);

			// 延迟500毫秒后开始网络请求
			Observable.timer(500L, TimeUnit
				.MILLISECONDS).subscribe(next -> netObserver(emitter));
		} else if (mCachePolicyType == CachePolicyType.CACHE_IF) {
			/*如果有缓存就用缓存*/

			cacheObservere(new ObservableEmitter<T>() {
				@Override
				public void onNext(T t) {
					// The raw cast means CACHE_IF needs each cache value to be an RxCacheResult;
					// any other type throws ClassCastException here.
					RxCacheResult cacheResult = (RxCacheResult)t;
					//唤醒
					cacheLatch.countDown();
					// A null result model counts as a miss. Only then is the network queried, with
					// the real emitter, so a cache hit never starts a request.
					if (cacheResult.getResultModel() == null) {

						netObserver(emitter);
					} else {

						emitter.onNext(t);
					}
				}

				@Override
				public void onError(Throwable throwable) {
					
					emitter.onError(throwable);
				}

				@Override
				public void onComplete() {

					emitter.onComplete();
				}

				@Override
				public void setDisposable(Disposable disposable) {

					emitter.setDisposable(disposable);

				}

				@Override
				public void setCancellable(Cancellable cancellable) {
					emitter.setCancellable(cancellable);
				}

				@Override
				public boolean isDisposed() {
					return emitter.isDisposed();
				}

				@Override
				public ObservableEmitter<T> serialize() {
					return emitter.serialize();
				}

				@Override
				public boolean tryOnError(Throwable throwable) {
					return emitter.tryOnError(throwable);
				}

			});
		} else if (mCachePolicyType == CachePolicyType.REFRESH_CACHE) {
			// Counts down the same latch that CACHE_IF counts down on its cache result, since this
			// branch never reads the cache.
			cacheLatch.countDown();
			netObserver(emitter);
		} else {
			// Reached for NONE: the cache is neither read nor counted down, only the network is
			// used.
			netObserver(emitter);
		}
	}
	
	// 缓存的Observere，不能直接subscribe发射源，需要操作一下
	private void cacheObservere(ObservableEmitter<T> emitter) {
		cacheObservable.getObservable().subscribe(new CacheObserver(cacheObservable, emitter, storeCacheAction));
	}
	
	// 网络的Observere，不能直接subscribe发射源，需要操作一下
	private void netObserver(ObservableEmitter<T> emitter) {
		netObservable.getObservable().subscribe(new NetObserver(netObservable, emitter, storeCacheAction, mCachePolicyType));
	}
}

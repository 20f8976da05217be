/*
 * A Retrofit CallAdapter.Factory for methods returning Observable<RxCacheResult<T>>: get checks
 * that shape, reads the policy from @CachePolicy and returns a CacheCallAdapter. adapt builds a
 * cache observable that reads and converts the stored body, a network observable that runs a fresh
 * clone of the call and hands the response to the ResponseInterceptor, and a store action that
 * serialises network models back; all three go with the policy to CacheNetOnSubscribeFactory.
 */
package cn.zalritra.core.net.factory;

import cn.zalritra.core.net.annotation.CachePolicy;
import cn.zalritra.core.net.annotation.CachePolicyType;
import cn.zalritra.core.net.cache.ICacheHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 解析接口返回类型 Observable&lt;RxCacheResult&lt;T&gt;&gt;，按方法上的 {@link CachePolicy} 组合缓存与网络结果。
 * Methods without the annotation use CachePolicyType.NONE. Network responses go through the
 * ResponseInterceptor; models that come back from the network are written to the ICacheHelper
 * as the JSON the converter makes of them, and read back through the response converter.
 */
public final class Rx2CacheCallAdapterFactory extends CallAdapter.Factory {

    private static final Annotation[] NO_ANNOTATIONS = new Annotation[0];

    private final ICacheHelper mCacheHelper;
    private final ResponseInterceptor mResponseInterceptor;

    private Rx2CacheCallAdapterFactory(ICacheHelper cacheHelper, ResponseInterceptor responseInterceptor) {
        mCacheHelper = cacheHelper;
        mResponseInterceptor = responseInterceptor;
    }

    public static Rx2CacheCallAdapterFactory create(ICacheHelper cacheHelper, ResponseInterceptor responseInterceptor) {
        return new Rx2CacheCallAdapterFactory(cacheHelper, responseInterceptor);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next factory for methods that do not return
        // Observable.
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<RxCacheResult<Foo>>");
        }
        // For Observable<RxCacheResult<User>> this bound is RxCacheResult<User>, and the inner
        // bound taken below is User, the type the converters handle.
        Type resultType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resultType) != RxCacheResult.class || !(resultType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<RxCacheResult<Foo>>");
        }
        Type responseType = getParameterUpperBound(0, (ParameterizedType) resultType);

        CachePolicyType cachePolicyType = CachePolicyType.NONE;
        for (Annotation annotation : annotations) {
            if (annotation instanceof CachePolicy) {
                cachePolicyType = ((CachePolicy) annotation).value();
            }
        }
        return new CacheCallAdapter<>(responseType, annotations, retrofit, cachePolicyType);
    }

    private final class CacheCallAdapter<R> implements CallAdapter<R, Observable<RxCacheResult<R>>> {
        private final Type mResponseType;
        private final Annotation[] mAnnotations;
        private final Retrofit mRetrofit;
        private final CachePolicyType mCachePolicyType;
        /** passed to the cache helper with every entry: the model type the entry holds */
        private final String mCacheTag;

        CacheCallAdapter(Type responseType, Annotation[] annotations, Retrofit retrofit, CachePolicyType cachePolicyType) {
            mResponseType = responseType;
            mAnnotations = annotations;
            mRetrofit = retrofit;
            mCachePolicyType = cachePolicyType;
            // The Type's toString includes generic arguments, so List<A> and List<B> get different
            // tags.
            mCacheTag = responseType.toString();
        }

        @Override
        public Type responseType() {
            return mResponseType;
        }

        @Override
        public Observable<RxCacheResult<R>> adapt(Call<R> call) {
            // The request is captured once and serves as the cache key for both reads and writes.
            Request request = call.request();
            // readCache turns exceptions into a miss, so this observable emits a result rather
            // than failing.
            Observable<RxCacheResult<R>> cacheObservable = Observable.fromCallable(() -> readCache(request));
            // Every subscription runs its own copy of the call.
            Observable<RxCacheResult<R>> netObservable = Observable.defer(() -> {
                // clone() is needed because a Retrofit Call can be executed only once.
                Response<R> response = call.clone().execute();
                if (!response.isSuccessful()) {
                    // Non-2xx responses become an RxHttpException error instead of a result.
                    return Observable.error(new RxHttpException(response));
                }
                if (mResponseInterceptor == null) {
                    // Without an interceptor the body is wrapped as a non-cache result.
                    return Observable.just(new RxCacheResult<>(false, response.body()));
                }
                return mResponseInterceptor.intercept(response, request);
            });
            Consumer<RxCacheResult<R>> storeCacheAction = result -> storeCache(request, result);
            return Observable.create(new CacheNetOnSubscribeFactory()
                    .create(cacheObservable, netObservable, storeCacheAction, mCachePolicyType));
        }

        /**
         * 读取缓存；没有缓存或读取失败时返回 model 为 null 的缓存结果
         */
        private RxCacheResult<R> readCache(Request request) {
            try {
                ResponseBody body = mCacheHelper.getFromCache(request, mCacheTag);
                if (body != null) {
                    // Converts the stored bytes with the same converter Retrofit uses for this
                    // method's responses.
                    R model = mRetrofit.<R>responseBodyConverter(mResponseType, mAnnotations).convert(body);
                    return new RxCacheResult<>(true, model);
                }
            } catch (Exception e) {
                // an unreadable entry counts as a miss
            }
            // isCache stays true on a miss, so callers must check for a null model.
            return new RxCacheResult<>(true, null);
        }

        /**
         * 网络数据写入缓存；缓存数据和空数据不写
         */
        private void storeCache(Request request, RxCacheResult<R> result) throws Exception {
            // Skipping cache results stops a value read from the cache being written back; null
            // models are never stored.
            if (result == null || result.isCache() || result.getResultModel() == null) {
                return;
            }
            // The model becomes a body through the request converter, the reverse of the response
            // converter readCache uses, so both sides share one format.
            RequestBody body = mRetrofit.<R>requestBodyConverter(mResponseType, NO_ANNOTATIONS, NO_ANNOTATIONS)
                    .convert(result.getResultModel());
            // The body is written into an in-memory okio Buffer, which is what addInCache takes.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            mCacheHelper.addInCache(request, buffer, mCacheTag);
        }
    }
}

/*
 * Hook that turns a Retrofit response and its request into an observable of RxCacheResult values.
 */
package cn.zalritra.core.net.factory;

import io.reactivex.Observable;

import okhttp3.Request;

import retrofit2.Response;

public interface ResponseInterceptor{
    <R> Observable<RxCacheResult<R>> intercept(retrofit2.Response<R> response, Request request);
}

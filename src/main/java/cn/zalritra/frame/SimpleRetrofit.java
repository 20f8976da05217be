/*
 * Holds one process-wide RetrofitHelper, built by the first initRetrofit call together with an
 * EwResponse; later calls are ignored, so a second config has no effect. getRetrofit must not be
 * called before init, because the helper is still null until then.
 */
package cn.zalritra.frame;

import cn.zalritra.core.net.RetrofitConfig;
import cn.zalritra.core.net.RetrofitHelper;
import cn.zalritra.core.net.cache.ICacheHelper;
import cn.zalritra.net.PublicInfoInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

public class SimpleRetrofit {
    private static RetrofitHelper mRetrofitHelper;
    /**
     * Stays 10 until initRetrofit copies the config's connect timeout into it.
     */
    public static int mTimeOutSecond = 10;

    public static void initRetrofit(RetrofitConfig config, List<Interceptor> interceptors, ICacheHelper cacheHelper) {
        if (null == mRetrofitHelper) {
            mTimeOutSecond = config.getConnectTimeout();
            mRetrofitHelper = new RetrofitHelper();
            mRetrofitHelper.initRetrofit(config,interceptors,cacheHelper,new EwResponse());
        }
    }

    public static RetrofitHelper getRetrofitHelper(){
        return mRetrofitHelper;
    }

    public static Retrofit getRetrofit(){
        return getRetrofitHelper().getRetrofit();
    }

    public static void init(RetrofitConfig retrofitConfig) {
        List<Interceptor> interceptors = new ArrayList<>();
        // init always installs PublicInfoInterceptor and passes no cache helper.
        interceptors.add(new PublicInfoInterceptor());
        initRetrofit(retrofitConfig, interceptors, null);
    }
}

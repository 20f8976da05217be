/*
 * Builds one shared Retrofit instance from a RetrofitConfig. The OkHttp client gets a disk
 * response cache, optional request logging, minute-based timeouts, caller interceptors and HTTPS
 * trust settings. Retrofit then gets a Gson converter limited to exposed fields and a call adapter
 * that routes responses through a cache helper and a response interceptor. Only the first
 * initRetrofit call builds anything; getRetrofit returns null before it. A static helper turns
 * files into multipart upload parts.
 */
package cn.zalritra.core.net;

import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.net.cache.DefaultCacheHelper;
import cn.zalritra.core.net.cache.ICacheHelper;
import cn.zalritra.core.net.factory.ResponseInterceptor;
import cn.zalritra.core.net.factory.Rx2CacheCallAdapterFactory;
import cn.zalritra.core.util.StringHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 初始化帮助类
 */

public class RetrofitHelper {

    /**
     * Stays null until initRetrofit completes, and once set it is never rebuilt.
     */
    private Retrofit retrofit;

    public void initRetrofit(RetrofitConfig retrofitConfig, List<Interceptor> interceptorList, ICacheHelper iCacheHelper, ResponseInterceptor responseInterceptor) {
        if (retrofit == null) {
            // 设置Cache
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            File okhttpCacheFile = new File(BaseApplication.getApplication().getExternalCacheDir(), retrofitConfig.getCacheFileName() + "/okhttp");
            // The HTTP cache lives in an okhttp subfolder of the configured cache folder under the
            // external cache directory. It is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
            builder.cache(new Cache(okhttpCacheFile, 5 * 1024 * 1024));

            // 设置请求日志
            if (retrofitConfig.getHttpLogLevl() != HttpLoggingInterceptor.Level.NONE) {
                HttpLoggingInterceptor logHttpInterceptor = new HttpLoggingInterceptor(message -> {

                    if (LogHelper.canLog()) {
                        LogHelper.info("okhttp info:" + message);
                    }
                });

                logHttpInterceptor.setLevel(retrofitConfig.getHttpLogLevl());
                builder.addNetworkInterceptor(logHttpInterceptor);
            }
            // Config timeouts are read in minutes, so a value of 2 means a two-minute connect,
            // read or write limit.
            builder.connectTimeout(retrofitConfig.getConnectTimeout(), TimeUnit.MINUTES);
            builder.readTimeout(retrofitConfig.getReadTimeout(), TimeUnit.MINUTES);
            builder.writeTimeout(retrofitConfig.getWriteTimeout(), TimeUnit.MINUTES);

            // 添加request拦截器
            if (interceptorList != null && interceptorList.size() > 0) {
                // These are application interceptors, run once per call before the network layer,
                // in list order.
                builder.interceptors().addAll(interceptorList);
            }

            if (StringHelper.contain(retrofitConfig.getBaseUrl(), "https://")) {
                if (retrofitConfig.getBksResId() != 0) {
                    setHttpsConfig(retrofitConfig, builder);
                } else {
                    //使用系统默认证书验证https
                    setDefaultHttpsConfig(builder);
                }
            }

            // Without a caller-supplied cache helper, a default one is built over the configured
            // cache folder with the configured maximum size.
            if (iCacheHelper == null) {
                File cacheFile = new File(BaseApplication.getApplication().getExternalCacheDir(), retrofitConfig.getCacheFileName());
                iCacheHelper = new DefaultCacheHelper(cacheFile, retrofitConfig.getCacheMaxSize());
            }

            // Only fields marked with @Expose are converted, null fields are written out, and
            // dates use a UTC-style pattern with milliseconds.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .serializeNulls()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(retrofitConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(Rx2CacheCallAdapterFactory.create(iCacheHelper, responseInterceptor)) //缓存：解析返回类型
                    .build();
        }
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * 构造上传 多文件请求体
     *
     * @param files 多文件
     * @return MultipartBody.Part
     */
    public static List<MultipartBody.Part> addUploadBody(List<File> files) {
        // Every file becomes a form part named upload that carries its own file name, in list
        // order. An empty list makes MultipartBody.Builder.build throw, because a multipart body
        // needs at least one part.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (File file : files) {
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("upload", file.getName(), imageBody);
        }

        return builder.build().parts();
    }

    private void setDefaultHttpsConfig(OkHttpClient.Builder builder) {

        try {
            // 使用系统默认的证书库校验服务器证书
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp needs exactly one X509TrustManager alongside the socket factory, so any other
            // result is rejected. This failure, like any other setup failure here, surfaces as a
            // RuntimeException.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void setHttpsConfig(RetrofitConfig retrofitConfig, OkHttpClient.Builder builder) {
        if (retrofitConfig.getBksResId() != 0 &&
                StringHelper.contain(retrofitConfig.getBaseUrl(), "https://")) {
            //使用bks证书和密码管理客户端证书（单向验证，需要Android App客户端需要一个带有CA证书的keystore用来验证服务器）
            SSLContext sslContext = null;
            X509TrustManager trustManager = null;

            try {
                sslContext = SSLContext.getInstance("TLS");

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

                // The trust store is a BKS keystore read from the raw resource named in the config
                // and unlocked with the configured password. The stream is closed even if loading
                // fails.
                KeyStore tks = KeyStore.getInstance("BKS");

                InputStream is = BaseApplication.getApplication().getResources().openRawResource(retrofitConfig.getBksResId());
                try {
                    tks.load(is, retrofitConfig.getTrustPasswrod().toCharArray());
                } finally {
                    is.close();
                }
                // Use it to build an X509 trust manager.
                trustManagerFactory.init(tks);
                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                trustManager = (X509TrustManager) trustManagers[0];
                // No key managers are passed, so the client presents no certificate of its own.
                sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);

        }
    }


}

/*
 * Wraps one shared OkHttpClient for blocking GET, JSON, form and multipart POST calls, plus an
 * asynchronous file download. Outgoing parameters and bodies mostly go through
 * HttpDataCipher.encipher. doRequest runs each call through doRequestNoCipher, which executes it
 * synchronously, and then deciphers the response text. getInstance must be called first, because
 * it builds the client and stores the application context that the other members use. The request
 * methods block the calling thread, while downloadFile reports progress and outcome to an
 * OnDownloadListener from OkHttp's callback thread.
 */
package com.lanterex.hyw.net;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.lanterex.hyw.R;
import com.lanterex.hyw.interfaces.OnDownloadListener;
import com.lanterex.hyw.utils.FileUtils;
import com.lanterex.hyw.utils.JsonUtil;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.MyX509TrustManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Http 请求封装
 */

public class HttpUtils {
    private final String TAG = HttpUtils.class.getSimpleName();
    /**
     * Volatile, so the unlocked null check in getInstance sees the instance only after it has been
     * fully assigned.
     */
    private static volatile HttpUtils mHttpUtils = null;
    private static OkHttpClient mClient = null;
    /**
     * Holds the application context taken from the first caller, so the stored reference is not
     * tied to whichever Activity or Service was passed in. Later calls with another context do not
     * replace it.
     */
    private static Context mContext = null;
    /**
     * All three timeouts are in seconds and are applied once, when the shared client is built.
     */
    private static final int CONNECT_TIMEOUT=10;
    private static final int READ_TIMEOUT=30;
    private static final int WRITE_TIMEOUT=30;

    private HttpUtils() {

    }

    /**
     * Double-checked locking builds the client and the singleton only on the first call. Each
     * later call returns the same instance and ignores its context argument.
     */
    public static HttpUtils getInstance(Context context) {
        if (mHttpUtils == null) {
            synchronized (HttpUtils.class) {
                // The client is built before the instance is published, so a thread that finds
                // the instance without taking the lock also finds the client.
                if (mClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                            .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
                    mClient = builder.build();
                }
                if (mHttpUtils == null) {
                    mContext = context.getApplicationContext();
                    mHttpUtils = new HttpUtils();
                }
            }
        }
        return mHttpUtils;
    }

    /**
     * Sends a plain GET with no parameters, and its response text is still deciphered by
     * doRequest.
     */
    public String doGet(@NonNull String url) throws IOException, JSONException {
        Request request = new Request.Builder().url(url).build();
        return doRequest(request);
    }

    public String doGet(@NonNull String url, HashMap<String, String> pMap) throws IOException, JSONException {
        return doGet(url, pMap, true);
    }

    /**
     * Trace of the paths: a URL with the fixed API prefix and isEncipher true sends plain query
     * parameters and returns the raw response. Any other URL with isEncipher true sends enciphered
     * parameters and returns a deciphered response. With isEncipher false, parameters are sent
     * plain and the response is deciphered.
     */
    public String doGet(@NonNull String url, HashMap<String, String> pMap, boolean isEncipher) throws IOException,
            JSONException {
        String mUrl = getUrl(url, !url.contains("http://cloud.example/api") && isEncipher ? HttpDataCipher.encipher(pMap) :
                pMap);
        Logger.i("HttpUtils", MessageFormat.format("Request url：{0}", mUrl));
        Request request = new Request.Builder().url(mUrl).build();
        return mUrl.contains("http://cloud.example/api") && isEncipher ? doRequestNoCipher(request) : doRequest(request);
    }

    /**
     * An empty jsonParams sends an empty body with no content type. Otherwise the whole JSON
     * string is enciphered and sent as one body labelled application/json.
     */
    public String doPost(@NonNull String url, @NonNull String jsonParams) throws IOException, JSONException {
        RequestBody reqBody;
        if (TextUtils.isEmpty(jsonParams)) {
            reqBody = RequestBody.create(null, "");
        } else {
            String enc = HttpDataCipher.encipher(jsonParams);


            reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), enc);
        }
        Request request = new Request.Builder().url(url).post(reqBody).build();
        return doRequest(request);
    }

    /**
     * Query parameters and jsonBody are sent as given, without enciphering, but the response still
     * goes through doRequest and is deciphered.
     */
    public String doPost(@NonNull String url, HashMap<String, String> pMap, String jsonBody) throws IOException,
            JSONException {
        String mUrl = getUrl(url, pMap);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        Request request = new Request.Builder().url(mUrl).post(reqBody).build();
        return doRequest(request);
    }

    public String doPost(@NonNull String url, @NonNull Map<String, String> mapParams) throws IOException, JSONException {
        FormBody.Builder builder = new FormBody.Builder();
        // Replaces the caller's map with the result of converting it to JSON and back, so the loop
        // below walks the converted map rather than the one passed in.
        mapParams = JsonUtil.JsonO2Map(JsonUtil.Map2JsonO(mapParams));
        for (String key : mapParams.keySet()) {
            // Each form value is enciphered on its own, while the field names stay readable.
            String enc = HttpDataCipher.encipher(mapParams.get(key));
            builder.add(key, enc);
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        return doRequest(request);
    }

    public String doPostFile(String url, Map<String, String> mapParams, Map<String, File> mapFile) throws IOException,
            JSONException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (mapParams != null) {
            for (String key : mapParams.keySet()) {
                String enc = HttpDataCipher.encipher(mapParams.get(key));
                builder.addFormDataPart(key, enc);
                Logger.i("sfz", key);
            }
        }
        if (mapFile != null && mapFile.size() > 0) {
            for (String key : mapFile.keySet()) {
                File f = mapFile.get(key);
                RequestBody b = RequestBody.create(MediaType.parse("image/*"), f);
                builder.addFormDataPart(key, f.getName(), b);
                Logger.i("sfz", key);
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        return doRequest(request);
    }

    /**
     * Null or empty parameter values are dropped rather than enciphered. Every file in the list is
     * sent under the same part name "fileList", typed by its extension.
     */
    public String doPostFile(String url, Map<String, String> mapParams, List<File> files) throws IOException,
            JSONException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (mapParams != null) {
            for (String key : mapParams.keySet()) {
                String value = mapParams.get(key);
                if (value != null && !value.equals("")) {
                    String enc = HttpDataCipher.encipher(value);
                    builder.addFormDataPart(key, enc);
                }
            }
        }
        if (files != null && files.size() > 0) {
            for (File file : files) {
                RequestBody b = RequestBody.create(MediaType.parse(getMimeType(file)), file);
                builder.addFormDataPart("fileList", file.getName(), b);
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        return doRequest(request);
    }

    /**
     * Combines the list-based upload with named file parts. Null entries in fileHashMap are
     * skipped, so a missing file does not stop the rest of the request.
     */
    public String doPostFile(String url, Map<String, String> mapParams, List<File> files, HashMap<String, File> fileHashMap)
            throws IOException, JSONException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (mapParams != null) {
            for (String key : mapParams.keySet()) {
                String value = mapParams.get(key);
                if (value != null && !value.equals("")) {
                    String enc = HttpDataCipher.encipher(value);
                    builder.addFormDataPart(key, enc);
                }
            }
        }
        if (files != null && files.size() > 0) {
            for (File file : files) {
                RequestBody b = RequestBody.create(MediaType.parse(getMimeType(file)), file);
                builder.addFormDataPart("fileList", file.getName(), b);
            }
        }
        if (fileHashMap != null && !fileHashMap.isEmpty()) {
            for (String key : fileHashMap.keySet()) {
                File file = fileHashMap.get(key);
                if (file == null) continue;
                RequestBody b = RequestBody.create(MediaType.parse(getMimeType(file)), file);
                builder.addFormDataPart(key, file.getName(), b);
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        return doRequest(request);
    }
    public void downloadFile(String url, String filePath, String fileName, final OnDownloadListener listener) {
        String urlsection=url;
        if(url.contains("/download/files?")){
            int last =    url.indexOf("/download/files?");
            String start=url.substring(0,last);
            String end=url.substring(last,url.length());
       urlsection=     start+"app"+end;
        }

        Logger.e("下载文件原路径",url);
        Logger.e("下载文件最终路径",urlsection);
        Request request = new Request.Builder().url(urlsection).build();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, so listener
        // methods are called off the main thread.
        mClient.newCall(request).enqueue(new Callback() {
            // This counter is a field of the callback object itself. Re-enqueuing this same object
            // keeps the count across retries, allowing at most 10 retries after the first attempt.
            int serversLoadTimes=0;
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // Only a failure whose cause is a SocketTimeoutException is retried, and the
                // original request is resent unchanged. Every other failure, or a timeout after
                // the retry limit, goes straight to onDownloadFailed.
                if (e.getCause() instanceof SocketTimeoutException && serversLoadTimes < 10) {
                    ++serversLoadTimes;
                    mClient.newCall(call.request()).enqueue(this);
                    return;
                }

                e.printStackTrace();
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = FileUtils.isExistFile(filePath);
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful())
                        throw new IOException("Unexpected code " + response);
                    // contentLength is -1 when the server sends no length, and the progress values
                    // computed from it are then negative.
                    long total = response.body().contentLength();
                    File file = new File(savePath, fileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes received. For example, 1024 of 4096 bytes gives
                        // (int)(0.25 * 100) = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    // onDownloadSuccess is called only after the whole stream has been copied and
                    // flushed. An exception from an onDownloading call also ends the loop and is
                    // reported as a failure.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (final Exception e) {
                    // A partly written file is left in place on failure, because nothing here
                    // deletes it.
                    listener.onDownloadFailed();
                    e.printStackTrace();
                } finally {
                    // Both streams are closed on every path, and errors from close are ignored so
                    // that they cannot replace the listener call already made.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Looks up the type from the file extension. Returns whatever MimeTypeMap gives, or
     * "application/octet-stream" for an unknown or empty extension.
     */
    private String getMimeType(File file) {
        String suffix = getExtension(file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        return type != null ? type : "application/octet-stream";
    }

    /**
     * Returns the text after the last dot. "a.tar.gz" gives "gz", while ".nomedia" (dot at index
     * 0) and a name with no dot both give "".
     */
    private String getExtension(File file) {
        String suffix = "";
        String name = file.getName();
        int idx = name.lastIndexOf(".");
        if (idx > 0) {
            suffix = name.substring(idx + 1);
        }
        return suffix;
    }

    /**
     * Builds "url?k1=v1&k2=v2" with no URL-encoding of keys or values. The order follows HashMap
     * iteration, so it is not fixed.
     */
    private String getUrl(@NonNull String pUrl, HashMap<String, String> pMap) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(pUrl);
        if (pMap != null) {
            stringBuilder.append("?");
            for (String key : pMap.keySet()) {
                stringBuilder.append(key).append("=").append(pMap.get(key)).append("&");
            }
            // Removes the trailing "&". With an empty map, it removes the lone "?" instead, so the
            // URL is returned unchanged.
            stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Deciphers the raw text from doRequestNoCipher. Deciphered text equal to "400" or "404"
     * becomes an IOException carrying that text.
     */
    private String doRequest(@NonNull Request pRequest) throws IOException, JSONException {
        String responseEnc = doRequestNoCipher(pRequest);
        String result = HttpDataCipher.decipher(responseEnc);
        if (result.equals("400") || result.equals("404")) throw new IOException(result);
        // Results longer than 100000 characters are returned without being logged, and shorter
        // ones are logged under TAG first.
        if (result.length() > 100000) {
            return result;
        }
        Logger.i(TAG, result);
        return result;
    }

    /**
     * Runs the call synchronously on the caller's thread, so it must not run on Android's main
     * thread.
     */
    private String doRequestNoCipher(@NonNull Request pRequest) throws IOException {
        Call call = mClient.newCall(pRequest);
        Response response = call.execute();
        // An HTTP 400 is returned as the literal text "400" instead of throwing. Any other non-2xx
        // code throws an IOException carrying the response description.
        if (response.code() == 400) {
            return "400";
        }
        if (!response.isSuccessful())
            throw new IOException("Unexpected code " + response);
        ResponseBody resBody = response.body();
        String responseEnc = null;
        if (resBody != null) {
            responseEnc = resBody.string();
        }
        // A missing body or an empty body text both fail with an IOException, so callers never
        // receive null or "".
        if (TextUtils.isEmpty(responseEnc)) {
            throw new IOException();
        }

        return responseEnc;
    }

    /**
     * Prepares TLS for the given builder with a connection spec that allows every enabled TLS
     * version and cipher suite, plus cleartext. It needs mContext, which getInstance has already
     * set.
     */
    private void mSSLContext(@NonNull OkHttpClient.Builder pBuilder) {
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledTlsVersions()
                .allEnabledCipherSuites()
                .build();

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Reads the certificate from the raw resource root and stores it under the alias "ca"
            // in an empty, in-memory key store.
            InputStream inputStream = mContext.getResources().openRawResource(R.raw.root);
            Certificate ca = cf.generateCertificate(inputStream);

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The SSL context is initialised with a MyX509TrustManager built from the stored
            // context. Its socket factory is what is given to the builder.
            TrustManager[] trustManagers = new TrustManager[]{new MyX509TrustManager(mContext)};
            sslContext.init(null, trustManagers, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // The builder is changed only when every step above succeeds.
            pBuilder.connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT))
                    .sslSocketFactory(sslSocketFactory);
        } catch (KeyStoreException e) {
            // On any of the caught exceptions, the stack trace is printed and the builder keeps
            // its existing TLS settings.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException pE) {
            pE.printStackTrace();
        }
    }
}

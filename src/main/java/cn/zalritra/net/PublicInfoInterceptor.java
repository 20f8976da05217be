/*
 * Adds session, source and signature headers to each request before it continues down the OkHttp
 * chain. The signature is an MD5 of the request's parameters with "android" appended. It is taken
 * from the body when there is one, otherwise from the json query value.
 */
package cn.zalritra.net;

import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.net.util.BodyHelper;
import cn.zalritra.core.util.MD5Helper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.util.UrlHelper;
import cn.zalritra.publicvalue.AppInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PublicInfoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (LogHelper.canLog()) {
            LogHelper.debug("PublicInfoInterceptor request url=" + chain.request().url().toString());
            LogHelper.debug("PublicInfoInterceptor token=" + getPostToken(request));
        }
        // Removing before adding leaves exactly one sessionId. The connection header is removed
        // with no replacement, so the Keep-Alive header declared on ParkApi's upload is not
        // forwarded.
        Request.Builder compressedRequest = request.newBuilder()
                .removeHeader("sessionId")
                .removeHeader("connection")
                .addHeader("sessionId", AppInfo.getInstance().getSessionId())
                .addHeader("source", "android")
                .addHeader("token", getPostToken(request));

        return chain.proceed(compressedRequest.build());
    }

    /**
     * 请求签名：body 或 url 中 json 参数拼接 "android" 后取 MD5
     */
    private String getPostToken(Request request) {
        if (request.body() != null) {
            String mapParams = BodyHelper.bodyToString(request.body());
            // Bodies of five characters or fewer, such as "{}", fall through to the hash of
            // "android" alone.
            if (StringHelper.getStringLength(mapParams) > 5) {
                return MD5Helper.MD5Encode(mapParams + "android", "utf-8");
            }
        } else {
            String url = request.url().toString();
            int index = url.indexOf("json=");
            // With no body and no json= in the URL, as with getBuildingList, the bare hash is
            // used. Otherwise everything after json= is decoded and hashed.
            if (index > 0) {
                String params = UrlHelper.decode(url.substring(index + 5, url.length()));
                return MD5Helper.MD5Encode(params + "android", "utf-8");
            }
        }
        return MD5Helper.MD5Encode("android", "utf-8");
    }

}

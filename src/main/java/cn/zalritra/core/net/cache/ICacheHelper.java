/*
 * Stores a buffered response body for a request and returns it later as a ResponseBody, with a
 * cache tag.
 */
package cn.zalritra.core.net.cache;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

public interface ICacheHelper {
    void addInCache(Request request, Buffer body, String cacheTag);

    ResponseBody getFromCache(Request request, String cacheTag);

}

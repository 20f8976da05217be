/*
 * Keeps response bodies in a disk LRU cache, one string value per entry, keyed by an MD5 hash of
 * the request URL followed by its body text. addInCache and getFromCache both build the key
 * through urlToKey, so a stored body is found again only by a request with the same URL and body.
 */
package cn.zalritra.core.net.cache;

import cn.zalritra.core.net.util.BodyHelper;
import cn.zalritra.core.util.MD5Helper;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

public class DefaultCacheHelper implements ICacheHelper {
    private static final int REASONABLE_MEM_ENTRIES = 50;
    private static final long REASONABLE_DISK_SIZE   =  20 << 20 ; // 20M
    public DiskLruCache diskCache;

    public DefaultCacheHelper(File directory, long maxSize) {
        try {
            // Opens with app version 1 and one value per entry, with the size limit from
            // REASONABLE_DISK_SIZE, 20 << 20 = 20,971,520 bytes.
            diskCache = DiskLruCache.open(directory,1,1,REASONABLE_DISK_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
            // On open failure the field stays null, and the cache methods then act as if
            // nothing is cached.
            diskCache = null;
        }
    }
    public String urlToKey(Request request,String cacheTag){
        String body = BodyHelper.bodyToString(request.body());
      String url =  request.url().uri().toString() + body;
      return MD5Helper.MD5Encode(url,"utf-8");
    }

    @Override
    public void addInCache(Request request, Buffer responsebody, String cacheTag) {

       // The buffer is read out before the null check, so the caller's buffer is consumed even
       // when no cache is open.
       byte[] bodybyte = responsebody.readByteArray();
        if (diskCache == null) {
            return;
        }
        DiskLruCache.Editor editor;

        try{
            editor = diskCache.edit(urlToKey(request,cacheTag));
            // The text is decoded with the platform default charset, and getFromCache re-encodes
            // it with that same default.
            editor.set(0,new String(bodybyte, Charset.defaultCharset()));
            editor.commit();
        }catch (IOException exc){
            exc.printStackTrace();
        }



    }

    @Override
    public ResponseBody getFromCache(Request request, String cacheTag) {

        if (diskCache == null) {
            return null;
        }
        String key = urlToKey(request,cacheTag);
        DiskLruCache.Snapshot snapshot;
        try {
            snapshot = diskCache.get(key);
            if (snapshot != null) {
                ResponseBody responseBody;
                // The body is created with a null media type, so it has no content type; a miss or
                // an IOException returns null.
                responseBody = ResponseBody.create(null, snapshot.getString(0).getBytes());
                return responseBody;
            }
        } catch (IOException e) {

            return null;
        }
        return null;
    }
    //只负责查看有没有缓存，不负责返回
    public boolean haveCache(String url) {
        DiskLruCache.Snapshot snapshot;
        if (diskCache == null) {
            return false;
        }
        // Only the given string is hashed, so this finds an entry only when the string equals the
        // URL-plus-body text that urlToKey hashed.
        url = MD5Helper.MD5Encode(url,"utf-8");
        try {
            snapshot = diskCache.get(url);

        } catch (IOException e) {
            return false;
        }
        return snapshot !=null;
    }
}

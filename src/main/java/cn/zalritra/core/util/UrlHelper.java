/*
 * URL string helpers: detect an http(s) scheme, append a UTF-8-encoded query parameter ahead of
 * any fragment, and URL-decode with a fallback to the input.
 */
package cn.zalritra.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 链接辅助类
 */
public class UrlHelper {

    /**
     * 是否 http:// 或 https:// 链接（不区分大小写）
     */
    public static boolean isHttp(String url) {
        if (StringHelper.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 在链接上追加参数 key=value（value 按 UTF-8 编码），参数加在 # 片段之前
     *
     * @return 追加后的链接；url 为空时原样返回
     */
    public static String addUrlParams(String url, String key, String value) {
        if (StringHelper.isEmpty(url)) {
            return url;
        }
        String fragment = "";
        String base = url;
        // Splits at the first '#', so the parameter lands in the query and not in the fragment.
        int hash = url.indexOf('#');
        if (hash >= 0) {
            base = url.substring(0, hash);
            fragment = url.substring(hash);
        }
        // Only the value is encoded; the key is inserted as given.
        String param = key + "=" + encode(value == null ? "" : value);
        String separator;
        // With key k and value v: "a?x=1#top" gives "a?x=1&k=v#top", "a" gives "a?k=v", and "a?"
        // gives "a?k=v".
        if (base.indexOf('?') < 0) {
            separator = "?";
        } else if (base.endsWith("?") || base.endsWith("&")) {
            separator = "";
        } else {
            separator = "&";
        }
        return base + separator + param + fragment;
    }

    /**
     * UTF-8 解码；无法解码时原样返回
     */
    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Malformed escapes such as a lone % throw IllegalArgumentException, and then the raw
            // input is returned.
            return value;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

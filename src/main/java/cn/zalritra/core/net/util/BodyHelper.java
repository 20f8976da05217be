/*
 * Reads an OkHttp RequestBody into a String by writing it into an in-memory Buffer and decoding
 * with its declared charset or UTF-8.
 */
package cn.zalritra.core.net.util;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * 请求体辅助类
 */
public class BodyHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 读取请求体内容为字符串
     *
     * @param body 请求体，可为 null
     * @return 内容；body 为 null 或读取失败时返回 ""
     */
    public static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // The body's own charset is used when its content type names one, otherwise UTF-8.
            MediaType contentType = body.contentType();
            Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
            return buffer.readString(charset);
        } catch (IOException e) {
            // A write failure gives the same empty result as a null body, so callers cannot tell
            // the two apart.
            return "";
        }
    }
}

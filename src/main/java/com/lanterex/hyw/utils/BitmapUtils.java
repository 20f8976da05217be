/*
 * Decodes Base64 image text into a Bitmap; the second method strips a data-URI header and then
 * calls the first, and both return null instead of throwing on input they cannot decode.
 */
package com.lanterex.hyw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64图片解码
 */
public class BitmapUtils {

    /**
     * Base64文本转图片，不能解码时为null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, caught below; valid Base64 that is
            // not an image makes decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 同 base64ToBitmap，允许带 "data:image/...;base64," 前缀
     */
    public static Bitmap base64ToBitmap2(String base64) {
        if (base64 != null && base64.startsWith("data:")) {
            // Keeps everything after the first comma, so "data:image/png;base64,AAA" becomes
            // "AAA".
            base64 = base64.substring(base64.indexOf(',') + 1);
        }
        return base64ToBitmap(base64);
    }
}

/*
 * Sits between requests and responses to encrypt outgoing values and decrypt incoming text, using
 * one key read from resources when the class loads; AesUtil does the AES work itself.
 */
package com.lanterex.hyw.net;

import android.text.TextUtils;

import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.AesUtil;

import java.util.HashMap;
import java.util.Map;

import cn.zalritra.core.BaseApplication;

/**
 * 请求参数加密、响应解密（AES/CBC，密钥为 res/values/settings.xml 的 ops_cipher_key）
 */
public class HttpDataCipher {
    private static final String KEY = BaseApplication.getApplication().getString(R.string.ops_cipher_key);

    /**
     * 加密；空值原样返回
     */
    public static String encipher(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return AesUtil.encode128Bit(KEY, content);
    }

    /**
     * 逐个加密参数值
     */
    public static HashMap<String, String> encipher(HashMap<String, String> params) {
        // A null map stays null; otherwise a new map is built with the same keys, and a null or
        // empty value passes through as is.
        if (params == null) {
            return null;
        }
        HashMap<String, String> enc = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            enc.put(entry.getKey(), encipher(entry.getValue()));
        }
        return enc;
    }

    /**
     * 解密；不是密文（如 "400"、空值）时原样返回
     */
    public static String decipher(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            return AesUtil.decode128Bit(KEY, content);
        } catch (RuntimeException e) {
            return content;
        }
    }
}

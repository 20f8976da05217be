/*
 * Serializes a parameter map to JSON for the json query parameter that FindModel sends.
 */
package cn.zalritra.net;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Comments：json的转换工具类
 * <p>
 */
public class EwNetHelper {

    public static String getJson(Map<String, Object> params) {
        return new Gson().toJson(params);
    }
}

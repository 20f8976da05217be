/*
 * Builds JSON request bodies for three inventory endpoints (stock list, stock detail,
 * operation-log list) and posts each through the shared HttpUtils instance. Each method then logs
 * the URL, body and response, and returns the raw response text for the caller to parse. A
 * JSONException while building a body returns the "exception" sentinel instead. An IOException
 * from the post propagates to the caller. The methods are static and keep no state between calls.
 */
package com.lanterex.hyw.net.zcgl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.activity.ywgl.bean.kcck.CZRZSearchBean;
import com.lanterex.hyw.activity.ywgl.bean.kcck.KCXQSearchBean;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class KCCKHttp {
    /**
     * Sentinel returned when a body cannot be built; it is not JSON, so callers must check for it
     * before parsing.
     */
    private static final String EXCEPTION = "exception";
    /**
     * The endpoint URLs are fixed once at class initialisation by appending a path to the shared
     * base URL.
     */
    private static final String BASE_URL = HywHttp.BASE_URL;
    private static final String KCXQ_LIST_URL = BASE_URL + "/stockList";
    private static final String KCXQ_DETAIL_URL = BASE_URL + "/stockDetail";
    private static final String CZRZ_LIST_URL = BASE_URL + "/operationList";

    /**
     * 库存详情—列表
     */
    public static String kcxqList(Context context,
                                  @NonNull String userId,
                                  @NonNull KCXQSearchBean bean,
                                  int startItem,
                                  int limitItem
    ) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            // Paging values are sent exactly as given, with no range check here.
            jsonObject.put("start", startItem);
            jsonObject.put("limit", limitItem);
            jsonObject.put("warehouseId", bean.getWarehouseID());
            // An empty or null type name is left out of the body entirely, so the server receives
            // no type filter.
            if (!TextUtils.isEmpty(bean.getGoodsTypeName())) {
                jsonObject.put("goodsTypeName", bean.getGoodsTypeName());
            }
            // -1 means no low-threshold filter
            if (bean.getIsLowThreshold() != -1) {
                jsonObject.put("isLowThreshold", bean.getIsLowThreshold());
            }

            HttpUtils http = HttpUtils.getInstance(context);
            String url = KCXQ_LIST_URL;
            // The logging happens only after the post returns, so a request that throws
            // IOException leaves no log of its URL or body.
            String res = http.doPost(url, jsonObject.toString());
            Logger.d("库存详情——列表url：" + url);
            Logger.d("库存详情——列表提交数据：" + jsonObject.toString());
            Logger.d("库存详情——列表返回值：" + res);
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 库存详情—详情
     */
    public static String kcxqDetail(Context context,
                                    @NonNull String userId,
                                    int id
    ) throws IOException {
        // Unlike the list methods, the body holds only the user and the record id, with no paging.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("id", id);
            HttpUtils http = HttpUtils.getInstance(context);
            String url = KCXQ_DETAIL_URL;
            String res = http.doPost(url, jsonObject.toString());
            Logger.d("库存详情——详情url：" + url);
            Logger.d("库存详情——详情提交数据：" + jsonObject.toString());
            Logger.d("库存详情——详情返回值：" + res);
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }
    /**
     * 操作日志—列表
     */
    public static String czrzList(Context context,
                                  @NonNull String userId,
                                  @Nullable CZRZSearchBean bean,
                                  int startItem,
                                  int limitItem
    ) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("start", startItem);
            jsonObject.put("limit", limitItem);
            // A null bean sends only user and paging fields, whereas kcxqList requires its bean
            // and always sends warehouseId.
            if (bean != null){
                if (!TextUtils.isEmpty(bean.getOperator())) {
                    jsonObject.put("operator", bean.getOperator());
                }
                // Each time bound is optional on its own; for example, only an end time set sends
                // endTime without startTime.
                if (!TextUtils.isEmpty(bean.getStartTime())) {
                    jsonObject.put("startTime", bean.getStartTime());
                }
                if (!TextUtils.isEmpty(bean.getEndTime())) {
                    jsonObject.put("endTime", bean.getEndTime());
                }
            }
            HttpUtils http = HttpUtils.getInstance(context);
            String url = CZRZ_LIST_URL;
            // Same post-then-log order as the other methods, returning the unparsed response.
            String res = http.doPost(url, jsonObject.toString());
            Logger.d("操作日志——列表url：" + url);
            Logger.d("操作日志——列表提交数据：" + jsonObject.toString());
            Logger.d("操作日志——列表返回值：" + res);
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

}

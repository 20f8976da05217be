/*
 * Fetches the park report list and a single report's detail from the backend by posting form
 * parameters through the HttpUtils instance for the given Context. Each call logs the URL, the
 * parameters and the reply, then hands back the raw response text for the caller to parse. A null
 * or empty reply becomes the "exception" marker, so callers test a single sentinel, while
 * IOException and JSONException from the request pass up unchanged.
 */
package com.lanterex.hyw.net.duty;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

public class IDCYGBasicHttp {

    /**
     * Returned instead of the response whenever the server reply is null or empty.
     */
    private static final String EXCEPTION = "exception";//错误关键字

    private static final String BASE_URL = HywHttp.BASE_URL;
    /**
     * 园区报告-获取园区报告列表URL
     */
    private static final String PARK_REPORT_LIST_URL = BASE_URL + "/AppParkReport/list";
    /**
     * 园区报告-获取园区报告详情URL
     */
    private static final String PARK_REPORT_DETAIL_URL = BASE_URL + "/AppParkReport/form";

    /**
     * 园区报告-获取园区报告列表
     *
     * @param context  上下文
     * @param pageNum  起始页码
     * @param pageSize 每页数量
     */
    public static String getParkReportList(Context context, int pageNum, int pageSize) throws IOException, JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        // The caller's pageNum goes out under the key "pageNo", so page 2 with size 20 posts
        // pageNo=2 and pageSize=20.
        map.put("pageNo", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));

        String result = HttpUtils.getInstance(context).doPost(PARK_REPORT_LIST_URL, map);
        Logger.d("园区报告获取园区报告列表url：" + PARK_REPORT_LIST_URL);
        Logger.d("园区报告获取园区报告列表提交数据：" + map.toString());
        Logger.d("园区报告获取园区报告列表返回值：" + result);
        // TextUtils.isEmpty is true for both null and "", so either case yields EXCEPTION rather
        // than an empty string.
        return !TextUtils.isEmpty(result) ? result : EXCEPTION;
    }

    /**
     * 园区报告-获取园区报告详情
     *
     * @param context 上下文
     * @param id      报告ID
     */
    public static String getParkReportDetail(Context context, @NonNull String id) throws IOException, JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        // Only the report id is posted; the @NonNull annotation marks it as required.
        map.put("id", String.valueOf(id));

        String result = HttpUtils.getInstance(context).doPost(PARK_REPORT_DETAIL_URL, map);
        Logger.d("园区报告获取园区报告详情url：" + PARK_REPORT_DETAIL_URL);
        Logger.d("园区报告获取园区报告详情提交数据：" + map.toString());
        Logger.d("园区报告获取园区报告详情返回值：" + result);
        return !TextUtils.isEmpty(result) ? result : EXCEPTION;
    }
}

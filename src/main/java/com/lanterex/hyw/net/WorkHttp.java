/*
 * Handles the workbench calls: each method builds a JSON body with the user id plus any paging or
 * state values, posts it and returns the reply text; JSON or network errors are printed and
 * replaced by the sentinel "exception", which callers must check before parsing.
 */
package com.lanterex.hyw.net;

import android.content.Context;

import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作台接口：工单数量、工单列表、忽略工单；返回服务器的原始JSON文本，出错时返回 "exception"
 */
public class WorkHttp {
    private static final String TAG = "WorkHttp";

    private static final String WORK_COUNT_URL = HywHttp.BASE_URL + "/work/workCount";
    private static final String WORK_LIST_URL = HywHttp.BASE_URL + "/work/workList";
    private static final String IGNORE_WORK_URL = HywHttp.BASE_URL + "/work/ignoreWork";

    /**
     * 申请(sqCount)和待办(dbCount)工单数量
     */
    public static String postWorkCount(Context context, String userId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            return HttpUtils.getInstance(context).doPost(WORK_COUNT_URL, obj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 工单列表
     * @param type  0 申请，1 待办，2 已办，3 阅知
     * @param start 页码，从1开始
     * @param limit 每页条数
     */
    public static String postWorkList(Context context, String userId, int type, int start, int limit) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            // type, start and limit go out as JSON numbers; for example, user "u1" with type 1,
            // start 2 and limit 20 asks for the second page of 20 to-do orders, items 21 to 40.
            obj.put("type", type);
            obj.put("start", start);
            obj.put("limit", limit);
            // Only the list call logs its address and body.
            Logger.i(TAG, WORK_LIST_URL + obj.toString());
            return HttpUtils.getInstance(context).doPost(WORK_LIST_URL, obj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 忽略工单（ignoreState 1）或取消忽略（0）
     */
    public static String ignoreWork(Context context, String userId, String id, int ignoreState) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            // The order id is sent as a string, while ignoreState is sent as a number.
            obj.put("id", id);
            obj.put("ignoreState", ignoreState);
            return HttpUtils.getInstance(context).doPost(IGNORE_WORK_URL, obj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }
}

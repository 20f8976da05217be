/*
 * Wraps the robot endpoints as GET requests; each public method turns its int arguments into a map
 * of string query values, and get logs that map and sends it through HttpUtils.doGet, returning
 * the reply text or the sentinel "exception".
 */
package com.lanterex.hyw.net.duty;

import android.content.Context;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 巡检机器人（动环机器人）接口：机器人列表、实时数据、告警；返回 {"code":"0000","data":...}，出错时返回 "exception"
 */
public class WhjHttp {
    private static final String TAG = "WhjHttp";

    private static final String DEVICE_LIST_URL = HywHttp.BASE_URL + "/robot/deviceList";
    private static final String DATA_LIST_URL = HywHttp.BASE_URL + "/robot/dataList";
    private static final String DATA_DETAIL_URL = HywHttp.BASE_URL + "/robot/dataDetail";
    private static final String ALARM_LIST_URL = HywHttp.BASE_URL + "/robot/alarmList";
    private static final String ALARM_DETAIL_URL = HywHttp.BASE_URL + "/robot/alarmDetail";

    /**
     * 机器人列表 data.list [{id, terminalName}]
     */
    public static String getDeviceList(Context context) {
        // An empty map rather than null, so get can log it as {} and pass it on.
        return get(context, DEVICE_LIST_URL, new HashMap<String, String>());
    }

    /**
     * 机器人上报的数据，按时间倒序分页
     * @param start 页码，从1开始
     */
    public static String getDataList(Context context, int robotId, int start, int limit) {
        HashMap<String, String> map = new HashMap<>();
        // All values are turned into strings first; e.g. robotId 3, start 1 and limit 20 become
        // the map robotId="3", start="1", limit="20".
        map.put("robotId", String.valueOf(robotId));
        map.put("start", String.valueOf(start));
        map.put("limit", String.valueOf(limit));
        return get(context, DATA_LIST_URL, map);
    }

    public static String getDataDetail(Context context, int id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        return get(context, DATA_DETAIL_URL, map);
    }

    /**
     * 告警列表
     * @param isNew 0 已解除，1 未解除
     */
    public static String getAlarmList(Context context, int isNew, int robotId, int start, int limit) {
        HashMap<String, String> map = new HashMap<>();
        // isNew is turned into a string like the others, so 1 is sent as the text "1" to ask for
        // alarms not yet cleared.
        map.put("isNew", String.valueOf(isNew));
        map.put("robotId", String.valueOf(robotId));
        map.put("start", String.valueOf(start));
        map.put("limit", String.valueOf(limit));
        return get(context, ALARM_LIST_URL, map);
    }

    public static String getAlarmDetail(Context context, int id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        return get(context, ALARM_DETAIL_URL, map);
    }

    private static String get(Context context, String url, HashMap<String, String> map) {
        try {
            // HashMap has no fixed order, so the logged parameters may appear in any order.
            Logger.i(TAG, url + map.toString());
            return HttpUtils.getInstance(context).doGet(url, map);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return "exception";
    }
}

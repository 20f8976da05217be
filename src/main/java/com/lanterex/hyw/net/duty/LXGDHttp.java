/*
 * Wraps the routine work-order endpoints: statistics, plan list and plan detail, lookup by scanned
 * code or device id, fetching and submitting the dynamic inspection form, fetching saved results,
 * and uploading attachments. Each method builds a string map, or a JSON body for the form submit,
 * calls the HttpUtils instance for the given Context with GET or POST, logs the request and reply,
 * and returns the raw response text for the caller to parse. Every method except uploadFile turns
 * a JSONException into the "exception" marker, while IOException always propagates. A null or
 * empty reply is returned as it is, and no state is shared beyond the constant URLs.
 */
package com.lanterex.hyw.net.duty;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolBasicResultBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolExtendResultBean;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LXGDHttp {

    /**
     * Returned only when a JSONException is caught; it does not stand for an empty reply in this
     * class.
     */
    private static final String EXCEPTION = "exception";//错误关键字

    private static final String BASE_URL = HywHttp.BASE_URL;

    //---------------------------------------例行工单--------------

    private static final String YUMING_LIXING_URL = BASE_URL+"/worderapp";
    /**
     * Plan list, plan detail and equipment lookup are sub-paths of the work-order base, while the
     * inspection form endpoints live under a separate inspectApp base.
     */
    private static final String GETPLANINFO_URL = YUMING_LIXING_URL+"/getPlanInfo";
    private static final String GETPLANINFO_DETAIL_URL = YUMING_LIXING_URL+"/getDetails";
    private static final String GETDEVICEINFO_URL = YUMING_LIXING_URL+"/getEquipmentInfo";
    private static final String GETTABLE_URL = BASE_URL+"/inspectApp";
    private static final String SETTABLEDAT_URL = BASE_URL+"/inspectApp/saveDeviceResult";
    private static final String GETDEVICEBYID_URL = BASE_URL+"/inspectApp/getDeviceById";
    private static final String GETBASICDATE_URL = BASE_URL+"/inspectApp/inspectDetails";
    private static final String GETCONSLUSION_URL = BASE_URL+"/inspectApp/conslusion";


    /**
     * 例行工单 获取巡检情况统计
     *
     * @param patrolType  工单类型
     * @param selectDate   日期
     */
    public static String getAllUserStatistics(Context context, String username, int patrolType, String selectDate) throws IOException {
        // Statistics are requested from the work-order base path itself, not from a sub-path.
        String url = YUMING_LIXING_URL;
        String result;
        Logger.d("例行工单获取巡检情况统计url：" + url);
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("username", username);
            // The patrolType argument is sent under the key "dateType", as in most methods here.
            map.put("dateType", String.valueOf(patrolType));
            map.put("selectDate", selectDate);
            Logger.d("例行工单获取巡检情况统计提交数据：" + map.toString());
            result = HttpUtils.getInstance(context).doGet(url, map);
            Logger.d("例行工单获取巡检情况统计返回值：" + result);

        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;

    }


    /**
     * 例行工单 获取设备计划列表
     * <p>
     * GET请求，并传递map集合
     *
     * @param dataType 工单类型
     * @param selectDate   日期
     */
    public static String getPlanList(Context context, String username, int dataType, String deviceTypeId, String department, String selectDate) throws IOException {
        String result;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("username", username);
            map.put("selectDate", selectDate);
            map.put("dateType", String.valueOf(dataType));
            // The department filter is left out entirely when it is null or empty, so the server
            // receives no depId key at all.
            if (department != null && !department.equals("")) {
                map.put("depId", department);
            }
            // The value "-1" means no device type was chosen; for example, deviceTypeId "-1" with
            // department "" sends only username, selectDate and dateType.
            if (deviceTypeId != null && !deviceTypeId.equals("-1")) {
                map.put("deviceType", deviceTypeId);
            }
            result = HttpUtils.getInstance(context).doGet(GETPLANINFO_URL, map);
            // Logging runs after the request, so if doGet throws, the parameters are never logged.
            Logger.d("例行工单获取设备计划列表提交数据：" + map.toString());
            Logger.d("例行工单获取设备计划列表返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 例行工单  扫描返回数据
     *
     * @param dataType 工单类型
     * @param scanCode  扫描到的设备编码
     */
    public static String getDeviceInfo(Context context, String username, int dataType, String scanCode) throws IOException {
        String result;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("username", username);
            map.put("dateType", String.valueOf(dataType));
            // The scanned equipment code is passed through as it is, with no trimming or checks.
            map.put("scanCode", scanCode);
            String url = GETDEVICEINFO_URL;
            result = HttpUtils.getInstance(context).doGet(url, map);
            // This URL is assembled by hand for the log only; the request itself takes its
            // parameters from the map.
            Logger.d("例行工单获取扫描返回数据url：" + url + "?username=" + username + "&dateType=" + dataType + "&scanCode=" + scanCode);
            Logger.d("例行工单获取扫描返回数据提交数据：" + map.toString());
            Logger.d("例行工单获取扫描返回数据返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 例行工单  根据设备id返回数据
     */
    public static String getDeviceById(Context context, @NonNull String deviceId) throws IOException {
        String result;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // The device id goes out under the plain key "id".
            map.put("id", deviceId);
            String url = GETDEVICEBYID_URL;
            result = HttpUtils.getInstance(context).doGet(url, map);
            Logger.d("例行工单根据设备ID获取设备详情url：" + url);
            Logger.d("例行工单根据设备ID获取设备详情提交数据：" + map.toString());
            Logger.d("例行工单根据设备ID获取设备详情返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 例行工单 生成动态表格
     *
     * @param dataType 工单类型
     * @param deviceType   设备类型
     */
    public static String getTable(Context context, String username, int dataType, String deviceType) throws IOException {
        String result;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("username", username);
            // This endpoint expects snake_case keys, so the same work-order type travels as
            // "patrol_type" here but as "dateType" elsewhere.
            map.put("patrol_type", String.valueOf(dataType));
            map.put("device_type", deviceType);
            String url = GETTABLE_URL;
            result = HttpUtils.getInstance(context).doGet(url, map);
            Logger.d("例行工单生成动态表格url：" + url + "?username=" + username + "&patrol_type=" + dataType + "&device_type=" + deviceType);
            Logger.d("例行工单生成动态表格提交数据：" + map.toString());
            Logger.d("例行工单生成动态表格返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 例行工单 提交动态表格数据
     */
    public static String setTableDate(Context context, PatrolBasicResultBean basicResult) throws IOException {
        String result;
        try {
            JSONObject obj = new JSONObject();
            // The submit sends a JSON body rather than form fields; the key names must match what
            // saveDeviceResult reads, including "equipment_id" for deviceId.
            obj.put("basicResultId", basicResult.basicResultId);
            obj.put("equipment_id", basicResult.deviceId);
            obj.put("username", basicResult.userName);
            obj.put("patrolNumber", basicResult.patrolNumber);
            obj.put("dateType", basicResult.patrolType);
            obj.put("patrolStartTime", basicResult.patrolStartTime);
            // The end time is filled with the start time, so both fields always carry the same
            // value.
            obj.put("patrolEndTime", basicResult.patrolStartTime);//默认相同
            JSONArray array = new JSONArray();
            ArrayList<PatrolExtendResultBean> extendResults = basicResult.extendResults;
            // Each extended result becomes one array entry pairing its config id with the entered
            // value and remark; an empty list sends an empty extendResults array.
            for (int i = 0; i < extendResults.size(); i++) {
                PatrolExtendResultBean beanResult = extendResults.get(i);
                JSONObject itemObj = new JSONObject();
                itemObj.put("patrol_id", beanResult.configId);
                itemObj.put("patrol_result_val", beanResult.extendResultValue);
                itemObj.put("remark_val", beanResult.remarkValue);
                array.put(itemObj);
            }
            obj.put("extendResults", array);
            String url = SETTABLEDAT_URL;
            // The serialized JSON string is posted, using the doPost overload that takes a String
            // instead of a map.
            result = HttpUtils.getInstance(context).doPost(url, obj.toString());
            Logger.d("例行工单提交动态表格数据url：" + url);
            Logger.d("例行工单提交动态表格数据：" + obj.toString());
            Logger.d("例行工单提交动态表格数据返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 例行工单    获取动态表格中的所有数据
     * <p>
     * GET请求，并传递map集合
     */
    public static String getBasicResult(Context context, @NonNull String id) throws IOException {
        String result;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // Fetches the saved form results for the given record id, the counterpart of
            // setTableDate.
            map.put("id", id);
            String url = GETBASICDATE_URL;
            result = HttpUtils.getInstance(context).doGet(url, map);
            Logger.d("例行工单获取动态表格中的所有数据url：" + url);
            Logger.d("例行工单获取动态表格中的所有数据提交数据：" + map.toString());
            Logger.d("例行工单获取动态表格中的所有数据返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 例行工单    提交附件
     */
    public static String uploadFile(Context context, HashMap map, String urlString) throws IOException, JSONException {
        File file = (File) map.get("file");
        // The "table_id" entry must be an Integer: a missing entry fails on unboxing, and any
        // other type fails the cast.
        int table_id = (Integer) map.get("table_id");
        String flag = (String) map.get("flag");
        String username = (String) map.get("username");

        HashMap<String, String> parametersMap = new HashMap<String, String>();
        parametersMap.put("table_id", String.valueOf(table_id));
        // String.valueOf on a null String gives the text "null", so a missing flag or username is
        // sent as that literal.
        parametersMap.put("flag", String.valueOf(flag));
        parametersMap.put("username", String.valueOf(username));
        HashMap<String, File> fileHashMap = new HashMap<String, File>();
        // The single file is sent under the part name "filesname".
        fileHashMap.put("filesname", file);
        // The target URL comes from the caller rather than from a constant, and a JSONException
        // here propagates instead of becoming EXCEPTION.
        String result = HttpUtils.getInstance(context).doPostFile(urlString, parametersMap, fileHashMap);
        Logger.d("例行工单提交附件url：" + urlString);
        Logger.d("例行工单提交附件返回值：" + result);
        return result;
    }


    /**
     * 例行工单    列表详情
     */
    public static String getPlanListDetail(Context context, String username, String deviceId) throws IOException {
        String result;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("username", username);
            // The parameter named deviceId is sent under the key "id" together with the username.
            map.put("id", deviceId);
            String url = GETPLANINFO_DETAIL_URL;
            result = HttpUtils.getInstance(context).doGet(url, map);
            Logger.d("例行工单设备计划列表详情url：" + url);
            Logger.d("例行工单设备计划列表详情提交数据：" + map.toString());
            Logger.d("例行工单设备计划列表详情返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }


}

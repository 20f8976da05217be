/*
 * Wraps the duty-management server endpoints: the duty calendar, shift-swap requests and approval,
 * handover logs and handover-log queries. Each static method builds a request body, calls
 * HttpUtils.getInstance(context), logs the URL, the payload and the reply, and hands the raw
 * response string back for the caller to parse. Two body styles are used: form parameters in a
 * HashMap, or a JSONObject serialized to a string. The class holds no state besides the URL
 * constants. The only shared outcome is the EXCEPTION sentinel, which callers must check for
 * before they parse a reply.
 */
package com.lanterex.hyw.net.duty;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanterex.hyw.activity.zhgl.zbgl.bean.OperateBean;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ 值班管理
 */
public class ZBGLHttp {

    /**
     * Sentinel returned in place of a response. The form-map methods return it when the reply is
     * null or "", since TextUtils.isEmpty covers both. The JSON-body methods return it only when
     * building the body throws JSONException.
     */
    private static final String EXCEPTION = "exception";
    /**
     * Every endpoint constant below is this base with a path appended, so a change to
     * HywHttp.BASE_URL moves all of them at once.
     */
    private static final String BASE_URL = HywHttp.BASE_URL;
    //值班表接口
    private static final String DUTY_INFO = BASE_URL + "/AppdutyManager/calendar";
    //申请人的调班列表信息
    private static final String DUTY_APPLY_INFO_BY = BASE_URL + "/AppdutyManager/getdutydate";
    //调班获取被调班人列表
    private static final String DUTY_CHANGE_GET_BY = BASE_URL + "/AppdutyManager/getdutyname";
    //提交调班申请
    private static final String DUTY_CHANGE_SUBMIT_APPLY = BASE_URL + "/AppdutyManager/saveswap";
    //获取调班申请详情
    private static final String DUTY_CHANGE_DETAIL = BASE_URL + "/AppdutyManager/swapDetail";
    //提交调班申请的操作（审批）
    private static final String DUTY_CHANGE_OPERATE = BASE_URL + "/AppdutyManager/approveSwap";

    //获取交接班日志时间列表信息
    private static final String DUTY_CONNECT_DATE = BASE_URL + "/AppDutyLog/findChangeShifts";
    //获取操作人类型（接班人、交班人）
    private static final String DUTY_CONNECT_STATUS = BASE_URL + "/AppDutyLog/validate";
    //获取交接班里面数据
    private static final String DUTY_CONNECT_DATA = BASE_URL + "/AppDutyLog/findduty";
    //提交交接班数据
    private static final String DUTY_CONNECT_SUBMIT = BASE_URL + "/AppDutyLog/save";


    //获取交接班日志（信息查询）列表
    private static final String DUTY_INFO_QUERY_LIST = BASE_URL + "/AppDutyLog/list";
    //获取交接班日志（信息查询）详情
    private static final String DUTY_INFO_QUERY_DETAIL = BASE_URL + "/AppDutyLog/form";

    /**
     * 获取值班表信息 post
     *
     * @param date 日期
     * @return string
     */
    public static String postDutyInfo(Context context, @NonNull String date) throws IOException, JSONException {
        HashMap<String, String> map = new HashMap<>();
        map.put("duPDate", date);
        // Form-map style. Logging runs after doPost, so an IOException from the call propagates to
        // the caller with nothing logged.
        String result = HttpUtils.getInstance(context).doPost(DUTY_INFO, map);
        Logger.d("值班管理获取值班表信息url：" + DUTY_INFO);
        Logger.d("值班管理获取值班表信息提交数据：" + map);
        Logger.d("值班管理获取值班表信息返回值：" + result);

        // Turns an empty reply into EXCEPTION. Any non-empty body, even a server error message, is
        // passed through unchanged.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return EXCEPTION;
    }

    /*获取申请人可进行调班的班次信息  post*/
    public static String postDutyApplyInfo(Context context, @NonNull String userNameCN) throws IOException, JSONException {
        HashMap<String, String> map = new HashMap<>();
        map.put("duPStaff1", userNameCN);
        String result = HttpUtils.getInstance(context).doPost(DUTY_APPLY_INFO_BY, map);
        Logger.d("值班管理获取申请人可进行调班的班次信息url：" + DUTY_APPLY_INFO_BY);
        Logger.d("值班管理获取申请人可进行调班的班次信息提交数据：" + map);
        Logger.d("值班管理获取申请人可进行调班的班次信息返回值：" + result);

        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return EXCEPTION;
    }

    /*值班管理获取被调班人列表  post*/
    public static String postDutyChangePersonBy(Context context, @NonNull String userId, @NonNull String userNameCN, @NonNull String date, @NonNull String classes) throws IOException, JSONException {
        // Keys sent here are userId, duPStaff1, duPDate2 and duPTimes2. The date and shift go
        // under the "2" keys, while the applicant's name goes under duPStaff1.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("duPStaff1", userNameCN);
        map.put("duPDate2", date);
        map.put("duPTimes2", classes);
        String result = HttpUtils.getInstance(context).doPost(DUTY_CHANGE_GET_BY, map);
        Logger.d("值班管理获取被调班人列表信息url：" + DUTY_CHANGE_GET_BY);
        Logger.d("值班管理获取被调班人列表提交数据：" + map);
        Logger.d("值班管理获取被调班人列表返回值：" + result);

        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return EXCEPTION;
    }

    /*值班管理提交调班申请  post*/
    public static String postDutyChangeApply(Context context, @NonNull HashMap<String, String> map) throws IOException, JSONException {
        // The caller builds the whole form map, so its keys must already match what the saveswap
        // endpoint expects. The map is sent and logged as given.
        String result = HttpUtils.getInstance(context).doPost(DUTY_CHANGE_SUBMIT_APPLY, map);
        Logger.d("值班管理提交调班申请信息url：" + DUTY_CHANGE_SUBMIT_APPLY);
        Logger.d("值班管理提交调班申请提交数据：" + map);
        Logger.d("值班管理提交调班申请返回值：" + result);

        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return EXCEPTION;
    }

    /*调班申请获取详情  post*/
    public static String postDutyChangeDetail(Context context, @NonNull String userId, int workId) throws IOException {
        String result;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("workId", workId);
            // JSON style. The body is jsonObject.toString(), for example
            // {"userId":"u1","workId":5}, with workId as a JSON number. The result is returned
            // without the empty check, so a null or "" reply reaches the caller instead of
            // EXCEPTION.
            result = HttpUtils.getInstance(context).doPost(DUTY_CHANGE_DETAIL, jsonObject.toString());
            Logger.d("调班申请获取详情url：" + DUTY_CHANGE_DETAIL);
            Logger.d("调班申请获取详情提交数据：" + jsonObject.toString());
            Logger.d("调班申请获取详情返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
        return result;
    }

    /**
     * 调班申请的操作（审批）JSON格式数据(POST)
     */
    public static String postDutyChangeOperate(Context context, @NonNull String userId, @NonNull OperateBean bean) throws IOException {
        String result;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            // The values come from the OperateBean. If getRemark() or another getter returns null,
            // org.json's put removes the key, so that field is left out of the body instead of
            // being sent as null.
            jsonObject.put("workId", bean.getId());
            jsonObject.put("opinion", bean.getOperate());
            jsonObject.put("remark", bean.getRemark());

            result = HttpUtils.getInstance(context).doPost(DUTY_CHANGE_OPERATE, jsonObject.toString());
            Logger.d("调班申请操作（审批）提交url：" + DUTY_CHANGE_OPERATE);
            Logger.d("调班申请操作（审批）提交提交数据：" + jsonObject.toString());
            Logger.d("调班申请操作（审批）提交返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
        return result;
    }

    /*值班管理获取操作人类型信息 post*/
    public static String postDutyConnectStatus(Context context, @NonNull String userNameCN, @NonNull String date) throws IOException {
        String result;
        try {
            JSONObject jsonObject = new JSONObject();
            // The date goes under duPDate and the user's name under duPPerson. The reply, whatever
            // it contains, is returned as is.
            jsonObject.put("duPDate", date);
            jsonObject.put("duPPerson", userNameCN);
            result = HttpUtils.getInstance(context).doPost(DUTY_CONNECT_STATUS, jsonObject.toString());
            Logger.d("值班管理获取操作人类型信息url：" + DUTY_CONNECT_STATUS);
            Logger.d("值班管理获取操作人类型提交数据：" + jsonObject.toString());
            Logger.d("值班管理获取操作人类型返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
        return result;
    }

    /*值班管理获取值班日期列表  post*/
    public static String postDutyConnectDate(Context context, String userName, int handDuty) throws IOException {
        String result;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duPPerson", userName);
            // handDuty is written as a JSON number, for example {"duPPerson":"name","handDuty":1}.
            jsonObject.put("handDuty", handDuty);
            result = HttpUtils.getInstance(context).doPost(DUTY_CONNECT_DATE, jsonObject.toString());
            Logger.d("值班管理获取值班日期列表url：" + DUTY_CONNECT_DATE);
            Logger.d("值班管理获取值班日期列表提交数据：" + jsonObject.toString());
            Logger.d("值班管理获取值班日期列表返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
        return result;
    }

    /**
     * 值班管理获取交接班数据 post
     */
    public static String postDutyConnectData(Context context, int handType, @NonNull String duPTimes, @NonNull String date) throws IOException {
        String result;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duPTimes", duPTimes);
            // The handType argument is sent under the key "status", not "handType".
            jsonObject.put("status", handType);
            jsonObject.put("duPDate", date);
            result = HttpUtils.getInstance(context).doPost(DUTY_CONNECT_DATA, jsonObject.toString());
            Logger.d("值班管理获取交接班数据url：" + DUTY_CONNECT_DATA);
            Logger.d("值班管理获取交接班数据提交数据：" + jsonObject.toString());
            Logger.d("值班管理获取交接班数据返回值：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
        return result;
    }

    /**
     * 值班管理提交交接班数据信息
     */
    public static String postDutyConnectSubmit(Context context, @NonNull HashMap<String, Object> map) throws IOException, JSONException {
        // Precondition: "duPic", if present, must hold an ArrayList<FilePickerBean>; the cast is
        // unchecked. remove() mutates the caller's map and yields null when the key is absent.
        // Because the entry is removed first, it is kept out of dataMap.
        ArrayList<FilePickerBean> upLoadPath = (ArrayList<FilePickerBean>) map.remove("duPic");
        //其余参数转化为 String 存为新Map
        HashMap<String, String> dataMap = new HashMap<>();
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            // Every remaining value must be a String, or this cast throws ClassCastException. A
            // null value is copied as null.
            dataMap.put(key, (String) map.get(key));
        }

        //照片路径转化为 File文件
        ArrayList<File> picList = new ArrayList<>();
        // The "duPic" marker is added only when at least one picture was picked. With a null or
        // empty list, no duPic key is sent and picList stays empty.
        if (upLoadPath != null && upLoadPath.size() > 0) {
            dataMap.put("duPic", "has");
            for (FilePickerBean pickerBean : upLoadPath) {
                String path = pickerBean.getPath();
                // Each picked path is wrapped in a File with no existence check here, so a stale
                // path reaches doPostFile as is.
                File file = new File(path);
                picList.add(file);
            }
        }

        // Unlike the other methods, the reply is returned with neither the empty check nor the
        // EXCEPTION fallback.
        String result = HttpUtils.getInstance(context).doPostFile(DUTY_CONNECT_SUBMIT, dataMap, picList);
        Logger.d("值班管理提交交接班数据信息url：" + DUTY_CONNECT_SUBMIT);
        // This logs dataMap, with duPic already replaced by the marker; picture paths are not
        // logged.
        Logger.d("值班管理提交交接班数据数据：" + dataMap.toString());
        Logger.d("值班管理提交交接班数据返回值：" + result);
        return result;
    }

    /**
     * 值班管理获取交接班日志（信息查询）列表
     */
    public static String postDutyInfoList(Context context, int pageNumber,
                                          int pageSize, String userName
    ) throws IOException, JSONException {
        HashMap<String, String> map = new HashMap<>();
        // The page numbers are sent as decimal strings, so pageNumber 2 and pageSize 20 become "2"
        // and "20".
        map.put("pageNo", String.valueOf(pageNumber));
        map.put("pageSize", String.valueOf(pageSize));
        // The userName argument is sent under the key "userId".
        map.put("userId", userName);
        String result = HttpUtils.getInstance(context).doPost(DUTY_INFO_QUERY_LIST, map);
        Logger.d("值班管理获取交接班日志（信息查询）列表url：" + DUTY_INFO_QUERY_LIST);
        Logger.d("值班管理获取交接班日志（信息查询）列表提交数据：" + map.toString());
        Logger.d("值班管理获取交接班日志（信息查询）列表返回值：" + result);

        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return EXCEPTION;
    }


    /**
     * 值班管理获取交接班日志（信息查询）详情
     */
    public static String postDutyInfoDetail(Context context, String duPzbbId) throws IOException, JSONException {
        HashMap<String, String> map = new HashMap<>();
        // The record id is sent under the key "id", and the empty reply check below maps null or
        // "" to EXCEPTION.
        map.put("id", duPzbbId);
        String result = HttpUtils.getInstance(context).doPost(DUTY_INFO_QUERY_DETAIL, map);
        Logger.d("值班管理获取交接班日志（信息查询）详情url：" + DUTY_INFO_QUERY_DETAIL);
        Logger.d("值班管理获取交接班日志（信息查询）详情提交数据：" + map);
        Logger.d("值班管理获取交接班日志（信息查询）详情返回值：" + result);

        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return EXCEPTION;
    }
}

/*
 * Sends the requests for events: it looks up the field definitions and the people to pick, creates
 * and edits an event with attachments, reads an event's detail, and submits an operation or a
 * relay on one. Each method is a static, one-shot call that builds a body, logs it, posts it
 * through the HttpUtils instance for the given Context, logs the reply and returns the raw
 * response text for the caller to parse. Lookups and the detail call send a JSON object as the
 * body. Create, edit, operate and relay send a string-keyed form map plus a file list through
 * doPostFile, with structured values first turned into JSON strings. Calls share no state beyond
 * the endpoint constants.
 */
package com.lanterex.hyw.net.tssj;

import android.content.Context;

import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjOperateBean;
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjRelayBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳闸事金项目获取数据类
 *
 */
public class TssjHttp {
    /**
     * Log tag prefix; most methods add "/" and their own name so each request and reply pair can
     * be filtered, while relayTssjOperation logs under this bare tag.
     */
    private static final String TAG = "TssjHttp";

    /**
     * 获取部门领导uri
     */
    private static final String GET_TEAMUSER = HywHttp.BASE_URL + "/ContactPerson/getDepartmentLeader";

    /**
     * 获取部门人员uri
     */
    private static final String GET_OPERATER = HywHttp.BASE_URL + "/ContactPerson/getDepartmentUser";

    /**
     * 跳闸事金 获取属性列表
     */
    private static final String GET_PROPERTY = HywHttp.BASE_URL + "/tssj/getField";

    /**
     * 提交事件
     */
    private static final String SUBMIT_TSSJ = HywHttp.BASE_URL + "/tssj/eventSubmit";

    /**
     * 事件详情
     */
    private static final String GET_DETAIL_TSSJ = HywHttp.BASE_URL + "/tssj/getEventDetail";

    /**
     * 事件操作提交
     */
    private static final String SUBMIT_OPERATE_TSSJ = HywHttp.BASE_URL + "/tssj/eventOperateSubmit";

    /**
     * 事件修改
     */
    private static final String UPDATE_TSSJ = HywHttp.BASE_URL + "/tssj/eventChangeSubmit";

    /**
     * 转发事件
     */
    private static final String RELAY_OPERATE_TSSJ = HywHttp.BASE_URL + "/tssj/eventRelay";

    /**
     * Endpoint used only by getZxzy; it takes the same userId body as GET_TEAMUSER but a different
     * path.
     */
    private static final String GET_ZXZY = HywHttp.BASE_URL + "/ContactPerson/getDepartmentLeaderThrees";

    /**
     * 获取跳闸事金属性列表
     */
    public static String getTssjField(Context context, String userId, int pageType) {
        // The catch here takes any Exception, including runtime ones, so every failure ends in the
        // "exception" return below. pageType goes into the body as the JSON number eventLevel, not
        // as a string.
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("eventLevel", pageType);
            Logger.i(TAG + "/getTssjField", object.toString());
            String result = HttpUtils.getInstance(context).doPost(GET_PROPERTY, object.toString());
            Logger.i(TAG + "/getTssjField", result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught failure, so callers tell failure from a reply by comparing
        // with this literal text.
        return "exception";
    }

    /**
     * 获取部门领导
     */
    public static String getDepartmentLeader(Context context, String userId) {
        // Only JSONException and IOException are caught here, so a runtime exception from doPost
        // reaches the caller instead of producing "exception".
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userId", userId);
            Logger.i(TAG + "/getDepartmentLeader", jsonObj.toString());
            String result = HttpUtils.getInstance(context).doPost(GET_TEAMUSER, jsonObj.toString());
            Logger.i(TAG + "/getDepartmentLeader", result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 获取部门领导（getDepartmentLeaderThrees）
     */
    public static String getZxzy(Context context, String userId) {
        // Same request shape and error handling as getDepartmentLeader, posted to GET_ZXZY.
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userId", userId);
            Logger.i(TAG + "/getZxzy", jsonObj.toString());
            String result = HttpUtils.getInstance(context).doPost(GET_ZXZY, jsonObj.toString());
            Logger.i(TAG + "/getZxzy", result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 获取部门人员
     */
    public static String getDepartmentUser(Context context, String userId) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userId", userId);
            Logger.i(TAG + "/getDepartmentUser", jsonObj.toString());
            String result = HttpUtils.getInstance(context).doPost(GET_OPERATER, jsonObj.toString());
            Logger.i(TAG + "/getDepartmentUser", result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 提交事件接口
     */
    public static String submitEvent(Context context, String uId, String reason, int level, String startTime,
            String teamUserId, List<FieldExtendResultBean> fieldList, ArrayList<File> fileList) throws IOException, JSONException {
        // Nothing is caught in this method, so IOException and JSONException go to the caller,
        // while updateEvent turns them into "exception". Every value is a string because
        // doPostFile takes a String map, for example level 2 is sent as "2".
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", uId);
        paramsMap.put("eventReason", reason);
        paramsMap.put("eventLevel", level + "");
        paramsMap.put("startTime", startTime);
        // Only creation sends teamUserId; updateEvent has no such parameter.
        paramsMap.put("teamUserId", teamUserId);
        JSONArray jsonArray = new JSONArray();
        // Each bean becomes {"id":…, "value":…}, so two fields yield a two-element array and an
        // empty list yields "[]". fieldList must not be null, since size() is called on it.
        for (int i = 0; i < fieldList.size(); i++) {
            FieldExtendResultBean fieldExtendResultBean = fieldList.get(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", fieldExtendResultBean.id);
            jsonObject.put("value", fieldExtendResultBean.value);
            jsonArray.put(jsonObject);
        }
        // The nested array travels as the text of one form field, not as structured form data.
        paramsMap.put("fieldList", jsonArray.toString());
        Logger.i(TAG + "/submitEvent", paramsMap.toString());
        // toString() is called on fileList, so a null list fails here before anything is sent.
        Logger.i(TAG + "/附件", fileList.toString());
        String result = HttpUtils.getInstance(context).doPostFile(SUBMIT_TSSJ, paramsMap, fileList);
        Logger.i(TAG + "/submitEvent", result);
        return result;
    }

    /**
     * 修改事件接口
     */
    public static String updateEvent(Context context, String eventId, String uId, String reason, int level,
            String startTime, List<FieldExtendResultBean> fieldList, ArrayList<File> fileList) {
        // Like getTssjField, this catches any Exception, so it never throws and returns
        // "exception" on failure.
        try {
            HashMap<String, String> paramsMap = new HashMap<>();
            // eventId selects the event to change; the other keys mirror submitEvent, apart from
            // teamUserId.
            paramsMap.put("eventId", eventId);
            paramsMap.put("userId", uId);
            paramsMap.put("eventReason", reason);
            paramsMap.put("eventLevel", level + "");
            paramsMap.put("startTime", startTime);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < fieldList.size(); i++) {
                FieldExtendResultBean fieldExtendResultBean = fieldList.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", fieldExtendResultBean.id);
                jsonObject.put("value", fieldExtendResultBean.value);
                jsonArray.put(jsonObject);
            }
            paramsMap.put("fieldList", jsonArray.toString());
            Logger.i(TAG + "/updateEvent", paramsMap.toString());
            String result = HttpUtils.getInstance(context).doPostFile(UPDATE_TSSJ, paramsMap, fileList);
            Logger.i(TAG + "/updateEvent", result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "exception";
    }


    /**
     * 获取详情
     */
    public static String getTssjDetail(Context context, String uId, String eventId) {
        // Needs both ids in the JSON body; only JSON and IO failures become "exception".
        try {
            JSONObject object = new JSONObject();
            object.put("userId", uId);
            object.put("eventId", eventId);
            Logger.i(TAG + "/getTssjDetail", object.toString());
            String result = HttpUtils.getInstance(context).doPost(GET_DETAIL_TSSJ, object.toString());
            Logger.i(TAG + "/getTssjDetail", result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 事件操作提交
     */
    public static String submitTssjOperation(Context context, TssjOperateBean tssjOperateBean) {

        // Each optional field gets a value so every form key is always present; null text fields
        // become "".
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", tssjOperateBean.userId);
            // isPass is turned into its string form by concatenating it with an empty string.
            params.put("isPass", tssjOperateBean.isPass + "");
            if (tssjOperateBean.operateDesc != null) {
                params.put("operateDesc", tssjOperateBean.operateDesc);
            } else {
                params.put("operateDesc", "");
            }
            params.put("eventId", tssjOperateBean.eventId);
            // A non-null list becomes JSON array text such as ["u1","u2"], but null becomes ""
            // rather than "[]", so a null list and an empty list send different values.
            if (tssjOperateBean.teamUserIds != null) {
                JSONArray teamUserIdsjsonArray = new JSONArray(tssjOperateBean.teamUserIds);
                params.put("submitTo", teamUserIdsjsonArray.toString());
            } else {
                JSONArray teamUserIdsjsonArray = new JSONArray(new ArrayList<String>());
                params.put("submitTo", "");
            }
            // Same rule as submitTo: a list becomes JSON array text, null becomes "".
            if (tssjOperateBean.readerIds != null) {
                JSONArray readerListJsonArray = new JSONArray(tssjOperateBean.readerIds);
                params.put("readerList", readerListJsonArray.toString());
            } else {
                JSONArray readerListJsonArray = new JSONArray(new ArrayList<String>());
                params.put("readerList", "");
            }

            if (tssjOperateBean.remark != null) {
                params.put("remark", tssjOperateBean.remark);
            } else {
                params.put("remark", "");
            }

            ArrayList<FilePickerBean> fileBeanList = tssjOperateBean.fileList;

            ArrayList<File> fileList = new ArrayList<>();
            // Each picked file is wrapped by its path; with a null list the request still goes out
            // with no attachments.
            if (fileBeanList != null) {
                for (FilePickerBean bean : fileBeanList) {
                    fileList.add(new File(bean.getPath()));
                }
            }

            Logger.i(TAG + "/submitTssjOperation", params.toString());
            String result = HttpUtils.getInstance(context).doPostFile(SUBMIT_OPERATE_TSSJ, params, fileList);
            Logger.i(TAG + "/submitTssjOperation", result);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 转发事件
     */
    public static String relayTssjOperation(Context context, TssjRelayBean tssjRelayBean) throws IOException, JSONException {
        // No catch here, so IO and JSON failures reach the caller. remark and relayId go into the
        // map as given, with no null replacement as in submitTssjOperation.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("eventId", tssjRelayBean.eventId);
        paramsMap.put("userId", tssjRelayBean.userId);
        paramsMap.put("remark", tssjRelayBean.remark);
        paramsMap.put("relayId", tssjRelayBean.relayId);

        List<FilePickerBean> filePickerBeans = tssjRelayBean.fileList;
        List<File> files = new ArrayList<>();

        // Same path-to-File conversion as submitTssjOperation; a null list sends no files.
        if (filePickerBeans != null) {
            for (FilePickerBean bean : filePickerBeans) {
                File file = new File(bean.getPath());
                files.add(file);
            }
        }

        String url = RELAY_OPERATE_TSSJ;

        Logger.i(TAG, "This url is \n" + url);
        Logger.i(TAG, "This Parameters is \n" + paramsMap);
        String result = HttpUtils.getInstance(context).doPostFile(url, paramsMap, files);
        Logger.i(TAG, "This relayTssjOperation's result is \n" + result);
        return result;
    }
}

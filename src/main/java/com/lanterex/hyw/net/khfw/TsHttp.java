/*
 * Complaint (投诉) requests: filing with attached files, a detail lookup, and four actions on the
 * TS_OPERATION endpoint, told apart by operationType (assign 0, deal 1, control 2, end 3).
 * submitTs sends form parameters plus files through HttpUtils.doPostFile; every other method posts
 * a JSON body through doPost. Each method returns the reply text, or the literal "exception" when
 * any exception is thrown, and no state is kept between calls.
 */
package com.lanterex.hyw.net.khfw;

import android.content.Context;
import android.text.TextUtils;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TsHttp {
    private static final String TAG = "TsHttp";
    /**
     * 投诉登记
     */
    public static final String TS_SUBMIT = HywHttp.BASE_URL + "/tsSubmit";
    public static final String TS_DETAIL = HywHttp.BASE_URL + "/tsDetail";
    /**
     * Shared by assignTs, dealTs, controlTs and endTs; only the operationType in the body tells
     * their actions apart.
     */
    public static final String TS_OPERATION = HywHttp.BASE_URL + "/tsOperation";

    /**
     * 投诉登记
     *
     * @param context
     * @return
     */
    public static String submitTs(Context context, String userId, String email, String phone, String bDepartmentId, String reason, List<File> fileList) {
        // Parameters go into a String map for doPostFile instead of JSON, so there is no
        // JSONException to catch here.
        try {
            final String requestUrl = TS_SUBMIT;
            Logger.i("====", requestUrl + "====");
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            // email is added only when it is not empty. userId, phone and reason are always put,
            // even when null, since HashMap accepts null values.
            if (!TextUtils.isEmpty(email)) {
                params.put("email", email);
            }
            params.put("phone", phone);
            // Concatenating with "" turns a null bDepartmentId into the text "null" instead of a
            // null map value.
            params.put("bDepartmentId", "" + bDepartmentId);
            params.put("reason", reason);
            // fileList is passed to doPostFile with no check here, and unlike the JSON methods the
            // parameter map is not logged before sending.
            String ret = HttpUtils.getInstance(context).doPostFile(requestUrl, params, fileList);
            Logger.i("====", ret + "====");
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 获取投诉详情
     *
     * @return
     */
    public static String getTsDetail(Context context, String userId, String tsId) {
        // The body holds only userId and tsId, the same pair the action methods use to identify a
        // complaint.
        try {
            final String requestUrl = TS_DETAIL;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("tsId", tsId);
            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(requestUrl, object.toString());
            Logger.i("====", ret + "====");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 投诉指派
     *
     * @param context           上下文
     * @param userId            用户Id
     * @param tsId              投诉id
     * @param chooseOperatorIds 操作人id
     * @param operation         操作内容
     * @return 操作结果
     */
    public static String assignTs(Context context, String userId, String tsId, List<String> chooseOperatorIds, String operation) {
        try {
            Logger.i("====", TS_OPERATION + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("tsId", tsId);
            // 0 selects assignment. Operator ids are copied in list order into a JSON array; an
            // empty list sends [], and a null list throws in the loop and ends in the "exception"
            // return.
            object.put("operationType", 0);
            JSONArray array = new JSONArray();
            for (String ids : chooseOperatorIds) {
                array.put(ids);
            }
            object.put("chooseOperatorIds", array);
            object.put("operation", operation);
            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(TS_OPERATION, object.toString());
            Logger.i("====", ret + "====");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 处理投诉
     *
     * @param context
     * @param userId
     * @param tsId
     * @param operation
     * @param remark
     * @return
     */
    public static String dealTs(Context context, String userId, String tsId, String operation, String remark) {
        try {
            final String requestUrl = TS_OPERATION;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("tsId", tsId);
            // 1 selects handling. operation and remark are both put unchecked, and a null value
            // removes its key from the body.
            object.put("operationType", 1);
            object.put("operation", operation);
            object.put("remark", remark);
            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(requestUrl, object.toString());
            Logger.i("====", ret + "====");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 投诉管控
     *
     * @param context
     * @param userId
     * @param tsId
     * @param remark
     * @return
     */
    public static String controlTs(Context context, String userId, String tsId, String remark) {
        try {
            final String requestUrl = TS_OPERATION;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("tsId", tsId);
            // 2 selects control. Apart from the ids, only remark is sent, with no operation field.
            object.put("operationType", 2);
            object.put("remark", remark);
            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(requestUrl, object.toString());
            Logger.i("====", ret + "====");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 结束投诉
     *
     * @param context
     * @param userId
     * @param tsId
     * @param evaluation
     * @return
     */
    public static String endTs(Context context, String userId, String tsId, int star, String evaluation) {
        try {
            final String requestUrl = TS_OPERATION;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("tsId", tsId);
            // 3 ends the complaint. star is always sent, but evaluation only when non-empty. For
            // example, star 5 with a null evaluation sends just userId, tsId, operationType 3 and
            // star 5.
            object.put("operationType", 3);
            object.put("star", star);
            if (!TextUtils.isEmpty(evaluation)) {
                object.put("evaluation", evaluation);
            }
            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(requestUrl, object.toString());
            Logger.i("====", ret + "====");
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "exception";
    }

}

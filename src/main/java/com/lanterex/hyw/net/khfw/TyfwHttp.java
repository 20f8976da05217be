/*
 * Special-service order (特约服务单) requests: an application with image files, a detail lookup, and
 * three actions posted to TYFW_OPERATION (assign with approval 0, deal 1, end 2). The application
 * goes as string form parameters plus files through HttpUtils.doPostFile; the rest post JSON text
 * through doPost. Each call returns the reply string, or "exception" if any exception is thrown.
 * Nothing is shared between calls except the URL constants.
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

public class TyfwHttp {
    private static final String TAG = "TyfwHttp";
    /**
     * 特约服务单
     */
    public static final String TYFW_APPLY = HywHttp.BASE_URL + "/special/tyfwApply";
    public static final String TYFW_DETAIL = HywHttp.BASE_URL + "/special/tyfwdDetail";
    /**
     * Shared by assignService, dealService and endService, which differ only in operationType and
     * their extra fields.
     */
    public static final String TYFW_OPERATION = HywHttp.BASE_URL + "/special/tyfwOperation";

    /**
     * 提交特约服务申请
     *
     * @param context
     * @param userId         用户id
     * @param place          用户所在地点类型
     * @param floor          楼层
     * @param room           房号
     * @param instructions   服务内容
     * @param serviceTime    上门时间和时间点
     * @param fileList       图片文件列表
     * @return
     */
    public static String submitTyfw(Context context, String userId, int place, int floor, String room,
                                    String instructions, String serviceTime, List<File> fileList) {
        // Every value is stored as a String. place and floor are converted by concatenation, e.g.
        // place 2 and floor 15 become "2" and "15". room, instructions and serviceTime are put as
        // given, null included.
        try {
            final String requestUrl = TYFW_APPLY;
            Logger.i("====", requestUrl + "====");
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("place", "" + place);
            params.put("floor", "" + floor);
            params.put("room", room);
            params.put("instructions", instructions);
            params.put("serviceTime", serviceTime);
            Logger.i("====", params.toString() + "====");
            // The parameter map is logged before the call, and fileList is handed to doPostFile
            // without any check here.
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
     * 获取特约服务详情
     * @param context
     * @param userId
     * @param tyfwdId
     * @return
     */
    public static String getTyfwDetail(Context context, String userId, String tyfwdId) {
        // Posts userId and tyfwdId as JSON; tyfwdId is the same key the operation methods use to
        // identify the order.
        try {
            final String requestUrl = TYFW_DETAIL;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("tyfwdId", tyfwdId);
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
     * 指派特约服务
     * @param context
     * @param userId
     * @param tyfwdId           特约服务id
     * @param approve           审核是否通过（0代表不通过，1通过）
     * @param chooseOperatorIds 操作人id列表
     * @param operation         操作内容
     * @return
     */
    public static String assignService(Context context, String userId, String tyfwdId, int approve, List<String> chooseOperatorIds, String operation) {
        try {
            Logger.i("====", TYFW_OPERATION + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("tyfwdId", tyfwdId);
            // Assignment and review share operationType 0. approve (0 reject, 1 pass per the doc
            // comment) is sent together with the operator list, so even a rejection needs a
            // non-null chooseOperatorIds; otherwise the loop throws and "exception" is returned.
            object.put("operationType", 0);
            object.put("approve", approve);
            JSONArray array = new JSONArray();
            for(String ids : chooseOperatorIds){
                array.put(ids);
            }
            object.put("chooseOperatorIds", array);
            object.put("operation", operation);
            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(TYFW_OPERATION, object.toString());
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
     * 处理特约服务
     * @param context
     * @param userId
     * @param tyfwdId
     * @param operation
     * @param remark
     * @return
     */
    public static String dealService(Context context, String userId, String tyfwdId, String operation, String remark) {
        try {
            final String requestUrl = TYFW_OPERATION;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("tyfwdId", tyfwdId);
            // 1 selects handling. operation and remark are put without checks, so a null value
            // drops its key.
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
     * 结束特约服务
     * @param context
     * @param userId
     * @param tyfwdId
     * @param star
     * @param evaluation
     * @return
     */
    public static String endService(Context context, String userId, String tyfwdId, int star, String evaluation) {
        try {
            final String requestUrl = TYFW_OPERATION;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("tyfwdId", tyfwdId);
            // Ending uses operationType 2 here, while BsbxHttp.complete and TsHttp.endTs use 3 for
            // their end actions. star is always sent and evaluation only when non-empty.
            object.put("operationType", 2);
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
        // Returned instead of a reply for any exception thrown while building or posting the body;
        // only the stack trace records the cause.
        return "exception";
    }

}

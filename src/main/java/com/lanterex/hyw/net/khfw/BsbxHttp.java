/*
 * Builds JSON bodies for repair orders (报修单) and posts them with HttpUtils to three endpoints:
 * filing, detail lookup, and one operation endpoint. Four methods share the operation endpoint and
 * differ only in the operationType they send: checkBxd 0, assignBxd 1, dealBxd 2, complete 3. Each
 * call builds a fresh JSONObject, logs the URL, the body and the reply, and returns the reply
 * string unchanged. If anything throws, the caller gets the literal "exception" instead. No state
 * is kept between calls, and the code imposes no order on them.
 */
package com.lanterex.hyw.net.khfw;

import android.content.Context;
import android.text.TextUtils;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BsbxHttp {
    private static final String TAG = "BsbxHttp";
    /**
     * 报修单
     */
    public static final String BXD_APPLY = HywHttp.BASE_URL + "/bxdApply";
    /**
     * Endpoint used only by getBxdDetail, which posts just userId and bxdId.
     */
    public static final String BXD_DETAIL = HywHttp.BASE_URL + "/bxdDetail";
    /**
     * Shared by checkBxd, assignBxd, dealBxd and complete, so a wrong operationType in any of them
     * sends a different action to the same URL without any local error.
     */
    public static final String BXD_OPERATION = HywHttp.BASE_URL + "/bxdOperation";

    /**
     * 设备报修
     *
     * @param context
     * @param userId  用户id
     * @param teamId  代维id
     * @param place   用户地址类型
     * @param floor   楼层
     * @param room    房号
     * @param content 报修内容
     * @return
     */
    public static String reportCommit(Context context, String userId, String teamId,  int place, int floor, String room,
                                      String content) {
        // place and floor go out as JSON numbers and the rest as strings, each without checks.
        // With Android's org.json, putting a null String removes the key, so a null room or
        // content is left out of the body rather than sent as null.
        try {
            final String requestUrl = BXD_APPLY;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("teamId", teamId);
            object.put("place", place);
            object.put("floor", floor);
            object.put("room", room);
            object.put("content", content);
            Logger.i("====", object.toString() + "====");
            // The reply from doPost is returned exactly as received. Any exception from building
            // the body or from the post skips this return and falls through to the "exception"
            // literal below.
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
        // Sentinel for every caught exception. The catch blocks only print the stack trace, so
        // callers see no cause and must compare against this literal to spot a failure.
        return "exception";
    }

    /**
     * 获取报修单详情
     *
     * @param context
     * @param userId
     * @param bxdId
     * @return
     */
    public static String getBxdDetail(Context context, String userId, String bxdId) {
        // Sends the same userId/bxdId pair that the operation methods use to identify an order,
        // and no operationType, because this endpoint is separate.
        try {
            final String requestUrl = BXD_DETAIL;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("bxdId", bxdId);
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
     * 完成单据
     *
     * @param context
     * @param userId
     * @param bxdId
     * @param evaluation
     * @return
     */
    public static String complete(Context context, String userId, String bxdId, int star, String evaluation) {
        try {
            final String requestUrl = BXD_OPERATION;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("bxdId", bxdId);
            // 3 selects completion. star is always sent, but evaluation is added only when
            // TextUtils.isEmpty is false. So null and "" both leave the key out, e.g. star 4 with
            // evaluation "" sends only userId, bxdId, operationType 3 and star 4.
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

    /**
     * 审核报修单
     *
     * @param context
     * @param userId
     * @param bxdId             报修单id
     * @param teamId            代维团队id
     * @param approve           审核是否通过（0代表不通过，1通过）
     * @param operation
     * @return
     */
    public static String checkBxd(Context context, String userId, String bxdId, String teamId, int approve,String operation) {
        try {
            final String requestUrl = BXD_OPERATION;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("bxdId", bxdId);
            // 0 selects the review action. approve is documented as 0 reject and 1 pass, but any
            // int is forwarded as given.
            object.put("operationType", 0);
            // A null or empty teamId only writes an error log and omits teamId from the body; the
            // request is still sent below.
            if (TextUtils.isEmpty(teamId)) {
                Logger.e("没有选择代维团队");
            } else {
                object.put("teamId", teamId);
            }
            object.put("approve", approve);
            object.put("operation", operation);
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
     * 处理报修单
     *
     * @param context
     * @param userId
     * @param bxdId
     * @param operation
     * @param remark
     * @return
     */
    public static String dealBxd(Context context, String userId, String bxdId, String operation, String remark) {
        try {
            final String requestUrl = BXD_OPERATION;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("bxdId", bxdId);
            // 2 selects handling. operation and remark are put without checks, so a null value
            // drops that key.
            object.put("operationType", 2);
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
     * 指派报修单
     *
     * @param context                 上下文
     * @param userId                  用户ID
     * @param bxdId                   工单ID
     * @param chooseOperatorIds       操作人id列表
     * @param operation               操作内容
     * @return
     */
    public static String assignBxd(Context context, String userId, String bxdId, List<String> chooseOperatorIds, String operation) {
        try {
            final String requestUrl = BXD_OPERATION;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("bxdId", bxdId);
            // 1 selects assignment. Each operator id is copied in list order into a JSON array,
            // e.g. ["7","9"]. An empty list sends [], while a null list throws
            // NullPointerException in the loop, which the generic catch turns into "exception".
            object.put("operationType", 1);
            JSONArray array = new JSONArray();
            for(String ids : chooseOperatorIds){
                array.put(ids);
            }
            object.put("chooseOperatorIds", array);
            object.put("operation", operation);


            Logger.i("====", object.toString() + "====");
            String ret = HttpUtils.getInstance(context).doPost(BXD_OPERATION, object.toString());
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

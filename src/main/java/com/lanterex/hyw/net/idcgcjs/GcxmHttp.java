/*
 * Six request helpers, each putting a userId and up to three further fields into a JSONObject,
 * posting its text to one fixed endpoint under HywHttp.BASE_URL and returning the raw response.
 * All follow one pattern: they log the URL, the body and the result, and on any Exception they
 * print the stack trace and return the literal "exception". Callers therefore never see a thrown
 * exception but must check for that string. Integer ids go out as JSON numbers and string fields
 * as JSON strings.
 */
package com.lanterex.hyw.net.idcgcjs;

import android.content.Context;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GcxmHttp {

    /**
     * The endpoint constants are public, so other classes can read them; each method below posts
     * to exactly one of them.
     */
    public static final String PROJECT_LIST = HywHttp.BASE_URL + "/produce/getProjectList";
    public static final String PROJECT_DETAIL = HywHttp.BASE_URL + "/produce/getProjectDetail";
    public static final String PROJECT_OVERVIEW = HywHttp.BASE_URL + "/produce/getProjectOverview";
    public static final String OVERVIEW_DETAIL = HywHttp.BASE_URL + "/produce/getApplyDetail";
    public static final String PROJECT_FILE_LIST = HywHttp.BASE_URL + "/produce/getProjectFileList";
    public static final String PROJECT_GATHER = HywHttp.BASE_URL + "/produce/getProjectGather";

    /**
     * 工程项目列表
     *
     * @param pContext
     * @param userId
     * @param start
     * @param limit
     * @param flag
     * @return
     */
    public static String getProjectList(Context pContext, String userId,
                                        int start, int limit, int flag) {
        // Everything that can fail sits inside the try, including the first log line.
        try {
            String url = PROJECT_LIST;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            // start, limit and flag are passed through unchecked, e.g. userId "5", start 0, limit
            // 10 and flag 1 give {"userId":"5","start":0,"limit":10,"flag":1}.
            obj.put("start", start);
            obj.put("limit", limit);
            obj.put("flag", flag);
            Logger.i("====", obj.toString() + "====");
            // doPost receives the JSON text, and its result is logged and returned unchanged with
            // no parsing here.
            String result = HttpUtils.getInstance(pContext).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException pE) {
            pE.printStackTrace();
        } catch (IOException pE) {
            pE.printStackTrace();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        // Returned for any failure, whether it comes from building the JSON, from the I/O in
        // doPost or from anything else thrown inside the try.
        return "exception";
    }

    /**
     * 获取工程项目详情
     */
    public static String getProjectDetail(Context pContext, String userId,
                                          int projectId) {
        try {
            String url = PROJECT_DETAIL;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            // projectId is an int, so it is sent as a number, e.g. 12 becomes "projectId":12.
            obj.put("projectId", projectId);
            Logger.i("====", obj.toString() + "====");
            String result = HttpUtils.getInstance(pContext).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException pE) {
            pE.printStackTrace();
        } catch (IOException pE) {
            pE.printStackTrace();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return "exception";
    }

    /**
     * 获取工程办理概览
     */
    public static String getProjectOverview(Context pContext, String userId,
                                            int projectId) {
        try {
            String url = PROJECT_OVERVIEW;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            // Same body as getProjectDetail, posted to the overview endpoint instead.
            obj.put("projectId", projectId);
            Logger.i("====", obj.toString() + "====");
            String result = HttpUtils.getInstance(pContext).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException pE) {
            pE.printStackTrace();
        } catch (IOException pE) {
            pE.printStackTrace();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return "exception";
    }

    /**
     * 获取办理详情
     *
     * @param pContext
     * @param userId
     * @param projectId
     * @param applyType
     * @return
     */
    public static String getOverViewDetail(Context pContext, String userId,
                                           int projectId, String applyType) {
        try {
            String url = OVERVIEW_DETAIL;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            obj.put("projectId", projectId);
            // On Android's org.json a null applyType removes the key, so only userId and projectId
            // are sent.
            obj.put("applyType", applyType);

            Logger.i("====", obj.toString() + "====");
            String result = HttpUtils.getInstance(pContext).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException pE) {
            pE.printStackTrace();
        } catch (IOException pE) {
            pE.printStackTrace();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return "exception";
    }

    /**
     * 获取资料列表
     *
     * @param pContext
     * @param userId
     * @param projectId
     * @param stepCode
     * @return
     */
    public static String getProjectFileList(Context pContext, String userId,
                                            int projectId, String stepCode) {
        try {
            String url = PROJECT_FILE_LIST;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            obj.put("projectId", projectId);
            // stepCode follows the same null rule: a null value leaves the key out of the body.
            obj.put("stepCode", stepCode);
            Logger.i("====", obj.toString() + "====");
            String result = HttpUtils.getInstance(pContext).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException pE) {
            pE.printStackTrace();
        } catch (IOException pE) {
            pE.printStackTrace();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return "exception";
    }

    public static String getProjectGather(Context pContext, String userId) {
        try {
            String url = PROJECT_GATHER;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            // The smallest body in this file, holding only userId, e.g. {"userId":"5"}; a null
            // userId leaves an empty object {}.
            obj.put("userId", userId);
            Logger.i("====", obj.toString() + "====");
            String result = HttpUtils.getInstance(pContext).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException pE) {
            pE.printStackTrace();
        } catch (IOException pE) {
            pE.printStackTrace();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return "exception";
    }
}

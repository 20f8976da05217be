/*
 * Client calls for orders identified by orderId: each method builds a request, posts it to one
 * fixed endpoint under HywHttp.BASE_URL and returns the response body as a String. Two methods,
 * submit and perform, pass a form map plus a file list through doPostFile; the rest serialise a
 * JSONObject and send its text through doPost. Every method logs the URL, the parameters and the
 * result under TAG. None of them catches anything, so JSONException and IOException reach the
 * caller. No state is kept between calls apart from the constant URLs.
 */
package com.lanterex.hyw.net.dbd;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.activity.zhgl.dbd.bean.PlanBean;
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

public class DBDHttp {

    private static final String TAG = DBDHttp.class.getSimpleName();

    /**
     * Endpoints are fixed at class load from HywHttp.BASE_URL, and each public method below uses
     * exactly one of them.
     */
    private static final String URL_SUBMIT = HywHttp.BASE_URL + "/supervising/submit";

    private static final String URL_DETAIL = HywHttp.BASE_URL + "/supervising/detail";

    private static final String URL_DISTRIBUTE = HywHttp.BASE_URL + "/supervising/distribute";

    private static final String URL_PERFORM = HywHttp.BASE_URL + "/supervising/perform";

    private static final String URL_CHECK = HywHttp.BASE_URL + "/supervising/check";

    private static final String URL_COMPLETE = HywHttp.BASE_URL + "/supervising/complete";

    private static final String URL_PLAN_SUBMIT = HywHttp.BASE_URL + "/supervising/addPlan";

    private static final String URL_PLAN_OPERATION = HywHttp.BASE_URL + "/supervising/updatePlan";

    private static final String URL_PLAN_DETAIL = HywHttp.BASE_URL + "/supervising/planDetail";

    /**
     * 提交督办单
     *
     * @param paramMap
     * @param files
     */
    public static String submit(Context context, final HashMap<String, String> paramMap,
                                final ArrayList<File> files) throws IOException, JSONException {
        Logger.i(TAG, "url:\n" + URL_SUBMIT);
        // paramMap is dereferenced here before any request is made, so a null map fails with
        // NullPointerException without contacting the server.
        Logger.i(TAG, "param:\n" + paramMap.toString());
        // The map and files are passed straight through; how they are encoded is left to
        // HttpUtils.doPostFile.
        String result = HttpUtils.getInstance(context).doPostFile(URL_SUBMIT, paramMap, files);
        Logger.i(TAG, "result:\n" + result);
        return result;
    }

    /**
     * 督办单详情
     *
     * @param userId
     * @param orderId
     * @return
     */
    public static String detail(Context context, @NonNull String userId,
                                @NonNull String orderId) throws JSONException, IOException {
        JSONObject paramJO = new JSONObject();
        // Both ids go in as JSON strings, e.g. {"userId":"7","orderId":"42"}.
        paramJO.put("userId", userId);
        paramJO.put("orderId", orderId);

        Logger.i(TAG, "url:\n" + URL_DETAIL);
        Logger.i(TAG, "param:\n" + paramJO.toString());
        // The response is returned unparsed; callers are responsible for interpreting it.
        String result = HttpUtils.getInstance(context).doPost(URL_DETAIL, paramJO.toString());
        Logger.i(TAG, "result:\n" + result);
        return result;
    }

    /**
     * 督办单分发
     *
     * @param pUserId
     * @param pOrderId
     * @param pReceiverId
     * @param pRemark
     * @return
     */
    public static String distribute(Context context, @NonNull String pUserId,
                                    @NonNull String pOrderId, @NonNull String pReceiverId,
                                    @Nullable String pRemark) throws IOException, JSONException {
        JSONObject paramJO = new JSONObject();
        paramJO.put("userId", pUserId);
        paramJO.put("orderId", pOrderId);
        paramJO.put("receiverId", pReceiverId);
        // On Android's org.json, putting a null value removes the key, so a null pRemark sends no
        // "remark" field rather than a JSON null.
        paramJO.put("remark", pRemark);

        Logger.i(TAG, "url:\n" + URL_DISTRIBUTE);
        Logger.i(TAG, "param:\n" + paramJO.toString());
        String result = HttpUtils.getInstance(context).doPost(URL_DISTRIBUTE, paramJO.toString());
        Logger.i(TAG, "result:\n" + result);
        return result;
    }

    /**
     * 工单执办
     *
     * @param paramMap
     * @param files
     * @return
     */
    public static String perform(Context context, final HashMap<String, String> paramMap,
                                 final ArrayList<File> files) throws IOException, JSONException {
        // Same path as submit but to the perform endpoint; a null paramMap fails on the log line
        // below before anything is sent.
        Logger.i(TAG, "url:\n" + URL_PERFORM);
        Logger.i(TAG, "param:\n" + paramMap.toString());
        String result = HttpUtils.getInstance(context).doPostFile(URL_PERFORM, paramMap, files);
        Logger.i(TAG, "result:\n" + result);
        return result;
    }

    /**
     * 督办单审核
     *
     * @param userId
     * @param orderId
     * @param op
     * @param detail
     * @return
     */
    public static String check(Context context, @NonNull String userId, @NonNull String orderId,
                               int op, @Nullable String detail) throws IOException, JSONException {
        JSONObject paramJO = new JSONObject();
        paramJO.put("userId", userId);
        paramJO.put("orderId", orderId);
        // op is sent as a JSON number under the key "opinion", while a null detail drops "remark"
        // the same way as in distribute.
        paramJO.put("opinion", op);
        paramJO.put("remark", detail);

        Logger.i(TAG, "url:\n" + URL_CHECK);
        Logger.i(TAG, "param:\n" + paramJO.toString());
        String result = HttpUtils.getInstance(context).doPost(URL_CHECK, paramJO.toString());
        Logger.i(TAG, "result:\n" + result);
        return result;
    }

    /**
     * 工单完结
     *
     * @param userId
     * @param orderId
     * @param rating
     * @param comment
     * @return
     */
    public static String complete(Context context, @NonNull String userId, @NonNull String orderId,
                                  float rating, @Nullable String comment)
                                             throws IOException, JSONException {
        JSONObject paramJO = new JSONObject();
        paramJO.put("userId", userId);
        paramJO.put("orderId", orderId);
        // A rating of exactly 0, including -0.0, leaves the "rating" key out; any other value,
        // e.g. 3.5, is written as 3.5. NaN passes this test, and put then throws JSONException,
        // which reaches the caller.
        if (rating != 0) {
            // The float widens to double, so a value that is not exact in binary changes in the
            // text, e.g. 4.1f is written as 4.099999904632568.
            paramJO.put("rating", rating);
        }
        paramJO.put("remark", comment);

        Logger.i(TAG, "url:\n" + URL_COMPLETE);
        Logger.i(TAG, "param:\n" + paramJO.toString());
        String result = HttpUtils.getInstance(context).doPost(URL_COMPLETE, paramJO.toString());
        Logger.i(TAG, "result:\n" + result);
        return result;
    }

    /**
     * 批次录入
     *
     * @param pUserId
     * @param pSupervisePersonId
     * @param beanArrayList
     * @return
     */
    public static String planSubmit(Context context, @NonNull String pUserId, @NonNull String pSupervisePersonId,
                                    @NonNull ArrayList<PlanBean> beanArrayList)
                                                   throws JSONException, IOException {
        JSONObject paramJO = new JSONObject();
        paramJO.put("userId", pUserId);
        paramJO.put("supervisePersonId", pSupervisePersonId);

        JSONArray plansJA = new JSONArray();
        // An empty list or a list with a single bean both send "plans":[]; with three beans only
        // the first two are sent.
        for (final PlanBean planBean : beanArrayList) {
            // the last entry of the list is not sent
            if (beanArrayList.size() - 1 == beanArrayList.indexOf(planBean)) {
                continue;
            }

            JSONObject planJO = new JSONObject();
            planJO.put("event", planBean.getEvent());
            // The bean's complete time is sent under the key "completeDate".
            planJO.put("completeDate", planBean.getCompleteTime());
            planJO.put("percent", planBean.getPercent());
            plansJA.put(planJO);
        }
        paramJO.put("plans", plansJA);

        Logger.i(TAG, "url:\n" + URL_PLAN_SUBMIT);
        Logger.i(TAG, "param:\n" + paramJO.toString());
        String result = HttpUtils.getInstance(context).doPost(URL_PLAN_SUBMIT, paramJO.toString());
        Logger.i(TAG, "result:\n" + result);
        return result;
    }

    /**
     * 进展运营维护
     *
     * @param pUserId
     * @param pOrderId
     * @param pPlanBeans
     * @return
     */
    public static String planOperation(Context context, @NonNull String pUserId, @NonNull String pOrderId,
                                       @NonNull ArrayList<PlanBean> pPlanBeans)
                                                  throws JSONException, IOException {
        JSONObject paramJO = new JSONObject();
        paramJO.put("userId", pUserId);
        // The order id is sent under "id" here, not under "orderId" as in the other calls.
        paramJO.put("id", pOrderId);

        JSONArray planJA = new JSONArray();
        // Unlike planSubmit, every bean is sent, and each carries only its id and percent; an
        // empty list sends "plans":[].
        for (final PlanBean planBean : pPlanBeans) {
            JSONObject planJO = new JSONObject();
            planJO.put("id", planBean.getId());
            planJO.put("percent", planBean.getPercent());
            planJA.put(planJO);
        }
        paramJO.put("plans", planJA);

        Logger.i(TAG, "url:\n" + URL_PLAN_OPERATION);
        Logger.i(TAG, "param:\n" + paramJO.toString());
        String result = HttpUtils.getInstance(context).doPost(URL_PLAN_OPERATION, paramJO.toString());
        Logger.i(TAG, "result:\n" + result);
        return result;
    }

    /**
     * 进展详情
     *
     * @param pUserId
     * @param pOrderId
     * @return
     */
    public static String planDetail(Context context, @NonNull String pUserId, @NonNull String pOrderId)
            throws JSONException, IOException {
        JSONObject paramJO = new JSONObject();
        paramJO.put("userId", pUserId);
        // Same body shape as detail, posted to the plan-detail endpoint.
        paramJO.put("orderId", pOrderId);

        Logger.i(TAG, "url:\n" + URL_PLAN_DETAIL);
        Logger.i(TAG, "param:\n" + paramJO.toString());
        String result = HttpUtils.getInstance(context).doPost(URL_PLAN_DETAIL, paramJO.toString());
        Logger.i(TAG, "result:\n" + result);
        return result;
    }
}

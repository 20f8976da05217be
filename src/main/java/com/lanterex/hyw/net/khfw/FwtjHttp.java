/*
 * Sends usage-statistics queries to the single endpoint SERVICE_COUNT and returns the reply text,
 * or the literal "exception" when anything throws. Both methods build the same JSON body from
 * userId, dateType and a date range. getServiceCount adds serviceType to ask about one service,
 * while getAllServiceCount leaves that key out; this is the only difference between the two
 * requests.
 */
package com.lanterex.hyw.net.khfw;

import android.content.Context;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FwtjHttp {
    private static final String TAG = "FwtjHttp";
    /**
     * 使用统计查询
     */
    public static final String SERVICE_COUNT = HywHttp.BASE_URL + "/statistics/serviceCount";

    /**
     * 服务使用情况统计
     * 单一服务使用情况查询
     *
     * @param context
     * @param userId
     * @param dateType
     * @param serviceType
     * @param startDate
     * @param endDate
     * @return
     */
    public static String getServiceCount(Context context, String userId, int dateType, int serviceType, String startDate, String endDate) {
        // dateType and serviceType are sent as JSON numbers. startDate and endDate are passed
        // through as strings with no format or order check here, and a null date drops its key.
        try {
            final String requestUrl = SERVICE_COUNT;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("dateType", dateType);
            object.put("serviceType", serviceType);
            object.put("startDate", startDate);
            object.put("endDate", endDate);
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
        // Returned in place of a reply whenever building the body or posting throws; the stack
        // trace is printed but not passed on.
        return "exception";
    }

    /**
     * 服务使用情况统计
     * 所有服务使用情况查询
     *
     * @param context
     * @param userId
     * @param dateType
     * @param startDate
     * @param endDate
     * @return
     */
    public static String getAllServiceCount(Context context, String userId, int dateType, String startDate, String endDate) {
        // Builds the same body as getServiceCount but without serviceType, so the missing key is
        // what separates an all-services query from a single-service one.
        try {
            final String requestUrl = SERVICE_COUNT;
            Logger.i("====", requestUrl + "====");
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("dateType", dateType);
            object.put("startDate", startDate);
            object.put("endDate", endDate);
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

/*
 * Posts two small JSON requests to endpoints built on HywHttp.BASE_URL and returns the raw
 * response text. One sends an integer under "index"; the other sends an integer under "yflag" and
 * a string under "infos". Both log the URL, the request body and the response, and turn any
 * exception into the literal string "exception" instead of throwing.
 */
package com.lanterex.hyw.net.aqgl;

import android.content.Context;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RydtHttp {

    public static final String PERSION_COUNT = HywHttp.BASE_URL + "/onestage/appPark";
    public static final String PERSION_COUNT_DETAIL = HywHttp.BASE_URL + "/onestage/checkInfo";

    /**
     * description：人数统计
     */
    public static String postPersionCount(Context pContext,
                                          int dateFlag) {
        try {
            String url = PERSION_COUNT;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            // The int goes in as a JSON number, e.g. a dateFlag of 2 gives the body {"index":2}.
            obj.put("index", dateFlag);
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
        // Reached only after one of the catches above, so callers must compare the result against
        // "exception" to tell a failure from a server reply.
        return "exception";
    }

    public static String postPersionCountDetail(Context pContext,
                                                int status, String ids) {
        try {
            String url = PERSION_COUNT_DETAIL;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("yflag", status);
            // On Android's org.json a null ids removes the key, so the body then carries only
            // "yflag".
            obj.put("infos", ids);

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

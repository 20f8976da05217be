/*
 * Posts to two park-operation endpoints and returns the raw response text: getParkElectricity
 * sends the locale in a JSON object, getBaseData sends an empty body. Both log the URL, the
 * request and the reply wrapped in "====" markers, and return the literal "exception" after any
 * caught failure.
 */
package com.lanterex.hyw.net.ywgl;

import android.content.Context;

import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class YqyyHttp {
    public static final String GET_PARK_ELECTRICITY = HywHttp.BASE_URL + "/parkOperate/list";

    public static final String GET_BASE_DATA = HywHttp.BASE_URL + "/parkOperate/basicInformation";

    /**
     * 获取园区用电量
     */
    public static String getParkElectricity(Context context, String locale) {
        try {
            String url = GET_PARK_ELECTRICITY;
            Logger.i("====", url + "====");
            JSONObject obj = new JSONObject();
            obj.put("locale", locale);
            Logger.i("====", obj.toString() + "====");
            String result = HttpUtils.getInstance(context).doPost(url, obj.toString());
            Logger.i("====", result + "====");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "exception";
    }

    public static String getBaseData(Context context) {
        try {
            String url = GET_BASE_DATA;
            Logger.i("====", url + "====");
            String result = HttpUtils.getInstance(context).doPost(url, "");
            Logger.i("====", result + "====");
            return result;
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

/*
 * Fetches asset data and decodes it with Gson. requireDevices posts an empty body to the device
 * endpoint, while requireBudgetData posts its request bean serialized to JSON, and each parses the
 * response text into its result bean. Nothing is caught, so network, JSON and Gson syntax failures
 * all reach the caller.
 */
package com.lanterex.hyw.net.ywgl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanterex.hyw.activity.ywgl.zcgl.bean.AssetsBudgetRequireBean;
import com.lanterex.hyw.activity.ywgl.zcgl.bean.AssetsDataBean;
import com.lanterex.hyw.activity.ywgl.zcgl.bean.AssetsDeviceBean;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;

import java.io.IOException;

import org.json.JSONException;

public class AssetsHttp {
    private static final String URL_DEVICE = HywHttp.BASE_URL + "/assetApp/assetRealNameCodeBox";
    private static final String URL_BUDGET_DATA = HywHttp.BASE_URL + "/assetApp/assetCalculateRecord";


    public static AssetsDeviceBean requireDevices(Context context) throws JsonSyntaxException, IOException, JSONException {
        Gson gson = new Gson();
        String result = HttpUtils.getInstance(context).doPost(URL_DEVICE, "");
        return gson.fromJson(result, AssetsDeviceBean.class);
    }


    /**
     * The request keys are the bean's field names as Gson serializes them, so renaming a field
     * changes the body that is sent.
     */
    public static AssetsDataBean requireBudgetData(Context context, @NonNull AssetsBudgetRequireBean assetsBudgetRequireBean) throws JsonSyntaxException, IOException, JSONException {
        Gson gson = new Gson();
        String result = HttpUtils.getInstance(context).doPost(URL_BUDGET_DATA, gson.toJson(assetsBudgetRequireBean));
        return gson.fromJson(result, AssetsDataBean.class);
    }
}

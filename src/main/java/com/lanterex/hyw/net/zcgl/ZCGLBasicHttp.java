/*
 * Wraps the asset work-order endpoints as blocking static calls. Each builds a request, posts it
 * through the shared HttpUtils instance for the given context, logs URL, payload and reply, and
 * returns the raw response text. Lookups of people and order details send a small JSON body, while
 * order submission and order operations send a form map plus picked files. No call parses the
 * reply, so callers get either the server string or the EXCEPTION marker and must tell them apart.
 * An IOException from the HTTP layer is never caught here.
 */
package com.lanterex.hyw.net.zcgl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanterex.hyw.activity.ywgl.bean.AssetOperateBean;
import com.lanterex.hyw.activity.ywgl.bean.AssetOrderBean;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.Utils;
import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ZCGLBasicHttp
 * @Description 资产管理用到的网络请求
 */
public class ZCGLBasicHttp {

    /**
     * Every endpoint below is appended to this base, so changing HywHttp.DCS_URL moves all five
     * requests at once.
     */
    private static final String BASE_URL = HywHttp.DCS_URL;

    //获取资产派单人员
    private static final String URL_ASSET_GET_DISTRIBUTOR = BASE_URL + "/getDepartmentUser";
    //获取资产转发人员
    private static final String URL_ASSET_GET_RELAY = BASE_URL + "/getSameDepartmentUser";
    //提交资产工单
    private static final String URL_ASSET_SUBMIT = BASE_URL + "/assetsSubmit";
    //获取资产工单详情
    private static final String URL_ASSET_GET_DETAIL = BASE_URL + "/getAssetsDetail";
    //资产工单操作
    private static final String URL_ASSET_OPERATE= BASE_URL + "/assetsOperation";


    /**
     * Returned instead of a server reply when the JSON body could not be built or an upload reply
     * was null or empty; a server reply whose text is exactly exception cannot be told apart from
     * it.
     */
    private static final String EXCEPTION = "exception";

    /**
     *  获取资产工单派发人员列表
     * @param userId                （String）         操作用户的ID
     * @return                      （String）
     */
    public static String assetGetDistributor(Context context, @NonNull String userId) throws IOException{
        // Only JSONException from building the body is caught; an IOException from doPost
        // propagates, so the caller sees a reply, the EXCEPTION marker, or a thrown error.
        try{
            //提交数据的拼装
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);

            //发送post
            String url = URL_ASSET_GET_DISTRIBUTOR;
            String result =  HttpUtils.getInstance(context).doPost(url, jsonObject.toString());
            // Logging runs after the request returns, so a post that throws leaves no log of its
            // URL or payload.
            Logger.d("资产工单获取派发人员列表url："+url);
            Logger.d("资产工单获取派发人员列表提交数据："+jsonObject.toString());
            Logger.d("资产工单获取派发人员列表返回值："+result);
            // The reply is returned unchecked, so null or empty text reaches the caller here,
            // unlike assetSubmit, which maps an empty reply to EXCEPTION.
            return result;
        }catch (JSONException e){
            e.printStackTrace();
        }

        //返回异常字段
        return EXCEPTION;
    }


    /**
     *  获取资产工单转发人员列表
     * @param userId                （String）         操作用户的ID
     * @return                      （String）
     */
    public static String assetGetRelay(Context context, @NonNull String userId) throws IOException{
        try{
            //提交数据的拼装
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);

            //发送post
            String url = URL_ASSET_GET_RELAY;
            // Same flow as assetGetDistributor with the same userId-only body; only the endpoint
            // differs.
            String result =  HttpUtils.getInstance(context).doPost(url, jsonObject.toString());
            Logger.d("资产工单获取转发人员列表url："+url);
            Logger.d("资产工单获取转发人员列表提交数据："+jsonObject.toString());
            Logger.d("资产工单获取转发人员列表返回值："+result);
            return result;
        }catch (JSONException e){
            e.printStackTrace();
        }

        //返回异常字段
        return EXCEPTION;
    }


    /**
     *  提交资产工单
     * @param assetOrderBean        （AssetOrderBean） 资产工单实体对象
     * @return                      （String）         服务器返回数据
     */
    public static String assetSubmit(Context context, @NonNull AssetOrderBean assetOrderBean) throws IOException, JSONException{
        // Keys are the server's form field names; this endpoint takes distributes and relays,
        // while assetsOperation takes distributeIds and relayIds, so the two maps cannot be
        // shared.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", assetOrderBean.getUserId());
        paramsMap.put("userType", assetOrderBean.getUserType());
        paramsMap.put("assetsdescribe", assetOrderBean.getAssetDescription());
        paramsMap.put("distributes", assetOrderBean.getDistributor());
        paramsMap.put("distributeRemark", assetOrderBean.getDistributeRemark());
        paramsMap.put("relays", assetOrderBean.getRelay());
        paramsMap.put("relayRemark", assetOrderBean.getRelayRemark());

        //文件的提取
        ArrayList<FilePickerBean> filePickerBeanArrayList = assetOrderBean.getFilePickerBeanList();
        // No files picked leaves the list null: nothing is uploaded.
        ArrayList<File> fileArrayList = Utils.filePickerBean2File(filePickerBeanArrayList);

        //上传文件及附加信息
        String url = URL_ASSET_SUBMIT;
        // doPostFile sends the map and the files in one request; below, the bean's toString is
        // logged rather than the map actually sent.
        String result =  HttpUtils.getInstance(context).doPostFile(url,paramsMap,fileArrayList);
        Logger.d("资产工单提交工单列表url："+url);
        Logger.d("资产工单提交工单列表提交数据："+assetOrderBean.toString());
        Logger.d("资产工单提交工单列表返回值："+result);

        // TextUtils.isEmpty is true for null as well as zero length, so both cases return
        // EXCEPTION; any JSONException is passed on to the caller because nothing here catches it.
        if(!TextUtils.isEmpty(result)){
            return result;
        }

        //返回异常字段
        return EXCEPTION;
    }


    /**
     *  获取资产工单详情列表
     * @param userId                （String）         操作用户的ID
     * @param assetsId              （String）         资产工单的ID
     * @return                      （String）
     * @throws IOException
     */
    public static String assetGetDetail(Context context, @NonNull String userId, @NonNull String assetsId) throws IOException{
        try{
            //提交数据的拼装
            JSONObject jsonObject = new JSONObject();
            // If either id were null despite @NonNull, Android's JSONObject.put would drop that
            // key instead of failing, and the request would still be sent.
            jsonObject.put("userId", userId);
            jsonObject.put("assetsId", assetsId);

            //发送post
            String url = URL_ASSET_GET_DETAIL;
            String result =  HttpUtils.getInstance(context).doPost(url, jsonObject.toString());
            Logger.d("资产工单获取资产工单详情列表url："+url);
            Logger.d("资产工单获取资产工单详情列表提交数据："+jsonObject.toString());
            Logger.d("资产工单获取资产工单详情列表返回值："+result);
            return result;

        }catch (JSONException e){
            e.printStackTrace();
        }
        //返回异常字段
        return EXCEPTION;
    }

    /**
     * 资产工单操作提交表
     * @param context               （Context）         上下文环境
     * @param assetOperateBean      （AssetOperateBean）资产工单操作表实体类
     * @return
     * @throws IOException
     */
    public static String assetOperateSubmit(Context context, @NonNull AssetOperateBean assetOperateBean) throws IOException, JSONException{
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", assetOperateBean.getUserId());
        // Unlike assetSubmit, this form names an existing order through assetsId and adds the
        // operation type, operation text and its remark.
        paramsMap.put("assetsId", assetOperateBean.getAssetsId());
        paramsMap.put("operationType", assetOperateBean.getOperationType());
        paramsMap.put("distributeIds", assetOperateBean.getDistributorId());
        paramsMap.put("distributeRemark", assetOperateBean.getDistributeRemark());
        paramsMap.put("relayIds", assetOperateBean.getRelayId());
        paramsMap.put("relayRemark", assetOperateBean.getRelayRemark());
        paramsMap.put("operation", assetOperateBean.getOperateInfo());
        paramsMap.put("operationRemark", assetOperateBean.getOperateRemark());

        //文件的提取
        ArrayList<FilePickerBean> filePickerBeanArrayList = assetOperateBean.getFilePickerBeanList();
        // No files picked leaves the list null: nothing is uploaded.
        ArrayList<File> fileArrayList = Utils.filePickerBean2File(filePickerBeanArrayList);

        String url = URL_ASSET_OPERATE;
        String result =  HttpUtils.getInstance(context).doPostFile(url,paramsMap, fileArrayList);
        Logger.d("资产工单操作提交列表url："+url);
        Logger.d("资产工单操作提交列表提交数据："+assetOperateBean.toString());
        Logger.d("资产工单操作提交表返回值："+result);

        // Same empty-reply rule as assetSubmit: null or zero-length text becomes EXCEPTION.
        if(!TextUtils.isEmpty(result)){
            return result;
        }
        //返回异常字段
        return EXCEPTION;
    }
}

/*
 * Builds the request bodies for the goods-type and warehouse endpoints under HywHttp.DCS_URL,
 * sends each one with a POST through the HttpUtils instance for the given Context, logs the
 * exchange, and hands the raw response string back for the caller to parse. Most methods put their
 * fields in a JSONObject and send its text. getWarehouseInfoDetail and getGetDeptListByUsername
 * send a HashMap through a different doPost overload. Failures are reported in two ways: an
 * IOException from doPost always reaches the caller, while a failed body build or an empty reply
 * gives the EXCEPTION string. The class keeps no state between calls, so the methods can be called
 * in any order.
 */
package com.lanterex.hyw.net.zcgl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.activity.ywgl.bean.GoodsInfoBean;
import com.lanterex.hyw.activity.ywgl.bean.WarehouseInfoBean;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the only fields are constant strings, so callers use the class
 * directly and never create an instance.
 */
public class KCPZHttp {

    /**
     * Sentinel that callers compare against to tell a local failure from a server reply. It is
     * returned when JSONObject.put throws. In getGoodsType, getWarehouseInfoDetail and
     * getGetDeptListByUsername it is also returned when the response is null or empty.
     */
    private static final String EXCEPTION = "exception";

    /**
     * 仓库管理模块-库存凭证接口
     */
    private static final String BASE_URL = HywHttp.DCS_URL;
    /**
     * 物品管理模块
     */
    //获取物品列表信息
    private static final String GET_GOODS_LIST_URL = BASE_URL + "/goodsTypeList";
    //新增物品信息
    private static final String SAVE_GOODS_INFO_URL = BASE_URL + "/goodsTypeAdd";
    //更新物品信息
    private static final String UPDATE_GOODS_INFO_URL = BASE_URL + "/goodsTypeUpdate";
    //根据物品id获取物品信息
    private static final String GET_GOODS_INFO_BY_ID_URL = BASE_URL + "/goodsTypeDetail";
    //根据物品id删除物品信息
    private static final String DELETE_GOODS_INFO_URL = BASE_URL + "/goodsTypeDelete";
    //仓库管理模块查询物品类型列表信息
    private static final String GET_GOODS_TYPE_URL = BASE_URL + "/new";


    /**
     * 仓库管理模块-仓库管理接口
     * <p>
     * 根据用户名获取部门信息
     */
    private static final String GET_DEPT_LIST_BY_USERNAME = BASE_URL + "/publicApp/deplist";
    //仓库管理模块创建仓库
    private static final String SAVE_WAREHOUSE_INFO_URL = BASE_URL + "/warehouseAdd";
    //仓库管理模块更新仓库
    private static final String UPDATE_WAREHOUSE_INFO_URL = BASE_URL + "/warehouseUpdate";
    //仓库管理模块根据id获取仓库详情
    private static final String GET_WAREHOUSE_INFO_BY_ID_URL = BASE_URL + "/editor";
    //仓库管理模块根据id删除仓库信息
    private static final String DELETE_WAREHOUSE_INFO_URL = BASE_URL + "/delete";
    //仓库管理模块获取仓库列表信息
    private static final String GET_WAREHOUSE_LIST_URL = BASE_URL + "/warehouseList";


    /**
     * 物品管理模块
     * <p/>
     * 获取物品列表信息
     *
     * @param currentIsLow      是否包含低于阈值的物品标识（1代包含，0代表不包含）
     * @param keyWord           搜索的关键字
     * @param currentItemPosion 当前显示条目的位置
     * @param maxPageItemSize   一页可以显示条目数
     */
    public static String getGoodsList(Context context, @NonNull String userName, int currentIsLow, @Nullable String keyWord, int currentItemPosion, int maxPageItemSize) throws IOException {
        // On success the value is replaced and returned inside the try block. The final return is
        // reached only after a JSONException, which sets result to EXCEPTION first.
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userName);
            // start and limit go out as JSON numbers and isLowThreshold as a string. For example,
            // the third page of 10 rows with low items included gives start 20, limit 10 and
            // isLowThreshold "1".
            object.put("start", currentItemPosion);
            object.put("limit", maxPageItemSize);
            object.put("isLowThreshold", String.valueOf(currentIsLow));
            // A null or "" keyword leaves goodsTypeName out of the body entirely, rather than
            // sending an empty filter.
            if (!TextUtils.isEmpty(keyWord)) {
                object.put("goodsTypeName", keyWord);
            }

            // IOException is not caught here and reaches the caller. Only JSONException is turned
            // into the sentinel.
            result = HttpUtils.getInstance(context)
                    .doPost(GET_GOODS_LIST_URL, object.toString());

            Logger.d("物品类型搜索物品信息列表信息url：" + GET_GOODS_LIST_URL);
            Logger.d("物品类型搜索物品信息列表信息提交数据：" + GET_GOODS_LIST_URL);
            Logger.d("物品类型搜索物品信息列表信息返回值：" + result);
            // Unlike getGoodsType, an empty or null response is returned as it is, so callers of
            // this method have to check for emptiness themselves.
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }


    /**
     * * 物品管理模块
     * <p>
     * 保存新增物品
     */
    public static String saveGoodsInfo(Context context, @NonNull String userName, @NonNull GoodsInfoBean goodsInfoBean) throws IOException {
        // JSONObject.put drops the key when it is given a null value, so any getter that returns
        // null leaves that field out of the body.
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userName);
            // Bean fields map onto different server keys: goods model becomes "type", alarm
            // becomes "threshold" and goods category becomes "category". No "id" is sent, because
            // the server creates the record.
            object.put("goodsTypeName", goodsInfoBean.getGoodsTypeName());
            object.put("code", goodsInfoBean.getGoodsCode());
            object.put("type", goodsInfoBean.getGoodsModel());
            object.put("unit", goodsInfoBean.getGoodsUnit());
            object.put("threshold", goodsInfoBean.getAlarm());
            object.put("remark", goodsInfoBean.getGoodsRemark());
            object.put("category", goodsInfoBean.getGoodsCategory());
            object.put("money", goodsInfoBean.getGoodsMoney());

            result = HttpUtils.getInstance(context)
                    .doPost(SAVE_GOODS_INFO_URL, object.toString());

            Logger.d("物品类型保存新增物品信息url：" + SAVE_GOODS_INFO_URL);
            Logger.d("物品类型保存新增物品信息提交数据：" + SAVE_GOODS_INFO_URL);
            Logger.d("物品类型保存新增物品信息返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 物品管理模块
     * <p/>
     * 根据id更新物品信息
     */
    public static String updateGoodsInfo(Context context, @NonNull String userName, @NonNull GoodsInfoBean goodsInfoBean) throws IOException {
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userName);
            object.put("goodsTypeName", goodsInfoBean.getGoodsTypeName());
            // Same body as saveGoodsInfo plus "id", which selects the record to overwrite. Every
            // other field is sent again in full.
            object.put("id", goodsInfoBean.getId());
            object.put("code", goodsInfoBean.getGoodsCode());
            object.put("type", goodsInfoBean.getGoodsModel());
            object.put("unit", goodsInfoBean.getGoodsUnit());
            object.put("threshold", goodsInfoBean.getAlarm());
            object.put("remark", goodsInfoBean.getGoodsRemark());
            object.put("category", goodsInfoBean.getGoodsCategory());
            object.put("money", goodsInfoBean.getGoodsMoney());

            result = HttpUtils.getInstance(context)
                    .doPost(UPDATE_GOODS_INFO_URL, object.toString());

            Logger.d("物品类型更新新增库存信息url：" + UPDATE_GOODS_INFO_URL);
            Logger.d("物品类型更新新增库存信息提交数据：" + UPDATE_GOODS_INFO_URL);
            Logger.d("物品类型更新新增库存信息返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 物品管理模块
     * <p/>
     * 根据id获取物品详情信息
     */
    public static String getGoodsInfoDetail(Context context, @NonNull String userName, @NonNull String goodsId) throws IOException {
        // The body carries only the user and the record id. The same shape is used by
        // deleteGoodsInfoDetail, which differs only in its endpoint.
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userName);
            object.put("id", goodsId);

            result = HttpUtils.getInstance(context)
                    .doPost(GET_GOODS_INFO_BY_ID_URL, object.toString());

            Logger.d("物品类型根据id获取物品详情url：" + GET_GOODS_INFO_BY_ID_URL);
            Logger.d("物品类型根据id获取物品详情提交数据：" + GET_GOODS_INFO_BY_ID_URL);
            Logger.d("物品类型根据id获取物品详情返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 物品管理模块
     * <p/>
     * 根据id删除物品详情信息
     */
    public static String deleteGoodsInfoDetail(Context context, @NonNull String userName, @NonNull String goodsId) throws IOException {
        // Deletes by id with the same two-key body as getGoodsInfoDetail. The server's reply
        // string is returned unchanged.
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userName);
            object.put("id", goodsId);

            result = HttpUtils.getInstance(context)
                    .doPost(DELETE_GOODS_INFO_URL, object.toString());

            Logger.d("物品类型根据id删除物品信息url：" + DELETE_GOODS_INFO_URL);
            Logger.d("物品类型根据id删除物品信息提交数据：" + DELETE_GOODS_INFO_URL);
            Logger.d("物品类型根据id删除物品信息返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 物品管理模块
     * <p/>
     * 仓库管理模块查询物品类型列表信息
     */
    public static String getGoodsType(Context context, @NonNull String userName) throws IOException, JSONException {
        // There is no try block here, so a JSONException reaches the caller instead of becoming
        // the sentinel. The body sends only userId to the goods list endpoint, with no start,
        // limit, isLowThreshold or keyword.
        String result;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userName);

        result = HttpUtils.getInstance(context)
                .doPost(GET_GOODS_LIST_URL, jsonObject.toString());
        Logger.d("仓库管理物品类型列表url：" + GET_GOODS_LIST_URL);
        Logger.d("仓库管理物品类型列表提交数据：" + GET_GOODS_LIST_URL);
        Logger.d("仓库管理物品类型列表返回值：" + result);
        // TextUtils.isEmpty is true for both null and "", so either kind of empty reply becomes
        // EXCEPTION.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return EXCEPTION;
    }

    /**
     * 仓库管理模块
     * <p/>
     * 获取仓库列表信息
     *
     * @param currentItemPosion 当前显示条目的位置，-1 时不提交
     * @param maxPageItemSize   一页可以显示条目数，-1 时不提交
     */
    public static String getWarehouseList(Context context, @NonNull String userName, @Nullable
    String keyWord, int currentItemPosion, int maxPageItemSize) throws IOException {
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userName);
            // -1 means "leave this key out", so passing -1 for both position and size drops the
            // paging keys from the body. For example, (-1, -1) with no keyword sends only
            // {"userId": ...}. Unlike getGoodsList, start and limit are sent as strings here.
            if (currentItemPosion != -1)
                object.put("start", String.valueOf(currentItemPosion));
            if (maxPageItemSize != -1)
                object.put("limit", String.valueOf(maxPageItemSize));
            if (!TextUtils.isEmpty(keyWord)) {
                // The warehouse keyword is sent under "name", not the "goodsTypeName" key that the
                // goods list uses.
                object.put("name", keyWord);
            }

            result = HttpUtils.getInstance(context)
                    .doPost(GET_WAREHOUSE_LIST_URL, object.toString());

            Logger.d("仓库管理库存信息列表url：" + GET_WAREHOUSE_LIST_URL);
            Logger.d("仓库管理库存信息列表提交数据：" + GET_WAREHOUSE_LIST_URL);
            Logger.d("仓库管理库存信息列表返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 仓库管理模块
     * <p/>
     * 仓库管理保存新增仓库
     */
    public static String saveWarehouseInfo(Context context, String userName, @NonNull WarehouseInfoBean warehouseInfoBean) throws IOException {
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userName);
            // Bean fields map to the keys "name", "address", "people" and "remark". No "id" is
            // sent for a new warehouse.
            object.put("name", warehouseInfoBean.getWarehouseName());
            object.put("address", warehouseInfoBean.getWarehouseAddress());
            object.put("people", warehouseInfoBean.getWarehouseFzr());
            object.put("remark", warehouseInfoBean.getRemark());

            // The ids of the goods in the list are joined into one comma-separated string. For
            // example, ids 3, 7 and 9 give "3,7,9", because the comma is skipped after index count
            // - 1. A single item gives just "3".
            ArrayList<GoodsInfoBean> goodsInfoBeenList = warehouseInfoBean.getList();
            StringBuilder stringBuilder = new StringBuilder();
            if (null != goodsInfoBeenList && goodsInfoBeenList.size() > 0) {
                int count = goodsInfoBeenList.size();
                for (int i = 0; i < count; i++) {
                    stringBuilder.append(goodsInfoBeenList.get(i).getId());
                    if (i != count - 1) {
                        stringBuilder.append(",");
                    }
                }
                // resIds is put only when the list is non-null and non-empty. With no goods the
                // key is missing rather than "".
                object.put("resIds", stringBuilder.toString());
            }

            // The reply is returned whether or not it is empty. Only a JSONException during the
            // build yields EXCEPTION.
            result = HttpUtils.getInstance(context)
                    .doPost(SAVE_WAREHOUSE_INFO_URL, object.toString());

            Logger.d("仓库管理保存新增库存信息url：" + GET_WAREHOUSE_LIST_URL);
            Logger.d("仓库管理保存新增库存信息提交数据：" + GET_WAREHOUSE_LIST_URL);
            Logger.d("仓库管理保存新增库存信息返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 仓库管理模块
     * <p/>
     * 仓库管理更新仓库信息
     */
    public static String updateWarehouseInfo(Context context, String userName, @NonNull WarehouseInfoBean warehouseInfoBean) throws IOException {
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userName);
            // Same body as saveWarehouseInfo plus "id", which identifies the warehouse being
            // updated.
            object.put("id", warehouseInfoBean.getId());
            object.put("name", warehouseInfoBean.getWarehouseName());
            object.put("address", warehouseInfoBean.getWarehouseAddress());
            object.put("people", warehouseInfoBean.getWarehouseFzr());
            object.put("remark", warehouseInfoBean.getRemark());

            // The resIds join repeats the one in saveWarehouseInfo. Keep both in step if the
            // separator or format changes.
            ArrayList<GoodsInfoBean> goodsInfoBeenList = warehouseInfoBean.getList();
            StringBuilder stringBuilder = new StringBuilder();
            if (null != goodsInfoBeenList && goodsInfoBeenList.size() > 0) {
                int count = goodsInfoBeenList.size();
                for (int i = 0; i < count; i++) {
                    stringBuilder.append(goodsInfoBeenList.get(i).getId());
                    if (i != count - 1) {
                        stringBuilder.append(",");
                    }
                }
                object.put("resIds", stringBuilder.toString());
            }

            // Posts to the update endpoint. An IOException reaches the caller, as in every other
            // method here.
            result = HttpUtils.getInstance(context)
                    .doPost(UPDATE_WAREHOUSE_INFO_URL, object.toString());

            Logger.d("仓库管理保存新增库存信息url：" + GET_WAREHOUSE_LIST_URL);
            Logger.d("仓库管理保存新增库存信息提交数据：" + GET_WAREHOUSE_LIST_URL);
            Logger.d("仓库管理保存新增库存信息返回值：" + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 仓库管理模块
     * <p/>
     * 仓库管理模块根据id获取仓库详情
     */
    public static String getWarehouseInfoDetail(Context context, @NonNull String userName, @NonNull String warehouseId) throws IOException, JSONException {
        String result;
        // No JSONObject is built here. The two values go to the Map overload of doPost, so the
        // server receives the request in whatever form that overload produces, not the JSON text
        // the other methods send.
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("userId", userName);
        parmas.put("id", warehouseId);
        result = HttpUtils.getInstance(context)
                .doPost(GET_WAREHOUSE_INFO_BY_ID_URL, parmas);
        Logger.d("仓库管理根据id获取仓库详情列表url：" + GET_WAREHOUSE_INFO_BY_ID_URL);
        Logger.d("仓库管理根据id获取仓库详情提交数据：" + GET_WAREHOUSE_INFO_BY_ID_URL);
        Logger.d("仓库管理根据id获取仓库详情返回值：" + result);
        // Any non-empty reply is passed through. Only a null or "" reply becomes EXCEPTION.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return EXCEPTION;
    }

    /**
     * 仓库管理模块
     * <p/>
     * 仓库管理模块根据id删除仓库
     */
    public static String deleteWarehouse(Context context, @NonNull String userName, @NonNull String warehouseId) throws IOException {
        String result = "";
        try {
            // Sends the same user and id pair as the detail lookup, but as JSON text and to the
            // delete endpoint.
            JSONObject object = new JSONObject();
            object.put("userId", userName);
            object.put("id", warehouseId);

            result = HttpUtils.getInstance(context)
                    .doPost(DELETE_WAREHOUSE_INFO_URL, object.toString());

            Logger.d("仓库管理根据id删除仓库列表url：" + DELETE_WAREHOUSE_INFO_URL);
            Logger.d("仓库管理根据id删除仓库提交数据：" + DELETE_WAREHOUSE_INFO_URL);
            Logger.d("仓库管理根据id删除仓库返回值：" + result);
            // Returned even if empty. Only a JSONException while building the body gives
            // EXCEPTION.
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result = EXCEPTION;
        }
        return result;
    }

    /**
     * 仓库管理模块
     * <p/>
     * 仓库管理模块获取部门列表根据用户名
     */
    public static String getGetDeptListByUsername(Context context, @NonNull String userName) throws IOException, JSONException {
        String result;
        // The only key sent is userId, through the Map overload like getWarehouseInfoDetail. The
        // reply is expected to hold the department list that belongs to that user.
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("userId", userName);
        result = HttpUtils.getInstance(context)
                .doPost(GET_DEPT_LIST_BY_USERNAME, parmas);
        Logger.d("仓库管理获取部门列表根据用户名url：" + GET_DEPT_LIST_BY_USERNAME);
        Logger.d("仓库管理获取部门列表根据用户名提交数据：" + GET_DEPT_LIST_BY_USERNAME);
        Logger.d("仓库管理获取部门列表根据用户名返回值：" + result);
        // An empty or null reply is reported as EXCEPTION, matching getWarehouseInfoDetail and
        // getGoodsType.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return EXCEPTION;
    }
}

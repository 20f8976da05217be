/*
 * Builds request bodies for warehouse stock work and posts them through the HttpUtils singleton.
 * The calls cover goods out and goods in, their list, detail, delete and update records, approval
 * of those records, the stock-check list and a leader lookup. Every method is static and stands
 * alone: it starts a fresh payload with userId, adds fields from a bean or its arguments, posts to
 * a fixed endpoint, logs URL, payload and reply, and returns the reply text unparsed. The only
 * shared state is the constant URLs and the sentinel string. A JSONException becomes the sentinel,
 * while IOException from the transport reaches the caller, so callers must handle both.
 */
package com.lanterex.hyw.net.zcgl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.activity.ywgl.bean.kccz.ApplyBean;
import com.lanterex.hyw.activity.ywgl.bean.kccz.GoodsBean;
import com.lanterex.hyw.activity.ywgl.bean.kccz.PDLSSearchBean;
import com.lanterex.hyw.net.DepartmentHttp;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KCCZHttp {


    /**
     * Prefix that every warehouse endpoint below is joined onto when the class loads, so changing
     * it moves all of them at once; only departmentLeader posts to a URL not built from it.
     */
    private static final String BASE_URL = HywHttp.DCS_URL;


    /**
     * Sentinel returned instead of a reply when a JSON payload cannot be built, and by the two
     * file uploads when the reply is null or empty. Callers tell these failures from a real reply
     * by comparing against this exact text.
     */
    private static final String EXCEPTION = "exception";

    // 上级领导
    private static final String DEPARTMENT_LEADER = HywHttp.BASE_URL + "/ContactPerson/getDepartmentLeader";

    /* 物资盘点列表 */
    private static final String PD_URL = BASE_URL + "/warehousePDList";

    /* 物品入库 */
    private static final String IN_URL = BASE_URL + "/warehouseJoin";

    /* 物品批量入库 */
    private static final String IN_FILE_URL = BASE_URL + "/warehouseJoinFile";

    /* 物品入库管理_列表 */
    private static final String IN_LIST_URL = BASE_URL + "/warehouseJoinList";

    /* 物品入库管理_详情 */
    private static final String IN_DETAIL_URL = BASE_URL + "/warehouseJoinDetail";

    /* 物品入库管理_删除 */
    private static final String IN_DELETE_URL = BASE_URL + "/warehouseJoinDelete";

    /* 物品入库管理_更新 */
    private static final String IN_UPDATE_URL = BASE_URL + "/warehouseJoinUpdate";


    /* 物品出库 */
    private static final String OUT_URL = BASE_URL + "/warehouseOut";

    /* 物品批量出库 */
    private static final String OUT_FILE_URL = BASE_URL + "/warehouseOutFile";

    /* 物品出库管理_列表 */
    private static final String OUT_LIST_URL = BASE_URL + "/warehouseOutList";

    /* 物品出库管理_详情 */
    private static final String OUT_DETAIL_URL = BASE_URL + "/warehouseOutDetail";

    /* 物品出库管理_删除 */
    private static final String OUT_DELETE_URL = BASE_URL + "/warehouseOutDelete";

    /* 物品出库管理_更新 */
    private static final String OUT_UPDATE_URL = BASE_URL + "/warehouseOutUpdate";

    /* 出入库申请 */
    private static final String APPLY_URL = BASE_URL + "/warehouseApply";


    /**
     * 物品出库
     */
    public static String out(Context context, @NonNull String userId, @NonNull GoodsBean goodsBean) throws IOException {
        // Payload for a goods-out record: goods fields are copied from the bean under the
        // request's key names, with the recipient sent as "user". Every key except remark is put
        // unconditionally, so the bean should be filled in before the call.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("warehouseId", goodsBean.getWarehouseId());
            jsonObject.put("location", goodsBean.getLocation());
            jsonObject.put("supplier", goodsBean.getSupplier());
            jsonObject.put("user", goodsBean.getRecipient());
            jsonObject.put("purpose", goodsBean.getPurpose());
            jsonObject.put("goodsTypeId", goodsBean.getGoodsTypeId());
            jsonObject.put("goodsCount", goodsBean.getCount());
            jsonObject.put("applyerId", goodsBean.getApplyerId());
            // Remark is optional: a null or empty remark leaves the key out of the body entirely
            // instead of sending an empty string.
            if (!TextUtils.isEmpty(goodsBean.getRemark())){
                jsonObject.put("remark", goodsBean.getRemark());
            }
            // The post runs before any logging, and it blocks until the reply text is returned. If
            // doPost throws IOException, the method exits with none of the three debug lines
            // written.
            String json = HttpUtils.getInstance(context).doPost(OUT_URL, jsonObject.toString());
            Logger.d("物品出库url：" + OUT_URL);
            Logger.d("物品出库提交数据：" + jsonObject.toString());
            Logger.d("物品出库返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 物品批量出库
     */
    public static String outFile(Context context, @NonNull String userId, @NonNull File file) throws IOException, JSONException {
        // Multipart upload: text fields go in one map and the file goes in another under the part
        // name "file". No JSON body is built here, and a JSONException from the transport is
        // passed on to the caller instead of becoming the sentinel.
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("userId", userId);
        HashMap<String, File> fileParams = new HashMap<>();
        fileParams.put("file", file);
        String json = HttpUtils.getInstance(context).doPostFile(OUT_FILE_URL, textParams, fileParams);
        Logger.d("物品批量出库url：" + OUT_FILE_URL);
        // Only the text map is logged; the file itself does not appear in the payload line.
        Logger.d("物品批量出库提交数据：" + textParams.toString());
        Logger.d("物品批量出库返回值：" + json);
        // Unlike the JSON posts, a null or empty reply is mapped to the sentinel here. A caller of
        // the batch upload therefore never receives an empty string, only a non-empty reply or the
        // sentinel.
        if (TextUtils.isEmpty(json)) {
            return EXCEPTION;
        } else {
            return json;
        }
    }

    /**
     * 物品出库管理_删除
     */
    public static String outDelete(Context context, @NonNull String userId, int id) throws IOException {
        // Deletes a goods-out record by id alone. The id is sent as a JSON number beside userId,
        // so id 42 produces a body with "id":42.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("id", id);
            String json = HttpUtils.getInstance(context).doPost(OUT_DELETE_URL, jsonObject.toString());
            Logger.d("物品出库管理——删除url：" + OUT_DELETE_URL);
            Logger.d("物品出库管理——删除提交数据：" + jsonObject.toString());
            Logger.d("物品出库管理——删除返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 物品出库管理_列表
     */
    public static String outList(Context context, @NonNull String userId, @Nullable GoodsBean goodsBean, int startItem, int limitItem) throws IOException {
        // Paged list query: start and limit are passed through unchanged, so startItem 20 and
        // limitItem 10 put "start":20 and "limit":10 in the body. A null bean sends only userId
        // and paging; otherwise each filter is added only when it is set.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("start", startItem);
            jsonObject.put("limit", limitItem);
            if (goodsBean != null){
                // JSON keys are case-sensitive, so the spellings here (operationer, starttime,
                // endTime) are exactly what the request carries. Renaming one changes the request.
                if( !TextUtils.isEmpty(goodsBean.getOperator())) {
                    jsonObject.put("operationer", goodsBean.getOperator());
                }
                if( !TextUtils.isEmpty(goodsBean.getGoodsTypeName())){
                    jsonObject.put("goodsTypeName", goodsBean.getGoodsTypeName());
                }
                if( !TextUtils.isEmpty(goodsBean.getStartTime())){
                    jsonObject.put("starttime", goodsBean.getStartTime());
                }
                if( !TextUtils.isEmpty(goodsBean.getEndTime())){
                    jsonObject.put("endTime", goodsBean.getEndTime());
                }
                // -1 means no delete-state filter and leaves isDelete out. Any other value,
                // including 0, is sent as is, so delFlag 1 yields "isDelete":1.
                if (goodsBean.getDelFlag() != -1){
                    jsonObject.put("isDelete", goodsBean.getDelFlag());
                }
            }
            String json = HttpUtils.getInstance(context).doPost(OUT_LIST_URL, jsonObject.toString());
            Logger.d("物品出库管理——列表url：" + OUT_LIST_URL);
            Logger.d("物品出库管理——列表提交数据：" + jsonObject.toString());
            Logger.d("物品出库管理——列表返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 物品出库管理_详情
     */
    public static String outDetail(Context context, @NonNull String userId, int id) throws IOException {
        // Fetches a single goods-out record by id. The reply is returned as received, with no
        // check for a null or empty body.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put(":id", id);
            String json = HttpUtils.getInstance(context).doPost(OUT_DETAIL_URL, jsonObject.toString());
            Logger.d("物品出库管理——详情url：" + OUT_DETAIL_URL);
            Logger.d("物品出库管理——详情提交数据：" + jsonObject.toString());
            Logger.d("物品出库管理——详情返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 物品出库管理_更新
     */
    public static String outUpdate(Context context, @NonNull String userId, @NonNull GoodsBean goodsBean) throws IOException {
        // Update payload: the same fields as a goods-out record plus the record's own id from
        // getId, with remark again sent only when non-empty.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("id", goodsBean.getId());
            jsonObject.put("warehouseId", goodsBean.getWarehouseId());
            jsonObject.put("location", goodsBean.getLocation());
            jsonObject.put("supplier", goodsBean.getSupplier());
            jsonObject.put("user", goodsBean.getRecipient());
            jsonObject.put("purpose", goodsBean.getPurpose());
            jsonObject.put("goodsTypeId", goodsBean.getGoodsTypeId());
            jsonObject.put("goodsCount", goodsBean.getCount());
            jsonObject.put("applyerId", goodsBean.getApplyerId());
            if (!TextUtils.isEmpty(goodsBean.getRemark())){
                jsonObject.put("remark", goodsBean.getRemark());
            }
            String json = HttpUtils.getInstance(context).doPost(OUT_UPDATE_URL, jsonObject.toString());
            Logger.d("物品出库管理——更新url：" + OUT_UPDATE_URL);
            Logger.d("物品出库管理——更新提交数据：" + jsonObject.toString());
            Logger.d("物品出库管理——更新返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 物品入库
     */
    public static String in(Context context, @NonNull String userId, @NonNull GoodsBean goodsBean) throws IOException {
        // Goods-in payload: built like the goods-out one but without the "user" and "purpose"
        // keys.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("warehouseId", goodsBean.getWarehouseId());
            jsonObject.put("location", goodsBean.getLocation());
            jsonObject.put("supplier", goodsBean.getSupplier());
            jsonObject.put("goodsTypeId", goodsBean.getGoodsTypeId());
            jsonObject.put("goodsCount", goodsBean.getCount());
            jsonObject.put("applyerId", goodsBean.getApplyerId());
            if (!TextUtils.isEmpty(goodsBean.getRemark())){
                jsonObject.put("remark", goodsBean.getRemark());
            }
            String json = HttpUtils.getInstance(context).doPost(IN_URL, jsonObject.toString());
            Logger.d("物品入库url：" + IN_URL);
            Logger.d("物品入库提交数据：" + jsonObject.toString());
            Logger.d("物品入库返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 物品批量入库
     */
    public static String inFile(Context context, @NonNull String userId, @NonNull File file) throws IOException, JSONException {
        // Same multipart flow as the batch goods-out upload, including the sentinel for an empty
        // reply, but posted to the batch goods-in endpoint.
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("userId", userId);
        HashMap<String, File> fileParams = new HashMap<>();
        fileParams.put("file", file);
        String json = HttpUtils.getInstance(context).doPostFile(IN_FILE_URL, textParams, fileParams);
        Logger.d("物品批量入库url：" + IN_FILE_URL);
        Logger.d("物品批量入库提交数据：" + textParams.toString());
        Logger.d("物品批量入库返回值：" + json);
        if (TextUtils.isEmpty(json)) {
            return EXCEPTION;
        } else {
            return json;
        }
    }

    /**
     * 物品入库管理_删除
     */
    public static String inDelete(Context context, @NonNull String userId, int id) throws IOException {
        // Deletes a goods-in record by id, using the same body shape as the goods-out delete.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("id", id);
            String json = HttpUtils.getInstance(context).doPost(IN_DELETE_URL, jsonObject.toString());
            Logger.d("物品入库管理——删除url：" + IN_DELETE_URL);
            Logger.d("物品入库管理——删除提交数据：" + jsonObject.toString());
            Logger.d("物品入库管理——删除返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 物品入库管理_列表
     */
    public static String inList(Context context, @NonNull String userId, @Nullable GoodsBean goodsBean, int startItem, int limitItem) throws IOException {
        // Mirrors the goods-out list for goods-in records. Paging is passed through, empty text
        // filters are omitted, and a delFlag of -1 leaves isDelete out.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("start", startItem);
            jsonObject.put("limit", limitItem);
            if (goodsBean != null){
                if( !TextUtils.isEmpty(goodsBean.getOperator())) {
                    jsonObject.put("operationer", goodsBean.getOperator());
                }
                if( !TextUtils.isEmpty(goodsBean.getGoodsTypeName())){
                    jsonObject.put("goodsTypeName", goodsBean.getGoodsTypeName());
                }
                if( !TextUtils.isEmpty(goodsBean.getStartTime())){
                    jsonObject.put("starttime", goodsBean.getStartTime());
                }
                if( !TextUtils.isEmpty(goodsBean.getEndTime())){
                    jsonObject.put("endTime", goodsBean.getEndTime());
                }
                if (goodsBean.getDelFlag() != -1){
                    jsonObject.put("isDelete", goodsBean.getDelFlag());
                }
            }
            String json = HttpUtils.getInstance(context).doPost(IN_LIST_URL, jsonObject.toString());
            Logger.d("物品入库管理——列表url：" + IN_LIST_URL);
            Logger.d("物品入库管理——列表提交数据：" + jsonObject.toString());
            Logger.d("物品入库管理——列表返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 物品入库管理_详情
     */
    public static String inDetail(Context context, @NonNull String userId, int id) throws IOException {
        // Fetches a single goods-in record by id, built the same way as the goods-out detail call.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put(":id", id);
            String json = HttpUtils.getInstance(context).doPost(IN_DETAIL_URL, jsonObject.toString());
            Logger.d("物品入库管理——详情url：" + IN_DETAIL_URL);
            Logger.d("物品入库管理——详情提交数据：" + jsonObject.toString());
            Logger.d("物品入库管理——详情返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 物品入库管理_更新
     */
    public static String inUpdate(Context context, @NonNull String userId, @NonNull GoodsBean goodsBean) throws IOException {
        // Goods-in update: the goods-in fields plus the record id, with no "user" or "purpose"
        // keys.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("id", goodsBean.getId());
            jsonObject.put("warehouseId", goodsBean.getWarehouseId());
            jsonObject.put("location", goodsBean.getLocation());
            jsonObject.put("supplier", goodsBean.getSupplier());
            jsonObject.put("goodsTypeId", goodsBean.getGoodsTypeId());
            jsonObject.put("goodsCount", goodsBean.getCount());
            jsonObject.put("applyerId", goodsBean.getApplyerId());
            if (!TextUtils.isEmpty(goodsBean.getRemark())){
                jsonObject.put("remark", goodsBean.getRemark());
            }
            String json = HttpUtils.getInstance(context).doPost(IN_UPDATE_URL, jsonObject.toString());
            Logger.d("物品入库管理——更新url：" + IN_UPDATE_URL);
            Logger.d("物品入库管理——更新提交数据：" + jsonObject.toString());
            Logger.d("物品入库管理——更新返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }


    /**
     * 出入库申请
     */
    public static String apply(Context context, @NonNull String userId, @NonNull ApplyBean applyBean) throws IOException {

        // Approval request for an in or out record. The id, type, applyerType, apply and
        // applyRemark fields are always put. The applicant id is added as applyerId only when
        // non-empty, so a blank applicant leaves that key out rather than sending "".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("id",applyBean.getId());
            jsonObject.put("type",applyBean.getType());
            jsonObject.put("applyerType",applyBean.getApplyerType());
            jsonObject.put("apply",applyBean.getApply());
            jsonObject.put("applyRemark",applyBean.getApplyRemark());
            String applicantId = applyBean.getApplicantId();
            if (!TextUtils.isEmpty(applicantId)) {
                jsonObject.put("applyerId", applicantId);
            }
            String json = HttpUtils.getInstance(context).doPost(APPLY_URL, jsonObject.toString());
            Logger.d("出入库审批url：" + APPLY_URL);
            Logger.d("出入库审批提交数据：" + jsonObject.toString());
            Logger.d("出入库审批返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }
    /**
     * 物资盘点列表接口
     */
    public static String pandian(Context context, @NonNull String userId,
                                 @Nullable PDLSSearchBean searchBean, int startItem, int limitItem) throws IOException {
        // Stock-check list using the same start and limit paging as the other list calls. The
        // bean's start and stop dates go under startTime and endTime, each only when non-empty,
        // and a null bean sends no date filter at all.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("start", startItem);
            jsonObject.put("limit", limitItem);
            if (searchBean != null) {
                if (!TextUtils.isEmpty(searchBean.getStartDate())) {
                    jsonObject.put("startTime", searchBean.getStartDate());
                }
                if (!TextUtils.isEmpty(searchBean.getStopDate())) {
                    jsonObject.put("endTime", searchBean.getStopDate());
                }
            }
            String json = HttpUtils.getInstance(context).doPost(PD_URL, jsonObject.toString());
            Logger.d("盘点——列表url：" + PD_URL);
            Logger.d("盘点——列表提交数据：" + jsonObject.toString());
            Logger.d("盘点——列表返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }
    }

    /**
     * 获取所有上级领导
     */
    public static String departmentLeader(Context context, @NonNull String userId) throws IOException {
        // Leader lookup for the given user: the body is just userId, posted to the URL held by
        // DepartmentHttp rather than one built from this class's prefix.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            // Logged at info level before the post, so the payload is recorded even when doPost
            // throws. The debug lines below run only after a reply arrives.
            Logger.i(jsonObject.toString());
            String json = HttpUtils.getInstance(context).doPost(DepartmentHttp.GET_DEPARTMENT_LEADER, jsonObject.toString());
            Logger.d("获取所有上级领导url：" + DepartmentHttp.GET_DEPARTMENT_LEADER);
            Logger.d("获取所有上级领导提交数据：" + jsonObject.toString());
            Logger.d("获取所有上级领导返回值：" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return EXCEPTION;
        }

    }


}

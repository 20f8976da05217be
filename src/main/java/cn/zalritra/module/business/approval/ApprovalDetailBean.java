/*
 * Holds one approval record filled by Gson and turns its raw json text into a process map and a
 * list of copy recipients on demand. getProcess and getGroup both call initJsonBean, which parses
 * json only while jsonBean is null and caches the result in jsonBean for later calls. Parsing
 * lifts the "group" entry out, wraps it as its own object for Gson, and converts the remaining
 * top-level entries into an ordered String map.
 */
package cn.zalritra.module.business.approval;

import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.business.ApprovalCarBean;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 1.将json内容转换为流程List
 * 2.过滤出抄送人List
 *
 */

public class ApprovalDetailBean {
    @Expose
    String approvalNo; //审批流水号
    @Expose
    long approvalUserId; //审批人的id
    @Expose
    String userName; //审批人的名字
    /**
     * Numeric fields stay 0 when their key is absent from the JSON.
     */
    @Expose
    long id;
    @Expose
    int status;
    @Expose
    int type;
    @Expose
    String time; //申请时间
    @Expose
    String reason; //申请理由
    @Expose
    int level; //审批级别
    @Expose
    ApprovalCarBean.CarBean carInfo; //申请车辆信息
    @Expose
    List<ApprovalRentalCarBean> rentalCar; //租赁车信息
    @Expose
    ApprovalUseCarInfo useCarRecord; //用车记录信息

    @Expose
    List<ApprovalRecordBean> listRecord;

    /**
     * Raw text of a JSON object whose top-level entries are the process steps, plus an optional
     * "group" entry; only initJsonBean reads it.
     */
    @Expose
    String json; //流程和抄送人信息
    /**
     * A missing key and a JSON false both leave this false.
     */
    @Expose
    boolean amount = false;
    ApprovalJsonBean jsonBean;

    public String getUserName() {
        return userName;
    }

    public long getApprovalUserId() {
        return approvalUserId;
    }

    public void setApprovalUserId(long approvalUserId) {
        this.approvalUserId = approvalUserId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public ApprovalCarBean.CarBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(ApprovalCarBean.CarBean carInfo) {
        this.carInfo = carInfo;
    }


    public ApprovalUseCarInfo getUseCarRecord() {
        return useCarRecord;
    }

    public void setUseCarRecord(ApprovalUseCarInfo useCarRecord) {
        this.useCarRecord = useCarRecord;
    }

    /**
     * Returns null when parsing json failed before jsonBean was created; otherwise the cached
     * process map.
     */
    public LinkedHashMap<String, String> getProcess() {
        initJsonBean();
        if (jsonBean != null) {
            return jsonBean.process;
        } else
            return null;
    }


    /**
     * Null when parsing failed, or when json had no "group" key.
     */
    public List<LinkedHashMap<String, String>> getGroup() {
        initJsonBean();
        if (jsonBean != null) {
            return jsonBean.group;
        } else
            return null;
    }

    public List<ApprovalRecordBean> getListRecord() {
        return listRecord;
    }

    public void setListRecord(List<ApprovalRecordBean> listRecord) {
        this.listRecord = listRecord;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Does not parse; stays null until getProcess or getGroup has run or setJsonBean was called.
     */
    public ApprovalJsonBean getJsonBean() {
        return jsonBean;
    }

    public void setJsonBean(ApprovalJsonBean jsonBean) {
        this.jsonBean = jsonBean;
    }

    public List<ApprovalRentalCarBean> getRentalCar() {
        return rentalCar;
    }

    public void setRentalCar(List<ApprovalRentalCarBean> rentalCar) {
        this.rentalCar = rentalCar;
    }

    /**
     * A failure before jsonBean is assigned leaves it null, so every later getter call tries the
     * parse again.
     */
    private void initJsonBean() {
        if (jsonBean == null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Stays empty when there is no "group" key, which later skips the group parse.
                String groupStr = "";
                if (jsonObject.has("group")) {
                    groupStr = "{\"group\":" + jsonObject.getString("group") + "}";//转成json
                    // Removing the entry leaves only the process steps to be converted into the
                    // String map below.
                    jsonObject.remove("group");
                }
                // Any entry whose value is a nested object or array fails this String conversion
                // and ends in the catch; the map keeps the key order that jsonObject.toString()
                // emits.
                LinkedHashMap<String, String> tt = new Gson().fromJson(jsonObject.toString(), new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
                // Assigned before the group parse, so if that parse throws, jsonBean stays
                // non-null with null group and process, and no retry happens.
                jsonBean = new ApprovalJsonBean();
                if (StringHelper.isNotEmpty(groupStr)) {
                    ApprovalJsonBean group = new Gson().fromJson(groupStr, ApprovalJsonBean.class);
                    jsonBean.setGroup(group.getGroup());
                }
                // With json {"a":"x"} and no group, process becomes {a=x} and group stays null.
                jsonBean.setProcess(tt);

            } catch (Exception exception) {
                // The error is printed and swallowed, so callers see only null results.
                exception.printStackTrace();
            }
        }
    }


    public boolean isAmount() {
        return amount;
    }

    public void setAmount(boolean amount) {
        this.amount = amount;
    }
}

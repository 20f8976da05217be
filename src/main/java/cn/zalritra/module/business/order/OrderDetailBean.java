/*
 * Flat order detail filled by Gson from its @Expose fields and read back through plain getters and
 * setters, with no logic between them.
 */
package cn.zalritra.module.business.order;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderDetailBean {

    /**
     * Gson's String adapter also accepts JSON numbers and booleans for String fields such as
     * these, storing their text.
     */
    @Expose
    String createTime;
    @Expose
    String describe;
    /**
     * Null when the key is absent, not an empty list.
     */
    @Expose
    List<ProductAttrBean> attr;
    @Expose
    String reason;
    /**
     * Kept as text, so callers parse it before doing arithmetic.
     */
    @Expose
    String fee;
    @Expose
    String startTime;
    @Expose
    String endTime;
    /**
     * Stored as received; it is not computed from startTime and endTime here.
     */
    @Expose
    String timeCount;
    @Expose
    String orderName;
    @Expose
    String participants;
    @Expose
    String remarks;
    @Expose
    String orderTime;
    @Expose
    String service;
    @Expose
    String orderDate;
    @Expose
    String imageId;
    @Expose
    String meetingName;
    @Expose
    String buildingName;
    /**
     * Int fields default to 0 when their key is absent, so 0 cannot be told apart from a missing
     * value.
     */
    @Expose
    int type;
    /**
     * An int, so Gson accepts a JSON number here but fails on true or false.
     */
    @Expose
    int isDeleted;
    @Expose
    int tableware;
    @Expose
    int peopleNum;
    @Expose
    int num;
    @Expose
    int payType;
    @Expose
    int status;
    @Expose
    int applyStatus;

    /**
     * Same int handling as isDeleted.
     */
    @Expose
    int takeout;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Declared among the accessors but exposed and read by Gson like the fields above.
     */
    @Expose
    String billNo;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * Read through plain accessors with no range check, so negative values pass through.
     */
    public int getNum() {
        return num;
    }

    public String getReason() {
        return reason;
    }


    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Returns the raw text, which may be null.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Returns the list itself, so changes made by a caller show up in this bean.
     */
    public List<ProductAttrBean> getAttr() {
        return attr;
    }

    public void setAttr(List<ProductAttrBean> attr) {
        this.attr = attr;
    }


    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getTableware() {
        return tableware;
    }

    public void setTableware(int tableware) {
        this.tableware = tableware;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns the raw int with no mapping to a meaning.
     */
    public int getTakeout() {
        return takeout;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setTakeout(int takeout) {
        this.takeout = takeout;
    }

    /**
     * Setter for remarks; its getter sits further up.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


}

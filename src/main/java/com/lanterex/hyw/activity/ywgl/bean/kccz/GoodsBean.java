/*
 * One record type is shared by three uses: the entry form, each row of the in/out list response,
 * and the search dialog's filter. Which fields matter depends on the use. A parsed list row fills
 * only id, operator, time, goods name, count and delete flag. A filter carries only operator,
 * goods name and the time range.
 */
package com.lanterex.hyw.activity.ywgl.bean.kccz;

/**
 * One stock in/out record: the form of CRKImportActivity (warehouse, goods, count, approver...),
 * a row of the in/out lists (operator, time, goods, count, delFlag 1 deleted / 0 not) and the
 * list filter (operator, goods name, start/end time; delFlag -1 = no filter).
 */
public class GoodsBean {
    /**
     * Server id of the record, read from the list's "id" and passed on as WORK_ID to view, edit
     * and delete.
     */
    private int id;
    private int warehouseId;
    private String warehouseName;
    private String location;
    private String supplier;
    private String goodsTypeId;
    private String goodsTypeName;
    private String type;
    private String code;
    private String unit;
    /**
     * The list parser narrows the server's double "goodsCount" to this float.
     */
    private float count;
    private String remark;
    private String recipient;
    private String purpose;
    private String applyerId;
    private String applyer;
    private String operator;
    /**
     * The record time is kept as the server's string and is not parsed into a date.
     */
    private String time;
    /**
     * Starts at -1, so a freshly built filter does not restrict by delete state; parsed rows
     * overwrite it with the server's "isDelete".
     */
    private int delFlag = -1;
    /**
     * Used only when the bean is a filter; parsed list rows leave both bounds null.
     */
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getApplyerId() {
        return applyerId;
    }

    public void setApplyerId(String applyerId) {
        this.applyerId = applyerId;
    }

    public String getApplyer() {
        return applyer;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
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
}

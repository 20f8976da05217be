/*
 * Mutable holder for one goods type, filled and read through paired getters and setters with no
 * validation. Its only logic is toString, which joins all ten fields in a fixed order, so two
 * beans give the same string exactly when every field prints alike. Because list screens compare
 * that string, a new field left out of toString would make beans that differ only in that field
 * look like duplicates.
 */
package com.lanterex.hyw.activity.ywgl.bean;

/**
 * One goods type of the stock setup. JSON names: "id", "goodsTypeName", "code" (goodsCode),
 * "type" (goodsModel), "unit", "threshold" (alarm), "remark", "category", "money", "department".
 * toString lists every field: the list screens compare it to spot a page already shown.
 */
public class GoodsInfoBean {
    private String id;
    private String department;
    private String goodsTypeName;
    private String goodsCode;
    private String goodsModel;
    private String goodsUnit;
    /**
     * alarm is an int, so a goods type whose threshold was never set reads 0.
     */
    private int alarm;
    private String goodsRemark;
    private String goodsCategory;
    /**
     * The money value is kept as text and is not parsed into a number here.
     */
    private String goodsMoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.goodsModel = goodsModel;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public void setGoodsRemark(String goodsRemark) {
        this.goodsRemark = goodsRemark;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public String getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside quotes, so a null field and the literal text
        // "null" produce the same string. Changing the field order changes every string, so beans
        // compared before and after the change will not match.
        return "GoodsInfoBean{" +
                "id='" + id + '\'' +
                ", department='" + department + '\'' +
                ", goodsTypeName='" + goodsTypeName + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", goodsModel='" + goodsModel + '\'' +
                ", goodsUnit='" + goodsUnit + '\'' +
                ", alarm=" + alarm +
                ", goodsRemark='" + goodsRemark + '\'' +
                ", goodsCategory='" + goodsCategory + '\'' +
                ", goodsMoney='" + goodsMoney + '\'' +
                '}';
    }
}

/*
 * Mutable holder for the detail of one stock line, filled by setters and read by getters with no
 * conversion or checks.
 */
package com.lanterex.hyw.activity.ywgl.bean.kcck;

/**
 * Detail of one stock line ("warehouseName", "goodsTypeName", "code" (int), "type", "department",
 * "category", "money", "unit", "threshold" (int), "goodsCount" (int), optional "remark").
 */
public class KCXQDetailBean {
    private String warehouseName;
    private String goodsTypeName;
    /**
     * In KCXQItemBean the code is a String, but here it is an int, which reads 0 when unset.
     */
    private int code;
    private String type;
    private String department;
    private String category;
    /**
     * money is kept as text, not as a number.
     */
    private String money;
    private String unit;
    /**
     * threshold and goodsCount are ints that default to 0. Comparing goodsCount with threshold is
     * left to the caller.
     */
    private int threshold;
    private int goodsCount;
    /**
     * Stays null when the line has no remark.
     */
    private String remark;

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    /**
     * Convert with String.valueOf before TextView.setText, because setText(int) reads the value as
     * a string resource id.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

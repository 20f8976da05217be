/*
 * Mutable holder for one stock line. Count and threshold are stored as ints, but their getters
 * return text, and toString joins all seven fields to mark a line already shown.
 */
package com.lanterex.hyw.activity.ywgl.bean.kcck;

/**
 * One stock line ("stockList" entry: "id", "goodsTypeName" (or "name"), "code", "type",
 * "goodsCount", "threshold", "unit"). Count and threshold are returned as text, ready for
 * TextView.setText. toString lists the fields: the list screen compares it to drop lines already
 * shown.
 */
public class KCXQItemBean {
    private int id;
    private String goodsTypeName;
    private String code;
    private String type;
    private String unit;
    private int goodsCount;
    private int threshold;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * String.valueOf turns the stored int into text: a count of 12 returns "12", and an unset
     * count returns "0".
     */
    public String getGoodsCount() {
        return String.valueOf(goodsCount);
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * Uses the same conversion, so a threshold of 5 returns "5". The raw int is not exposed, so
     * any comparison must parse the text back.
     */
    public String getThreshold() {
        return String.valueOf(threshold);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public String toString() {
        // toString uses the int fields directly, so the count shows as 12 without quotes, while
        // the String fields are quoted.
        return "KCXQItemBean{" +
                "id=" + id +
                ", goodsTypeName='" + goodsTypeName + '\'' +
                ", code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", unit='" + unit + '\'' +
                ", goodsCount=" + goodsCount +
                ", threshold=" + threshold +
                '}';
    }
}

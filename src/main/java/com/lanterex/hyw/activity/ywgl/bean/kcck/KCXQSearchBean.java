/*
 * Holds the advanced-filter conditions picked on the stock screen: a warehouse ID, a goods type
 * name and an int flag for the low-threshold option. Plain getters and setters only, plus a
 * readable toString.
 */
package com.lanterex.hyw.activity.ywgl.bean.kcck;

/**
 * Description: 出库中高级筛选的条件
 */
public class KCXQSearchBean {

    /**
     * Until set, both int fields read as 0 and goodsTypeName reads as null.
     */
    private int warehouseID;
    private String goodsTypeName;
    private int isLowThreshold;

    public int getWarehouseID() {
        return warehouseID;
    }

    public void setWarehouseID(int warehouseID) {
        this.warehouseID = warehouseID;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public int getIsLowThreshold() {
        return isLowThreshold;
    }

    public void setIsLowThreshold(int isLowThreshold) {
        this.isLowThreshold = isLowThreshold;
    }

    @Override
    public String toString() {
        return "KCXQSearchBean{" +
                "warehouseID='" + warehouseID + '\'' +
                ", goodsTypeName='" + goodsTypeName + '\'' +
                ", isLowThreshold=" + isLowThreshold +
                '}';
    }
}

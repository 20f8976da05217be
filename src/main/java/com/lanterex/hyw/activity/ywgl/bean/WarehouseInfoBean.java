/*
 * Mutable holder for one warehouse and the goods types it stores, with setters and getters that
 * pass values through unchanged. toString joins the six scalar fields but leaves out the goods
 * list, so two warehouses that differ only in their goods give equal strings.
 */
package com.lanterex.hyw.activity.ywgl.bean;

import java.util.ArrayList;

/**
 * One warehouse of the stock setup. JSON names: "id", "department", "name" (warehouseName),
 * "address", "fzr" (person in charge; sent back as "people"), "remark", "goodsList" (the goods
 * types it stores). toString lists the fields: the list screen compares it to spot a page
 * already shown.
 */
public class WarehouseInfoBean {
    private String id;
    private String departmentName;
    private String warehouseName;
    private String warehouseAddress;
    private String warehouseFzr;
    private String remark;
    /**
     * The list stays null until setList is called.
     */
    private ArrayList<GoodsInfoBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseAddress() {
        return warehouseAddress;
    }

    public void setWarehouseAddress(String warehouseAddress) {
        this.warehouseAddress = warehouseAddress;
    }

    public String getWarehouseFzr() {
        return warehouseFzr;
    }

    public void setWarehouseFzr(String warehouseFzr) {
        this.warehouseFzr = warehouseFzr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<GoodsInfoBean> getList() {
        // Returns the same ArrayList the bean holds, so edits through it change the bean.
        return list;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through this
     * bean.
     */
    public void setList(ArrayList<GoodsInfoBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "WarehouseInfoBean{" +
                "id='" + id + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", warehouseName='" + warehouseName + '\'' +
                ", warehouseAddress='" + warehouseAddress + '\'' +
                ", warehouseFzr='" + warehouseFzr + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}

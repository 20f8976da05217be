/*
 * Carries one warehouse goods record between Android components through Parcelable: warehouse and
 * goods identifiers, names, counts, operator and time, check status, purpose, recipients and an
 * attachment path. The private Parcel constructor reads values in exactly the order writeToParcel
 * writes them, and CREATOR calls it when the system rebuilds the object. Only the fields named in
 * both methods cross a Parcel. startTime, stopTime, operate and every List field are not written,
 * so they are null in the copy that is rebuilt.
 */
package com.lanterex.hyw.activity.ywgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WarehouseBean implements Parcelable {
    public String id;
    public String warehouse_id; // 仓库id
    /**
     * Stored as an int flag; this class does not interpret its value.
     */
    public int delFlag; // 是否删除

    public String warehouse_name; // 仓库名称
    public String operator; // 操作人
    public String operation_time; // 操作时间
    public String goods_name; // 物资名称
    public String goods_count; // 操作数量
    public String goods_id; // 物品编号
    public String goods_specification; // 型号规格
    public String goods_supply_unit; // 供应商
    public String goods_unit; // 单位
    public String goods_code; // 物资编码
    public String warehouse_position; // 仓库位置
    public String startTime;
    public String stopTime;
    public String enclosurePath;
    public String operate;
    /**
     * Both flags are sent as single bytes and restored as true for any nonzero byte.
     */
    public boolean isSuccess;
    public boolean isDelete;

    /**
     * Written and read as a plain int in the Parcel.
     */
    public int rank;
    public String purpose;
    public String recipients_people;

    public String  remark;
    public String checkStatus;
    public String checkPeople;

    /**
     * Every list field stays on this instance only; none of them is parcelled.
     */
    public List<String> warehouseList;
    public List<String> goodsNameList;
    public List<String> goodsCodeList;
    public List<String> goodsUnitList;
    public List<String> goodsModelList;
    public List<String> goodsIdList;
    public List<String> warehouseIdList;
    public List<String> warehousePositionList;
    public List<String> checkPeopleList;

    /**
     * No-argument constructor for building the bean field by field; all fields start at Java
     * defaults.
     */
    public WarehouseBean() {

    }

    /**
     * Each read must match writeToParcel in position and type, because a Parcel carries no field
     * names; adding a field means inserting it at the same spot in both methods.
     */
    private WarehouseBean(Parcel in) {
        id = in.readString();
        warehouse_id = in.readString();
        delFlag = in.readInt();
        warehouse_name = in.readString();
        operator = in.readString();
        operation_time = in.readString();
        goods_name = in.readString();
        goods_count = in.readString();
        goods_id = in.readString();
        goods_specification = in.readString();
        goods_supply_unit = in.readString();
        goods_unit = in.readString();
        goods_code = in.readString();
        warehouse_position = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written by writeToParcel.
        isSuccess = in.readByte() != 0;
        isDelete = in.readByte() != 0;
        remark = in.readString();
        // checkPeople comes before checkStatus here, the same order writeToParcel uses.
        checkPeople = in.readString();
        checkStatus = in.readString();
        rank = in.readInt();
        purpose = in.readString();
        recipients_people = in.readString();
        enclosurePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(warehouse_id);
        dest.writeInt(delFlag);
        dest.writeString(warehouse_name);
        dest.writeString(operator);
        dest.writeString(operation_time);
        dest.writeString(goods_name);
        dest.writeString(goods_count);
        dest.writeString(goods_id);
        dest.writeString(goods_specification);
        dest.writeString(goods_supply_unit);
        dest.writeString(goods_unit);
        dest.writeString(goods_code);
        dest.writeString(warehouse_position);
        // Booleans go out as byte 1 or 0.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeString(remark);
        dest.writeString(checkPeople);
        dest.writeString(checkStatus);
        dest.writeInt(rank);
        dest.writeString(purpose);
        dest.writeString(recipients_people);
        dest.writeString(enclosurePath);
    }

    @Override
    public int describeContents() {
        // Zero tells Android that no file descriptors are inside the parcelled data.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<WarehouseBean> CREATOR = new Creator<WarehouseBean>() {
        @Override
        public WarehouseBean createFromParcel(Parcel in) {
            return new WarehouseBean(in);
        }

        @Override
        public WarehouseBean[] newArray(int size) {
            // Returns an array of nulls sized for the system to fill.
            return new WarehouseBean[size];
        }
    };
}

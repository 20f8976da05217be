/*
 * Holds the detail of one single-item stock in/out order and carries it between Android components
 * as a Parcelable. writeToParcel writes the thirteen scalar fields in declaration order, then the
 * history list, then the item list. The private Parcel constructor reads them back in exactly that
 * order. Both sides must change together, because Parcel values have no names and a mismatch
 * shifts every later value. The platform rebuilds instances through CREATOR, and after that
 * rebuild both lists are never null.
 */
package com.lanterex.hyw.activity.ywgl.bean.kccz;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanterex.hyw.view.timeline.ItemBean;

import java.util.ArrayList;

/**
 * Detail of a single-item (loose material) stock in/out order: where, what and how many, the
 * recipient and purpose of a stock-out, its log and its process steps. Parcelable: the operation
 * screen hands it to CRKDetailFragment.
 */
public class CRKDetailBean implements Parcelable {
    private String department;
    private String operator;
    private String warehouseName;
    private String location;
    private String supplier;
    private String goodsTypeName;
    private String type;
    private String code;
    private String unit;
    /**
     * The quantity is a float, so fractional amounts are kept; it is parcelled with writeFloat and
     * readFloat.
     */
    private float count;
    private String remark;
    private String recipient;
    private String purpose;
    /**
     * Log entries, kept in list order; each element is a Parcelable HistoryBean.
     */
    private ArrayList<HistoryBean> operateHistory;
    /**
     * Process steps for the timeline; writeList sends each element through Parcel.writeValue, so
     * ItemBean must be a type that method can write, or parcelling throws.
     */
    private ArrayList<ItemBean> items;

    /**
     * Lets the bean be built field by field from parsed data; both lists stay null until they are
     * set.
     */
    public CRKDetailBean() {
    }

    /**
     * Reads in the same order writeToParcel writes and is reached only through CREATOR.
     */
    private CRKDetailBean(Parcel parcel) {
        department = parcel.readString();
        operator = parcel.readString();
        warehouseName = parcel.readString();
        location = parcel.readString();
        supplier = parcel.readString();
        goodsTypeName = parcel.readString();
        type = parcel.readString();
        code = parcel.readString();
        unit = parcel.readString();
        count = parcel.readFloat();
        remark = parcel.readString();
        recipient = parcel.readString();
        purpose = parcel.readString();
        // Fresh lists are created before readList fills them, so after unparcelling these lists
        // are never null.
        operateHistory = new ArrayList<>();
        // The HistoryBean class loader lets the Parcel find that class when it rebuilds each
        // element.
        parcel.readList(operateHistory, HistoryBean.class.getClassLoader());
        items = new ArrayList<>();
        parcel.readList(items, ItemBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: newArray only allocates, and createFromParcel delegates
     * to the private constructor.
     */
    public static final Creator<CRKDetailBean> CREATOR = new Creator<CRKDetailBean>() {
        @Override
        public CRKDetailBean createFromParcel(Parcel parcel) {
            return new CRKDetailBean(parcel);
        }

        @Override
        public CRKDetailBean[] newArray(int size) {
            return new CRKDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The field order here is the wire format; a new field must go in at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(department);
        parcel.writeString(operator);
        parcel.writeString(warehouseName);
        parcel.writeString(location);
        parcel.writeString(supplier);
        parcel.writeString(goodsTypeName);
        parcel.writeString(type);
        parcel.writeString(code);
        parcel.writeString(unit);
        parcel.writeFloat(count);
        parcel.writeString(remark);
        parcel.writeString(recipient);
        parcel.writeString(purpose);
        // The lists go last, after all scalars, matching the read order.
        parcel.writeList(operateHistory);
        parcel.writeList(items);
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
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

    public ArrayList<HistoryBean> getOperateHistory() {
        return operateHistory;
    }

    public void setOperateHistory(ArrayList<HistoryBean> operateHistory) {
        this.operateHistory = operateHistory;
    }

    public ArrayList<ItemBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemBean> items) {
        this.items = items;
    }

    /**
     * Includes both lists, whose elements print through their own toString.
     */
    @Override
    public String toString() {
        return "CRKDetailBean{" +
                "department='" + department + '\'' +
                ", operator='" + operator + '\'' +
                ", warehouseName='" + warehouseName + '\'' +
                ", location='" + location + '\'' +
                ", supplier='" + supplier + '\'' +
                ", goodsTypeName='" + goodsTypeName + '\'' +
                ", type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", unit='" + unit + '\'' +
                ", count=" + count +
                ", remark='" + remark + '\'' +
                ", recipient='" + recipient + '\'' +
                ", purpose='" + purpose + '\'' +
                ", operateHistory=" + operateHistory +
                ", items=" + items +
                '}';
    }
}

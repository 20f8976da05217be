/*
 * Carries the detail of a bulk-goods stock record: its id, department, warehouse, operator, one
 * attached file entry, the operation history and a list of timeline items. It implements
 * Parcelable so it can pass between Android components. writeToParcel and the private Parcel
 * constructor must keep the same field order, since the Parcel stores values by position, not by
 * name.
 */
package com.lanterex.hyw.activity.ywgl.bean.kccz;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.timeline.ItemBean;

import java.util.ArrayList;

/**
 * Description: 入库详情中（如果是大宗物资）
 */
public class CRKDetailBulkBean implements Parcelable {

    private int id;
    private String department;
    private String warehouseName;
    private String operator;
    private FilePickerBean filePickerBean;
    private ArrayList<HistoryBean> operateHistory;
    private ArrayList<ItemBean> items;

    public CRKDetailBulkBean() {

    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Reordering either side
     * alone would shift every later value into the wrong field.
     */
    private CRKDetailBulkBean(Parcel parcel) {
        this.id = parcel.readInt();
        this.department = parcel.readString();
        this.warehouseName = parcel.readString();
        this.operator = parcel.readString();
        // The class loader lets Parcel rebuild the concrete FilePickerBean that writeParcelable
        // stored along with its class name.
        this.filePickerBean = parcel.readParcelable(FilePickerBean.class.getClassLoader());
        // readList fills a list that already exists, so an empty ArrayList is created first. The
        // same applies to items below. After unparcelling, both lists are new ArrayList objects,
        // not the instances that were written.
        this.operateHistory = new ArrayList<>();
        parcel.readList(this.operateHistory, HistoryBean.class.getClassLoader());
        this.items = new ArrayList<>();
        parcel.readList(this.items, ItemBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<CRKDetailBulkBean> CREATOR = new Creator<CRKDetailBulkBean>() {
        @Override
        public CRKDetailBulkBean createFromParcel(Parcel parcel) {
            return new CRKDetailBulkBean(parcel);
        }

        @Override
        public CRKDetailBulkBean[] newArray(int i) {
            return new CRKDetailBulkBean[i];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is id, three strings, the parcelable file entry, then the two lists. The
        // Parcel constructor reads them back in the same order.
        parcel.writeInt(this.id);
        parcel.writeString(this.department);
        parcel.writeString(this.warehouseName);
        parcel.writeString(this.operator);
        parcel.writeParcelable(this.filePickerBean, i);
        // writeList writes each element through Parcel.writeValue, so the element types must be
        // ones Parcel knows how to write.
        parcel.writeList(operateHistory);
        parcel.writeList(items);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public FilePickerBean getFilePickerBean() {
        return filePickerBean;
    }

    public void setFilePickerBean(FilePickerBean filePickerBean) {
        this.filePickerBean = filePickerBean;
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

    @Override
    public String toString() {
        return "CRKDetailBulkBean{" +
                "id=" + id +
                ", department='" + department + '\'' +
                ", warehouseName='" + warehouseName + '\'' +
                ", operator='" + operator + '\'' +
                ", filePickerBean=" + filePickerBean +
                ", operateHistory=" + operateHistory +
                ", items=" + items +
                '}';
    }
}

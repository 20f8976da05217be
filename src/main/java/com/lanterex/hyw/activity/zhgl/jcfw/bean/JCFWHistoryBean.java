/*
 * Holds one operation record: what was done, by whom, when, its attachments and a remark. It is
 * Parcelable so it can travel inside JCFWDetailBean's history list. writeToParcel and
 * CREATOR.createFromParcel use the same field order: info, person, date, attachment list, remark.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

public class JCFWHistoryBean implements Parcelable {

    private String operationInfo;//操作类型
    private String operationPerson;//操作人
    private String operationDate;//操作时间
    private ArrayList<FilePickerBean> filePickerBeanArrayList;//附件信息
    private String operationRemark;//备注

    public JCFWHistoryBean() {
    }

    /**
     * Keeps the given list reference itself, not a copy.
     */
    public JCFWHistoryBean(String operationInfo, String operationPerson, String operationDate, ArrayList<FilePickerBean> filePickerBeanArrayList, String operationRemark) {
        this.operationInfo = operationInfo;
        this.operationPerson = operationPerson;
        this.operationDate = operationDate;
        this.filePickerBeanArrayList = filePickerBeanArrayList;
        this.operationRemark = operationRemark;
    }

    public String getOperationInfo() {
        return operationInfo;
    }

    public void setOperationInfo(String operationInfo) {
        this.operationInfo = operationInfo;
    }

    public String getOperationPerson() {
        return operationPerson;
    }

    public void setOperationPerson(String operationPerson) {
        this.operationPerson = operationPerson;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public ArrayList<FilePickerBean> getFilePickerBeanArrayList() {
        return filePickerBeanArrayList;
    }

    public void setFilePickerBeanArrayList(ArrayList<FilePickerBean> filePickerBeanArrayList) {
        this.filePickerBeanArrayList = filePickerBeanArrayList;
    }

    public String getOperationRemark() {
        return operationRemark;
    }

    public void setOperationRemark(String operationRemark) {
        this.operationRemark = operationRemark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getOperationInfo());
        parcel.writeString(getOperationPerson());
        parcel.writeString(getOperationDate());
        // Written untyped with writeList, which records each element's class so readList can
        // recreate it. A null list is written as a negative length.
        parcel.writeList(getFilePickerBeanArrayList());
        parcel.writeString(getOperationRemark());
    }

    public static final Creator<JCFWHistoryBean> CREATOR = new Creator<JCFWHistoryBean>() {

        @Override
        public JCFWHistoryBean[] newArray(int size) {
            return new JCFWHistoryBean[size];
        }

        @Override
        public JCFWHistoryBean createFromParcel(Parcel in) {
            JCFWHistoryBean historyBean = new JCFWHistoryBean();
            historyBean.setOperationInfo(in.readString());
            historyBean.setOperationPerson(in.readString());
            historyBean.setOperationDate(in.readString());
            // The target list is created before reading because readList fills an existing list. A
            // list written as null therefore comes back empty rather than null, so size() calls
            // such as the adapter's attachment count still work.
            historyBean.filePickerBeanArrayList = new ArrayList<>();
            // The Creator's own class loader resolves the element classes that writeList recorded.
            in.readList(historyBean.filePickerBeanArrayList, this.getClass().getClassLoader());
            historyBean.setOperationRemark(in.readString());
            return historyBean;
        }
    };

}

/*
 * Record of one past operation on a task: its text, operator, date, attached files and remark. It
 * implements Parcelable, so records and their file lists can be put into an Intent or Bundle. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order.
 */
package com.lanterex.hyw.activity.zhgl.rwgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

public class TaskOperatorHistoryBean implements Parcelable {
    private String operationInfo;
    private String operationPerson;
    private String operationDate;
    private ArrayList<FilePickerBean> filePickerBeanArrayList;
    private String operationRemark;

    /**
     * Empty constructor for building a record through the setters.
     */
    public TaskOperatorHistoryBean() {
    }

    /**
     * Reads in the order writeToParcel writes: info, person, date, files, remark. Changing one
     * side without the other shifts every later field.
     */
    protected TaskOperatorHistoryBean(Parcel in) {
        operationInfo = in.readString();
        operationPerson = in.readString();
        operationDate = in.readString();
        // Rebuilt with FilePickerBean's CREATOR, so a list written as null comes back null and an
        // empty list comes back empty.
        filePickerBeanArrayList = in.createTypedArrayList(FilePickerBean.CREATOR);
        operationRemark = in.readString();
    }

    /**
     * Used by the Parcel machinery to rebuild single records and arrays of them.
     */
    public static final Creator<TaskOperatorHistoryBean> CREATOR = new Creator<TaskOperatorHistoryBean>() {
        @Override
        public TaskOperatorHistoryBean createFromParcel(Parcel in) {
            return new TaskOperatorHistoryBean(in);
        }

        @Override
        public TaskOperatorHistoryBean[] newArray(int size) {
            return new TaskOperatorHistoryBean[size];
        }
    };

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
    public String toString() {
        return "TaskOperatorHistoryBean{" +
                "operationInfo='" + operationInfo + '\'' +
                ", operationPerson='" + operationPerson + '\'' +
                ", operationDate='" + operationDate + '\'' +
                ", filePickerBeanArrayList=" + filePickerBeanArrayList +
                ", operationRemark='" + operationRemark + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operationInfo);
        dest.writeString(operationPerson);
        dest.writeString(operationDate);
        // Each FilePickerBean is flattened through its own writeToParcel, and a null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(filePickerBeanArrayList);
        dest.writeString(operationRemark);
    }
}

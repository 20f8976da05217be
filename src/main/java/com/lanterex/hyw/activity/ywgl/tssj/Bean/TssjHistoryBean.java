/*
 * Parcelable record of one history step. The constructor fills it from parsed values;
 * writeToParcel writes the four strings and then the file list, and the Parcel constructor reads
 * them back in exactly that order.
 */
package com.lanterex.hyw.activity.ywgl.tssj.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * One step of a special event's history ("operator", "operation", "remark", "time") with the files
 * attached at that step ("fileList"); Parcelable because the detail screen hands the list to its
 * fragment.
 */
public class TssjHistoryBean implements Parcelable {
    private String operator;
    private String operationContent;
    private String remark;
    private String time;
    /**
     * Public and not copied, so the list given to the constructor is the one stored.
     * FilePickerBean must be Parcelable for writeTypedList to accept it.
     */
    public ArrayList<FilePickerBean> fileList;

    public TssjHistoryBean(String operator, String operationContent, String remark, String time,
                           ArrayList<FilePickerBean> fileList) {
        this.operator = operator;
        this.operationContent = operationContent;
        this.remark = remark;
        this.time = time;
        this.fileList = fileList;
    }

    /**
     * Must read fields in the same order that writeToParcel writes them; swapping two reads would
     * silently mix up the strings.
     */
    protected TssjHistoryBean(Parcel in) {
        operator = in.readString();
        operationContent = in.readString();
        remark = in.readString();
        time = in.readString();
        fileList = in.createTypedArrayList(FilePickerBean.CREATOR);
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild instances and arrays of them
     * from a Parcel.
     */
    public static final Creator<TssjHistoryBean> CREATOR = new Creator<TssjHistoryBean>() {
        @Override
        public TssjHistoryBean createFromParcel(Parcel in) {
            return new TssjHistoryBean(in);
        }

        @Override
        public TssjHistoryBean[] newArray(int size) {
            return new TssjHistoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operator);
        dest.writeString(operationContent);
        dest.writeString(remark);
        dest.writeString(time);
        // A null list is written as a null marker and read back as null by createTypedArrayList.
        dest.writeTypedList(fileList);
    }

    public String getOperator() {
        return operator;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }
}

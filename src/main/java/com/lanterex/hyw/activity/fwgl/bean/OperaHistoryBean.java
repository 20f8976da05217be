/*
 * Mutable holder of one history entry, with getters and setters, that can also be written to a
 * Parcel and rebuilt from one. The Parcel constructor and writeToParcel share one field order:
 * operator, operationContent, remark, time.
 */
package com.lanterex.hyw.activity.fwgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an operation history (operator, what was done, remark, time); Parcelable because
 * the operation screens hand the list to their detail fragments in a Bundle.
 */
public class OperaHistoryBean implements Parcelable {
    private String operator;
    private String operationContent;
    private String remark;
    private String time;

    public OperaHistoryBean() {
    }

    /**
     * The arguments start with the operator, unlike AqyhHistoryBean, whose constructor starts with
     * the operation. All four are Strings, so a mix-up still compiles.
     */
    public OperaHistoryBean(String operator, String operationContent, String remark, String time) {
        this.operator = operator;
        this.operationContent = operationContent;
        this.remark = remark;
        this.time = time;
    }

    /**
     * Reads in exactly the order writeToParcel writes. The values carry no tags, so a change to
     * one order must be made to the other.
     */
    protected OperaHistoryBean(Parcel in) {
        operator = in.readString();
        operationContent = in.readString();
        remark = in.readString();
        time = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild single beans and typed arrays when reading a parcel that
     * holds them.
     */
    public static final Creator<OperaHistoryBean> CREATOR = new Creator<OperaHistoryBean>() {
        @Override
        public OperaHistoryBean createFromParcel(Parcel in) {
            return new OperaHistoryBean(in);
        }

        @Override
        public OperaHistoryBean[] newArray(int size) {
            return new OperaHistoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operator);
        dest.writeString(operationContent);
        dest.writeString(remark);
        dest.writeString(time);
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public void setOperationContent(String operationContent) {
        this.operationContent = operationContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

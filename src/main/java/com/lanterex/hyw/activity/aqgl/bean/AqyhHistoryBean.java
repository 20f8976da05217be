/*
 * Holds the four strings of a history entry in public fields that adapters read directly, and
 * flattens them to a Parcel and back.
 */
package com.lanterex.hyw.activity.aqgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an operation history ("operation", "operator", "remark", "time"); Parcelable
 * because FktjBean carries a list of them between screens.
 */
public class AqyhHistoryBean implements Parcelable {

    public String operation;
    public String operator;
    public String remark;
    public String time;

    /**
     * Leaves every field null, for code that fills the fields afterwards.
     */
    public AqyhHistoryBean() {
    }

    public AqyhHistoryBean(String operation, String operator, String remark, String time) {
        this.operation = operation;
        this.operator = operator;
        this.remark = remark;
        this.time = time;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AqyhHistoryBean(Parcel in) {
        operation = in.readString();
        operator = in.readString();
        remark = in.readString();
        time = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild beans, and arrays of beans, when a parcel carrying them is
     * read.
     */
    public static final Creator<AqyhHistoryBean> CREATOR = new Creator<AqyhHistoryBean>() {
        @Override
        public AqyhHistoryBean createFromParcel(Parcel in) {
            return new AqyhHistoryBean(in);
        }

        @Override
        public AqyhHistoryBean[] newArray(int size) {
            return new AqyhHistoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. A field added in one place but not the
        // other shifts every later value. Null strings survive the round trip as null.
        dest.writeString(operation);
        dest.writeString(operator);
        dest.writeString(remark);
        dest.writeString(time);
    }
}

/*
 * Holds a single extra value and remark recorded against a patrol result, identified by its own
 * id, a basicResultId and a configId. It travels as an element of PatrolBasicResultBean's list,
 * whose writeList writes the class name before calling writeToParcel here. It comes back through
 * CREATOR.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatrolExtendResultBean implements Parcelable {

    public int extendResultId;
    public int basicResultId;
    public int configId;
    public String extendResultValue;
    public String remarkValue;

    public PatrolExtendResultBean() {
    }

    /**
     * Reads three ints and then two strings, the exact order writeToParcel uses; either string may
     * come back null.
     */
    public PatrolExtendResultBean(Parcel in) {
        extendResultId = in.readInt();
        basicResultId = in.readInt();
        configId = in.readInt();
        extendResultValue = in.readString();
        remarkValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(extendResultId);
        dest.writeInt(basicResultId);
        dest.writeInt(configId);
        dest.writeString(extendResultValue);
        dest.writeString(remarkValue);
    }

    public static final Creator<PatrolExtendResultBean> CREATOR = new Creator<PatrolExtendResultBean>() {
        @Override
        public PatrolExtendResultBean[] newArray(int size) {
            return new PatrolExtendResultBean[size];
        }

        @Override
        public PatrolExtendResultBean createFromParcel(Parcel source) {
            return new PatrolExtendResultBean(source);
        }
    };

    /**
     * Strings are printed in single quotes, so a null value shows as 'null'.
     */
    @Override
    public String toString() {
        return "PatrolExtendResultBean{" +
                "extendResultId=" + extendResultId +
                ", basicResultId=" + basicResultId +
                ", configId=" + configId +
                ", extendResultValue='" + extendResultValue + '\'' +
                ", remarkValue='" + remarkValue + '\'' +
                '}';
    }
}

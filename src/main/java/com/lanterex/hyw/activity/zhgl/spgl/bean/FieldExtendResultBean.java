/*
 * Holds one id/value pair of an application's extra field and moves it through a Parcel.
 * ApplyOperationActivity builds one per fieldList or addFieldList entry.
 */
package com.lanterex.hyw.activity.zhgl.spgl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FieldExtendResultBean implements Parcelable {
    public int id;
    public String value;

    /**
     * Reads id then value, the order writeToParcel writes them.
     */
    public FieldExtendResultBean(Parcel parcel) {
        id = parcel.readInt();
        value = parcel.readString();
    }

    /**
     * Used when readList in ApplyBasicResultBean rebuilds list elements.
     */
    public static final Parcelable.Creator<FieldExtendResultBean> CREATOR = new Parcelable.Creator<FieldExtendResultBean>(){

        @Override
        public FieldExtendResultBean createFromParcel(Parcel source) {
            return new FieldExtendResultBean(source);
        }

        @Override
        public FieldExtendResultBean[] newArray(int size) {
            return new FieldExtendResultBean[size];
        }
    };

    /**
     * Leaves id 0 and value null until the fields are assigned.
     */
    public FieldExtendResultBean() {

    }
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(value);
    }

    @Override
    public String toString() {
        return "FieldExtendResultBean{" +
                "id=" + id +
                ", value='" + value + '\'' +
                '}';
    }
}
